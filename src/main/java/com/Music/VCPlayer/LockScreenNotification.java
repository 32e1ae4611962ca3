/*
 * Owns one active media session for the app. The constructor creates it with LockScreenControls as
 * callback and starts the refresher loop. update pushes the play state and track metadata, clear
 * drops the metadata, and release stops the loop and frees the session. release must be the last
 * call.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.Handler;

/**
 * The lock screen's now-playing controls and art, through a media session. LockScreenRefresher
 * redraws them from currentItem whenever refreshPending is set; the art shows only while
 * PlayerSettings.showLockScreenArt (the lock-screen art setting) is on.
 */
class LockScreenNotification {
    static boolean refreshPending;
    /**
     * The handler is bound to the looper of the thread that builds this object, so construction
     * needs a thread that has a looper.
     */
    final Handler handler = new Handler();
    final Context context;
    final MediaSession session;
    Track currentItem;

    LockScreenNotification(Context context) {
        this.context = context;
        session = new MediaSession(context, "VCPlayer");
        session.setCallback(new LockScreenControls(context));
        session.setActive(true);
        handler.post(new LockScreenRefresher(this));
    }

    void clear() {
        session.setMetadata(null);
    }

    void update(Track track) {
        // The framework's PlaybackState is written out in full because the app's own PlaybackState
        // supplies the stored position here. A speed of 1 lets the lock screen advance that
        // position on its own.
        session.setPlaybackState(new android.media.session.PlaybackState.Builder()
                .setActions(android.media.session.PlaybackState.ACTION_PLAY_PAUSE | android.media.session.PlaybackState.ACTION_PLAY
                        | android.media.session.PlaybackState.ACTION_PAUSE | android.media.session.PlaybackState.ACTION_SKIP_TO_NEXT
                        | android.media.session.PlaybackState.ACTION_SKIP_TO_PREVIOUS)
                .setState(PlayHelperFunctions.isPlaying ? android.media.session.PlaybackState.STATE_PLAYING
                        : android.media.session.PlaybackState.STATE_PAUSED, PlaybackState.position, 1f)
                .build());
        // With a null track only the play state changes; the previous title, artist and art stay
        // shown.
        if (track != null) {
            MediaMetadata.Builder metadata = new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, track.getTitle())
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, track.getArtist());
            String art = PlayerSettings.showLockScreenArt ? MusicUtils.findAlbumArt(track.getAlbumArtSavePath(), context) : null;
            if (art != null) {
                metadata.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeFile(art));
            }
            session.setMetadata(metadata.build());
        }
    }

    void release() {
        // Pending refresher runs are removed first, so none of them reaches the session after it
        // is released.
        handler.removeCallbacksAndMessages(null);
        session.release();
    }
}
