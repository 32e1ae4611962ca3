/*
 * Keeps play counts and a recency list in two private preference files, behind one shared
 * instance. recordPlay and removeTrack rewrite both on each call. getCustomPlaylistIds reads them
 * back as ordered id lists.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The play history behind the built-in lists "Most Played" and "Recently Played": how often each
 * track was played, and the tracks in the order last played. The player records each play.
 */
public class PlayHistory {
    static PlayHistory instance;
    final SharedPreferences counts;
    final SharedPreferences recent;

    private PlayHistory(Context context) {
        counts = context.getSharedPreferences("play_counts", Context.MODE_PRIVATE);
        recent = context.getSharedPreferences("play_history", Context.MODE_PRIVATE);
    }

    public static synchronized PlayHistory create(Context context) {
        if (instance == null) {
            // Application context, so the lasting instance holds no activity.
            instance = new PlayHistory(context.getApplicationContext());
        }
        return instance;
    }

    /** Counts one play of the track and moves it to the front of the recently played. */
    public void recordPlay(String trackId) {
        // commit writes at once on the calling thread. A first play counts from 0 to 1.
        counts.edit().putInt(trackId, counts.getInt(trackId, 0) + 1).commit();
        ArrayList ids = MusicUtils.toList(recent.getString("ids", ""));
        // Removing first keeps each id once: "a,b,c" with b played becomes "b,a,c".
        ids.remove(trackId);
        ids.add(0, trackId);
        recent.edit().putString("ids", android.text.TextUtils.join(",", ids)).commit();
    }

    /** Forgets a deleted track. */
    public void removeTrack(String trackId) {
        counts.edit().remove(trackId).commit();
        ArrayList ids = MusicUtils.toList(recent.getString("ids", ""));
        ids.remove(trackId);
        recent.edit().putString("ids", android.text.TextUtils.join(",", ids)).commit();
    }

    /** The track ids of "MostPlayed" (most plays first) or "RecentlyPlayed" (latest first). */
    public List getCustomPlaylistIds(String title) {
        if (title.equalsIgnoreCase("MostPlayed")) {
            ArrayList ids = new ArrayList(counts.getAll().keySet());
            Collections.sort(ids, new Comparator() {
                @Override
                public int compare(Object a, Object b) {
                    // b minus a sorts higher counts first: a with 3 and b with 5 gives b, a. Equal
                    // counts keep their order.
                    return counts.getInt((String) b, 0) - counts.getInt((String) a, 0);
                }
            });
            return ids;
        }
        if (title.equalsIgnoreCase("RecentlyPlayed")) {
            return MusicUtils.toList(recent.getString("ids", ""));
        }
        // Any other title gives an empty list.
        return new ArrayList();
    }
}
