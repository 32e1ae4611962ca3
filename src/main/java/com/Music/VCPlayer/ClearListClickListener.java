/*
 * Empties the share screen's transfer list and refreshes its adapter when one exists. fileItems is
 * cleared even while the adapter is still null.
 */
package com.Music.VCPlayer;

import android.view.View;

class ClearListClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    ClearListClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.fileItems.clear();
        if (this.fragment.fileAdapter != null) {
            this.fragment.fileAdapter.notifyDataSetChanged();
        }
    }
}
