/*
 * Opens a fixed web page through an ACTION_VIEW intent and leaves the choice of app to the system.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenSiteClickListener implements View.OnClickListener {
    final SendAnywhereActivity activity;

    OpenSiteClickListener(SendAnywhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = "https://send-anywhere.com/";
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
