/*
 * Drives both directions of sharing. The send button opens a song picker built from the track
 * cursor; the ticked paths become a SendTask whose events reach onNotify. onNotify then shows the
 * key, starts a countdown to the key's expiry and reports progress. The receive button starts a
 * ReceiveTask with the typed key into Downloads, and its events go to ShareTransferListener, which
 * uses the helpers below. sending, receiving and shareKey gate new transfers, and resetState
 * returns the screen to the no-key state.
 */
package com.Music.VCPlayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.estmob.android.sendanywhere.sdk.ReceiveTask;
import com.estmob.android.sendanywhere.sdk.SendTask;
import com.estmob.android.sendanywhere.sdk.Task;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Sends songs under a key (shown with its expiry and a countdown until Stop or expiry) and
 * receives songs with a key into the download folder, listing each file with its status. Received
 * songs are scanned into the media library when the transfer ends (ShareTransferListener).
 */
public class ShareFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener,
        Task.OnTaskListener {

    /**
     * The cast means this fragment works only inside SendAnywhereActivity.
     */
    SendAnywhereActivity activity;
    Context context;
    /**
     * Null when no key is live. A new send can start only while it is null and sending is false.
     */
    String shareKey;
    String expiryTime;
    SendTask sender;
    ReceiveTask receiver;
    boolean sending;
    boolean receiving;
    CountDownTimer countdown;
    ArrayList<String> pendingPaths = new ArrayList<>();
    MediaScannerConnection mediaScanner;
    ProgressDialog progressDialog;
    String currentFileName;
    ArrayList<ShareFileItem> fileItems = new ArrayList<>();
    TrackArrayAdapter fileAdapter;
    String errorMessage;

    EditText keyInput;
    View keyPanel;
    TextView keyText, expiryText, statusText, progressText;
    ProgressBar progressBar;
    /**
     * Paths in the same order as the titles in the picker, so a picker index is also an index
     * here. The list is rebuilt each time the picker opens.
     */
    ArrayList<String> libraryPaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (SendAnywhereActivity) getActivity();
        // The application context, not the activity, is given to the tasks and used for strings
        // and notifications.
        context = activity.getApplicationContext();
        View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        keyInput = (EditText) rootView.findViewById(R.id.share_key_input);
        keyPanel = rootView.findViewById(R.id.share_key_panel);
        keyText = (TextView) rootView.findViewById(R.id.share_key_text);
        expiryText = (TextView) rootView.findViewById(R.id.share_expiry_text);
        statusText = (TextView) rootView.findViewById(R.id.share_status);
        progressText = (TextView) rootView.findViewById(R.id.share_progress_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.share_progress);
        for (TextView text : new TextView[]{keyText, expiryText, statusText, progressText}) {
            text.setTextColor(ThemeColors.primaryTextColor);
        }

        rootView.findViewById(R.id.share_receive_button).setOnClickListener(this);
        rootView.findViewById(R.id.share_send_button).setOnClickListener(this);
        rootView.findViewById(R.id.share_link_button).setOnClickListener(new ShareLinkClickListener(this));
        rootView.findViewById(R.id.share_stop_button).setOnClickListener(new StopSharingClickListener(this));
        rootView.findViewById(R.id.share_cancel_button).setOnClickListener(new CancelTransferClickListener(this));
        rootView.findViewById(R.id.share_clear_button).setOnClickListener(new ClearListClickListener(this));
        rootView.findViewById(R.id.share_help_button).setOnClickListener(new OpenWebViewClickListener(this));

        // The adapter reads fileItems directly, so every change to that list must be followed by
        // notifyDataSetChanged.
        fileAdapter = new TrackArrayAdapter(context, R.layout.share_file_item, fileItems);
        ((ListView) rootView.findViewById(R.id.share_file_list)).setAdapter(fileAdapter);
        // When the screen was opened to receive, the cursor starts in the key field.
        if ("receive".equals(activity.operation)) {
            keyInput.requestFocus();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // Stops the countdown so its ticks do not keep updating this fragment's views after it
            // is destroyed.
            countdown.cancel();
        }
    }

    /** Receive with the typed key, or pick songs to send. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_receive_button) {
            // Ignored while a receive is running or when the key is blank after trimming.
            if (receiving || keyInput.getText().toString().trim().isEmpty()) {
                return;
            }
            errorMessage = null;
            receiving = true;
            receiver = new ReceiveTask(context, keyInput.getText().toString().trim(),
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            receiver.setOnTaskListener(new ShareTransferListener(this));
            // The four-argument ProgressDialog.show gives an indeterminate dialog that cannot be
            // cancelled.
            progressDialog = ProgressDialog.show(activity, "", context.getString(R.string.share_connecting), true);
            receiver.start();
        } else if (!sending && shareKey == null) {
            ArrayList<String> titles = new ArrayList<>();
            libraryPaths.clear();
            Cursor cursor = CursorFactory.getTracksCursor(context);
            while (cursor != null && cursor.moveToNext()) {
                titles.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                libraryPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            }
            MusicUtils.closeCursor(cursor);
            // A null checked array starts with nothing ticked, and with no listener the list view
            // keeps track of the ticks itself.
            new AlertDialog.Builder(activity).setTitle(R.string.share_pick_songs)
                    .setMultiChoiceItems(titles.toArray(new String[0]), null, null)
                    .setPositiveButton(R.string.share_send, this)
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    /** "Send" in the song picker: sends the ticked songs. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picker's ticks by position. Ticking rows 0 and 3 sends libraryPaths 0 and 3.
        SparseBooleanArray checked = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
        ArrayList<LocalFileItem> files = new ArrayList<>();
        for (int i = 0; i < libraryPaths.size(); i++) {
            if (checked.get(i)) {
                files.add(new LocalFileItem(new File(libraryPaths.get(i))));
            }
        }
        // Sending with nothing ticked does nothing.
        if (files.isEmpty()) {
            return;
        }
        sending = true;
        sender = new SendTask(context, files);
        sender.setOnTaskListener(this);
        // The task joins sessions before it starts, so Back asks before leaving from this point
        // on.
        activity.sessions.add(sender);
        showStatus(context.getString(R.string.share_connecting));
        sender.start();
    }

    /** The send task's events: key, upload progress, end. */
    @Override
    public void onNotify(int state, int detailedState, Object obj) {
        if (detailedState == Task.DetailedState.PREPARING_UPDATED_KEY) {
            shareKey = (String) obj;
            // The expiry time is read in seconds and turned into milliseconds for Date and for the
            // countdown.
            long expires = (Long) sender.getValue(Task.Value.EXPIRES_TIME) * 1000;
            expiryTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(expires));
            keyText.setText(shareKey);
            keyPanel.setVisibility(View.VISIBLE);
            // The countdown runs from now to the expiry, ticking each second.
            countdown = new CountDownTimer(expires - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 125 s left shows as 2 minutes and 5 seconds.
                    long seconds = millisUntilFinished / 1000;
                    expiryText.setText(context.getString(R.string.share_expires_in, expiryTime, seconds / 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    // At expiry, the key is gone and the screen returns to the no-key state.
                    sending = false;
                    resetState();
                    showStatus(context.getString(R.string.share_key_expired));
                }
            }.start();
        } else if (state == Task.State.TRANSFERRING) {
            Task.FileState file = (Task.FileState) obj;
            updateProgress("Sending...", file.getFile().getName(), (int) file.getTotalSize(),
                    (int) file.getTransferSize());
        } else if (state == Task.State.FINISHED) {
            sending = false;
            if (detailedState == Task.DetailedState.FINISHED_SUCCESS) {
                showStatus(context.getString(R.string.share_sent));
            } else {
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
                resetState();
                showStatus(context.getString(detailedState == Task.DetailedState.FINISHED_CANCEL
                        ? R.string.sending_cancelled : R.string.share_send_failed));
            }
        }
    }

    /** A received file is made readable for the scanner and the player before it is scanned. */
    void prepareFile(String path) {
        // setReadable(true, false) grants read access to everyone, not only the owner.
        new File(path).setReadable(true, false);
    }

    /** A new batch starts with an empty list. */
    void clearTransferState() {
        currentFileName = null;
        fileItems.clear();
        // Also forgets the current file name, so the next file's events start a fresh list.
        fileAdapter.notifyDataSetChanged();
    }

    /** The on-screen progress: what, which file, bytes of bytes. */
    void updateProgress(String title, String fileName, int max, int progress) {
        progressText.setText(title + " " + fileName);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    /** The same progress as a notification, for when the screen is not in view. */
    void updateProgress(String title, String text, int max, int progress, boolean indeterminate) {
        // Shows the same progress as a notification. It always uses the id R.id.share_progress, so
        // each call replaces the one notification.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26 on; creating a channel that already exists changes
            // nothing, so calling this each time is harmless.
            manager.createNotificationChannel(new NotificationChannel("share", context.getString(R.string.share_channel),
                    NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(R.id.share_progress, new NotificationCompat.Builder(context, "share")
                .setSmallIcon(R.drawable.share_white).setContentTitle(title).setContentText(text)
                .setProgress(max, progress, indeterminate).build());
    }

    void setLastItemStatus(String status) {
        // Updates the status of the newest row, the file in transfer; with an empty list it does
        // nothing.
        if (!fileItems.isEmpty()) {
            fileItems.get(fileItems.size() - 1).setStatus(status);
            fileAdapter.notifyDataSetChanged();
        }
    }

    void showStatus(String message) {
        statusText.setText(message);
    }

    /** Back to no key: the key panel hides, sharing is over and a new share can start. */
    void resetState() {
        // Once sender leaves sessions and that list is empty, Back leaves without asking.
        activity.sessions.remove(sender);
        shareKey = null;
        expiryTime = null;
        keyPanel.setVisibility(View.GONE);
        updateProgress("", "", 0, 0);
    }
}
