/*
 * Orders IndexedLabel headers by ascending index for SectionedAdapter.setItems. Comparing instead
 * of subtracting avoids int overflow, and any other type passed in fails the cast.
 */
package com.Music.VCPlayer;

import java.util.Comparator;

class SectionItemComparator implements Comparator {

    final SectionedAdapter owner;

    SectionItemComparator(SectionedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByBasePosition((IndexedLabel) lhs, (IndexedLabel) rhs);
    }

    public int compareByBasePosition(IndexedLabel lhs, IndexedLabel rhs) {
        if (lhs.index == rhs.index)
            return 0;
        if (lhs.index < rhs.index)
            return -1;
        return 1;
    }

}
