/*
 * Prepares the Robolectric device the app starts on: install grants the manifest's permissions and
 * registers MediaStoreProvider under the "media" authority. addSong, fill and index write and
 * index WAV files through that provider and give ShadowMediaPlayer each file's length. start,
 * launch and idle bring activities up as a launcher would and run the main looper. Every
 * controller goes into a shared list that reset tears down. install must run before any indexing
 * because media is null until then, and reset belongs after each test.
 */
package com.Music.VCPlayer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import media.MediaStoreProvider;

/**
 * The host's part of the start, shared by the start and the tests: what the phone gives the app
 * (granted permissions, its media library with songs in it, a media player that knows the files)
 * and the launcher's way of starting it.
 */
public final class Host {
    public static MediaStoreProvider media;
    /**
     * Every controller launch creates goes here so reset can close them all, and reset then
     * empties it.
     */
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    private Host() {
    }

    /** Grants the manifest's permissions and registers the media library stand-in. */
    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the permissions the manifest requests and grants every one, so permission checks
        // pass without a prompt.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Writes Genre/Artist/Album/Title.wav (a tone of the given length) into the music folder and indexes it. */
    public static File addSong(String genre, String artist, String album, String title, int seconds) throws IOException {
        // The folders make up the path, for example Music/Jazz/Artist/Album/Title.wav under
        // external storage. The file is written first, then indexed.
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + genre + "/" + artist + "/" + album + "/" + title + ".wav");
        writeWav(file, seconds);
        index(file);
        return file;
    }

    /** Indexes every .wav file under the folder (laid out as Genre/Artist/Album/Title.wav). */
    public static int fill(File dir) {
        int count = 0;
        // listFiles returns null for a missing or non-directory folder, which counts as 0.
        // Subfolders are searched recursively, and the extension match ignores case.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    count += fill(file);
                } else if (file.getName().toLowerCase().endsWith(".wav")) {
                    index(file);
                    count++;
                }
            }
        }
        return count;
    }

    /** Indexes one file in the media library and tells the media player its length. */
    public static void index(File file) {
        // No tags are passed, so the provider fills them itself. The duration it stored is read
        // back and stays 0 if no row comes back.
        Uri uri = media.index(file.getPath(), null, null, null, null);
        int duration = 0;
        try (Cursor cursor = media.query(uri, new String[]{"duration"}, null, null, null)) {
            if (cursor.moveToFirst()) {
                duration = cursor.getInt(0);
            }
        }
        // Registers the file with ShadowMediaPlayer, giving the duration and a preparation delay
        // of 0, so a player opened on this path reports the indexed length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /** Starts the manifest's launcher activity through its MAIN/LAUNCHER intent and lets the splash hand over. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager builds the MAIN/LAUNCHER intent from the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        // Five seconds of looper time covers the splash's delayed handover. The polling below adds
        // real time for the image thread, up to 500 tries of 10 ms real plus 100 ms looper time.
        // If the splash starts nothing, the splash itself is returned.
        idle(5000);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The splash's logo loads on an image thread, which takes real time on a busy machine.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            return splash;
        }
        return launch(next);
    }

    /** Builds, creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component. setup() creates, starts and resumes it and
        // makes it visible, and idle(0) then runs what that posted.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle(0);
        return controller.get();
    }

    /** Runs what the main thread has due within the given time. */
    public static void idle(long millis) {
        // Advances the main looper's clock by the given time, running every task due up to then. 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Closes the screens the host opened. */
    public static void reset() {
        for (ActivityController<? extends Activity> controller : launched) {
            // Activities already destroyed, for example by finishing themselves, are skipped, and
            // the rest go through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        // Clears the media info registered by index so the next test starts with none.
        ShadowMediaPlayer.resetStaticState();
    }

    static void writeWav(File file, int seconds) throws IOException {
        // Creates the Genre/Artist/Album folders when missing.
        file.getParentFile().mkdirs();
        int rate = 8000;
        int samples = rate * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // WAV fields are little-endian while DataOutputStream writes big-endian, hence
            // reverseBytes. The RIFF size is 36 header bytes plus the data: 12 s gives 96,000
            // samples, 192,000 data bytes and 192,036.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is PCM with 1 channel, the byte rate is rate × 2 for 16-bit mono, and each
            // frame takes 2 bytes of 16 bits.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            byte[] buffer = new byte[samples * 2];
            for (int i = 0; i < samples; i++) {
                // A 440 Hz sine with amplitude 8000, stored low byte first to match the
                // little-endian format.
                short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
                buffer[2 * i] = (byte) s;
                buffer[2 * i + 1] = (byte) (s >> 8);
            }
            out.write(buffer);
        }
    }
}
