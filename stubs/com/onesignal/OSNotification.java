// Stand-in for OneSignal's notification, a service not served here.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
