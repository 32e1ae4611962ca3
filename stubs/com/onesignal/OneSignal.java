// Stand-in for OneSignal push notifications, a service not served here. It keeps the settings the
// app gives it and the pushes its receiver is handed; there is no push server. The host's part (a
// test) opens a notification with openNotification, which calls the app's opened handler.
package com.onesignal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    static boolean initDone;
    static boolean subscribed = true;
    static NotificationOpenedHandler openedHandler;
    /** The extras of each push handed to GcmBroadcastReceiver while subscribed. */
    public static final List<Bundle> receivedPushes = new ArrayList<Bundle>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
        Log.i("OneSignal", "subscription " + enable);
    }

    /** The user opens a notification carrying this data (a button's id, or null for a plain tap). */
    public static void openNotification(JSONObject additionalData, String buttonId) {
        if (!initDone || openedHandler == null) {
            return;
        }
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = additionalData;
        result.action.type = buttonId == null ? OSNotificationAction.ActionType.Opened
                : OSNotificationAction.ActionType.ActionTaken;
        result.action.actionID = buttonId;
        openedHandler.notificationOpened(result);
    }

    static void pushReceived(Bundle extras) {
        if (initDone && subscribed) {
            receivedPushes.add(extras);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * The option is dropped; in OneSignal it picks how a push shows while the app is in front.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /**
         * Ignored here; OneSignal would unsubscribe the device when the user turns notifications
         * off.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            openedHandler = handler;
            initDone = true;
        }
    }
}
