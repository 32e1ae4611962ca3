/*
 * Shows every song on the device in a list and loads the tracks asynchronously through
 * LoadTracksTask. onCreateView sets up the recycler, resets MainActivity.sessionList,
 * albumArtCache and the songs list, and then starts the task. The task calls readSongFromCursor
 * for each row, then refreshAdapter and setupFastScroller when it finishes. The title, path, id
 * and other string fields are scratch values that the task reads right after each
 * readSongFromCursor call. Selection starts the song action mode on the first pick and keeps its
 * title in step with the adapter's count.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class SongsFragment extends Fragment implements IndexListener {

    RecyclerView recyclerView;
    /**
     * Being static, the adapter is shared by all instances of this fragment and is replaced on
     * each refreshAdapter call.
     */
    static SongsAdapter adapter;
    LinearLayoutManager layoutManager;
    ArrayList<Track> songs;
    TextView sorryMessage;
    ActionMode actionMode;
    private SongActionModeCallback actionModeCallback = new SongActionModeCallback(this);
    RelativeLayout outerLayout;
    View rootView;
    /**
     * Scratch fields that are overwritten for each cursor row; songId starts as null, the others
     * as empty strings.
     */
    String title = "", dataPath = "", album = "", artist = "", duration = "", albumId = "", artistId = "", songId = null;
    ImageView loadingClock;
    /**
     * System.nanoTime stamps: startTime and loadedTime are set in the background task, and endTime
     * on the main thread.
     */
    long startTime, loadedTime, endTime;

    /**
     * Set by LoadTracksTask when the cursor is null or no row passes readSongFromCursor, and
     * checked once the task finishes.
     */
    boolean noSongs = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.first_frag_test, container, false);
        rootView = view;

        MyApplication app = (MyApplication) getActivity().getApplication();
        setupRecycler(view);
        actionModeCallback = new SongActionModeCallback(this);
        sorryMessage = (TextView) view.findViewById(R.id.sorryMessage);
        // These shared collections are emptied before the task fills them, so each view creation
        // starts from nothing.
        MainActivity.sessionList = new ArrayList<>();
        MainActivity.albumArtCache = new HashMap<>();
        songs = new ArrayList<>();

        outerLayout = (RelativeLayout) view.findViewById(R.id.firstFragOuter);
        outerLayout.setBackgroundColor(ThemeColors.backgroundColor);


        // This must come after songs and the shared collections are created above, because the
        // task adds to them.
        new LoadTracksTask(this).execute();

        Log.i("FRAGTIME", "start time : " + startTime);
        Log.i("FRAGTIME", "nonUITime : " + (loadedTime - startTime));
        Log.i("FRAGTIME", "UITime : " + (endTime - loadedTime));
        return view;
    }

    public static SongsFragment newInstance(String param1) {
        Log.i("PiPowerShare", "First fragment new instance creation");
        SongsFragment fragment = new SongsFragment();
        return fragment;
    }

    @Override
    public void onIndexChanged(int selectedItemsIndex) {
        // Index changes are ignored until a selection has started the action mode.
        if (actionMode != null) {
            updateSelectionCount(selectedItemsIndex);
        }
    }

    @Override
    public boolean canSelectIndex(int newIndex) {
        // The first selection starts the action mode; later selections reuse it.
        if(actionMode == null){
            AppCompatActivity mActivity = (AppCompatActivity) (getActivity());
            actionMode =  mActivity.startSupportActionMode(actionModeCallback);
        }
        updateSelectionCount(newIndex);
        return true;
    }

    private void updateSelectionCount(int newIndex) {
        // Toggling before counting means that deselecting the last item gives 0, which finishes
        // the mode and nulls actionMode through the callback.
        adapter.toggle(newIndex);
        int selectedItemCount = adapter.getSelectedCount();
        if (selectedItemCount == 0) {
            actionMode.finish();
        }
        else {
            actionMode.setTitle(String.valueOf(selectedItemCount) + getString(R.string.n_items_selected_toast));
            actionMode.invalidate();
        }
    }

    public void setupRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.firstFragRecycler);

        // 2. set layoutManger
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public void refreshAdapter() {
        // isAdded stops the adapter from being built when the fragment has left its activity while
        // the task was running.
        if (isAdded()) {
            // The adapter gets both the Track list and the id list, which LoadTracksTask builds in
            // the same row order.
            adapter = new SongsAdapter(this, songs, MainActivity.sessionList, getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public void setupFastScroller(View view) {
        // Views are looked up in the given view, so it must be the root view holding both the
        // scroller and the section indicator.
        VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.first_frag_fast_scroller);

        // Connect the recycler to the scroller (to let the scroller scroll the list)
        fastScroller.setVisibility(View.VISIBLE);
        fastScroller.setRecyclerView(recyclerView);

        // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
        recyclerView.setOnScrollListener(fastScroller.getOnScrollListener());
        fastScroller.setHandleColor(ThemeColors.accentColor);

        xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator mSectionIndicator = (xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator) view.findViewById(R.id.fast_scroller_section_title_indicator);
        mSectionIndicator.setVisibility(View.VISIBLE);
        fastScroller.setSectionIndicator(mSectionIndicator);
    }

    /**
     * Fills the fragment's scratch fields from the current row and returns true only when every
     * checked field is non-null.
     */
    public boolean readSongFromCursor(Cursor cursor) {
        title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        songId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        artistId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
        // A duration of 0 is shown as 0:00 without calling formatDuration.
        long durationU = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        if (durationU == 0) {
            duration = "0:00";
        } else {
            duration = MusicUtils.formatDuration(durationU);
        }
        // album is checked here even though the Track built from these fields does not receive it,
        // so a row without an album is skipped.
        return title != null && songId != null && dataPath != null && album != null && artist != null && duration != null && albumId != null && artistId != null;
    }
}
