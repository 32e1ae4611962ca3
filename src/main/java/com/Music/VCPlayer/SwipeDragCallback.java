/*
 * Configures ItemTouchHelper for a list whose rows can be dragged vertically and swiped sideways,
 * each of which can be switched on or off in the constructor. A move reports the source and target
 * adapter positions to IndexChangeListener.onIndexChanged, and a swipe reports its row to
 * onIndexSelected; the listener must update its own data. Every holder passed in must implement
 * StateListener, which hears onReady when a drag or swipe starts and onDone once the view is
 * cleared.
 */
package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private final IndexChangeListener callbacks ;

    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

    public SwipeDragCallback(IndexChangeListener callbacks, boolean swipeEnabled , boolean longPressDragEnabled) {
        this.callbacks = callbacks;
        this.swipeEnabled = swipeEnabled;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // up | down
        final int DRAG_FLAGS =
                3;
        // start | end
        final int SWIPE_FLAGS =
                48;
        // 3 is UP (1) | DOWN (2) and 48 is START (16) | END (32) in ItemTouchHelper's flag values.
        return makeMovementFlags(DRAG_FLAGS, SWIPE_FLAGS);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        callbacks.onIndexChanged(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was accepted.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callbacks.onIndexSelected(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is the idle state
        if (actionState != 0) {
            ((StateListener) viewHolder).onReady();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ((StateListener) viewHolder).onDone();
    }
}
