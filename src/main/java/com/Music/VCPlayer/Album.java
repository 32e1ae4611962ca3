/*
 * Holds one album of the media library as an immutable value, read by the album adapters and view
 * holders for names, cover path and the id used to open or delete the album.
 */
package com.Music.VCPlayer;

/**
 * One album row of the media library: its id, name, artist, album-art path and number of songs.
 */
public class Album {
    private final Long id;
    private final String name;
    private final String artist;
    private final String artPath;
    private final int trackCount;

    /**
     * The key argument is not stored; only the other five values are kept.
     */
    public Album(int key, Long id, String name, String artist, String artPath, int trackCount) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.artPath = artPath;
        this.trackCount = trackCount;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public String getArtPath() {
        return artPath;
    }
}
