package com.Music.VCPlayer;

/**
 * Confirm handler: clears firstLaunch, stops sharing and empties the session list, then calls dismissWithAnimation()
 * on the dialog.
 */
class StopSharingConfirmListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final SendAnywhereActivity activity;

    StopSharingConfirmListener(SendAnywhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
        PlayerSettings.firstLaunch = false;
        MusicUtils.stopSharing(this.activity);
        this.activity.sessions.clear();
        dialog.dismissWithAnimation();
    }
}
