// Stand-in for Firebase Remote Config, a service not served here: it fetches nothing and answers
// from the defaults loaded by setDefaults (res/xml/remote_config_defaults.xml).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<String, String>();
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Reads a defaults map: entry elements, each with a key and a value. */
    public void setDefaults(int resourceId) {
        Map<String, String> read = new HashMap<String, String>();
        try {
            XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
            String key = null;
            String value = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (type == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (type == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        read.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
            parser.close();
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "could not read the defaults", e);
            return;
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
    }

    /** There is no server: the fetch completes at once with nothing new. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    public long getLong(String key) {
        String value = get(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = get(key);
        return value != null && value.trim().matches("(?i)1|true|t|yes|y|on");
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    private String get(String key) {
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    // getInstance takes no context: the resources come from the running application.
    private static Context applicationContext() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
