/*
 * Binds the tracks of one section in a SectionedAdapter host and gives each row its own tap and
 * overflow listeners. Fonts come from the host, and the host's reason decides what a tap does. The
 * overflow menu hands the track, its id and its list position on to TrackMenuItemClickListener,
 * whose delete path later calls removeItem.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Track tracks of one section. Selection state comes from SelectableAdapter and row
 * colors from ThemeColors.
 */
class TrackAdapter extends SelectableAdapter<TrackViewHolder2>
{
    /**
     * Play actions pass this list with a row position taken from tracks, so playback starts at the
     * tapped song only if both lists share the same order.
     */
    public ArrayList trackIds;
    Activity activity;
    List tracks;
    private IndexListener selectionListener;
    final SectionedAdapter host;

    public TrackAdapter(SectionedAdapter host, IndexListener itemSelectListener, List items, ArrayList trackIds, Activity activity)
    {
        super();
        this.host = host;
        this.selectionListener = itemSelectListener;
        tracks = items;
        this.trackIds = trackIds;
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        return tracks.size();
    }

    @Override
    public TrackViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_layout_test, parent, false);

        TrackViewHolder2 trackViewHolder = new TrackViewHolder2(this, activity, listItem, selectionListener);
        return trackViewHolder;

    }

    @Override
    public void onBindViewHolder(TrackViewHolder2 holder, int position)
    {
        if (ThemeColors.style == 2)
        {
            holder.cardView.setCardBackgroundColor(ThemeColors.cardColor);
        }
        else
        {
            // In other themes rows alternate colors: row 0 gets altCardColor, row 1 cardColor, and
            // so on.
            if (position % 2 != 0)
            {
                holder.cardView.setCardBackgroundColor(ThemeColors.cardColor);
            }
            else
            {
                holder.cardView.setCardBackgroundColor(ThemeColors.altCardColor);
            }
        }

        holder.nameView.setText(((Track) tracks.get(position)).getTitle());
        holder.nameView.setTextColor(ThemeColors.primaryTextColor);
        holder.nameView.setTypeface(host.regularFont);

        holder.artistView.setText(((Track) tracks.get(position)).getArtist());
        holder.artistView.setTextColor(ThemeColors.secondaryTextColor);
        holder.artistView.setTypeface(host.regularFont);

        holder.durationView.setText(((Track) tracks.get(position)).getDuration());
        holder.durationView.setTextColor(ThemeColors.secondaryTextColor);
        holder.durationView.setTypeface(host.lightFont);

        // A selected row shows the overlay and hides its overflow button, so no menu opens on it.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);

        // Listeners capture the position at bind time; removeItem rebinds later rows so these
        // positions move with the list.
        holder.cardView.setOnClickListener(new TrackClickListener(this, position));
        holder.overflowButton.setOnClickListener(new TrackOverflowClickListener2(this, position));

        holder.overflowButton.setVisibility(!isSelected(position) ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    void showTrackMenu(View view, Activity activity, Track track)
    {
        // While MainActivity.loadedFlag is true the overflow tap opens nothing.
        if (!MainActivity.loadedFlag)
        {
            PopupMenu popup = new PopupMenu(activity, view);

            popup.inflate(R.menu.search_track_no_delete);
            String songName = track.getTitle();
            String trackId = track.getId();
            // The position is found by looking the track up in the list; the menu's play and
            // delete actions use it.
            int position = tracks.indexOf(track);
            ArrayList selectedIds = new ArrayList<>();
            selectedIds.add(trackId);

            ArrayList selectedNames = new ArrayList<>();
            selectedNames.add(songName);

            popup.setOnMenuItemClickListener(new TrackMenuItemClickListener(this, activity, position, selectedIds, songName, trackId, track));
            popup.show();
        }
    }

    public void removeItem(int position)
    {
        tracks.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed position onward are rebound so the positions captured by their
        // listeners stay current.
        notifyItemRangeChanged(position, tracks.size());
    }
}
