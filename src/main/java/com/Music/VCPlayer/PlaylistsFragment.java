/*
 * Shows the playlist list: three fixed default entries followed by the media store playlists, with
 * a button that creates new playlists through a dialog. loadPlaylists rebuilds the list and a new
 * adapter on each call, from onCreateView, from onResume and after a playlist is created, and it
 * runs the importers instead when the store has no playlists. Selection goes through
 * canSelectIndex and onIndexChanged, which start the contextual action mode and keep its title in
 * step with the adapter's selected count. PlaylistActionModeCallback reads playlistItems, adapter
 * and actionMode directly, so these fields are shared with it.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Typeface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class PlaylistsFragment extends Fragment implements IndexListener {

    View rootView;
    ArrayList playlistItems;
    PlaylistAdapter adapter;
    final String[] columns = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME, MediaStore.Audio.Playlists.DATA};
    Typeface typeface;
    TextView sorryMessage;
    ActionMode actionMode;
    private PlaylistActionModeCallback actionModeCallback = new PlaylistActionModeCallback(this);
    RelativeLayout outerLayout;
    RelativeLayout buttonOuter;
    RecyclerView recyclerView;

    public PlaylistsFragment() {
        // Required empty public constructor
    }

    public static PlaylistsFragment newInstance(String param1) {
        PlaylistsFragment fragment = new PlaylistsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fifth_frag_test, container, false);
        // The typeface is loaded from the app assets each time the view is created and is applied
        // to the create button.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Regular.otf");
        actionModeCallback = new PlaylistActionModeCallback(this);
        rootView = view;

        sorryMessage = (TextView) view.findViewById(R.id.sorryMessage);

        outerLayout = (RelativeLayout) view.findViewById(R.id.fiftFragOuter);
        outerLayout.setBackgroundColor(ThemeColors.backgroundColor);

        // The button area gets the background colour only when the theme style is 2.
        if(ThemeColors.style == 2){
            buttonOuter = (RelativeLayout) view.findViewById(R.id.button_outer);
            buttonOuter.setBackgroundColor(ThemeColors.backgroundColor);
        }

        // 1. get a reference to recyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.fifthFragRecycler);

        // 2. set layoutManger
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        Button createPlaylistButton = (Button) view.findViewById(R.id.create_new_playlist);
        createPlaylistButton.setTypeface(typeface);
        createPlaylistButton.setOnClickListener(new CreatePlaylistClickListener(this));
        // The list is loaded here and again in onResume, which follows on first display.
        loadPlaylists(view);

        return view;
    }

    public void loadPlaylists(View view) {
        // A fresh list on each call keeps reloads from duplicating entries; the adapter is rebuilt
        // further down.
        playlistItems = new ArrayList<>();
        Cursor cursor = CursorFactory.getCursorForType(getActivity().getApplicationContext(), "playlists");
        // positions 0 to 2 belong to the default playlists
        int position = 3;
        // The defaults are added before the store playlists so they take list positions 0, 1 and
        // 2.
        addDefaultPlaylists();
        // A missing or empty cursor runs the import instead; this call does not query again
        // afterwards, so imported playlists show on a later load.
        if (cursor == null || cursor.getCount() <= 0) {
            Log.d("PlaylistAutoImporter", "Iam here");
            MusicUtils.closeCursor(cursor);
            PlaylistImporter playlistImporter = new PlaylistImporter();
            List playlistsList = playlistImporter.loadPlaylists();
            if(playlistsList != null && !playlistsList.isEmpty()) {
                if (playlistsList.size() > 0) {
                    Log.d("PlaylistAutoImporter", "Trying to import Playlists");
                    Set playlists = new HashSet<>(playlistsList);
                    BulkPlaylistImporter bulkPlaylistImporter = new BulkPlaylistImporter(playlists, getActivity());
                    bulkPlaylistImporter.importAll();
                }
            }
        } else if (cursor != null && cursor.getCount() > 0) {
            Log.d("PlaylistAutoImporter", "Size of cursor is " + cursor.getCount());
            while (cursor.moveToNext()) {
                // Rows with a null name are skipped and do not use up a position, so positions run
                // on from 3 without gaps.
                if (cursor.getString(1) != null) {
                    // Column 0 is read as the playlist id and column 1 as its name.
                    PlaylistItem item = new PlaylistItem(position, cursor.getLong(0), cursor.getString(1));
                    playlistItems.add(item);
                    position++;
                }
            }
           MusicUtils.closeCursor(cursor);
        }
        if (position > 0) {
            adapter = new PlaylistAdapter(this, playlistItems, getActivity(), false, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The scroller is looked up in the view passed in, so callers must pass the root view
            // that holds it.
            VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.fifth_frag_fast_scroller);
            // Connect the recycler to the scroller (to let the scroller scroll the list)
            fastScroller.setVisibility(View.VISIBLE);
            fastScroller.setRecyclerView(recyclerView);

            // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
            recyclerView.setOnScrollListener(fastScroller.getOnScrollListener());
            fastScroller.setHandleColor(ThemeColors.accentColor);
        } else {
            sorryMessage.setVisibility(View.VISIBLE);
            sorryMessage.setTextColor(ThemeColors.primaryTextColor);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call inflates a new dialog; setCancelable(false) means back or an outside touch does
     * not close it, only its two buttons do.
     */
    final void showCreatePlaylistDialog() {
        View promptView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);

        // The EditText is handed to the confirm listener, which reads its text when OK is pressed.
        final EditText editText = (EditText) promptView.findViewById(R.id.edittext);
        // setup a dialog window
        alertDialogBuilder.setCancelable(false)
              .setPositiveButton(R.string.ok_capital_text, new CreatePlaylistConfirmListener(this, editText))
                .setNegativeButton(R.string.cancel_text, new CancelDialogListener(this));

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onIndexChanged(int selectedItemsIndex) {
        if (actionMode != null) {
            // While the action mode is open, index changes on the three default entries do
            // nothing.
            if (selectedItemsIndex < 3) {
                // dont allow user to perform actions on default selections
            }
            else {
                updateSelectionCount(selectedItemsIndex);
            }
        }
    }

    @Override
    public boolean canSelectIndex(int newIndex) {

        // The first selection starts the action mode; later selections reuse it.
        if(actionMode == null){
            AppCompatActivity mActivity = (AppCompatActivity) (getActivity());
            actionMode =  mActivity.startSupportActionMode(actionModeCallback);
        }
        // The index is toggled whatever its value, and the method always returns true.
        updateSelectionCount(newIndex);
        return true;
    }

    private void updateSelectionCount(int newIndex) {
        // Toggling before counting lets the count include this change; deselecting the last item
        // gives 0 and ends the mode.
        adapter.toggle(newIndex);
        int selectedItemCount = adapter.getSelectedCount();
        if (selectedItemCount == 0) {
            // Finishing runs onDestroyActionMode, which sets actionMode back to null.
            actionMode.finish();
        }
        else {
            // The title is the count followed by the localised suffix; with 2 selected it starts
            // with "2".
            actionMode.setTitle(String.valueOf(selectedItemCount) + getString(R.string.n_items_selected_toast));
            actionMode.invalidate();
        }
    }

    /**
     * All three defaults use position 0 and id -1 and are told apart only by their names.
     */
    private void addDefaultPlaylists() {
        PlaylistItem recentlyAdded = new PlaylistItem(0, -1L, "Recently Added");
        playlistItems.add(recentlyAdded);
        PlaylistItem mostPlayed = new PlaylistItem(0, -1L, "Most Played");
        playlistItems.add(mostPlayed);
        PlaylistItem recentlyPlayed = new PlaylistItem(0, -1L, "Recently Played");
        playlistItems.add(recentlyPlayed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes the list follow the store each time the fragment resumes, including
        // playlists imported by an earlier load.
        loadPlaylists(rootView);
    }
}
