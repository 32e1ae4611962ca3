/*
 * A mutable value type shared by the artist and genre lists, filled by the loaders and read by the
 * adapters.
 */
package com.Music.VCPlayer;

/**
 * One artist or genre of the media library: its list index, id, name, number of albums (0 for a
 * genre) and number of tracks.
 */
public class CollectionEntry {

    /**
     * The position among the kept entries, as counted by the loader, not the cursor row.
     */
    int index;
    Long id;
    String name;
    int albumCount;
    int trackCount;

      public CollectionEntry(int index, long id, String name, int albumCount, int trackCount) {
        this.index = index;
        // The primitive id is boxed into a Long here.
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.trackCount = trackCount;
    }

    /**
     * Leaves id null and the numbers 0, so getId can return null.
     */
    public CollectionEntry(){

    }

    public String getName(){
        return name;
    }


    public int getTrackCount() {
        return trackCount;
    }

    public int getAlbumCount(){
        return albumCount;
    }

    public Long getId(){
        return id;
    }


}
