/*
 * Lists the device's audio tracks that MusicUtils.isCuttable accepts, using a media store query
 * sorted by title without regard to case. readRow copies one cursor row into shared fields, and
 * onCreate reads those fields right after to build each Track, so readRow must run before each
 * Track is made. Kept tracks and their id strings fill two parallel lists for SongsAdapter. With
 * at least one track, a fast scroller with section titles is shown; otherwise a message replaces
 * the list. The menu offers a search screen tagged "cutter" and an external web link.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class CutterListActivity extends android.support.v7.app.AppCompatActivity implements IndexListener {

    /**
     * These fields are overwritten by readRow for every row and keep the last row's values once
     * the loop ends.
     */
    String title = "";
    Toolbar toolbar;
    String path = "";
    String album = "";
    String artist = "";
    String duration = "";
    Long id = null;
    Typeface semiboldFont;
    RecyclerView recycler = null;
    ArrayList items, ids;
    LinearLayoutManager layoutManager = null;
    SongsAdapter cutterAdapter;
    RelativeLayout firstFragOuter;
    TextView sorryMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutter_listing_layout);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        semiboldFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold.otf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This local title hides the String field of the same name, which is why the Track is
        // built from this.title.
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setTypeface(semiboldFont);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.inflateMenu(R.menu.only_search_item);

        recycler = (RecyclerView) findViewById(R.id.firstFragRecycler);
        sorryMessage = (TextView) findViewById(R.id.sorryMessage);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(layoutManager);

        // i counts only kept tracks. It serves as each Track's index and as the empty-list test
        // below.
        int i = 0;

        items = new ArrayList();
        ids = new ArrayList();
        Cursor cursor = queryAudio();

        firstFragOuter = (RelativeLayout) findViewById(R.id.firstFragOuter);

        if (ThemeColors.style == 2) {
            ((ImageView) findViewById(R.id.outer_bg)).setImageResource(PlayerSettings.defaultBackground);
            recycler.setBackgroundColor(ThemeColors.backgroundColor);

        } else {
            firstFragOuter.setBackgroundColor(ThemeColors.backgroundColor);
            if (ThemeColors.style == 3) {
                MusicUtils.styleToolbar(toolbar, this);
            }
        }

        // Rows come in title order from queryAudio, so the list keeps that order.
        while (cursor.moveToNext()) {

            try {
                // Rows with a null column are skipped, and any row whose reading throws is also
                // dropped without stopping the loop. Because i grows only for kept tracks, indices
                // stay gap-free: if A and C are cuttable and B is not, A gets 0 and C gets 1.
                if (readRow(cursor)) {
                    Track track = new Track(i, id.toString(), this.title, artist, duration, path);
                    if (MusicUtils.isCuttable(path)) {
                        items.add(track);
                        // ids grows in step with items, so position n in both lists describes the
                        // same track.
                        ids.add(id.toString());
                        i++;
                    }
                }
            } catch (Exception e) {
            }
        }

        // The cursor is closed once every row has been read, before the adapter is built.
        MusicUtils.closeCursor(cursor);

        if (i > 0) {
            cutterAdapter = new SongsAdapter(this, items, ids, this);
            recycler.setAdapter(cutterAdapter);
            recycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
            VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) findViewById(R.id.first_frag_fast_scroller);
            fastScroller.setVisibility(View.VISIBLE);

            // Connect the recycler to the scroller (to let the scroller scroll the list)
            fastScroller.setRecyclerView(recycler);

            // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
            recycler.setOnScrollListener(fastScroller.getOnScrollListener());
            // The scroller handle follows the theme accent color.
            fastScroller.setHandleColor(ThemeColors.accentColor);

            // This is the code to provide a sectionized indicator
            xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator sectionTitleIndicator = (xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator) findViewById(R.id.fast_scroller_section_title_indicator);
            sectionTitleIndicator.setVisibility(View.VISIBLE);

            // The section indicator is attached only in the non-empty branch; an empty list keeps
            // both scroller views hidden.
            fastScroller.setSectionIndicator(sectionTitleIndicator);
        } else {
            // With nothing to show, the list is removed from layout and the message takes its
            // place in the secondary text color.
            sorryMessage.setVisibility(View.VISIBLE);
            sorryMessage.setTextColor(ThemeColors.secondaryTextColor);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIndexChanged(int newIndex) {

    }

    @Override
    public boolean canSelectIndex(int newIndex) {
        // No index is ever selectable, and onIndexChanged above does nothing.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.tonesHubImage:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=YOUR_CID")));
                break;
            case R.id.action_search:
                Intent i = new Intent(this, SearchResultTestActivity.class);
                // The "cutter" reason tells the search screen which flow it was opened from.
                i.putExtra("reason", "cutter");
                startActivity(i);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only ids from this menu resource and home are handled in onOptionsItemSelected;
        // everything else returns true with no effect.
        getMenuInflater().inflate(R.menu.cutter_listing_menut, menu);
        return true;
    }

    /**
     * Columns are looked up by name on each call. Duration is read as text, parsed as a long count
     * of milliseconds and formatted by MusicUtils. The method returns false when any field is
     * null, and onCreate then skips the row.
     */
    public boolean readRow(Cursor cursor) {

        title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
        id = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Audio.AudioColumns._ID));
        path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
        album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
        artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
        // A null or non-numeric duration makes parseLong throw here, and the row is dropped by the
        // catch in onCreate.
        duration = MusicUtils.formatDuration(Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION))));

        if (title == null || id == null || path == null || album == null || artist == null || duration == null) {
            return false;
        } else {
            return true;
        }

    }

    // query all audio files, sorted by title
    public Cursor queryAudio() {

        // A null projection and a null selection return every column of every external audio row,
        // and COLLATE NOCASE sorts "apple" and "Apple" together.
        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return getApplicationContext().getContentResolver().query(media, null,
                null, null, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC");
    }

}
