package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;

/**
 * Passes each album adapter change on to the owner, shifted to the section's rows; a change of
 * size first rebuilds the owner's row types.
 * hasSectionItems is refreshed first, so albumAdapter must be set before any notification.
 */
class AlbumSectionObserver extends RecyclerView.AdapterDataObserver {

    final SectionedAdapter owner;

    AlbumSectionObserver(SectionedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.hasSectionItems = owner.albumAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.albumAdapter.getItemCount() > 0;
        owner.notifyItemRangeChanged(owner.sectionOffset(1) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.albumAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyItemRangeInserted(owner.sectionOffset(1) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.albumAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyItemRangeRemoved(owner.sectionOffset(1) + positionStart, itemCount);
    }
}
