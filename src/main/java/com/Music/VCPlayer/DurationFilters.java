/*
 * Supplies a MediaStore duration condition for album, artist, track and playlist queries, each
 * made of the DURATION column followed by the shared suffix from minDurationClause.
 */
package com.Music.VCPlayer;

import android.provider.MediaStore;

/**
 * Builds the minimum-duration WHERE clause; e.g. minDurationMs 30000 gives "duration >=30000". All
 * four getters return the same clause.
 */
public class DurationFilters {
    public static String getDurationClauseForAlbums() {
        return MediaStore.Audio.Media.DURATION + minDurationClause();
    }

    public static String getDurationClauseForArtists() {
        return MediaStore.Audio.Media.DURATION + minDurationClause();
    }

    public static String getDurationClauseForTracks() {
        return MediaStore.Audio.Media.DURATION + minDurationClause();
    }

    public static String getDurationClauseForPlaylists() {
        return MediaStore.Audio.Media.DURATION + minDurationClause();
    }

    private static String minDurationClause() {
        // Read on every call, so a changed minDurationMs applies to the next query; 0 gives
        // "duration >=0".
        return " >=" + PlayerSettings.minDurationMs;
    }
}
