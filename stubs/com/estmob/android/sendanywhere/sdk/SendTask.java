/*
 * Stand-in for the Send Anywhere SDK's SendTask (see Task): registers the files under a new key
 * in the server folder; cancel() withdraws the key, during or after the upload.
 */
package com.estmob.android.sendanywhere.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

public class SendTask extends Task {
    public interface FileInfo {
        Uri getUri();

        String getFileName();

        long getLength();

        long getLastModified();
    }

    static final long LIFETIME_SECONDS = 600;
    private final List<? extends FileInfo> files;
    private volatile File keyDir;
    private boolean uploaded;

    public SendTask(Context context, List<? extends FileInfo> files) {
        super(context);
        this.files = files;
    }

    @Override
    void run() {
        File server = server();
        if (!server.isDirectory() && !server.mkdirs()) {
            fail(DetailedState.ERROR_SERVER);
            return;
        }
        SecureRandom random = new SecureRandom();
        String key;
        File dir;
        // Draws the six-digit key on this machine and retries until its folder is new, where the
        // real SDK gets its key from the Send Anywhere server.
        do {
            key = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            dir = new File(server, key);
        } while (!dir.mkdir());
        keyDir = dir;
        long expires = System.currentTimeMillis() / 1000 + LIFETIME_SECONDS;
        values.put(Value.KEY, key);
        values.put(Value.EXPIRES_TIME, expires);
        File target = new File(dir, "files");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "expires"))) {
            out.write(String.valueOf(expires).getBytes("US-ASCII"));
            target.mkdir();
            post(State.PREPARING, DetailedState.PREPARING_UPDATED_KEY, key);
            FileState[] list = new FileState[files.size()];
            for (int i = 0; i < list.length; i++) {
                list[i] = new FileState(new File(files.get(i).getUri().getPath()), 0, files.get(i).getLength());
            }
            post(State.PREPARING, DetailedState.PREPARING_UPDATED_FILE_LIST, list);
            for (int i = 0; i < list.length && !canceled; i++) {
                File source = list[i].getFile();
                copy(new FileInputStream(source), new File(target, new File(files.get(i).getFileName()).getName()),
                        source, list[i].getTotalSize());
            }
        } catch (IOException e) {
            deleteTree(dir);
            fail(DetailedState.ERROR_SERVER);
            return;
        }
        synchronized (this) {
            if (!canceled) {
                uploaded = true;
                post(State.FINISHED, DetailedState.FINISHED_SUCCESS, null);
                return;
            }
        }
        deleteTree(dir);
        post(State.FINISHED, DetailedState.FINISHED_CANCEL, null);
    }

    /** After the upload, a cancel ends the share as the SDK does: FINISHED_CANCEL, once. */
    @Override
    public synchronized void cancel() {
        super.cancel();
        if (keyDir != null) {
            deleteTree(keyDir);
        }
        if (uploaded) {
            uploaded = false;
            post(State.FINISHED, DetailedState.FINISHED_CANCEL, null);
        }
    }
}
