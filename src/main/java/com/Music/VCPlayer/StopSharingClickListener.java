/*
 * Stops an active send. It cancels the sender, cancels and drops the countdown if one exists,
 * clears the sending flag, and then resets the share fragment.
 */
package com.Music.VCPlayer;

import android.view.View;

class StopSharingClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    StopSharingClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.sender.cancel();
        if (this.fragment.countdown != null) {
            this.fragment.countdown.cancel();
            this.fragment.countdown = null;
        }
        this.fragment.sending = false;
        this.fragment.resetState();
    }
}
