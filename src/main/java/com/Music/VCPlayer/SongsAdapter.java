/*
 * Shows a list of Track objects as TrackViewHolder3 rows in a RecyclerView and supplies the letter
 * sections for a fast scrollbar. The constructor builds the section data once from the track
 * titles: first-letter start rows, the sorted section titles and a row-to-section map. removeTrack
 * changes the row list but does not rebuild these. songIds is a list of track ids that
 * TrackViewHolder3 and TrackMenuListener2 pass to playback together with a row position.
 * showContextMenu attaches a TrackMenuListener2 to a PopupMenu for one track, and
 * DeleteTrackConfirmListener later calls removeTrack.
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
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SongsAdapter extends SelectableAdapter implements SectionIndexer {

	Activity activity;
	/**
	 * Rows to show, cast to Track on every read. This is the caller's own list reference, so
	 * removeTrack shrinks the caller's list as well.
	 */
	List tracks;
	private IndexListener clickListener;
	/**
	 * Track ids from the caller. TrackViewHolder3 and TrackMenuListener2 pass this list to
	 * MusicUtils.playTracks with a row position, and DeleteTrackConfirmListener removes ids from
	 * it.
	 */
	public ArrayList songIds;
	String  sectionTitles[];
	/**
	 * Keys are the upper-cased first character of a title, so digits and symbols get their own
	 * keys. Each value is the lowest row whose title starts with that character.
	 */
	HashMap sectionStartPositions;
	/**
	 * Maps each row index to an index into sectionTitles. The constructor's last loop fills it for
	 * rows 0 through the last row.
	 */
	HashMap positionToSection;
	/**
	 * Holds the non-empty titles in reverse row order. Only its size is read, as the end marker
	 * for the position list.
	 */
	ArrayList sortKeys;
	Typeface lightFont, regularFont;



	@Override
	public int getItemCount() {
		return tracks.size();
	}

	/**
	 * Theme colours and fonts are applied once per holder, so binding only sets the text, the
	 * background and the selection state.
	 */
	public TrackViewHolder3 createTrackViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_layout_test, parent, false);
		TrackViewHolder3 vh = new TrackViewHolder3(this, activity, v, clickListener);

        vh.nameView.setTextColor(ThemeColors.primaryTextColor);
        vh.nameView.setTypeface(regularFont);

        vh.artistView.setTextColor(ThemeColors.secondaryTextColor);
        vh.artistView.setTypeface(regularFont);

        vh.countView.setTextColor(ThemeColors.secondaryTextColor);
        vh.countView.setTypeface(lightFont);

		return vh;
	}

	public void bindTrackViewHolder(final TrackViewHolder3 holder, int position) {

        //Set background color based on theme - even row / odd row
        if (ThemeColors.style == 2) {
                holder.card.setCardBackgroundColor(ThemeColors.cardColor);
        } else {
            // Outside style 2 the colours alternate by row parity: row 0 gets altCardColor, row 1
            // gets cardColor, and so on.
            int pos = position % 2;
            if (pos != 0) {
                holder.card.setCardBackgroundColor(ThemeColors.cardColor);
            } else {
                holder.card.setCardBackgroundColor(ThemeColors.altCardColor);
            }
        }

        // Setup text fields
        holder.nameView.setText(((Track) tracks.get(position)).getTitle());
		holder.artistView.setText(((Track) tracks.get(position)).getArtist());
		holder.countView.setText(((Track) tracks.get(position)).getDuration());

		// A selected row shows the overlay and hides its overflow button, so its context menu
		// cannot be opened while it is selected.
		holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
		holder.overflowButton.setVisibility(isSelected(position) ? View.INVISIBLE : View.VISIBLE);
	}

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must be a valid index into sectionTitles. The result is the first row for
        // that letter.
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
                    int mapsize = positionToSection.size() - 1;
                    section = (Integer) positionToSection.get(mapsize);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return section;
    }

	public SongsAdapter(IndexListener callback, List tracks ,ArrayList songIds, Activity activity) {

		this.tracks = tracks;
		clickListener = callback;
		this.activity = activity;
		// Init class members
		this.songIds = songIds;//Passed list of trackIds
		lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Light.otf");
		regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
		sortKeys = new ArrayList();

        //-----------code for fast scrollbar

        //Note: sectionStartPositions hashmap has letter / trackNo mapping
        //creating a hashmap position startPosition for each letter eg : A => 0
        sectionStartPositions = new HashMap();

        //Note: positionToSection hashmap is effectively trackNo / icon mapping
        //Creating mapping of track number to which icon section
        positionToSection = new HashMap();

        // The loop runs backwards so that, for a repeated letter, the lowest index is written last
        // and wins. For apple, avocado, banana the puts are B => 2, A => 1, then A => 0.
        for (int iter = tracks.size()-1; iter>=0; iter--) {

            String current = ((Track) tracks.get(iter)).getTitle();

            // An empty title gets no section and is not added to sortKeys.
            if (current.length() >= 1) {
                sortKeys.add(current);
                sectionStartPositions.put(current.substring(0, 1).toUpperCase(), iter);
            }
           }

        // create a list from the set to sort
        ArrayList<String> sectionList = new ArrayList<String>(sectionStartPositions.keySet());
        // The case-insensitive sort gives the order in which getSections returns the letters.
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
        positionList.add(sortKeys.size() - 1);
        // The end marker means the last section is mapped up to the last row. For apple, avocado,
        // banana, cherry the start rows [0, 2, 3] plus the marker 3 sort to [0, 2, 3, 3].
        Collections.sort(positionList);

        // Create a mapping of list positions to letter positions by looping over the ordered positions
        // (each section maps at least one position)
        int offset = 0;
        // Each section fills offsets from the current offset up to, but not including, the next
        // start, and the do-while writes at least one. [0, 2, 3, 3] gives rows 0 and 1 => 0, row 2
        // => 1 and row 3 => 2. With no tracks the list is just [-1], so nothing is mapped and
        // sectionTitles is empty.
        for (section = 0; section < positionList.size() - 1; section++) {
            int nextOffset = positionList.get(section + 1);
            do {
                positionToSection.put(offset, section);
                offset++;
            } while (offset < nextOffset);
        }

    }


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		this.bindTrackViewHolder((TrackViewHolder3) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return this.createTrackViewHolder(parent, viewType);
	}

	@Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	void showContextMenu(View v ,final Activity activity, Track track) {

		// When MainActivity.loadedFlag is true, an overflow tap shows nothing.
		if (!MainActivity.loadedFlag) {
			PopupMenu popupMenu = new PopupMenu(activity, v);
			popupMenu.inflate(R.menu.long_click_actions);
			final String songName = track.getTitle();
			final String songId = track.getId();
			// Position of this track in songIds, which the Play item uses as the start index. It
			// is -1 if the id is not in the list.
			final int pos = songIds.indexOf(track.getId());
			// One-id list that becomes the menu listener's selectedIds, used by add to playlist,
			// play next, add to queue and delete.
			final ArrayList selectedIdString = new ArrayList<String>();
			selectedIdString.add(songId);

			final ArrayList selectedName = new ArrayList<String>();
			selectedName.add(songName);

			popupMenu.setOnMenuItemClickListener(new TrackMenuListener2(this, activity, pos, selectedIdString, songName, songId, track));
			popupMenu.show();
		}
	}

	public void removeTrack(int position) {
        // Negative positions, such as -1 from indexOf, are ignored.
        if(position >= 0) {
            tracks.remove(position);
            notifyItemRemoved(position);
           // Rows from position onward are rebound, so their alternating background matches their
           // new index.
           notifyItemRangeChanged(position, tracks.size());
        }
    }

}
