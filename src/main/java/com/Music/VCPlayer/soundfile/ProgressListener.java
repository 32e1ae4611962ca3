/*
 * Callback that SoundFile calls while loading, both to report progress between 0 and 1 and to let
 * the caller cancel.
 */
package com.Music.VCPlayer.soundfile;

/**
 * Told how far SoundFile.create has read; returning false stops the load.
 */
public interface ProgressListener {
    boolean onProgress(double fractionComplete);
}
