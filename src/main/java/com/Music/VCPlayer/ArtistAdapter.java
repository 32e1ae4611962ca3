package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.fq;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.List;

/**
 * Binds artist rows for SectionedAdapter. Positions here are section-local, and the fonts come
 * from the owner.
 */
class ArtistAdapter extends SelectableAdapter {

    final SectionedAdapter owner;
    List artists;
    Activity activity;
    private IndexListener callback;

    @Override
    public void a(fq holder, int position) {
        bindArtist((ArtistViewHolder) holder, position);
    }

    @Override
    public fq b(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ArtistAdapter(SectionedAdapter owner, IndexListener callback, List artists, Activity activity) {
        this.owner = owner;
        this.artists = artists;
        this.activity = activity;
        this.callback = callback;
    }

    public ArtistViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_layout_test, parent, false);
        ArtistViewHolder holder = new ArtistViewHolder(this, activity, view, callback);
        return holder;
    }

    public void bindArtist(ArtistViewHolder holder, final int position) {

        // Style 2 uses one card colour. Other styles alternate by position, with odd rows in
        // oddCardColor.
        if (ThemeColors.style == 2)
            holder.cardView.setCardBackgroundColor((ThemeColors.oddCardColor));
        else {
            if (position % 2 != 0)
                holder.cardView.setCardBackgroundColor((ThemeColors.oddCardColor));
            else
                holder.cardView.setCardBackgroundColor((ThemeColors.evenCardColor));
        }
        holder.nameView.setText(((PlaylistEntry) artists.get(position)).getName());
        holder.nameView.setTextColor(ThemeColors.titleColor);
        holder.nameView.setTypeface(owner.regularFont);
        // The "Albums" text shows getTrackCount, and the "Tracks" text below shows getDuration.
        holder.artistView.setText(((PlaylistEntry) artists.get(position)).getTrackCount() + " Albums");
        holder.artistView.setTextColor(ThemeColors.subtitleColor);
        holder.artistView.setTypeface(owner.regularFont);
        holder.countView.setText(((PlaylistEntry) artists.get(position)).getDuration() + " Tracks");
        holder.countView.setTextColor(ThemeColors.subtitleColor);
        holder.countView.setTypeface(owner.lightFont);
        // A selected row shows its overlay and hides its overflow button, so it offers no menu.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        holder.overflowButton.setOnClickListener(new ArtistOverflowClickListener(this, position));
        holder.cardView.setOnClickListener(new ArtistClickListener(this, position));

        holder.overflowButton.setVisibility(isSelected(position) ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public int a() {
        return artists.size();
    }

    void showArtistMenu(View imageButton, Activity activity, PlaylistEntry artist) {

        if (!MainActivity.loadedFlag) {
            PopupMenu popupMenu = new PopupMenu(activity, imageButton);
            popupMenu.inflate(R.menu.menu_non_track_no_delete);
            int position = artists.indexOf(artist);
            // Menu actions get getDateAdded as the id, matching ArtistClickListener.
            Long id = artist.getDateAdded();
            String title = artist.getName();
            popupMenu.setOnMenuItemClickListener(new ArtistMenuItemListener(this, activity, id, title, position));
            popupMenu.show();
        }
    }

    /**
     * The list shrinks before d() and a() run, and a() gets the remaining size as its count.
     */
    public void removeArtist(int position) {
        artists.remove(position);
        d(position);
        a(position, artists.size());
    }

}
