/*
 * Starts WebViewActivity from the share fragment's host activity on each click, with no extras.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;

class OpenWebViewClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    OpenWebViewClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent openIntent = new Intent(this.fragment.activity, WebViewActivity.class);
        this.fragment.activity.startActivity(openIntent);
    }
}
