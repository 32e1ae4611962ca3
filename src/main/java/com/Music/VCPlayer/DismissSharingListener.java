package com.Music.VCPlayer;

/**
 * Empties the session list without stopping sharing, then calls dismissWithAnimation() on the dialog.
 */
class DismissSharingListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final SendAnywhereActivity activity;

    DismissSharingListener(SendAnywhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
        this.activity.sessions.clear();
        dialog.dismissWithAnimation();
    }
}
