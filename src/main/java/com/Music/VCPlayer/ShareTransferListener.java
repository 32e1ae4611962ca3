/*
 * Turns receive-task events into UI and state updates on the share fragment. PREPARING with an
 * updated file list resets transfer state and records the incoming paths. TRANSFERRING updates
 * progress and adds one row per file, and ERROR stores a reason. FINISHED closes the progress
 * dialog, starts a media scan of the recorded paths through ShareMediaScanner, shows the outcome
 * and marks the last row. Fields such as receiving, currentFileName, errorMessage and fileItems
 * are shared with the fragment and its other listeners.
 */
package com.Music.VCPlayer;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.estmob.android.sendanywhere.sdk.ReceiveTask;
import com.estmob.android.sendanywhere.sdk.Task;

class ShareTransferListener implements Task.OnTaskListener {
    /**
     * ShareMediaScanner also reads this field, reaching the fragment through this listener.
     */
    final ShareFragment fragment;

    ShareTransferListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(int type, int code, Object data) {
        // These are set only in FINISHED. If the finish code matches none of its three branches,
        // both are still null when passed to showStatus, updateProgress and setLastItemStatus.
        String status = null;
        String message = null;

        if (type == Task.State.PREPARING) {
            // Transfer started: remember the incoming paths so they can be media-scanned later
            if (code == ReceiveTask.DetailedState.PREPARING_UPDATED_FILE_LIST) {
                this.fragment.clearTransferState();

                if (this.fragment.pendingPaths != null) {
                    this.fragment.pendingPaths.clear();
                }

                // For this code, data is the array of file states. Each file's path is kept for
                // the media scan that FINISHED starts.
                for (Task.FileState file : (Task.FileState[]) data) {
                    this.fragment.pendingPaths.add(file.getFile().getPath());
                }

                com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("VCPower Share - Receive start"));
            }
        }
        else if (type == Task.State.TRANSFERRING) {
            // While transferring, data is the single file in progress. It may be null, and then
            // this event changes nothing.
            Task.FileState file = (Task.FileState) data;

            if (file != null) {
                if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }

                // The long sizes are cast to int, so a size above 2147483647 bytes wraps to a
                // negative value; for example, 3000000000 becomes -1294967296.
                this.fragment.updateProgress(
                        "Receiving...",
                        file.getFile().getName(),
                        (int) file.getTotalSize(),
                        (int) file.getTransferSize());

                // This overload with the trailing false is the same one FINISHED uses to show its
                // final message.
                this.fragment.updateProgress(
                        "Receiving...",
                        file.getFile().getName(),
                        (int) file.getTotalSize(),
                        (int) file.getTransferSize(),
                        false);

                // The first file seen while the list is empty adds an IN PROGRESS row. A different
                // file name marks the previous row SUCCESS and appends a new one, and the same
                // name leaves the rows alone. For example, events for a, a, b leave rows a SUCCESS
                // and b IN PROGRESS.
                if (this.fragment.currentFileName == null && this.fragment.fileItems.size() == 0) {
                    this.fragment.currentFileName = file.getFile().getName();
                    this.fragment.fileItems.add(new ShareFileItem(this.fragment.currentFileName, "IN PROGRESS"));
                    if (this.fragment.fileAdapter != null) {
                        this.fragment.fileAdapter.notifyDataSetChanged();
                    }
                } else if (!this.fragment.currentFileName.equals(file.getFile().getName())) {
                    // A new file has started, so the previous one is done
                    this.fragment.setLastItemStatus("SUCCESS");
                    this.fragment.currentFileName = file.getFile().getName();
                    this.fragment.fileItems.add(new ShareFileItem(this.fragment.currentFileName, "IN PROGRESS"));
                    if (this.fragment.fileAdapter != null) {
                        this.fragment.fileAdapter.notifyDataSetChanged();
                    }
                } else {
                    this.fragment.currentFileName = file.getFile().getName();
                }
            }
        }
        else if (type == Task.State.FINISHED) {
            // FINISHED ends the transfer whatever the outcome. Its detailed state only chooses
            // the message and the final row status.
            if (code == ReceiveTask.DetailedState.FINISHED_SUCCESS) {
                message = "Receive complete";
                status = "SUCCESS";

                // Only the success branch shows this long toast.
                Toast.makeText(this.fragment.context, R.string.update_might_take_time_toast, Toast.LENGTH_LONG).show();
            } else if (code == ReceiveTask.DetailedState.FINISHED_ERROR) {
                message = "Receive error";
                status = "FAILED";
                // errorMessage comes from an earlier ERROR event, so the failure text carries its
                // reason, e.g. "Receive error - Invalid Key".
                if (this.fragment.errorMessage != null) {
                    message = message + " - " + this.fragment.errorMessage;
                }
            } else if (code == ReceiveTask.DetailedState.FINISHED_CANCEL) {
                message = "Receive cancelled";
                status = "CANCELLED";
            }

            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }

            // The scan starts on every finish, including error and cancel, so files recorded at
            // PREPARING are scanned whatever the outcome.
            this.fragment.mediaScanner = new MediaScannerConnection(
                    this.fragment.context,
                    new ShareMediaScanner(this));
            // connect() returns at once; scanning begins later in
            // ShareMediaScanner.onMediaScannerConnected.
            this.fragment.mediaScanner.connect();

            this.fragment.showStatus(message);
            this.fragment.updateProgress("VCPower Share", message, 0, 0, false);

            // Rows exist only if at least one TRANSFERRING event arrived; otherwise no row status
            // is set.
            if (this.fragment.fileItems.size() != 0) {
                this.fragment.setLastItemStatus(status);
                if (this.fragment.fileAdapter != null) {
                    this.fragment.fileAdapter.notifyDataSetChanged();
                }
            }

            // Cleared after the UI updates; from then on CancelTransferClickListener no longer
            // finds a receive to cancel.
            this.fragment.receiving = false;
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("VCPower Share - " + message));
        }
        else if (type == Task.State.ERROR) {
            // ERROR only records a reason and stops receiving. The reason is shown only if a
            // FINISHED_ERROR event follows.
            if (code == ReceiveTask.DetailedState.ERROR_FILE_NO_DOWNLOAD_PATH) {
                // Codes other than these three leave any earlier errorMessage in place.
                this.fragment.errorMessage = "Invalid download path";
            } else if (code == ReceiveTask.DetailedState.ERROR_NO_EXIST_KEY) {
                this.fragment.errorMessage = "Invalid Key";
            } else if (code == ReceiveTask.DetailedState.ERROR_SERVER) {
                this.fragment.errorMessage = "Network or server error. Please try again later.";
            }

            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }

            this.fragment.receiving = false;
        }
    }
}
