/*
 * Base RecyclerView adapter that tracks selected positions in a SparseBooleanArray holding only
 * true entries. Because of that, the array's size is the selected count and its keys are the
 * selected positions in ascending order. Each change calls notifyItemChanged for the rows it
 * touches, so subclasses can redraw their selection state.
 */
package com.Music.VCPlayer;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SelectableAdapter<VH extends android.support.v7.widget.RecyclerView.ViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<VH> {
    private static final String TAG = SelectableAdapter.class.getSimpleName();

    private SparseBooleanArray selectedStates;

    public SelectableAdapter() {
        selectedStates = new SparseBooleanArray();
    }

    public boolean isSelected(int position) {
        // Builds the whole position list on each call, so the cost grows with the number of
        // selected items.
        return getSelectedPositions().contains(position);
    }

    public void toggle(int position) {
        // Deleting the entry instead of storing false keeps size() equal to the number of selected
        // items.
        if (selectedStates.get(position, false)) {
            selectedStates.delete(position);
        } else {
            selectedStates.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelections() {
        // Positions are copied before clearing so each one can still be passed to notifyItemChanged().
        List selection = getSelectedPositions();
        selectedStates.clear();
        Iterator it = selection.iterator();
        while (it.hasNext()) {
            Integer i = (Integer) it.next();
            notifyItemChanged(i);
        }
    }

    public int getSelectedCount() {
        return selectedStates.size();
    }

    public List getSelectedPositions() {
        // keyAt walks keys in ascending order, which AlbumActionModeCallback reverses to get
        // descending positions.
        List items = new ArrayList(selectedStates.size());
        for (int i = 0; i < selectedStates.size(); i++) {
            items.add(selectedStates.keyAt(i));
        }
        return items;
    }
}
