/*
 * Edits names in the media library. onCreate picks one of three modes from the intent extras, with
 * -1 meaning an absent id, and hides the rows that the mode does not use. onClick builds
 * ContentValues and a matching selection for the same mode, rejects empty names, writes through
 * the ContentResolver, then sets PlayActivity.libraryChanged and recreates MusicUtils.editCaller.
 * The caller must set editCaller before starting this screen, and it is cleared after use.
 */
package com.Music.VCPlayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Tag editor. Opened with "editSongId" it edits a song's title, artist and album; with
 * "editAlbumId"/"editAlbumName" the album's name; with "editArtistId"/"editArtistName" the
 * artist's name. Saving writes the media library, then recreates the screen that opened it
 * (MusicUtils.editCaller) so it shows the new names.
 */
public class EditInfoActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText titleEdit, artistEdit, albumEdit;
    View titleRow, artistRow, albumRow;
    Button saveButton;
    /**
     * Non-null only in song mode; this is checked before albumId and artistId.
     */
    String songId;
    long albumId, artistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleEdit = (EditText) findViewById(R.id.edit_title);
        artistEdit = (EditText) findViewById(R.id.edit_artist);
        albumEdit = (EditText) findViewById(R.id.edit_album);
        titleRow = findViewById(R.id.edit_title_row);
        artistRow = findViewById(R.id.edit_artist_row);
        albumRow = findViewById(R.id.edit_album_row);
        saveButton = (Button) findViewById(R.id.edit_save_button);
        saveButton.setOnClickListener(this);

        songId = getIntent().getStringExtra("editSongId");
        // -1 stands for an absent extra, which is why both id checks compare with -1.
        albumId = getIntent().getLongExtra("editAlbumId", -1);
        artistId = getIntent().getLongExtra("editArtistId", -1);

        if (songId != null) {
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM},
                    MediaStore.Audio.Media._ID + "=?", new String[]{songId}, null);
            // A song that cannot be found closes the screen with an error toast, so onClick never
            // runs without loaded fields.
            if (cursor == null || !cursor.moveToFirst()) {
                MusicUtils.closeCursor(cursor);
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            titleEdit.setText(cursor.getString(0));
            artistEdit.setText(cursor.getString(1));
            albumEdit.setText(cursor.getString(2));
            cursor.close();
        } else if (albumId != -1) {
            albumEdit.setText(getIntent().getStringExtra("editAlbumName"));
            titleRow.setVisibility(View.GONE);
            artistRow.setVisibility(View.GONE);
        } else if (artistId != -1) {
            artistEdit.setText(getIntent().getStringExtra("editArtistName"));
            titleRow.setVisibility(View.GONE);
            albumRow.setVisibility(View.GONE);
        } else {
            // With none of the extras present there is nothing to edit.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the same mode order as onCreate: song, then album, then artist.
        ContentValues values = new ContentValues();
        String selection;
        String[] selectionArgs;
        if (songId != null) {
            // Text is trimmed before it is stored: "  Rock " becomes "Rock".
            values.put(MediaStore.Audio.Media.TITLE, titleEdit.getText().toString().trim());
            values.put(MediaStore.Audio.Media.ARTIST, artistEdit.getText().toString().trim());
            values.put(MediaStore.Audio.Media.ALBUM, albumEdit.getText().toString().trim());
            selection = MediaStore.Audio.Media._ID + "=?";
            selectionArgs = new String[]{songId};
        } else if (albumId != -1) {
            values.put(MediaStore.Audio.Media.ALBUM, albumEdit.getText().toString().trim());
            // Matching by ALBUM_ID renames the album on every song it contains. Artist mode below
            // works the same way with ARTIST_ID.
            selection = MediaStore.Audio.Media.ALBUM_ID + "=?";
            selectionArgs = new String[]{String.valueOf(albumId)};
        } else {
            values.put(MediaStore.Audio.Media.ARTIST, artistEdit.getText().toString().trim());
            selection = MediaStore.Audio.Media.ARTIST_ID + "=?";
            selectionArgs = new String[]{String.valueOf(artistId)};
        }
        // An empty name is not stored.
        for (String key : values.keySet()) {
            // Each value has been trimmed, so a name made only of spaces such as "   " counts as
            // empty and nothing is written.
            if (values.getAsString(key).isEmpty()) {
                Toast.makeText(this, R.string.edit_info_empty_toast, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {
            // Any failure of the update is reported and the screen stays open, so the user can
            // retry.
            getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, selection, selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, R.string.edit_info_saved_toast, Toast.LENGTH_SHORT).show();

        // The player re-reads its queue, and the screen that opened the editor is rebuilt.
        PlayActivity.libraryChanged = true;
        if (MusicUtils.editCaller != null) {
            MusicUtils.editCaller.recreate();
            // Cleared so that a later edit does not recreate a screen that has already been
            // rebuilt.
            MusicUtils.editCaller = null;
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
