/*
 * Cancels whichever share transfer is running and toasts which one stopped. The sending flag is
 * checked first, so a send is cancelled rather than a receive if both flags are set, and when
 * neither is set the click does nothing.
 */
package com.Music.VCPlayer;

import android.view.View;
import android.widget.Toast;

class CancelTransferClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    CancelTransferClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.sending) {
            this.fragment.sender.cancel();
            Toast.makeText(this.fragment.context, R.string.sending_cancelled, Toast.LENGTH_SHORT).show();
        } else if (this.fragment.receiving) {
            this.fragment.receiver.cancel();
            Toast.makeText(this.fragment.context, R.string.receiving_cancelled, Toast.LENGTH_SHORT).show();
        }
    }
}
