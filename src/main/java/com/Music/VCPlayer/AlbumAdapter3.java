package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SectionIndexer;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AlbumAdapter3 extends SelectableAdapter implements SectionIndexer {


    /**
     * Each instance keeps its own list; the view holder and overflow listener read it through
     * their adapter.
     */
    List albums;
    ArrayList sectionKeys;
    String sectionTitles[];
    HashMap sectionStartPositions;
    HashMap positionToSection;
    Typeface regularFont;
    float thumbSize;


    Activity activity;
    private IndexListener clickListener;


    @Override
    public int getItemCount() {
        return albums.size();
    }

    public AlbumAdapter3(IndexListener callback, List albums, Activity activity) {

        clickListener = callback;
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
        this.albums = albums;
        this.activity = activity;
        //Set height/width of the art thumb
        thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                45, activity.getResources().getDisplayMetrics());

        //-----------code for fast scrollbar

        //Note: sectionStartPositions hashmap is letter / trackNo mapping and currently does not exclude digits and icons
        sectionKeys = new ArrayList();
        //creating a hashmap position startPosition for each letter eg : A => 0
        sectionStartPositions = new HashMap();

        //Note: positionToSection hashmap is effectively trackNo / icon mapping
        //Creating mapping of track number to which icon section
        positionToSection = new HashMap();

        // The backward walk keeps each letter's smallest index, since later puts overwrite. Abbey,
        // Aja, Blue stores A=>0, B=>2. Empty names are skipped.
        for (int iter = albums.size() - 1; iter >= 0; iter--) {
            String current = ((Album) albums.get(iter)).getName();

            if (current.length() >= 1) {
                sectionKeys.add(current);
                sectionStartPositions.put(current.substring(0, 1).toUpperCase(), iter);
            }
        }

        // create a list from the set to sort
        ArrayList<String> sectionList = new ArrayList<String>(sectionStartPositions.keySet());

        // Titles sort alphabetically, while section indices below follow start positions. They
        // match only when albums are ordered by name.
        Collections.sort(sectionList, String.CASE_INSENSITIVE_ORDER);

        //Note: sectionTitles holds A-Z (letters present only)
        sectionTitles = new String[sectionList.size()];
        sectionList.toArray(sectionTitles);

        // create a list for ordering positions
        List<Integer> positionList = new ArrayList<Integer>();
        int section;
        for (int startPosition : (Collection<Integer>) sectionStartPositions.values()) {
            positionList.add(startPosition);
        }

        // The list must be sorted for the next part to work correctly
        positionList.add(albums.size() - 1);
        Collections.sort(positionList);

        // Create a mapping of list positions to letter positions by looping over the ordered positions
        // (each section maps at least one position)
        int offset = 0;
        for (section = 0; section < positionList.size() - 1; section++) {
            int nextOffset = positionList.get(section + 1);
            // For Abbey, Aja, Blue, positionList [0,2,2] maps 0=>0, 1=>0, 2=>1. The do-while maps
            // at least one position per start.
            do {
                positionToSection.put(offset, section);
                offset++;
            } while (offset < nextOffset);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindAlbumViewHolder((AlbumViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createAlbumViewHolder(parent, viewType);
    }

    //----------------------------------------------------------------------------------------------------------------------

    public AlbumViewHolder2 createAlbumViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_layout_list_inner, parent, false);
        AlbumViewHolder2 vh = new AlbumViewHolder2(this, activity, v, clickListener);
        vh.nameView.setTextColor(ThemeColors.primaryTextColor);
        vh.nameView.setTypeface(regularFont);

        vh.artistView.setTextColor(ThemeColors.secondaryTextColor);
        vh.artistView.setTypeface(regularFont);
        return vh;

    }

    public void bindAlbumViewHolder(final AlbumViewHolder2 holder, final int position) {

        //Set background color based on theme - even row / odd row
        if (ThemeColors.style == 2) {
                holder.card.setCardBackgroundColor(ThemeColors.cardColor);
        } else {
            // Theme style 2 uses cardColor everywhere. Otherwise odd rows get cardColor and even
            // rows altCardColor.
            int pos = position % 2;
            if (pos != 0) {
                holder.card.setCardBackgroundColor(ThemeColors.cardColor);
            } else {
                holder.card.setCardBackgroundColor(ThemeColors.altCardColor);
            }
        }

        // Setup text fields
        holder.nameView.setText(((Album) albums.get(position)).getName());
        holder.artistView.setText(((Album) albums.get(position)).getArtist());

        // Setup album art
        Glide.with(activity).load(Uri.parse("file://" + ((Album) albums.get(position)).getArtPath())).asBitmap()
                .placeholder(R.drawable.music_default_small)
                .error(R.drawable.music_default_small)
                .skipMemoryCache(true).override((int) thumbSize, (int) thumbSize).into(holder.artView);

        // The overlay and the overflow button are never visible together.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        holder.overflowButton.setVisibility(isSelected(position) ? View.INVISIBLE : View.VISIBLE);
    }


    //FastScroll
    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must be within sectionTitles. The result is the first album index for that
        // letter.
        String letter = sectionTitles[sectionIndex];
        return (int) sectionStartPositions.get(letter);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions without a mapping fall back to the last section; any failure yields section 0
        int section = 0;
        try {
            if (positionToSection.size() > 0) {
                Integer prevPos = (Integer) positionToSection.get(position);
                if (prevPos != null) {
                    section = prevPos;
                } else {
                    // Keys run from 0 without gaps, so size - 1 is the last mapped position. A
                    // final album whose letter began earlier falls back to it.
                    int mapsize = positionToSection.size() - 1;
                    section = (Integer) positionToSection.get(mapsize);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return section;
    }

    //------------------------------------------------------------END FAST SCROLL

    void showContextMenu(View v, final Activity activity, Album album) {

        // The menu is only shown while MainActivity.loadedFlag is false.
        if (!MainActivity.loadedFlag) {
            PopupMenu popupMenu = new PopupMenu(activity, v);
            popupMenu.inflate(R.menu.menu_non_track);

            // indexOf gives -1 when the album is absent, and removeAlbum then ignores it.
            final int position = albums.indexOf(album);
            final Long albumId = album.getId();
            final String albumName = album.getName();
            popupMenu.setOnMenuItemClickListener(new AlbumMenuListener(this, activity, albumId, albumName, position));
            popupMenu.show();
        }
    }

    public void removeAlbum(int position) {
        // Negative positions are ignored.
        if (position >= 0) {
            albums.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, albums.size());
        }
    }

}
