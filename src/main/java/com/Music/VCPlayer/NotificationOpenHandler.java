/*
 * When a push notification is opened, reads an openActivity class name from its extra data and
 * starts that activity. If the class cannot be found, it starts MainActivity instead. Button
 * presses are also logged by action id.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

class NotificationOpenHandler implements com.onesignal.OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(com.onesignal.OSNotificationOpenResult result) {
        com.onesignal.OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;


        if (data != null) {
            // optString returns null when the key is absent, so a notification without the key
            // opens nothing here.
            String activityToBeOpened = data.optString("openActivity", null);
            if (activityToBeOpened != null) {
                Log.i("PiOneSignal", "openActivity set with value: " + activityToBeOpened);
                try {
                    Class activity = Class.forName(activityToBeOpened);
                    Intent intent = new Intent(application.getApplicationContext(), activity);
                    // Starting an activity from the application context requires
                    // FLAG_ACTIVITY_NEW_TASK, and REORDER_TO_FRONT brings an existing instance
                    // forward instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    application.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.d("PiOneSignal", "Cannot open" + activityToBeOpened + ". We will try to start the MainActivity");
                    Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    application.startActivity(intent);
                }
            }
        }

        // This is logged whether or not a class was opened above.
        if (actionType == com.onesignal.OSNotificationAction.ActionType.ActionTaken)
            Log.i("PiOneSignal", "Button pressed with id: " + result.action.actionID);
    }

    final MyApplication application;
    NotificationOpenHandler(MyApplication application) {
        this.application = application;
    }
}
