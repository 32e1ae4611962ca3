/*
 * Process-wide startup. It activates previously fetched remote config, and registers CleverTap
 * lifecycle callbacks only when clevertap_enabled is true. It then loads settings and starts
 * OneSignal push with NotificationOpenHandler, then Crashlytics through Fabric. When usage
 * statistics are enabled, it also calls com.mobilesdk.c.a_2.a. It also holds a PlayHelperFunctions
 * reference that others can set and get.
 */
package com.Music.VCPlayer;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication extends Application {
    private PlayHelperFunctions playHelper;

    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate() {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // activateFetched applies values from an earlier fetch, such as the one
        // MainActivity.setupRemoteConfig starts, so the flag read below comes from that earlier
        // fetch or from defaults.
        remoteConfig.activateFetched();
        boolean clevertapEnabled = false;
        // If reading the flag fails, the exception is logged and the flag stays false.
        try {
              clevertapEnabled= remoteConfig.getBoolean("clevertap_enabled");
        }catch (Exception ex){
            ex.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(ex);
        }
         if(clevertapEnabled) {
            // CleverTap's lifecycle callbacks are registered before super.onCreate.
            com.clevertap.android.sdk.ActivityLifecycleCallback.register(this);
            FirebaseAnalytics.getInstance(this).setUserProperty("Uninstall_Sdk","Clever Tap");
        }
        super.onCreate();
        // Settings must be loaded before usageStatisticsEnabled is checked below.
        MusicUtils.loadSettings(getApplicationContext());
        com.onesignal.OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler(this))
                .inFocusDisplaying(com.onesignal.OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Fabric integration
        io.fabric.sdk.android.Fabric.with(this,new com.crashlytics.android.Crashlytics());
        // A failure here is only reported to Crashlytics, and startup continues.
        try {
            if(PlayerSettings.usageStatisticsEnabled) {
                com.mobilesdk.c.a_2.a(this);
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

    }

    public PlayHelperFunctions getPlayHelper() {
        return playHelper;
    }

    public void setPlayHelper(PlayHelperFunctions playHelper) {
        this.playHelper = playHelper;
    }
}
