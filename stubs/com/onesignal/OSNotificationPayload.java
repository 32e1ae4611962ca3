// Stand-in for OneSignal's notification payload, a service not served here.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
