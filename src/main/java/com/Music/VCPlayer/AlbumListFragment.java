/*
 * Shows the device's albums in a RecyclerView, as a list or as a grid depending on
 * PlayerSettings.viewMode, and hosts the multi-select action mode for them. onCreateView builds
 * the recycler and starts LoadAlbumsTask. That task fills albums through readAlbum, then calls
 * populateAdapter and setupFastScroller, or shows the empty message. Only one of linearAdapter and
 * gridAdapter is created, and every selection path checks viewMode == 1 to reach that same
 * adapter, so the code relies on viewMode staying unchanged while the fragment lives.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class AlbumListFragment extends Fragment implements IndexListener {

    /**
     * Filled by LoadAlbumsTask in the background and then passed to whichever adapter
     * populateAdapter creates.
     */
    ArrayList albums;
    RecyclerView recycler = null;
    LinearLayoutManager layoutManager = null;
    AlbumAdapter3 linearAdapter;
    AlbumAdapter gridAdapter;

    RelativeLayout outerLayout;
    /**
     * Scratch values for the current cursor row: readAlbum writes them and LoadAlbumsTask reads
     * them straight away to build an Album.
     */
    Long albumId;
    int numSongs;
    TextView emptyMessage;
    View rootView;
    ImageView loadingClock;
    /**
     * Set by LoadAlbumsTask when no row passed readAlbum.
     */
    boolean noAlbums = false;

    /**
     * Non-null only while multi-select is active; AlbumActionModeCallback.onDestroyActionMode sets
     * it back to null.
     */
    android.support.v7.view.ActionMode actionMode;
    private AlbumActionModeCallback actionModeCallback = new AlbumActionModeCallback(this);
    String albumName = "", artist = "", albumArt = "";

    String selection = null;
    String[] selectionArgs = null;
    String sortOrder = "album COLLATE NOCASE ASC";
    String[] projection = {
            BaseColumns._ID,
            MediaStore.Audio.Albums.ALBUM,
            MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.NUMBER_OF_SONGS,
            MediaStore.Audio.Albums.ALBUM_ART,
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.second_frag_test, container, false);
        this.rootView = rootView;

        // Rebuilt each time the view is created, so the callback always points at this fragment
        // instance.
        actionModeCallback = new AlbumActionModeCallback(this);
        emptyMessage = (TextView) rootView.findViewById(R.id.sorryMessage);

        setupRecycler(rootView);
        outerLayout = (RelativeLayout) rootView.findViewById(R.id.secondFragOuter);
        outerLayout.setBackgroundColor(ThemeColors.backgroundColor);
        albums = new ArrayList<>();

        new LoadAlbumsTask(this).execute();

        return rootView;
    }

    public static AlbumListFragment newInstance(String text) {
        return new AlbumListFragment();
    }

    @Override
    public void onIndexChanged(int pos) {
        // Outside the action mode, index changes are ignored.
        if (actionMode != null)
            toggleSelection(pos);
    }

    @Override
    public boolean canSelectIndex(int pos) {
        // The first selection starts the support action mode, which calls onCreateActionMode on
        // the callback; later calls only toggle.
        if (actionMode == null) {
            actionMode = ((android.support.v7.app.AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
        }
        toggleSelection(pos);
        return true;
    }

    private void toggleSelection(int pos) {
        int count;
        // Must match the adapter that populateAdapter created, using the same viewMode test.
        if (PlayerSettings.viewMode == 1) {
            linearAdapter.toggle(pos);
            count = linearAdapter.getSelectedCount();
        } else {
            gridAdapter.toggle(pos);
            count = gridAdapter.getSelectedCount();
        }

        // An empty selection finishes the mode; otherwise the title is the count followed by
        // n_items_selected_toast, e.g. 3 gives "3" plus that string.
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count) + getString(R.string.n_items_selected_toast));
            // Makes the framework call onPrepareActionMode again.
            actionMode.invalidate();
        }
    }

    public void setupRecycler(View rootView) {
        recycler = (RecyclerView) rootView.findViewById(R.id.secondFragRecycler);
        recycler.setHasFixedSize(true);
        if (PlayerSettings.viewMode == 1) {
            // List mode drops the side margins; grid mode keeps the layout's margins.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    recycler.getLayoutParams();
            //change margins
            params.leftMargin = 0;
            params.rightMargin = 0;
            layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

            recycler.setLayoutManager(layoutManager);
        } else {
            // Large or xlarge screens and any non-portrait orientation get 3 columns, and portrait
            // phones get 2.
            if (isTablet(getActivity()) || isLandscape(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
            } else {
                layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
            }

            recycler.setLayoutManager(layoutManager);
        }


    }

    public boolean isTablet(Context context) {
        // Masks the size bits out of screenLayout and compares them with the large and xlarge
        // constants, so small and normal screens give false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public boolean isLandscape(Context context) {
        // Any value other than portrait counts, so an undefined orientation also gives true.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    public void populateAdapter() {
        // The load task can finish after the fragment is detached; returning here means no adapter
        // is built then.
        if (!isAdded()) {
            return;
        }

        if (PlayerSettings.viewMode == 1) {
            linearAdapter = new AlbumAdapter3(this, albums, getActivity());
            recycler.setAdapter(linearAdapter);
        } else {
            gridAdapter = new AlbumAdapter(this, albums, getActivity());
            recycler.setAdapter(gridAdapter);
        }


        recycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());


    }

    public void setupFastScroller(View rootView) {
        VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) rootView.findViewById(R.id.second_frag_fast_scroller);
        fastScroller.setVisibility(View.VISIBLE);
        fastScroller.setRecyclerView(recycler);
        // The fast scroller follows the list's scrolling through its own scroll listener.
        recycler.setOnScrollListener(fastScroller.getOnScrollListener());
        fastScroller.setHandleColor(ThemeColors.accentColor);
        xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator fastScrollerSectionTitleIndicator = (xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator) rootView.findViewById(R.id.second_frag_fast_scroller_section_title_indicator);
        fastScrollerSectionTitleIndicator.setVisibility(View.VISIBLE);
        fastScroller.setSectionIndicator(fastScrollerSectionTitleIndicator);
    }

    // Reads the current row into the album fields; returns true if the album is complete enough to show.
    public boolean readAlbum(Cursor albumCursor) {
        albumName = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
        // Read from the _ID column, which the projection includes as BaseColumns._ID.
        albumId = albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Audio.Media._ID));
        artist = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
        numSongs = albumCursor.getInt(albumCursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
        albumArt = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
        // For example, a row with numSongs 0 or a null artist gives false, and LoadAlbumsTask
        // skips it without using up an index.
        return (albumName != null) && (albumId != 0L) && (artist != null) && (numSongs != 0);
    }
}
