/*
 * Binds the genre list to rows. Fonts and text colours are set once per holder, and the card
 * colour, name and track count on every bind.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows of the Genres tab: the genre's name and its number of songs.
 */
class GenreAdapter extends RecyclerView.Adapter<GenreViewHolder> {
    List genres;
    Activity activity;
    Typeface regularFont, lightFont;

    GenreAdapter(List genres, Activity activity) {
        this.genres = genres;
        this.activity = activity;
        // Both fonts are loaded from assets once per adapter, not per row.
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
        lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Light.otf");
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genre_layout, parent, false);
        GenreViewHolder holder = new GenreViewHolder(this, view);
        holder.nameView.setTextColor(ThemeColors.primaryTextColor);
        holder.nameView.setTypeface(regularFont);
        holder.countView.setTextColor(ThemeColors.secondaryTextColor);
        holder.countView.setTypeface(lightFont);
        return holder;
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        // Style 2 uses one card colour; other styles alternate, odd rows in cardColor.
        if (ThemeColors.style == 2 || position % 2 != 0) {
            holder.cardView.setCardBackgroundColor(ThemeColors.cardColor);
        } else {
            holder.cardView.setCardBackgroundColor(ThemeColors.altCardColor);
        }
        CollectionEntry genre = (CollectionEntry) genres.get(position);
        holder.nameView.setText(genre.getName());
        // The count is followed by the localized tracks word, for example "12 tracks".
        holder.countView.setText(genre.getTrackCount() + " " + activity.getString(R.string.tracks));
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }
}
