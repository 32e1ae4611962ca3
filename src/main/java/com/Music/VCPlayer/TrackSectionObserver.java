package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;

/**
 * Passes each track adapter change on to the owner, shifted to the section's rows; a change of
 * size first rebuilds the owner's row types.
 * hasSectionItems is refreshed first, so trackAdapter must be set before any notification.
 */
class TrackSectionObserver extends RecyclerView.AdapterDataObserver {

    final SectionedAdapter owner;

    TrackSectionObserver(SectionedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.hasSectionItems = owner.trackAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.trackAdapter.getItemCount() > 0;
        owner.notifyItemRangeChanged(owner.sectionOffset(3) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.trackAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyItemRangeInserted(owner.sectionOffset(3) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.trackAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyItemRangeRemoved(owner.sectionOffset(3) + positionStart, itemCount);
    }
}
