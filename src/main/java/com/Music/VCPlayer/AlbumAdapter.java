/*
 * Fills the grid form of the Albums tab. It reuses the parent's album list, selection state and
 * context menu, and only changes how each card is built and bound. Holders are styled once when
 * created, and covers are loaded by Glide on every bind.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The Albums tab as a grid of cover cards. List, A-Z sections, selection, row menu and removal are
 * those of the list form (AlbumAdapter3), so both read their own albums list of Album items.
 */
public class AlbumAdapter extends AlbumAdapter3 {

    private IndexListener callback;
    float coverSize;

    public AlbumAdapter(IndexListener callback, List albums, Activity activity) {
        super(callback, albums, activity);
        this.callback = callback;
        // 150 dp converted to pixels for the current screen: at density 3.0 this gives 450 px, so
        // a cover is decoded at 450×450 rather than at full size.
        coverSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150, activity.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_layout_grid_inner, parent, false);
        // The holder gets this adapter and the callback, so taps on a card reach the shared
        // selection and index logic.
        AlbumGridViewHolder holder = new AlbumGridViewHolder(this, activity, view, callback);
        holder.albumNameText.setTextColor(ThemeColors.primaryTextColor);
        holder.albumNameText.setTypeface(regularFont);
        holder.albumArtistText.setTextColor(ThemeColors.secondaryTextColor);
        holder.albumArtistText.setTypeface(regularFont);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumGridViewHolder holder = (AlbumGridViewHolder) viewHolder;
        Album album = (Album) albums.get(position);
        holder.cardView.setCardBackgroundColor(ThemeColors.cardColor);
        holder.albumNameText.setText(album.getName());
        holder.albumArtistText.setText(album.getArtist());

        // The art path becomes a file URI. If the file is missing or cannot be decoded, the error
        // drawable shows in place of the cover.
        Glide.with(activity).load(Uri.parse("file://" + album.getArtPath())).asBitmap()
                .placeholder(R.drawable.music_default_med)
                .error(R.drawable.music_default_med)
                .override((int) coverSize, (int) coverSize).into(holder.albumArtImage);

        // As in the list: a selected card shows its overlay and offers no menu.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        holder.overflowButton.setVisibility(isSelected(position) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Delegates to the parent's context menu, so grid and list offer the same album actions.
     */
    void showAlbumMenu(View view, Activity activity, Album album) {
        showContextMenu(view, activity, album);
    }
}
