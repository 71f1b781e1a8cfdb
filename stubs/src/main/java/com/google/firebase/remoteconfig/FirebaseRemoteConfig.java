// Plain stand-in for Firebase Remote Config's FirebaseRemoteConfig: one instance per
// process; defaults come from an XML resource (<defaultsMap><entry><key/><value/></entry>...</defaultsMap>),
// and fetchAndActivate activates the values of the java.util.Properties file that the system property
// `remoteconfig.values` names, when it is set. Nothing goes over the network.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** Nothing fetches on a schedule here, so the settings are not kept. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of the XML resource. */
    public Task<Void> setDefaultsAsync(int resId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = currentApplication().getResources().getXml(resId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if (tag.equals("entry")) { key = null; value = null; }
                    else if (tag.equals("value")) value = "";
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null && value != null) parsed.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults XML " + resId, e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /**
     * When the system property `remoteconfig.values` names a properties file, its values
     * become the active ones at once; the task's result is true when any were activated.
     */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remoteconfig.values");
        if (path == null || path.isEmpty()) return Tasks.forResult(false);
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            values.load(in);
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "Fetch failed: " + path, e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            active.clear();
            for (String name : values.stringPropertyNames()) active.put(name, values.getProperty(name));
        }
        Log.i("FirebaseRemoteConfig", "Activated " + values.size() + " values from " + path);
        // True on every call that reads any value, even when they match the active ones; Firebase
        // gives false when the fetched values were already activated.
        return Tasks.forResult(!values.isEmpty());
    }

    /** The current Application, as the real library reaches it through its FirebaseApp. */
    private static Application currentApplication() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
