package com.Music.VCPlayer;

import android.support.v7.widget.RecyclerView;

/**
 * Passes each artist adapter change on to the owner, shifted to the section's rows; a change of
 * size first rebuilds the owner's row types.
 * hasSectionItems is refreshed first, so artistAdapter must be set before any notification.
 */
class ArtistSectionObserver extends RecyclerView.AdapterDataObserver {

    final SectionedAdapter owner;

    ArtistSectionObserver(SectionedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.hasSectionItems = owner.artistAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.artistAdapter.getItemCount() > 0;
        owner.notifyItemRangeChanged(owner.sectionOffset(2) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.artistAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyItemRangeInserted(owner.sectionOffset(2) + positionStart, itemCount);    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.hasSectionItems = owner.artistAdapter.getItemCount() > 0;
        owner.refreshViewTypes();
        owner.notifyItemRangeRemoved(owner.sectionOffset(2) + positionStart, itemCount);    }
}
