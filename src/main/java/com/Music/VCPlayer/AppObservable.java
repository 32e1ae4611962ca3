/*
 * Shared Observable for the app: getInstance returns the one instance held by AppObservableHolder,
 * and markChanged sets that instance's changed flag.
 */
package com.Music.VCPlayer;

import java.util.Observable;

public class AppObservable extends Observable {
    private static AppObservable instance = null;
    public static AppObservable getInstance() {
        return  AppObservableHolder.instance;
    }

    public void markChanged() {
        getInstance().setChanged();
    }
}
