/*
 * RecyclerView adapter for the play queue that keeps three things in step: its tracks list, which
 * drives rows and item count; the parallel id list PlaybackState.queue; and
 * PlaybackState.queueIndex, which points at the current track. Drag moves arrive through
 * onIndexChanged and removals through onIndexSelected. Each edits tracks and queue at the same
 * position, adjusts queueIndex, notifies the RecyclerView and sets PlayActivity.queueChanged.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NowPlayingAdapter extends SelectableAdapter implements IndexChangeListener
{
	List tracks;
	/**
	 * A copy of tracks made at construction. Removals are mirrored into it, but it does not drive
	 * the row count.
	 */
	List displayed;
	Typeface regularFont;
	Typeface lightFont;
	Activity activity;
	/**
	 * The holder of the current track's row, recorded when that row is bound in
	 * NowPlayingListTest.
	 */
	TrackViewHolder currentHolder;
	ViewHolderCallback dragListener;

	public NowPlayingAdapter(List tracks, Activity activity, ViewHolderCallback dragListener)
	{
		this.regularFont = Typeface.createFromAsset(activity.getAssets(),"fonts/ProximaNova-Regular.otf");
		this.lightFont = Typeface.createFromAsset(activity.getAssets(),"fonts/ProximaNova-Light.otf");
		this.displayed = new ArrayList<Track>();
		this.tracks = tracks;
		this.displayed.addAll(tracks);
		this.activity = activity;
		this.dragListener = dragListener;

		MyApplication application = ((MyApplication) activity.getApplication());
	}

	@Override
	public int getItemCount()
	{
		return tracks.size();
	}

	public TrackViewHolder createHolder(ViewGroup parent, int viewType)
	{
		TrackViewHolder result = null;
		View row = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.now_playing_list_inner, parent, false);
		try {
			result = new TrackViewHolder(this, activity, row);

			Drawable grabDrawable = this.activity.getResources().getDrawable(R.drawable.grab_material);
			grabDrawable.setColorFilter(ThemeColors.secondaryTextColor, PorterDuff.Mode.SRC_ATOP);

			result.dragHandle.setImageDrawable(grabDrawable);
			// Pressing the handle passes this row's holder to dragListener.
			result.dragHandle.setOnTouchListener(new DragHandleTouchListener(this, result));

			result.nameView.setTextColor(ThemeColors.primaryTextColor);
			result.nameView.setTypeface(regularFont);


			// Artist Name
			result.artistView.setTextColor(ThemeColors.secondaryTextColor);
			result.artistView.setTypeface(regularFont);

			// SongCount
			result.songCountView.setTextColor(ThemeColors.secondaryTextColor);
			result.songCountView.setTypeface(lightFont);


		} catch(IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void bindHolder(TrackViewHolder holder, int position)
	{

		// PlaybackState.queueIndex is compared against positions here, so it holds the queue index
		// of the current track. Bars show only in NowPlayingListTest.
		if (position == PlaybackState.queueIndex && activity instanceof NowPlayingListTest)
		{
			holder.animatedBars.setVisibility(View.VISIBLE);
			holder.animatedBars.setAlpha(0.25f);
			currentHolder = holder;
			// Playing shows the moving bars and paused shows the static ones, both at 25% opacity.
			if(PlayHelperFunctions.isPlaying) {
				holder.animatedBars.setImageDrawable(holder.playingBars);
			} else {
				holder.animatedBars.setImageDrawable(holder.staticBars);
			}
		} else {
			holder.animatedBars.setVisibility(View.GONE);
		}


		// Style 2 uses a fixed semi-transparent grey card in place of ThemeColors.cardColor.
		if (ThemeColors.style == 2) {
			holder.cardView.setCardBackgroundColor(Color.parseColor("#773D3D3D"));
		} else {
			holder.cardView.setCardBackgroundColor(ThemeColors.cardColor);
		}

		try {
			if (tracks.get(position) != null) {
				holder.nameView.setText(((Track) tracks.get(position)).getTitle());
				holder.artistView.setText(((Track) tracks.get(position)).getArtist());
				// The track's duration string goes into the view named songCountView.
				holder.songCountView.setText(((Track) tracks.get(position)).getDuration());
			}
		} catch (Exception e) {
			Log.d("NowPlayingRecycler", "Exception occured while setting track info ");
			Log.e("NowPlayingRecycler", "Exception is " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
	}

	void showTrackMenu(View view, Activity activity, Track track)
	{
		// indexOf finds the first entry equal to track. That index, a one-item id list and the
		// title go to TrackMenuListener, which handles the chosen menu action.
		int index = tracks.indexOf(track);
		PopupMenu menu = new PopupMenu(activity, view);
		menu.inflate(R.menu.long_click_actions);
		String title = track.getTitle();
		String trackId = track.getId();
		ArrayList idList = new ArrayList<>();
		idList.add(trackId);
		new ArrayList<>().add(title);
		menu.setOnMenuItemClickListener(new TrackMenuListener(this, activity, index, idList, track, title, trackId));
		menu.show();
	}

	@Override
	public void onIndexChanged(int fromPosition, int toPosition)
	{
		// Example: moving tracks A,B,C,D from 0 to 2 gives B,C,A,D. The same remove-then-insert on
		// PlaybackState.queue keeps the ids lined up with the rows.
		Track track = (Track)tracks.remove(fromPosition);
		tracks.add(toPosition, track);

		track.getId().toString();

		String stringId = (String)PlaybackState.queue.remove(fromPosition);

		PlaybackState.queue.add(toPosition, stringId);
		// queueIndex is updated from the same two positions, so it keeps pointing at the same
		// track.
		updateCurrentIndex(fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);

		PlayActivity.queueChanged=true;
	}

	@Override
	public void onIndexSelected(int position)
	{
		// The id leaves both the queue and the history, and displayed drops the Track by equality.
		String trackId = (String)PlaybackState.queue.remove(position);
		PlaybackState.history.remove(trackId);

		Track track = (Track)tracks.get(position);
		displayed.remove(track);

		track = (Track)tracks.remove(position);

		// After a removal there are three cases: the current track was removed, a track before it
		// was removed, or a track after it was removed, which leaves queueIndex unchanged. An
		// emptied queue instead pauses playback and calls handleEmptyQueue.
		if (tracks.size() > 0) {
			if (PlaybackState.queueIndex == position) {
				// Resetting the player stops the removed track before the track now at queueIndex
				// is loaded and started from position 0.
				PlayHelperFunctions.mediaPlayer.reset();
				// The removed track was the current one: continue with the track now at its position, wrapping to 0 after the last item
				PlaybackState.queueIndex = PlaybackState.queueIndex % PlaybackState.queue.size();
				try {
					// Queue entries are id strings, parsed with Long.valueOf to look up the track.
					track = PlayHelperFunctions.getTrack(activity.getApplicationContext(), Long.valueOf((String)PlaybackState.queue.get(PlaybackState.queueIndex)));
					PlayHelperFunctions.playTrack(activity.getApplicationContext(), track, 0);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else if (PlaybackState.queueIndex > position) {
				// Now if you're deleting a song with a lower index than the current song, you'll need to decrement the current index as well
				PlaybackState.queueIndex--;
			}
			notifyItemRemoved(position);
			// The full refresh after the removal also rebinds the bars for the new current row.
			notifyDataSetChanged();
		} else {
			PlayHelperFunctions.pause();
			MusicUtils.handleEmptyQueue(activity.getApplicationContext());
		}

	PlayActivity.queueChanged=true;
	}

	public void updateCurrentIndex(int fromPosition, int toPosition)
	{
		// A move from one position to another shifts by one only the indices between them.
		// Example: moving from 1 to 4 turns a current index of 3 into 2, moving from 4 to 1 turns
		// a current index of 2 into 3, and an index of 6 stays where it is.
		if(PlaybackState.queueIndex < fromPosition && PlaybackState.queueIndex < toPosition || PlaybackState.queueIndex > fromPosition && PlaybackState.queueIndex > toPosition)
		{
			// The current index lies outside the moved range
		}
		else if(PlaybackState.queueIndex == fromPosition)
		{
			PlaybackState.queueIndex = toPosition;
		}
		else if(PlaybackState.queueIndex > fromPosition && PlaybackState.queueIndex <= toPosition)
		{
			PlaybackState.queueIndex--;
		}
		else if(PlaybackState.queueIndex < fromPosition && PlaybackState.queueIndex >= toPosition)
		{
			PlaybackState.queueIndex++;
		}
	}

	/**
	 * Removes every track whose id equals the id at pos, including pos itself. Example: ids A, B,
	 * A with pos 0 leaves only B. Called after a delete, when MusicUtils.removeTrackReferences has
	 * already dropped the id from PlaybackState.queue and moved the current index.
	 */
	public void removeSimilar(int pos)
	{
		//loop through all tracks and remove the similar songs
		String trackId = ((Track) this.tracks.get(pos)).getId();

		// Removes every displayed entry equal to the Track at pos before the loop starts shifting
		// positions.
		displayed.removeAll(Collections.singleton(tracks.get(pos)));

		int trackCount = tracks.size();

		for(int i = 0; i < trackCount; ++i) {
			String currentTrackId = ((Track)tracks.get(i)).getId();
			if(currentTrackId.equals(trackId)) {
				tracks.remove(i);
				notifyItemRemoved(i);
				// Marks the rows from i onward as changed so they rebind with their new positions.
				notifyItemRangeChanged(i, tracks.size());
				--trackCount;
				// The next track has moved into this position
				--i;
			}
		}


	}

	@Override
	public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((TrackViewHolder)holder, position);
	}
}
