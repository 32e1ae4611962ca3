package com.Music.VCPlayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class HeadsetSingleClickHandler extends Handler {
    final NotificationBroadcast broadcast;

    HeadsetSingleClickHandler(NotificationBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void handleMessage(Message message) {
        // Toggles only when both headsetDoublePress and headsetButtonHeld are false. The notification is refreshed
        // afterwards to show the new state.
        if(!PlayerSettings.headsetDoublePress && !PlayerSettings.headsetButtonHeld) {
            if(PlayHelperFunctions.isPlaying) {
                PlayHelperFunctions.pause();
            } else {
                PlayHelperFunctions.resume();
            }
            Log.d("PIPLAYER", "HEADSETHOOK: Single Click");
            PlayHelperFunctions.updateNotification();
        }
    }
}
