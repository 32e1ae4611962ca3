/*
 * Stand-in for the Send Anywhere SDK's ReceiveTask (see Task): copies the files registered under
 * a key from the server folder into the destination folder.
 */
package com.estmob.android.sendanywhere.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class ReceiveTask extends Task {
    public static class DetailedState extends Task.DetailedState {
        public static final int ERROR_NO_EXIST_KEY = 532;
        public static final int ERROR_FILE_NO_DOWNLOAD_PATH = 533;
    }

    private final String key;
    private final File destDir;

    public ReceiveTask(Context context, String key, File destDir) {
        super(context);
        this.key = key;
        this.destDir = destDir;
    }

    @Override
    void run() {
        File server = server();
        if (!server.isDirectory() && !server.mkdirs()) {
            fail(DetailedState.ERROR_SERVER);
            return;
        }
        String name = key == null ? "" : key.trim();
        File dir = new File(server, name);
        File[] sources = new File(dir, "files").listFiles();
        try {
            long expires = Long.parseLong(new String(Files.readAllBytes(new File(dir, "expires").toPath()), "US-ASCII"));
            // In this stub a key counts only if it is six digits, has a files folder and its
            // stored expiry in epoch seconds is not yet past; the real SDK sends the key to the
            // Send Anywhere server, which judges it.
            if (!name.matches("\\d{6}") || sources == null || expires < System.currentTimeMillis() / 1000) {
                throw new IOException("no such key");
            }
        } catch (IOException | NumberFormatException e) {
            fail(DetailedState.ERROR_NO_EXIST_KEY);
            return;
        }
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            fail(DetailedState.ERROR_FILE_NO_DOWNLOAD_PATH);
            return;
        }
        Arrays.sort(sources);
        FileState[] list = new FileState[sources.length];
        for (int i = 0; i < list.length; i++) {
            list[i] = new FileState(new File(destDir, sources[i].getName()), 0, sources[i].length());
        }
        post(State.PREPARING, DetailedState.PREPARING_UPDATED_FILE_LIST, list);
        try {
            for (int i = 0; i < list.length; i++) {
                if (!copy(new FileInputStream(sources[i]), list[i].getFile(), list[i].getFile(), list[i].getTotalSize())) {
                    list[i].getFile().delete();
                    post(State.FINISHED, DetailedState.FINISHED_CANCEL, null);
                    return;
                }
            }
        } catch (IOException e) {
            fail(DetailedState.ERROR_SERVER);
            return;
        }
        post(State.FINISHED, DetailedState.FINISHED_SUCCESS, null);
    }
}
