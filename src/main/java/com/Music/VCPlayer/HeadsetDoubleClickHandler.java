package com.Music.VCPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class HeadsetDoubleClickHandler extends Handler {
    final NotificationBroadcast broadcast;
    final Context context;
    HeadsetDoubleClickHandler(NotificationBroadcast broadcast, Context context) {
        this.broadcast = broadcast;
        this.context = context;
    }

    @Override
    public void handleMessage(Message message) {
        // Skips only while headsetDoublePress is true and headsetButtonHeld is false. The single-click handler
        // requires headsetDoublePress to be false.
        if(PlayerSettings.headsetDoublePress && !PlayerSettings.headsetButtonHeld) {
            PlayHelperFunctions.playNext(context);
            Log.d("PIPLAYER","HEADSETHOOK: Double Click");
        }
    }
}
