/*
 * Plain mutable holder for one track's fields, filled one at a time through setters. id and
 * duration default to 0, albumId to Java's 0, and the text fields to null until set.
 */
package com.Music.VCPlayer;

public class SongInfo {
    private long albumId;
    /**
     * Has a getter but no setter here, so path stays null unless assigned elsewhere in this class.
     */
    private String path;
    private long id = 0;
    private String title = null;
    private String artist = null;
    private String album = null;
    private long duration = 0;

    public String getPath() {
        return this.path;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
