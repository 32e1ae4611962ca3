/*
 * Lets the app's media scans run under Robolectric and leaves each scanned file playable. Both
 * scanFile forms pass each path to scan. scan has the "media" provider index the file, takes back
 * the provider's Uri and registers that row's duration with ShadowMediaPlayer. The instance form
 * needs connect() first and reports to its constructor's client, while the static form reports to
 * its own listener.
 */
package com.Music.VCPlayer.host;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media scanner under Robolectric: each file the app asks to scan is indexed in the
 * media library stand-in (MediaStore's own "scan_file" call on the provider of authority "media"),
 * and the client hears onScanCompleted afterwards on the main thread, as the platform's scanner
 * answers after scanFile has returned.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {
    private Context context;
    private MediaScannerConnection.MediaScannerConnectionClient client;
    private boolean connected;

    @Implementation
    protected void __constructor__(Context context, MediaScannerConnection.MediaScannerConnectionClient client) {
        this.context = context;
        this.client = client;
    }

    @Implementation
    protected void connect() {
        // Repeated connects with no disconnect between them notify the client only once.
        if (!connected) {
            connected = true;
            if (client != null) {
                client.onMediaScannerConnected();
            }
        }
    }

    @Implementation
    protected void disconnect() {
        // This only clears the flag, so callbacks that were already posted still arrive.
        connected = false;
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected void scanFile(String path, String mimeType) {
        // connect() must come before this scanFile, as on the platform.
        if (!connected) {
            throw new IllegalStateException("not connected to MediaScannerService");
        }
        Uri uri = scan(context, path);
        if (client != null) {
            // uri is null when the provider indexed nothing.
            new Handler(Looper.getMainLooper()).post(() -> client.onScanCompleted(path, uri));
        }
    }

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Uri uri = scan(context, path);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
            }
        }
    }

    /** Indexes the file and, as the phone's player could then play it, tells MediaPlayer its length. */
    private static Uri scan(Context context, String path) {
        Bundle out = context.getContentResolver().call(MediaStore.AUTHORITY_URI, "scan_file", path, null);
        // A null bundle, or one without EXTRA_STREAM, gives a null uri, and then no duration is
        // registered.
        Uri uri = out == null ? null : (Uri) out.getParcelable(Intent.EXTRA_STREAM);
        if (uri != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"duration"}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    // The media info is keyed by the path string, so the app must play the same
                    // string it scanned; an empty cursor registers nothing.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                            new ShadowMediaPlayer.MediaInfo(cursor.getInt(0), 0));
                }
            }
        }
        return uri;
    }
}
