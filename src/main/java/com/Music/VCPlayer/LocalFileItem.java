/*
 * Describes one local file through the SendTask.FileInfo interface. setFile captures the file's
 * Uri, name, length and modification time once, and the getters return that snapshot.
 */
package com.Music.VCPlayer;

import android.net.Uri;

import java.io.File;

public class LocalFileItem implements com.estmob.android.sendanywhere.sdk.SendTask.FileInfo {
    private Uri uri;
    private String name;
    private long size;
    private long lastModified;

    public LocalFileItem(File file) {
        setFile(file, null);
    }

    synchronized void setFile(File file, String name) {
        uri = Uri.fromFile(file);
        // A null name falls back to the last path segment of the file Uri.
        this.name = name == null ? uri.getLastPathSegment() : name;
        this.size = file.length();
        // File.lastModified is in milliseconds, so this stores whole seconds: 1500 becomes 1.
        this.lastModified = file.lastModified() / 1000;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getFileName() {
        return name;
    }

    @Override
    public long getLength() {
        return size;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }
}
