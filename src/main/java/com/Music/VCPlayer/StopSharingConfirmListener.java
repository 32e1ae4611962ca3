package com.Music.VCPlayer;

import android.content.Context;

/**
 * Confirm handler: clears firstLaunch, stops sharing and empties the session list, then calls a()
 * on the dialog.
 */
class StopSharingConfirmListener implements cn.pedant.SweetAlert.r {
    final SendAnywhereActivity activity;

    StopSharingConfirmListener(SendAnywhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cn.pedant.SweetAlert.n dialog) {
        PlayerSettings.firstLaunch = false;
        MusicUtils.stopSharing((Context) this.activity);
        this.activity.sessions.clear();
        dialog.a();
    }
}
