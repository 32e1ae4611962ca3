package com.Music.VCPlayer;

/**
 * Empties the session list without stopping sharing, then calls a() on the dialog.
 */
class DismissSharingListener implements cn.pedant.SweetAlert.r {
    final SendAnywhereActivity activity;

    DismissSharingListener(SendAnywhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cn.pedant.SweetAlert.n dialog) {
        this.activity.sessions.clear();
        dialog.a();
    }
}
