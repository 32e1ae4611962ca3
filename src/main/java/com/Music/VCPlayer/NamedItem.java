/*
 * Plain holder for an id, a name, a path and an optional extra string; only the name and the extra
 * have accessors.
 */
package com.Music.VCPlayer;

public class NamedItem {
    private String name;
    private int id;
    private String path;
    private String extra;

    public NamedItem(int id, String name, String path) {
        this.name = name;
        this.id = id;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String id) {
        this.extra = id;
    }


}
