package com.Music.VCPlayer;

/**
 * Pairs a label text with its index. The constructor does not set rank, so it stays 0.
 */
public class IndexedLabel
{

    int index;      // index value for label
    CharSequence label; // text of label
    int rank;

    public IndexedLabel(int index, CharSequence label)
    {
        this.index = index;
        this.label = label;
    }

}
