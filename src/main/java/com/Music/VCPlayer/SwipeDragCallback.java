package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fq;

/**
 * Holders passed in must implement StateListener, or the casts below throw ClassCastException.
 */
public class SwipeDragCallback extends android.support.v7.widget.a.g {

    private final IndexChangeListener callbacks ;

    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

    public SwipeDragCallback(IndexChangeListener callbacks, boolean swipeEnabled , boolean longPressDragEnabled) {
        this.callbacks = callbacks;
        this.swipeEnabled = swipeEnabled;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean a() {
        return longPressDragEnabled;
    }

    @Override
    public boolean b() {
        return swipeEnabled;
    }

    @Override
    public int a(RecyclerView recyclerView, fq viewHolder) {
        // up | down
        final int DRAG_FLAGS =
                3;
        // start | end
        final int SWIPE_FLAGS =
                48;
        return b(DRAG_FLAGS, SWIPE_FLAGS);
    }

    @Override
    public boolean b(RecyclerView recyclerView, fq source, fq target) {
        // Every move is accepted here. Reordering the data is left to the listener.
        callbacks.onIndexChanged(source.e(), target.e());
        return true;
    }

    @Override
    public void a(fq viewHolder, int direction) {
        callbacks.onIndexSelected(viewHolder.e());
    }

    @Override
    public void b(fq viewHolder, int actionState) {
        // 0 is the idle state
        if (actionState != 0) {
            ((StateListener) viewHolder).onDone();
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, fq viewHolder) {
        super.d(recyclerView, viewHolder);
        ((StateListener) viewHolder).onReady();
    }
}
