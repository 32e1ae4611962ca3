/*
 * Static playback fields with no methods. Code in the package reads and writes them directly, and
 * queue and history start as empty lists.
 */
package com.Music.VCPlayer;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PlaybackState {
    static String songName;
    static ArrayList queue = new ArrayList();
    static ArrayList history = new ArrayList();
    static int position;
    static int duration;
    static String albumArtPath;
    static String artistName;
    static String albumName;
    static Bitmap artwork;
    static Long songId;
    static int queueIndex;
    static int repeatMode;
    static boolean shuffleEnabled;
}
