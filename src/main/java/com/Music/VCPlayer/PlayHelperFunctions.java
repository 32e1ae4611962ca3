/*
 * Keeps one MediaPlayer and its progress runnable in static fields, so activities, receivers and
 * this service drive the same playback. setSong loads a track and its metadata, and playTrack
 * starts it. pause, resume, playNext and playPrevious move between states. Each change ends in
 * stateChanged, which raises the screens' refresh flags, saves the state and reposts the
 * notification. The service itself only creates the shared objects, the lock-screen helper and the
 * backup timer.
 */
package com.Music.VCPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.SeekBar;

import com.crashlytics.android.Crashlytics;

import java.util.Timer;

/**
 * The player service MainActivity starts. Playback lives in static members so every screen reaches
 * the one MediaPlayer. It plays PlaybackState.queue, whose current index is PlaybackState.queueIndex;
 * PlaybackState.repeatMode holds the repeat setting (0 off, 1 all, 2 one).
 */
public class PlayHelperFunctions extends Service {
    static Context context;
    static MediaPlayer mediaPlayer;
    static Handler handler;
    /**
     * One instance for the whole app: posted on start and resume, and removed on pause and before
     * each new track, so one copy is queued at a time.
     */
    static Runnable progressUpdater = new SeekBarProgressUpdater();
    static PlayHistory playHistory;
    static SeekBar seekBar;
    static boolean isPlaying;
    static boolean pageChangedByButton;
    static Timer backupTimer;
    static LockScreenNotification lockScreen;
    /**
     * True only after the last setSong loaded, prepared and seeked without error. playTrack and
     * resume start nothing without it.
     */
    private static boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // setSong may already have made the player and handler if it ran before the service
        // started.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (handler == null) {
            handler = new Handler();
        }
        lockScreen = new LockScreenNotification(context);
        // A song set before the service started (the one restored at launch) is the lock screen's too.
        if (PlaybackState.songId != null) {
            lockScreen.currentItem = getTrack(context, PlaybackState.songId);
        }
        if (PlayerSettings.backupFrequency != 0) {
            schedulePeriodicBackup();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: the system restarts the service after killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        lockScreen.release();
        lockScreen = null;
        super.onDestroy();
    }

    /** The track with this media id, or null. */
    static Track getTrack(Context ctx, Long id) {
        return MusicUtils.getTrackById(String.valueOf(id), ctx);
    }

    /** Loads the track into the player at position (ms) without starting it. */
    static void setSong(Context ctx, Track track, int position) {
        // Keeps the application context, not the caller, in the static field.
        context = ctx.getApplicationContext();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(progressUpdater);
        isPlaying = false;
        PlaybackState.songId = Long.valueOf(track.getId());
        // Metadata is read before the player is reset, so title and art change even when the file
        // then fails to load.
        Cursor cursor = CursorFactory.getItemCursor(context, PlaybackState.songId, "track");
        setSongCursor(context, PlaybackState.songId, cursor);
        MusicUtils.closeCursor(cursor);
        // setDataSource is allowed only on an idle player, and reset returns it to that state.
        mediaPlayer.reset();
        prepared = false;
        mediaPlayer.setOnCompletionListener(new TrackCompletionListener());
        try {
            mediaPlayer.setDataSource(track.getPath());
            mediaPlayer.prepare();
            mediaPlayer.seekTo(position);
            PlaybackState.duration = mediaPlayer.getDuration();
            prepared = true;
        } catch (Exception e) {
            Log.e("PlayHelperFunctions", "Cannot play " + track.getPath());
            Crashlytics.logException(e);
        }
        PlaybackState.position = position;
        if (lockScreen != null) {
            lockScreen.currentItem = track;
        }
        // Fires even when loading failed, so screens show the new title with the player stopped.
        stateChanged();
    }

    /** Loads the track at position (ms), starts it and counts the play; a file that cannot be read stays unplayed. */
    static void playTrack(Context ctx, Track track, int position) {
        setSong(ctx, track, position);
        // A failed load stops here: no start, no progress updates and no play counted.
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        isPlaying = true;
        handler.post(progressUpdater);
        PlayHistory.create(context).recordPlay(track.getId());
        // A second notice, now with isPlaying true, so the notification turns ongoing.
        stateChanged();
    }

    static void pause() {
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.pause();
            isPlaying = false;
            handler.removeCallbacks(progressUpdater);
            PlaybackState.position = mediaPlayer.getCurrentPosition();
            stateChanged();
        }
    }

    static void resume() {
        // Does nothing before a track has loaded or while already playing.
        if (prepared && !isPlaying) {
            mediaPlayer.start();
            isPlaying = true;
            handler.post(progressUpdater);
            stateChanged();
        }
    }

    /** One step forward in the queue, after the last entry back to the first. */
    static void playNext(Context ctx) {
        if (!PlaybackState.queue.isEmpty()) {
            // With 5 entries, index 4 goes to (4 + 1) % 5 = 0.
            playAt(ctx, (PlaybackState.queueIndex + 1) % PlaybackState.queue.size());
        }
    }

    /** One step back in the queue, before the first entry on to the last. */
    static void playPrevious(Context ctx) {
        if (!PlaybackState.queue.isEmpty()) {
            // Adding size before subtracting keeps the operand positive, since Java's % keeps the
            // sign: index 0 of 5 gives (0 + 5 - 1) % 5 = 4, not -1.
            playAt(ctx, (PlaybackState.queueIndex + PlaybackState.queue.size() - 1) % PlaybackState.queue.size());
        }
    }

    private static void playAt(Context ctx, int index) {
        // Set before loading, so a failed entry still counts as current and the next step moves
        // past it.
        PlaybackState.queueIndex = index;
        try {
            playTrack(ctx, getTrack(ctx, Long.valueOf((String) PlaybackState.queue.get(index))), 0);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /** Reads title, artist, album and art of the track row in cursor into PlaybackState. */
    static void setSongCursor(Context ctx, Long id, Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        PlaybackState.songId = id;
        PlaybackState.songName = cursor.getString(cursor.getColumnIndex("title"));
        PlaybackState.artistName = cursor.getString(cursor.getColumnIndex("artist"));
        // MainActivity shows this as the now-playing strip's album line.
        PlaybackState.albumArtPath = cursor.getString(cursor.getColumnIndex("album"));
        String art = MusicUtils.findAlbumArt(cursor.getString(cursor.getColumnIndex("album_id")), ctx);
        // Null when no art file is found, which leaves the notification without a large icon.
        PlaybackState.artwork = art == null ? null : BitmapFactory.decodeFile(art);
    }

    /** Tells the screens, the notification and the lock screen of a new track or state, and saves it. */
    private static void stateChanged() {
        // These flags are all this method changes in the screens. Each screen reads them itself.
        MainActivity.nowPlayingChanged = true;
        PlayActivity.trackChanged = true;
        NowPlayingListTest.needsRefresh = true;
        MusicUtils.savePlaybackState(context);
        updateNotification();
    }

    static void updateNotification() {
        // Nothing is shown before a song is set or before any context is known.
        if (context == null || PlaybackState.songId == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels are needed from API 26. Re-creating an existing channel is allowed, so this
            // runs on every update.
            manager.createNotificationChannel(new NotificationChannel("playback", context.getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping opens the player in watch mode. NEW_TASK is set because the application context
        // is not an activity.
        Intent intent = new Intent(context, PlayActivity.class).putExtra("do", "watch").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new NotificationCompat.Builder(context, "playback")
                .setSmallIcon(R.drawable.music_note)
                .setContentTitle(PlaybackState.songName)
                .setContentText(PlaybackState.artistName)
                .setLargeIcon(PlaybackState.artwork)
                .setOngoing(isPlaying)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // The fixed id 1 replaces the one notification rather than adding more.
        manager.notify(1, notification);
        LockScreenNotification.refreshPending = true;
    }

    /** Backs up all playlists at the next 02:00, then daily or weekly as PlayerSettings.backupFrequency says. */
    static void schedulePeriodicBackup() {
        // Cancelled first so rescheduling leaves one timer. The daemon thread does not keep the
        // process alive.
        cancelBackupTimer();
        backupTimer = new Timer(true);
        backupTimer.schedule(new PlaylistBackupTask(context != null ? context : AppContextHolder.context),
                SyncTimeUtils.getSyncCalendar().getTime(), SyncTimeUtils.getPeriodMillis());
    }

    static void cancelBackupTimer() {
        if (backupTimer != null) {
            backupTimer.cancel();
            backupTimer = null;
        }
    }
}
