/*
 * Plain holder for one song: six fields fixed at construction and two ids filled in later through
 * setters.
 */
package com.Music.VCPlayer;

/**
 * One song row of the media library: its list index, id, title, artist, duration text and file path,
 * plus the album and artist ids the song lists fill in afterwards.
 */
public class Track {
    /**
     * Index supplied by whoever builds the Track, separate from the library id in id.
     */
    private final int key;
    private final String id;
    private final String title;
    private final String artist;
    /**
     * Duration kept as display text, not as a number.
     */
    private final String duration;
    private final String path;
    /**
     * Null until setAlbumId runs; SongsUnderTest reads it through getAlbumArtSavePath for its
     * header art, and a null there means no art lookup is made.
     */
    private String albumId;
    private String artistId;

    public Track(int key, String id, String title, String artist, String duration, String path) {
        this.key = key;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.path = path;
    }

    public int getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    /** The album id under which the media library keeps this song's album art. */
    public String getAlbumArtSavePath() {
        return albumId;
    }
}
