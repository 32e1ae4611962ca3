package com.Music.VCPlayer;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication extends Application {
    private PlayHelperFunctions playHelper;

    com.google.firebase.remoteconfig.a_2 remoteConfig;

    /**
     * The clevertap_enabled flag is read before super.onCreate. A failed read leaves it false and
     * skips the block below.
     */
    @Override
    public void onCreate() {
        remoteConfig = com.google.firebase.remoteconfig.a_2.a();
        remoteConfig.b();
        boolean clevertapEnabled = false;
        try {
              clevertapEnabled= remoteConfig.b("clevertap_enabled");
        }catch (Exception ex){
            ex.printStackTrace();
            com.b.a.a_2.a(ex);
        }
         if(clevertapEnabled) {
            com.clevertap.android.sdk.a_2.a(this);
            FirebaseAnalytics.getInstance(this).setUserProperty("Uninstall_Sdk","Clever Tap");
        }
        super.onCreate();
        // Settings must be loaded before animateEnabled is checked below.
        MusicUtils.loadSettings(getApplicationContext());
        com.onesignal.bb.a(this)
                .a(new NotificationOpenHandler(this))
                .a(com.onesignal.bu.Notification)
                .a(true)
                .a();

        // Fabric integration
        io.fabric.sdk.android.f.a(this,new com.b.a.a_2());
        // Failures in this setup are reported rather than thrown, so startup continues.
        try {
            if(PlayerSettings.animateEnabled) {
                com.mobilesdk.c.a_2.a(this);
            }
        } catch (Exception e) {
            com.b.a.a_2.a(e);
        }

    }

    public PlayHelperFunctions getPlayHelper() {
        return playHelper;
    }

    public void setPlayHelper(PlayHelperFunctions playHelper) {
        this.playHelper = playHelper;
    }
}
