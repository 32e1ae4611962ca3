/*
 * Full-screen player that borrows the shared playback state instead of owning any. onCreate may
 * first replace the queue and start a track, then wires the pager and controls. onStart takes over
 * PlayHelperFunctions.seekBar and starts the seek updater, and onStop hands the bar back. The
 * static flags are set by the player and cleared here, so a screen that was stopped catches up on
 * its next start.
 */
package com.Music.VCPlayer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

/**
 * The player: an album art pager over the queue with the blurred art behind it, title and artist,
 * seek bar, play/pause, next/previous, shuffle, repeat and the queue. With extra "do" = "Play" it
 * first plays extra "playingList" (track ids) from extra "position"; with "watch" it shows what plays.
 * PlaybackSeekUpdater keeps it in step with track changes while it is started.
 */
public class PlayActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Either this or queueChanged makes onStart rebuild the pages.
     */
    static boolean libraryChanged;
    static boolean queueChanged;
    /**
     * Raised by every player state change and by onStart. A raised flag means the track info shown
     * is stale.
     */
    static boolean trackChanged;

    ImageView backgroundArt;
    int currentPage;
    int scrollState;
    /**
     * Starts true and is reset to true after every updateTrackInfo, so clearing it holds the pager
     * in place for one track change only.
     */
    boolean navigatedByButton = true;
    boolean stopped;
    PlayPagerAdapter pagerAdapter;
    PlayPauseView playPauseView;
    Handler handler;
    TextView currentTimeText;
    TextView totalTimeText;
    TextView titleText;
    TextView artistText;
    ViewPager viewPager;
    SeekBar seekBar;
    /**
     * The bar PlayHelperFunctions drove before this screen took over. onStop puts it back.
     */
    SeekBar mainSeekBar;
    PlaybackSeekUpdater seekUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        handler = new Handler();
        seekUpdater = new PlaybackSeekUpdater(this);
        backgroundArt = (ImageView) findViewById(R.id.play_background_art);
        viewPager = (ViewPager) findViewById(R.id.play_pager);
        titleText = (TextView) findViewById(R.id.play_title);
        artistText = (TextView) findViewById(R.id.play_artist);
        currentTimeText = (TextView) findViewById(R.id.play_current_time);
        totalTimeText = (TextView) findViewById(R.id.play_total_time);
        seekBar = (SeekBar) findViewById(R.id.play_seekbar);
        playPauseView = (PlayPauseView) findViewById(R.id.play_pause);
        ImageView shuffleView = (ImageView) findViewById(R.id.play_shuffle);
        ImageView repeatView = (ImageView) findViewById(R.id.play_repeat);

        // Case-sensitive: only "Play" rebuilds the queue. "watch" or no extra leaves playback
        // alone.
        if ("Play".equals(getIntent().getStringExtra("do"))) {
            ArrayList playingList = getIntent().getStringArrayListExtra("playingList");
            int position = getIntent().getIntExtra("position", 0);
            // Copies, so queue and history can change without touching the intent's list.
            PlaybackState.queue = new ArrayList(playingList);
            PlaybackState.history = new ArrayList(playingList);
            PlaybackState.shuffleEnabled = false;
            PlaybackState.queueIndex = position;
            // A bad position or id throws here and is only logged, so the screen still opens on
            // whatever the player holds.
            try {
                PlayHelperFunctions.playTrack(this, PlayHelperFunctions.getTrack(this, Long.valueOf((String) playingList.get(position))), 0);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        viewPager.addOnPageChangeListener(new PlayPageChangeListener(this));
        refreshQueue();
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playPauseView.setOnClickListener(new PlayPauseClickListener2(this));
        findViewById(R.id.play_next).setOnClickListener(new NextClickListener(this));
        findViewById(R.id.play_previous).setOnClickListener(new PreviousClickListener(this));
        findViewById(R.id.play_queue).setOnClickListener(new QueueClickListener(this));

        // mutate gives this screen its own drawable state, so the tint does not reach other users
        // of the same resource.
        Drawable shuffleIcon = getResources().getDrawable(R.drawable.ic_shuffle).mutate();
        shuffleIcon.setColorFilter(Color.parseColor(PlaybackState.shuffleEnabled ? "#be4d56" : "#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        shuffleView.setImageDrawable(shuffleIcon);
        shuffleView.setOnClickListener(new ShuffleClickListener(this, shuffleIcon, shuffleView));
        Drawable repeatAllIcon = getResources().getDrawable(R.drawable.ic_repeat).mutate();
        Drawable repeatOneIcon = getResources().getDrawable(R.drawable.ic_repeat_one).mutate();
        // repeatMode 2 picks the repeat-one icon. Modes 0 and 1 use the plain one, tinted white
        // only when repeat is off.
        Drawable repeatIcon = PlaybackState.repeatMode == 2 ? repeatOneIcon : repeatAllIcon;
        repeatIcon.setColorFilter(Color.parseColor(PlaybackState.repeatMode == 0 ? "#FFFFFF" : "#be4d56"), PorterDuff.Mode.SRC_ATOP);
        repeatView.setImageDrawable(repeatIcon);
        repeatView.setOnClickListener(new RepeatClickListener(this, repeatAllIcon, repeatView, repeatOneIcon));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (queueChanged || libraryChanged) {
            refreshQueue();
        }
        mainSeekBar = PlayHelperFunctions.seekBar;
        // Points the player's progress updates at this screen's bar until onStop.
        PlayHelperFunctions.seekBar = seekBar;
        seekBar.setMax(PlaybackState.duration);
        seekBar.setProgress(PlaybackState.position);
        stopped = false;
        trackChanged = true;
        // Removed first so a second onStart does not leave two updaters running.
        handler.removeCallbacks(seekUpdater);
        handler.post(seekUpdater);
    }

    @Override
    protected void onStop() {
        stopped = true;
        PlayHelperFunctions.seekBar = mainSeekBar;
        super.onStop();
    }

    /** PlaybackSeekUpdater skips a track change while the pager moves: once it rests, show the track again. */
    void updateScrollState(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            trackChanged = true;
        }
    }

    /** Shows the current track: texts, length, the pager on its page and its art blurred behind. */
    void updateTrackInfo() {
        titleText.setText(PlaybackState.songName);
        artistText.setText(PlaybackState.artistName);
        totalTimeText.setText(MusicUtils.formatDuration((long) PlaybackState.duration));
        seekBar.setMax(PlaybackState.duration);
        // A page swipe has already moved the pager; a button or a song's end has not. The jump
        // is not animated, so the page listener sees no scroll and leaves the player alone.
        if (navigatedByButton && viewPager.getCurrentItem() != PlaybackState.queueIndex) {
            viewPager.setCurrentItem(PlaybackState.queueIndex, false);
        }
        navigatedByButton = true;
        // With no current song, artPath stays null and the layout listener receives it as is.
        Track track = PlaybackState.songId == null ? null : PlayHelperFunctions.getTrack(this, PlaybackState.songId);
        String artPath = track == null ? null : MusicUtils.findAlbumArt(track.getAlbumArtSavePath(), this);
        // Attached before requestLayout so the listener runs on the layout pass that request
        // causes.
        backgroundArt.getViewTreeObserver().addOnGlobalLayoutListener(new AlbumArtLayoutListener(this, artPath));
        backgroundArt.requestLayout();
    }

    /** Rebuilds the art pages after the queue changed and shows the current one. */
    void refreshQueue() {
        // A new adapter on each call makes the pager rebuild pages for entries that were moved or
        // removed.
        pagerAdapter = new PlayPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(PlaybackState.queueIndex, false);
        currentPage = PlaybackState.queueIndex;
        // Clearing both flags here means onStart rebuilds only after a later change.
        queueChanged = false;
        libraryChanged = false;
    }
}
