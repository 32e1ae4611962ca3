/*
 * Adds a set of songs to an existing or a new playlist and then closes. onCreate lists every named
 * playlist from the playlists cursor and hands them to the adapter together with the selected ids.
 * The create button opens a name dialog whose OK callback makes the playlist, adds the songs and
 * finishes. The activity is itself the listener for both the button and the dialog.
 */
package com.Music.VCPlayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The "add to playlist" picker. The extra "selectedIdList" holds the song ids to add ("songName"
 * names the song when there is one); tapping a playlist adds them to it (PlaylistViewHolder), and
 * "Create new playlist" adds them to a new playlist of the typed name.
 */
public class PlayListSelectionTest extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    ArrayList selectedIds;
    ArrayList playlists;
    PlaylistAdapter adapter;
    EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_selection);
        // The ids are passed on unchanged to the adapter and to addSongsToPlaylist.
        selectedIds = (ArrayList) getIntent().getSerializableExtra("selectedIdList");
        String songName = getIntent().getStringExtra("songName");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A single song shows its name. Otherwise the title is the generic add-to-playlist text.
        toolbar.setTitle(songName != null ? songName : getString(R.string.menu_add_to_playlist));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.outerWindow).setBackgroundColor(ThemeColors.backgroundColor);

        Button createButton = (Button) findViewById(R.id.create_new_playlist);
        createButton.setOnClickListener(this);

        playlists = new ArrayList();
        Cursor cursor = CursorFactory.getCursorForType(getApplicationContext(), "playlists");
        if (cursor != null) {
            // Column 0 is read as the playlist id and column 1 as its name.
            while (cursor.moveToNext()) {
                // Playlists without a name are skipped.
                if (cursor.getString(1) != null) {
                    // The first argument is the count kept so far, so positions stay 0, 1, 2 with
                    // no gaps where unnamed rows were skipped.
                    playlists.add(new PlaylistItem(playlists.size(), cursor.getLong(0), cursor.getString(1)));
                }
            }
            MusicUtils.closeCursor(cursor);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlaylistAdapter(null, playlists, this, true, selectedIds);
        recyclerView.setAdapter(adapter);
    }

    // "Create new playlist": asks for the name.
    @Override
    public void onClick(View v) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.dialog_box, null);
        // Kept in a field because the OK callback reads the text from it later.
        nameText = (EditText) promptView.findViewById(R.id.edittext);
        // OK calls back into this activity. Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(this).setView(promptView)
                .setPositiveButton(R.string.ok_capital_text, this)
                .setNegativeButton(R.string.cancel_text, null)
                .create().show();
    }

    // OK in the name dialog: a blank name only warns; otherwise the playlist is made and filled.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameText.getText().toString();
        // Spaces alone count as blank. The dialog has closed already, so the user must tap Create
        // again.
        if (name.trim().length() == 0) {
            Toast.makeText(this, R.string.playlist_empty_warning_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // The playlist is created first, and its result is what the songs are added to.
        MusicUtils.addSongsToPlaylist(getContentResolver(), selectedIds, MusicUtils.createPlaylist(name, this));
        Toast.makeText(this, "Added to " + name, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the picker like Back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
