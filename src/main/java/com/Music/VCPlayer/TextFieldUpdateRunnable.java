/*
 * Repeating task that keeps the editor's start and end time fields in step with startPos and
 * endPos, checking every 100 ms by reposting textUpdater.
 */
package com.Music.VCPlayer;

class TextFieldUpdateRunnable implements Runnable {
    final RingdroidEditActivity activity;

    TextFieldUpdateRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A field is rewritten only when its position changed and it lacks focus, so text the user
        // is typing is not overwritten.
        if (!(this.activity.startPos == this.activity.lastStartPos || this.activity.startTextView.hasFocus())) {
            this.activity.startTextView.setText(this.activity.formatTime(this.activity.startPos));
            this.activity.lastStartPos = this.activity.startPos;
        }
        if (!(this.activity.endPos == this.activity.lastEndPos || this.activity.endTextView.hasFocus())) {
            this.activity.endTextView.setText(this.activity.formatTime(this.activity.endPos));
            this.activity.lastEndPos = this.activity.endPos;
        }
        this.activity.handler.postDelayed(this.activity.textUpdater, 100);
    }
}
