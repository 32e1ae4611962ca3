/*
 * Stand-in for the Send Anywhere file-sharing SDK (com.estmob.android:sendanywhere, not served
 * here): a small working replacement under the SDK's public names. Its "server" is a folder on
 * this machine, named by the system property sendanywhere.server (default
 * <java.io.tmpdir>/sendanywhere-server). A SendTask copies its files into <server>/<key>/files
 * under a new 6-digit key that expires after 10 minutes; a ReceiveTask with that key copies them
 * into its destination folder. A task runs on its own thread; its listener hears the SDK's
 * states, detailed states and file states on the main thread.
 */
package com.estmob.android.sendanywhere.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public abstract class Task {
    public interface OnTaskListener {
        void onNotify(int state, int detailedState, Object obj);
    }

    public static class State {
        public static final int FINISHED = 1;
        public static final int ERROR = 2;
        public static final int PREPARING = 10;
        public static final int TRANSFERRING = 100;
    }

    public static class DetailedState {
        public static final int FINISHED_SUCCESS = 257;
        public static final int FINISHED_CANCEL = 258;
        public static final int FINISHED_ERROR = 259;
        public static final int ERROR_SERVER = 553;
        public static final int PREPARING_UPDATED_KEY = 2571;
        public static final int PREPARING_UPDATED_FILE_LIST = 2574;
        public static final int TRANSFERRING = 25600;
    }

    public static class Value {
        public static final int KEY = 256;
        public static final int EXPIRES_TIME = 259;
    }

    /** One file's transfer: the local file, bytes moved so far and its size. */
    public static class FileState {
        private final File file;
        private final long transferSize;
        private final long totalSize;

        FileState(File file, long transferSize, long totalSize) {
            this.file = file;
            this.transferSize = transferSize;
            this.totalSize = totalSize;
        }

        public File getFile() {
            return file;
        }

        public long getTransferSize() {
            return transferSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    protected final Context context;
    final HashMap<Integer, Object> values = new HashMap<>();
    volatile boolean canceled;
    private OnTaskListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    Task(Context context) {
        this.context = context;
    }

    public void setOnTaskListener(OnTaskListener callback) {
        listener = callback;
    }

    public void start() {
        new Thread(this::run, getClass().getSimpleName()).start();
    }

    public void cancel() {
        canceled = true;
    }

    public Object getValue(int key) {
        return values.get(key);
    }

    abstract void run();

    void post(int state, int detailedState, Object obj) {
        handler.post(() -> {
            if (listener != null) {
                listener.onNotify(state, detailedState, obj);
            }
        });
    }

    /** An error, then the end of the task in error, as the SDK reports it. */
    void fail(int detailedState) {
        post(State.ERROR, detailedState, null);
        post(State.FINISHED, DetailedState.FINISHED_ERROR, null);
    }

    static File server() {
        String fallback = new File(System.getProperty("java.io.tmpdir"), "sendanywhere-server").getPath();
        return new File(System.getProperty("sendanywhere.server", fallback));
    }

    /** Copies in chunks, reporting each step as TRANSFERRING of `shown`; false if canceled. */
    boolean copy(InputStream in, File to, File shown, long total) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = input.read(buffer)) > 0) {
                if (canceled) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                post(State.TRANSFERRING, DetailedState.TRANSFERRING, new FileState(shown, done, total));
            }
        }
        return !canceled;
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
