/*
 * Shows artists as cards, either as one section inside SectionedAdapter or as the adapter of the
 * Artists tab. The tab constructor also records the list in the static items field and builds A-Z
 * sections from first letters for a fast scroller; the section constructor leaves the sections
 * empty and borrows the owner's fonts. Binding colours each card, shows the name and the album and
 * track counts, and attaches listeners that capture the position. The overflow listener calls
 * showArtistMenu, whose menu listener may later call removeArtist.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds artist rows, for SectionedAdapter (positions section-local, fonts from the owner) or as the
 * Artists tab's own adapter (no owner, own fonts, A-Z sections for the fast scroller).
 */
class ArtistAdapter extends SelectableAdapter implements SectionIndexer {

    /**
     * null when built by the tab constructor; showArtistMenu picks its menu resource by that.
     */
    final SectionedAdapter owner;
    /**
     * The Artists tab's list, read by ArtistActionModeCallback; set by the tab's constructor.
     */
    static List items;
    List artists;
    Activity activity;
    IndexListener callback;
    Typeface regularFont, lightFont;
    /**
     * First letters of the names in list order, and the position where each begins.
     */
    ArrayList sectionLetters = new ArrayList();
    ArrayList sectionStarts = new ArrayList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArtist((ArtistViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ArtistAdapter(SectionedAdapter owner, IndexListener callback, List artists, Activity activity) {
        this.owner = owner;
        this.artists = artists;
        this.activity = activity;
        this.callback = callback;
        // SectionedAdapter creates its fonts before it builds this adapter, so these reads get
        // loaded typefaces.
        regularFont = owner.regularFont;
        lightFont = owner.lightFont;
    }

    public ArtistAdapter(IndexListener callback, List artists, Activity activity) {
        this.owner = null;
        // Each tab adapter that is built overwrites this shared static list.
        items = artists;
        this.artists = artists;
        this.activity = activity;
        this.callback = callback;
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
        lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Light.otf");
        for (int i = 0; i < artists.size(); i++) {
            String name = ((CollectionEntry) artists.get(i)).getName();
            // An empty name yields an empty letter, which becomes a section of its own. Letters
            // are upper-cased, so "abba" and "Adele" share section A.
            String letter = name.length() > 0 ? name.substring(0, 1).toUpperCase() : "";
            // Only a letter's first occurrence is recorded, so for names Abba, Adele, Bach, Air
            // the sections are A at 0 and B at 2, and position 3 reports section B.
            if (!sectionLetters.contains(letter)) {
                sectionLetters.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return sectionLetters.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Casts the stored boxed start; an index outside the section list throws
        // IndexOutOfBoundsException.
        return (Integer) sectionStarts.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Advances while the next section starts at or before the position. With starts 0, 3, 7,
        // position 5 stops at section 1 and position 7 reaches section 2; with no sections the
        // result is 0.
        while (section + 1 < sectionStarts.size() && (Integer) sectionStarts.get(section + 1) <= position) {
            section++;
        }
        return section;
    }

    public ArtistViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_layout_test, parent, false);
        ArtistViewHolder holder = new ArtistViewHolder(this, activity, view, callback);
        return holder;
    }

    public void bindArtist(ArtistViewHolder holder, final int position) {

        // Style 2 uses one card colour. Other styles alternate by position, with odd rows in
        // ThemeColors.cardColor.
        if (ThemeColors.style == 2)
            holder.cardView.setCardBackgroundColor((ThemeColors.cardColor));
        else {
            if (position % 2 != 0)
                holder.cardView.setCardBackgroundColor((ThemeColors.cardColor));
            else
                holder.cardView.setCardBackgroundColor((ThemeColors.altCardColor));
        }
        holder.nameView.setText(((CollectionEntry) artists.get(position)).getName());
        holder.nameView.setTextColor(ThemeColors.primaryTextColor);
        holder.nameView.setTypeface(regularFont);
        holder.albumCountView.setText(((CollectionEntry) artists.get(position)).getAlbumCount() + " Albums");
        holder.albumCountView.setTextColor(ThemeColors.secondaryTextColor);
        holder.albumCountView.setTypeface(regularFont);
        holder.countView.setText(((CollectionEntry) artists.get(position)).getTrackCount() + " Tracks");
        holder.countView.setTextColor(ThemeColors.secondaryTextColor);
        holder.countView.setTypeface(lightFont);
        // The overlay and the overflow button take opposite visibility, so a selected row shows
        // the overlay and hides its menu button.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        holder.overflowButton.setOnClickListener(new ArtistOverflowClickListener(this, position));
        holder.cardView.setOnClickListener(new ArtistClickListener(this, position));

        holder.overflowButton.setVisibility(isSelected(position) ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    void showArtistMenu(View imageButton, Activity activity, CollectionEntry artist) {

        if (!MainActivity.loadedFlag) {
            PopupMenu popupMenu = new PopupMenu(activity, imageButton);
            // The Artists tab (no owner) offers delete; search results do not.
            popupMenu.inflate(owner == null ? R.menu.menu_non_track : R.menu.menu_non_track_no_delete);
            // indexOf gives the first equal entry, or -1 if the artist is gone; a later delete
            // uses this position.
            int position = artists.indexOf(artist);
            // Menu actions get the artist id, matching ArtistClickListener.
            Long id = artist.getId();
            String title = artist.getName();
            popupMenu.setOnMenuItemClickListener(new ArtistMenuItemListener(this, activity, id, title, position));
            popupMenu.show();
        }
    }

    /**
     * The list shrinks before notifyItemRemoved and notifyItemRangeChanged run, and the latter gets the remaining size as its count.
     */
    public void removeArtist(int position) {
        // When this adapter is a section, these notifications reach ArtistSectionObserver, which
        // shifts the positions into the owner's flat list.
        artists.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, artists.size());
    }

}
