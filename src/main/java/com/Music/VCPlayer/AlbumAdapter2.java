/*
 * Shows albums as cards for one section of SectionedAdapter, which creates it, hands it the album
 * list and registers an AlbumSectionObserver on it. SectionedAdapter forwards create and bind
 * calls with section-local positions. Each bind colours the card, fills title, artist and track
 * count in the owner's fonts, and attaches click listeners that capture that position. The
 * overflow listener calls back into showAlbumMenu, whose menu listener may later call removeAlbum,
 * and the resulting notifications travel through the observer to the owner's flat list.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.List;

class AlbumAdapter2 extends SelectableAdapter {

    /**
     * Read at every bind for its regularFont and lightFont.
     */
    final SectionedAdapter owner;
    private IndexListener callback;
    List albums;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlbumViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_layout_test, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(this, activity, view, callback);
        return holder;
    }

    public void bindAlbum(AlbumViewHolder holder, final int position) {
        // Style 2 uses one card colour. Other styles alternate by position, with odd rows in
        // ThemeColors.cardColor.
        if (ThemeColors.style==2)
            holder.card.setCardBackgroundColor((ThemeColors.cardColor));
        else {
            if (position %2!= 0)
                holder.card.setCardBackgroundColor((ThemeColors.cardColor));
            else
                holder.card.setCardBackgroundColor((ThemeColors.altCardColor));
        }

        holder.titleView.setText(((Album)albums.get(position)).getName());
        holder.titleView.setTextColor(ThemeColors.primaryTextColor);
        holder.titleView.setTypeface(owner.regularFont);
        holder.artistView.setText(((Album)albums.get(position)).getArtist());
        holder.artistView.setTextColor(ThemeColors.secondaryTextColor);
        holder.artistView.setTypeface(owner.regularFont);
        holder.trackCountView.setText(((Album)albums.get(position)).getTrackCount() + " tracks");
        holder.trackCountView.setTextColor(ThemeColors.secondaryTextColor);
        holder.trackCountView.setTypeface(owner.lightFont);
        // Both listeners keep this section-local position and look it up in albums only when
        // clicked.
        holder.card.setOnClickListener(new AlbumClickListener(this, position));
        holder.overflowButton.setOnClickListener(new AlbumOverflowClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public AlbumAdapter2(SectionedAdapter owner, IndexListener callback, List albums, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.albums = albums;
        this.activity = activity;
    }

    void showAlbumMenu(View imageButton, Activity activity, Album album) {

        if (!MainActivity.loadedFlag){
        PopupMenu popupMenu= new PopupMenu(activity, imageButton);
        popupMenu.inflate(R.menu.menu_non_track_no_delete);
        // indexOf finds the first equal entry, or -1 when the album is no longer listed; a later
        // delete removes this position.
        int position = albums.indexOf(album);
        Long id = album.getId();
        String title = album.getName();
        popupMenu.setOnMenuItemClickListener(new AlbumMenuItemListener(this, activity, id, title, position));
        popupMenu.show();
        }

    }

    /**
     * The list shrinks before notifyItemRemoved and notifyItemRangeChanged run, and the latter gets the remaining size as its count.
     */
    public void removeAlbum(int position){
        // The removal notification reaches AlbumSectionObserver, which rebuilds the owner's row
        // types and shifts the position past earlier sections and headers.
        albums.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, albums.size());
    }


}
