/*
 * Callback for receiving a RecyclerView view holder after it has been bound.
 */
package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderCallback {

    void onViewHolderBound(RecyclerView.ViewHolder viewHolder);
}
