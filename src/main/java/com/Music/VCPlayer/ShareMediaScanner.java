/*
 * Media-scans the files recorded from a receive so they appear in the media library. On connect it
 * prepares and queues each path in the fragment's pendingPaths. It counts completion callbacks,
 * and once the count reaches the number queued it clears the list, disconnects and notifies
 * AppObservable observers.
 */
package com.Music.VCPlayer;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.util.Iterator;

class ShareMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    final ShareTransferListener transferListener;
    int scannedCount;
    /**
     * Set from pendingPaths' size when the connection opens; onScanCompleted compares scannedCount
     * against this snapshot.
     */
    int pendingCount;

    ShareMediaScanner(ShareTransferListener transferListener) {
        this.transferListener = transferListener;
        this.scannedCount = 0;
    }

    @Override
    public void onMediaScannerConnected() {
        this.pendingCount = this.transferListener.fragment.pendingPaths.size();
        Iterator paths = this.transferListener.fragment.pendingPaths.iterator();

        while (paths.hasNext()) {
            String path = (String) paths.next();
            this.transferListener.fragment.prepareFile(path);
            this.transferListener.fragment.mediaScanner.scanFile(path, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("PiPowerShare", "Scanned " + path + ":");
        Log.i("PiPowerShare", "-> uri=" + uri);
        this.scannedCount = this.scannedCount + 1;

        // The test is equality, so the cleanup and notification run once, on the callback that
        // brings the count up to the number queued.
        if (this.scannedCount == this.pendingCount) {
            this.transferListener.fragment.pendingPaths.clear();
            this.transferListener.fragment.mediaScanner.disconnect();

            AppObservable.getInstance().markChanged();
            AppObservable.getInstance().notifyObservers();
        }
    }
}
