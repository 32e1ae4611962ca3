/*
 * Orders NamedItem rows by String.compareTo on their names, which is case-sensitive, so "Zed"
 * sorts before "abc" because uppercase letters have lower char values.
 */
package com.Music.VCPlayer;

import java.util.Comparator;

public class NameComparator implements Comparator {
    final FolderFragment fragment;

    public NameComparator(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((NamedItem) lhs, (NamedItem) rhs);
    }

    public int compareByName(NamedItem lhs, NamedItem rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
