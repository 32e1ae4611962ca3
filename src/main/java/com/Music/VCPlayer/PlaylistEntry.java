package com.Music.VCPlayer;

public class PlaylistEntry {

    int playlistId;
    Long dateAdded;
    String name;
    int trackCount;
    int duration;

      public PlaylistEntry(int playlistId, long date, String playlistName, int trackCount ,int duration) {
        this.playlistId = playlistId;
        // The primitive date is boxed into a Long here.
        this.dateAdded = date;
        this.name = playlistName;
        this.trackCount = trackCount;
        this.duration = duration;
    }

    /**
     * Leaves dateAdded null and the numbers 0, so getDateAdded can return null.
     */
    public PlaylistEntry(){

    }

    public String getName(){
        return name;
    }


    public int getDuration() {
        return duration;
    }

    public int getTrackCount(){
        return trackCount;
    }

    public Long getDateAdded(){
        return dateAdded;
    }


}
