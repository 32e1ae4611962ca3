// Stand-in for Firebase Remote Config's info object, a service not served here.
package com.google.firebase.remoteconfig;

/**
 * Only the settings are kept; the real info also gives the last fetch time and status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
