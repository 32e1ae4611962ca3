/*
 * Shows the play queue as a list that can be dragged and swiped, and keeps it in step with
 * playback. onCreate turns each queued id string into a track, builds the adapter with this
 * activity as the row callback, attaches the swipe/drag helper and scrolls to the current entry. A
 * main-thread poller runs from then on.
 */
package com.Music.VCPlayer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The queue: one row per entry with bars on the current song. A row's handle drags it to another
 * place, a swipe removes it, a tap plays it (or pauses/resumes the current one); the button saves
 * the queue as a playlist. NowPlayingPollRunnable redraws the rows when needsRefresh is set.
 */
public class NowPlayingListTest extends android.support.v7.app.AppCompatActivity implements ViewHolderCallback {
    /**
     * Static so the player can set it without a reference to this screen. PlayHelperFunctions sets
     * it on every playback change.
     */
    static boolean needsRefresh;
    NowPlayingAdapter adapter;
    boolean destroyed;
    Handler handler;
    int adHeight;
    ItemTouchHelper touchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing_list);
        findViewById(R.id.now_playing_root).setBackgroundColor(ThemeColors.backgroundColor);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.now_playing_title);
        findViewById(R.id.now_playing_save).setOnClickListener(new PlaylistSelectClickListener(this));

        ArrayList tracks = new ArrayList();
        // Queue entries are numeric id strings. getTrack may give null for an id no longer in the
        // library, so a row can hold null.
        for (Object id : PlaybackState.queue) {
            tracks.add(PlayHelperFunctions.getTrack(this, Long.valueOf((String) id)));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NowPlayingAdapter(tracks, this, this);
        recyclerView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new SwipeDragCallback(adapter, true, false));
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(PlaybackState.queueIndex);

        AdView adView = (AdView) findViewById(R.id.now_playing_adView);
        // The ad loads only when hideCombo is off and tempIndex has reached maxRecent. Otherwise
        // it is GONE and takes no room.
        if (!PlayerSettings.hideCombo && PlayerSettings.tempIndex >= PlayerSettings.maxRecent) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerPaddingLayoutListener(this, adView, recyclerView));
        } else {
            adView.setVisibility(View.GONE);
        }

        handler = new Handler();
        // Started once on the main looper after the list exists, so the first poll already has an
        // adapter to redraw.
        handler.post(new NowPlayingPollRunnable(this));
    }

    /** A row's drag handle was pressed: that row follows the finger. */
    @Override
    public void onViewHolderBound(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
