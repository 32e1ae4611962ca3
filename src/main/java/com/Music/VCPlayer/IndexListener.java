/*
 * Callback contract for index changes, with a check on whether a given index may be chosen.
 */
package com.Music.VCPlayer;

public interface IndexListener {

    void onIndexChanged(int i);

    boolean canSelectIndex(int i);
}
