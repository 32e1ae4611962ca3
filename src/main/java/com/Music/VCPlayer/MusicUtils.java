/*
 * Static helpers over state shared through PlaybackState, PlayerSettings and MainActivity's
 * caches. Each collection action first resolves its keys to a list of track ids through
 * CursorFactory and PlayHistory. That list then goes to playTracks, playNext, addToQueue, the
 * share builder or the playlist picker. Queue edits keep PlaybackState.history in step with the
 * queue, set PlayActivity.queueChanged and persist through savePlaybackState. Settings live in one
 * private SharedPreferences file: loadSettings reads it, and saveSettings, savePlaybackState and
 * savePurchaseState write it.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The library actions the screens share (play, play next, queue, share, add to playlist for
 * tracks and for whole albums, artists, genres and playlists), playlist and settings storage, and
 * the dialogs and bar styling the screens call.
 * Queue entries are track ids as strings; PlaybackState.queueIndex holds the index of the current one.
 */
public class MusicUtils {
    static final String PREFS = "settings";
    /**
     * Sleep timer lengths in minutes, indexed by the position of the chosen entry in
     * R.array.sleep_timer_options. The two must list the same choices in the same order, and 0
     * turns the timer off.
     */
    static final int[] SLEEP_MINUTES = {0, 15, 30, 45, 60, 90};

    public static int screenWidth;
    public static int screenHeight;
    /** The screen that opened the tag editor; it is refreshed when the editor saves. */
    public static Activity editCaller;
    /**
     * Created on first use on the main looper; this one handler holds at most one pending
     * sleepRunnable.
     */
    static Handler sleepHandler;
    /**
     * Pauses playback when the sleep timer fires. The same instance is always posted and removed,
     * so removeCallbacks can find it.
     */
    static final Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            PlayHelperFunctions.pause();
        }
    };

    // ---- tracks ----

    /** Makes ids the queue (shuffled if asked, then from index 0) and plays it from start. */
    public static void playTracks(Context context, List ids, int start, boolean shuffle) {
        // Null or empty input does nothing and leaves the current queue playing.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // Playing from the queue itself only moves to that entry.
        if (ids != PlaybackState.queue) {
            // Ids are copied as strings, the form every queue and history entry takes, whatever
            // type the caller's list holds.
            ArrayList queue = new ArrayList();
            for (Object id : ids) {
                queue.add(String.valueOf(id));
            }
            // History keeps the unshuffled order because it is copied before the shuffle below.
            PlaybackState.history = new ArrayList(queue);
            if (shuffle) {
                Collections.shuffle(queue);
                // After shuffling, the start index no longer points at the chosen song, so play
                // begins at the shuffled first entry.
                start = 0;
            }
            PlaybackState.queue = queue;
            PlaybackState.shuffleEnabled = shuffle;
            PlayActivity.queueChanged = true;
        }
        // An out-of-range start falls back to 0. ids.size() equals the queue's size here because
        // the queue was either just built from ids or is ids itself. Example: 5 ids with start 7
        // play entry 0.
        PlaybackState.queueIndex = start < 0 || start >= ids.size() ? 0 : start;
        String id = (String) PlaybackState.queue.get(PlaybackState.queueIndex);
        Context app = context.getApplicationContext();
        PlayHelperFunctions.playTrack(app, PlayHelperFunctions.getTrack(app, Long.valueOf(id)), 0);
    }

    /** Puts ids right after the current track, in their order. */
    public static void playNext(Context context, ArrayList ids) {
        // With nothing queued, the ids simply start playing from their first entry.
        if (PlaybackState.queue == null || PlaybackState.queue.isEmpty()) {
            playTracks(context, ids, 0, false);
            return;
        }
        int at = PlaybackState.queueIndex + 1;
        // historyAt is the slot after the current song in history. When that song is missing from
        // history, indexOf gives -1 and historyAt is 0, so the ids are appended to the end of
        // history instead.
        int historyAt = PlaybackState.history.indexOf(PlaybackState.queue.get(PlaybackState.queueIndex)) + 1;
        for (Object id : ids) {
            // Example: queue [a, b, c] at index 0 with ids [x, y] becomes [a, x, y, b, c].
            // queueIndex is unchanged, so a keeps playing and x comes next.
            PlaybackState.queue.add(at++, String.valueOf(id));
            PlaybackState.history.add(historyAt > 0 ? historyAt++ : PlaybackState.history.size(), String.valueOf(id));
        }
        PlayActivity.queueChanged = true;
        savePlaybackState(context);
    }

    /** Appends ids to the end of the queue. */
    public static void addToQueue(Context context, ArrayList ids) {
        // An empty queue is replaced and played, as in playNext.
        if (PlaybackState.queue == null || PlaybackState.queue.isEmpty()) {
            playTracks(context, ids, 0, false);
            return;
        }
        for (Object id : ids) {
            PlaybackState.queue.add(String.valueOf(id));
            PlaybackState.history.add(String.valueOf(id));
        }
        PlayActivity.queueChanged = true;
        savePlaybackState(context);
    }

    /** An intent that shares the audio files at paths. */
    public static Intent createShareIntent(ArrayList paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Object path : paths) {
            // Each path is looked up in the media store to build a content uri. Paths without a
            // row are skipped, so the share can carry fewer files than there are paths.
            Cursor cursor = CursorFactory.getTrackCursorByPath(AppContextHolder.context, (String) path);
            if (cursor != null && cursor.moveToFirst()) {
                uris.add(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndex("_id"))));
            }
            closeCursor(cursor);
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Grants the receiving app read access to the shared content uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    // ---- one collection: album, artist, genre or playlist by id ----

    public static void playCollection(Context context, Long id, String type, boolean shuffle) {
        // The collection always plays from its first track, or from a shuffled first track when
        // shuffle is set.
        playTracks(context, getCollectionIds(context, id, type), 0, shuffle);
    }

    public static void playCollectionNext(Context context, Long id, String type) {
        playNext(context, getCollectionIds(context, id, type));
    }

    public static void queueCollection(Context context, Long id, String type) {
        addToQueue(context, getCollectionIds(context, id, type));
    }

    public static Intent createAddToPlaylistIntent(Context context, Long id, String type) {
        Intent intent = new Intent(context, PlayListSelectionTest.class);
        // The picker receives the resolved track ids under selectedIdList, not the collection id.
        intent.putExtra("selectedIdList", getCollectionIds(context, id, type));
        return intent;
    }

    public static Intent createCollectionShareIntent(Context context, Long id, String type) {
        return createShareIntent(getPaths(context, getCollectionIds(context, id, type)));
    }

    /** Opens the tag editor on an album. */
    public static void editCollection(Long albumId, String albumName, Activity activity) {
        editCaller = activity;
        Intent intent = new Intent(activity, EditInfoActivity.class);
        intent.putExtra("editAlbumId", albumId);
        intent.putExtra("editAlbumName", albumName);
        activity.startActivity(intent);
    }

    /** Opens the tag editor on an artist. */
    public static void openArtistEditor(Long artistId, String artistName, Activity activity) {
        editCaller = activity;
        Intent intent = new Intent(activity, EditInfoActivity.class);
        intent.putExtra("editArtistId", artistId);
        intent.putExtra("editArtistName", artistName);
        activity.startActivity(intent);
    }

    // ---- many collections: album or artist ids, or playlist names, as strings ----

    public static void playList(Context context, ArrayList keys, String type, boolean shuffle) {
        playTracks(context, getCollectionIds(context, keys, type), 0, shuffle);
    }

    public static void enqueueNext(Context context, ArrayList keys, String type) {
        playNext(context, getCollectionIds(context, keys, type));
    }

    public static void enqueue(Context context, ArrayList keys, String type) {
        addToQueue(context, getCollectionIds(context, keys, type));
    }

    public static Intent createPlaylistIntent(Context context, ArrayList keys, String type) {
        Intent intent = new Intent(context, PlayListSelectionTest.class);
        intent.putExtra("selectedIdList", getCollectionIds(context, keys, type));
        return intent;
    }

    public static Intent createShareIntent(Context context, ArrayList keys, String type) {
        return createShareIntent(getPaths(context, getCollectionIds(context, keys, type)));
    }

    static ArrayList getCollectionIds(Context context, Long id, String type) {
        ArrayList ids = new ArrayList();
        Cursor cursor = CursorFactory.getItemCursor(context, id, type);
        while (cursor != null && cursor.moveToNext()) {
            // Column 0 of the item cursor is taken as the track id; a null cursor yields an empty
            // list.
            ids.add(cursor.getString(0));
        }
        closeCursor(cursor);
        return ids;
    }

    static ArrayList getCollectionIds(Context context, ArrayList keys, String type) {
        ArrayList ids = new ArrayList();
        // Ids from all keys are concatenated in key order, so a track found under two keys appears
        // twice.
        for (Object key : keys) {
            // Album, artist and genre keys are ids in string form; Long.valueOf throws
            // NumberFormatException on anything else.
            if (!"playlist".equals(type)) {
                ids.addAll(getCollectionIds(context, Long.valueOf((String) key), type));
                continue;
            }
            // Playlist keys are names, resolved here to a media-store playlist id.
            long playlistId = getPlaylistId((String) key, context);
            if (playlistId != -1) {
                ids.addAll(getCollectionIds(context, playlistId, type));
            } else {
                // The built-in lists have no media-store row.
                String title = ((String) key).replaceAll("\\s+", "");
                // Whitespace is stripped and case ignored, so "Recently Added" and "recently
                // added" both match RecentlyAdded. Any other name is looked up in PlayHistory
                // under its stripped form.
                List custom = title.equalsIgnoreCase("RecentlyAdded") ? getRecentlyAddedIds(context)
                        : PlayHistory.create(context).getCustomPlaylistIds(title);
                ids.addAll(custom);
            }
        }
        return ids;
    }

    static ArrayList getPaths(Context context, List ids) {
        ArrayList paths = new ArrayList();
        for (Object id : ids) {
            Track track = getTrackById((String) id, context);
            // Ids without a track or without a file path are skipped, so the result can be shorter
            // than ids.
            if (track != null && track.getPath() != null) {
                paths.add(track.getPath());
            }
        }
        return paths;
    }

    // ---- the media library ----

    /** The track with this media-store id, or null when there is none. */
    public static Track getTrackById(String id, Context context) {
        // Long.valueOf throws on a non-numeric id, and a missing row leaves track null.
        Cursor cursor = CursorFactory.getTrackCursorById(context, Long.valueOf(id));
        Track track = null;
        if (cursor != null && cursor.moveToFirst()) {
            // The duration is stored already formatted by formatDuration, as m:ss or h:mm:ss.
            track = new Track(0, id, cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("artist")),
                    formatDuration(cursor.getLong(cursor.getColumnIndex("duration"))),
                    cursor.getString(cursor.getColumnIndex("_data")));
            track.setAlbumId(cursor.getString(cursor.getColumnIndex("album_id")));
            track.setArtistId(cursor.getString(cursor.getColumnIndex("artist_id")));
        }
        closeCursor(cursor);
        return track;
    }

    /** Drops a deleted track from the Tracks tab, the caches, the play history, every playlist and the queue. */
    public static void removeTrackReferences(Context context, String trackId) {
        // The Tracks tab's rows pair with its ids by position: the row goes with the id. The index
        // is looked up before the id is removed; in the reverse order indexOf would return -1.
        if (SongsFragment.adapter != null) {
            SongsFragment.adapter.removeTrack(SongsFragment.adapter.songIds.indexOf(trackId));
            SongsFragment.adapter.songIds.remove(trackId);
        }
        MainActivity.sessionList.remove(trackId);
        MainActivity.albumArtCache.remove(trackId);
        PlayHistory.create(context).removeTrack(trackId);
        removeFromAllPlaylists(context, trackId);
        // And from the queue: the current index stays on its song or, if that one went, on the
        // song now in its place, which takes over.
        PlaybackState.history.removeAll(Collections.singleton(trackId));
        int removed = 0;
        boolean current = false;
        // Walking from the end keeps the indexes of entries not yet visited valid as entries are
        // removed. Each removal before the current index shifts it down by one, and removing the
        // current entry sets current.
        for (int i = PlaybackState.queue.size() - 1; i >= 0; i--) {
            if (trackId.equals(PlaybackState.queue.get(i))) {
                PlaybackState.queue.remove(i);
                removed++;
                current |= i == PlaybackState.queueIndex;
                PlaybackState.queueIndex -= i < PlaybackState.queueIndex ? 1 : 0;
            }
        }
        if (removed > 0 && PlaybackState.queue.isEmpty()) {
            handleEmptyQueue(context);
        } else if (current) {
            // Worked example: queue [x, a, x] at index 2 loses both x entries. At i=2 current is
            // set, and at i=0 the index drops to 1, leaving queue [a]; 1 % 1 = 0, so a takes over.
            // When the current song was last, the index equals the new size and wraps to 0.
            PlaybackState.queueIndex %= PlaybackState.queue.size();
            Track next = PlayHelperFunctions.getTrack(context, Long.valueOf((String) PlaybackState.queue.get(PlaybackState.queueIndex)));
            // The new song starts playing only if the player was playing; otherwise it is just
            // loaded at position 0.
            if (PlayHelperFunctions.isPlaying) {
                PlayHelperFunctions.playTrack(context, next, 0);
            } else {
                PlayHelperFunctions.setSong(context, next, 0);
            }
        }
        // The flag is set only when something was removed, and an existing true stays true.
        PlayActivity.queueChanged |= removed > 0;
    }

    public static void removeFromAllPlaylists(Context context, String trackId) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = CursorFactory.getPlaylistsCursor(context);
        while (cursor != null && cursor.moveToNext()) {
            // Column 0 of the playlists cursor is used as the playlist id. One delete runs per
            // playlist, whether or not that playlist holds the track.
            resolver.delete(MediaStore.Audio.Playlists.Members.getContentUri("external", cursor.getLong(0)),
                    MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{trackId});
        }
        closeCursor(cursor);
    }

    /** Ids of the songs, newest first. */
    public static ArrayList getRecentlyAddedIds(Context context) {
        ArrayList ids = new ArrayList();
        Cursor cursor = CursorFactory.getRecentlyAddedCursor(context);
        while (cursor != null && cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        closeCursor(cursor);
        return ids;
    }

    /** The album art file of the album with this id, or null. */
    public static String findAlbumArt(String albumId, Context context) {
        // A null id returns null without running a query.
        if (albumId == null) {
            return null;
        }
        String art = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums.ALBUM_ART}, MediaStore.Audio.Albums._ID + " = ?", new String[]{albumId}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // ALBUM_ART holds a file path. The result is null when the album has no art or no row.
            art = cursor.getString(0);
        }
        closeCursor(cursor);
        return art;
    }

    public static boolean isCuttable(String path) {
        // Matching is on the lowercased file extension, and a null path counts as not cuttable.
        String name = path == null ? "" : path.toLowerCase();
        for (String ext : new String[]{".mp3", ".wav", ".3gpp", ".3gp", ".amr", ".aac", ".m4a", ".ogg"}) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static void setAsRingtone(Track track, Activity activity) {
        // From API 23 up, setting the default ringtone needs the write-settings permission.
        // Without it, the user is sent to the system page and must choose the ringtone again
        // afterwards.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(activity)) {
            Toast.makeText(activity, R.string.write_settings_needed_toast, Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        ContentValues values = new ContentValues();
        // The track is flagged as a ringtone in the media store before it becomes the default.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Media._ID + " = ?", new String[]{track.getId()});
        // parseLong throws if the track id is not numeric.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(track.getId()));
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(activity, activity.getString(R.string.ringtone_set_toast, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    // ---- playlists ----

    /** Makes a playlist and returns its id, or -1. */
    public static long createPlaylist(String name, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // Media-store playlist dates are in seconds, so milliseconds are divided by 1000; added
        // and modified get the same value.
        long now = System.currentTimeMillis() / 1000;
        values.put(MediaStore.Audio.Playlists.DATE_ADDED, now);
        values.put(MediaStore.Audio.Playlists.DATE_MODIFIED, now);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        // -1 means the insert returned no uri.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public static void renamePlaylist(ContentResolver resolver, Long id, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static void deletePlaylist(ContentResolver resolver, Long id) {
        resolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists._ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** The id of the playlist with this name, or -1. */
    public static long getPlaylistId(String name, Context context) {
        long id = -1;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + " = ?", new String[]{name}, null);
        // When several playlists share one name, only the first row's id is returned.
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getLong(0);
        }
        closeCursor(cursor);
        return id;
    }

    /** Appends the songs to the end of the playlist. */
    public static void addSongsToPlaylist(ContentResolver resolver, List ids, long playlistId) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        int order = 0;
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER}, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC");
        if (cursor != null && cursor.moveToFirst()) {
            // New songs continue after the highest existing play order. With orders up to 4, they
            // get 5, 6 and so on; an empty playlist starts at 0.
            order = cursor.getInt(0) + 1;
        }
        closeCursor(cursor);
        ContentValues[] rows = new ContentValues[ids.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            // Ids may arrive as strings or as numbers; both go through String.valueOf before being
            // parsed to a long.
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, Long.valueOf(String.valueOf(ids.get(i))));
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order + i);
        }
        // One bulk insert writes all rows, and an empty ids list inserts nothing.
        resolver.bulkInsert(uri, rows);
    }

    // ---- settings ----

    public static void loadSettings(Context context) {
        // Every field is read with a default, so a missing key yields that default. Keys are
        // matched to fields only by string, and a key is not always the field's name. Each key
        // here must stay identical to the one written in saveSettings, savePlaybackState or
        // savePurchaseState.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ThemeColors.setTheme(prefs.getInt("theme", 0));
        PlayerSettings.tempIndex = prefs.getInt("tempIndex", 0);
        PlayerSettings.hideCombo = prefs.getBoolean("hideCombo", false);
        PlayerSettings.rateAppHidden = prefs.getBoolean("shuffleEnabled", false);
        // Set on a first start, where nothing is stored yet; resetSettings keeps the purchases.
        PlayerSettings.freshInstall = prefs.getBoolean("repeatEnabled", prefs.getAll().isEmpty());
        PlayerSettings.showPlaytimeMessage = prefs.getBoolean("loopEnabled", false);
        PlayerSettings.defaultFolderPath = prefs.getString("lastQuery", "");
        PlayerSettings.defaultFolderDepth = prefs.getInt("selectedId", -1);
        PlayerSettings.showLockScreenArt = prefs.getBoolean("showNotification", true);
        PlayerSettings.keepScreenOn = prefs.getBoolean("autoScan", true);
        PlayerSettings.floatingLyricsEnabled = prefs.getBoolean("fadeEnabled", true);
        PlayerSettings.viewMode = prefs.getInt("viewMode", 1);
        PlayerSettings.equalizerChoice = prefs.getInt("lastPage", 0);
        PlayerSettings.minDurationMs = prefs.getLong("seekStepMs", 10000);
        PlayerSettings.sortBy = prefs.getString("sortBy", "Title");
        PlayerSettings.sortDirection = prefs.getString("sortDirection", "ASC");
        PlayerSettings.lastSeenVersion = prefs.getInt("retryCount", 0);
        PlayerSettings.ownedPackSkus = toList(prefs.getString("ownedPackSkus", ""));
        PlayerSettings.defaultBackground = prefs.getInt("defaultBackground", R.drawable.bg_default);
        PlayerSettings.firstLaunch = prefs.getBoolean("firstLaunch", true);
        PlayerSettings.pushNotificationsEnabled = prefs.getBoolean("rateDialogShown", true);
        PlayerSettings.backupFrequency = prefs.getInt("themeIndex", 1);
        PlayerSettings.usageStatisticsEnabled = prefs.getBoolean("animateEnabled", true);
        PlayerSettings.lastOpenDate = prefs.getString("currentTheme", "");
        // The queue and history are stored as comma-joined id strings, and toList turns them back
        // into growable lists.
        PlaybackState.queue = toList(prefs.getString("queue", ""));
        PlaybackState.history = toList(prefs.getString("history", ""));
        // queueIndex is stored under repeatMode and repeatMode under volume; savePlaybackState
        // writes the same pairs.
        PlaybackState.queueIndex = prefs.getInt("repeatMode", 0);
        PlaybackState.position = prefs.getInt("position", 0);
        PlaybackState.repeatMode = prefs.getInt("volume", 0);
        PlaybackState.shuffleEnabled = prefs.getBoolean("playbackShuffle", false);
    }

    public static void saveSettings(Context context) {
        // commit writes synchronously and returns once the write is done. Settings, purchases and
        // playback state go in three separate commits.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("theme", ThemeColors.style)
                .putInt("tempIndex", PlayerSettings.tempIndex)
                .putBoolean("shuffleEnabled", PlayerSettings.rateAppHidden)
                .putBoolean("repeatEnabled", PlayerSettings.freshInstall)
                .putBoolean("loopEnabled", PlayerSettings.showPlaytimeMessage)
                .putString("lastQuery", PlayerSettings.defaultFolderPath)
                .putInt("selectedId", PlayerSettings.defaultFolderDepth)
                .putBoolean("showNotification", PlayerSettings.showLockScreenArt)
                .putBoolean("autoScan", PlayerSettings.keepScreenOn)
                .putBoolean("fadeEnabled", PlayerSettings.floatingLyricsEnabled)
                .putInt("viewMode", PlayerSettings.viewMode)
                .putInt("lastPage", PlayerSettings.equalizerChoice)
                .putLong("seekStepMs", PlayerSettings.minDurationMs)
                .putString("sortBy", PlayerSettings.sortBy)
                .putString("sortDirection", PlayerSettings.sortDirection)
                .putInt("retryCount", PlayerSettings.lastSeenVersion)
                .putInt("defaultBackground", PlayerSettings.defaultBackground)
                .putBoolean("firstLaunch", PlayerSettings.firstLaunch)
                .putBoolean("rateDialogShown", PlayerSettings.pushNotificationsEnabled)
                .putInt("themeIndex", PlayerSettings.backupFrequency)
                .putBoolean("animateEnabled", PlayerSettings.usageStatisticsEnabled)
                .putString("currentTheme", PlayerSettings.lastOpenDate)
                .commit();
        // Purchases and playback state are written by their own methods; savePlaybackState also
        // runs on its own after each queue edit.
        savePurchaseState(context);
        savePlaybackState(context);
    }

    public static void savePlaybackState(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("queue", TextUtils.join(",", PlaybackState.queue))
                .putString("history", TextUtils.join(",", PlaybackState.history))
                .putInt("repeatMode", PlaybackState.queueIndex)
                .putInt("position", PlaybackState.position)
                .putInt("volume", PlaybackState.repeatMode)
                .putBoolean("playbackShuffle", PlaybackState.shuffleEnabled)
                .commit();
    }

    public static void savePurchaseState(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("hideCombo", PlayerSettings.hideCombo)
                .putString("ownedPackSkus", TextUtils.join(",", PlayerSettings.ownedPackSkus))
                .commit();
    }

    /** Forgets the stored settings and playback state; what was bought stays. */
    public static void resetSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The two purchase values are read before clear and written back in the same edit, so
        // purchases survive while everything else is dropped.
        boolean hideCombo = prefs.getBoolean("hideCombo", false);
        String owned = prefs.getString("ownedPackSkus", "");
        prefs.edit().clear().putBoolean("hideCombo", hideCombo).putString("ownedPackSkus", owned).commit();
        // Reloading sets every other field to its default. Because the purchase keys remain, the
        // store is not empty, so freshInstall comes out false.
        loadSettings(context);
    }

    public static void saveLastOpenDate(Context context, String date) {
        PlayerSettings.lastOpenDate = date;
        // Only this one key is written; the rest of the store is left as it is.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("currentTheme", date).commit();
    }

    static ArrayList toList(String joined) {
        // An empty string maps to an empty list, since split alone would give a list with one
        // blank entry. Copying into a new ArrayList makes the list growable, which the
        // Arrays.asList view is not.
        return joined.isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(joined.split(",")));
    }

    // ---- playback ----

    /** After the last queue entry is removed, the queue starts over with all songs. */
    public static void handleEmptyQueue(Context context) {
        // The queue is empty here, so after addAll it holds every song of MainActivity.sessionList
        // in that list's order.
        PlaybackState.queue.addAll(MainActivity.sessionList);
        PlaybackState.history = new ArrayList(PlaybackState.queue);
        PlaybackState.queueIndex = 0;
        PlaybackState.shuffleEnabled = false;
        // With no songs at all, nothing is loaded, but the empty state is still saved.
        if (!PlaybackState.queue.isEmpty()) {
            // The first song is loaded at position 0 without starting playback.
            PlayHelperFunctions.setSong(context, PlayHelperFunctions.getTrack(context, Long.valueOf((String) PlaybackState.queue.get(0))), 0);
        }
        PlayActivity.queueChanged = true;
        savePlaybackState(context);
    }

    /** The sleep timer: playback pauses after the chosen time. */
    public static void showDrawerDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sleep_timer_text)
                .setItems(R.array.sleep_timer_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sleepHandler == null) {
                            sleepHandler = new Handler(Looper.getMainLooper());
                        }
                        // Any earlier timer is cancelled first, so a new choice replaces it and
                        // choosing off leaves none.
                        sleepHandler.removeCallbacks(sleepRunnable);
                        if (SLEEP_MINUTES[which] == 0) {
                            Toast.makeText(activity, R.string.sleep_timer_off_toast, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Minutes are converted to milliseconds as a long; for example, 30 minutes
                        // gives 1,800,000 ms.
                        sleepHandler.postDelayed(sleepRunnable, SLEEP_MINUTES[which] * 60000L);
                        Toast.makeText(activity, activity.getString(R.string.sleep_timer_set_toast, SLEEP_MINUTES[which]), Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /** Ends the live send keys of the share screen. */
    public static void stopSharing(Context context) {
        // The context must be a SendAnywhereActivity; any other context fails the cast with a
        // ClassCastException.
        for (com.estmob.android.sendanywhere.sdk.Task task : ((SendAnywhereActivity) context).sessions) {
            task.cancel();
        }
    }

    // ---- screens ----

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the caller removes it from the back stack, so pressing back does not return to
        // it.
        activity.finish();
    }

    public static void showDialogFragment(FragmentActivity activity, DialogFragment fragment) {
        // The fragment's simple class name is used as its tag.
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok_capital_text, null).show();
    }

    /** The black theme's toolbar: black bar and status bar. */
    public static void styleToolbar(Toolbar toolbar, Activity activity) {
        toolbar.setBackgroundColor(Color.BLACK);
        // Colouring the status bar needs API 21; on older devices only the toolbar turns black.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    /** The black theme's app bar: black bar and status bar. */
    public static void applyAppBarStyle(AppBarLayout appBar, Activity activity) {
        appBar.setBackgroundColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    // ---- small helpers ----

    public static void closeCursor(Cursor cursor) {
        // Null or already closed cursors are ignored, so every query above can pass its cursor
        // here unchecked.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour up. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Worked example: 3,725,000 ms is 3,725 s and shows as 1:02:05, while 185,000 ms shows as
        // 3:05. Leftover milliseconds are dropped, not rounded.
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public static Bitmap decodeArtwork(Bitmap artwork, int width, int height) {
        // A null bitmap passes through as null; otherwise a filtered copy is made at the given
        // size.
        return artwork == null ? null : Bitmap.createScaledBitmap(artwork, width, height, true);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is false when the service is missing, no network is active, or the active
        // network is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
