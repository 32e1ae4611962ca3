package com.Music.VCPlayer;

import android.support.v7.widget.el;

/**
 * Passes each track adapter change on to the owner. Positions go through unshifted.
 * hasSectionItems is refreshed first, so trackAdapter must be set before any notification.
 */
class TrackSectionObserver extends el {

    final SectionedAdapter owner;

    TrackSectionObserver(SectionedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.hasSectionItems = owner.trackAdapter.a() > 0;
        owner.c();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.trackAdapter.a() > 0;
        owner.a(positionStart, itemCount);
    }

    @Override
    public void b(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.trackAdapter.a() > 0;
        owner.c(positionStart, itemCount);
    }

    @Override
    public void c(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.trackAdapter.a() > 0;
        owner.d(positionStart, itemCount);
    }
}
