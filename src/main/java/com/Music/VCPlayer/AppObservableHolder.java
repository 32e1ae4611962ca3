/*
 * Holds the single AppObservable, built when getInstance first touches this class.
 */
package com.Music.VCPlayer;

class AppObservableHolder {
    static final AppObservable instance = new AppObservable();
}
