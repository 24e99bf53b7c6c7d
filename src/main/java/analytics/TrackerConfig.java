/*
 * Holds static tracker state: the Application that Prefs uses as its Context, a set of attribution
 * keys, and an event token map kept in memory and saved as JSON under a computed key.
 * setApplication must run before tokens are saved or restored, because Prefs skips writes and
 * returns defaults when given a null Context.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import ads.text.XorCipher;

public class TrackerConfig {

    private static Set<String> attributionKeys = new HashSet<>();

    private static Map<String, String> eventTokens = new HashMap<>();

    private static Application application;

    /**
     * Removes every occurrence of a computed marker string from key; a null key throws
     * NullPointerException.
     */
    public static String removeMarker(String key) {
        return key.replace(XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public static void setApplication(Application application) {
        TrackerConfig.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Keeps the caller's map object itself as the cache, and a non-empty map counts as a launch.
     * The map is then saved as JSON; a null map changes nothing.
     */
    public static void setEventTokens(Map<String, String> data) {
        if (data != null) {
            eventTokens = data;
            if (!data.isEmpty()) {
                LaunchTracker.getInstance().onLaunch();
            }
            String key = XorCipher.xorToString(new byte[]{}, "");
            String value = new JSONObject(data).toString();
            Prefs.putString(getApplication(), key, value);
        }
    }

    public static Map<String, String> getEventTokens() {
        // Only an empty cache is reloaded from storage. If the saved text cannot be parsed, a
        // fresh empty map is used, so this method never returns null.
        if (eventTokens.isEmpty()) {
            String key = XorCipher.xorToString(new byte[]{}, "");
            String jsonString = Prefs.getString(getApplication(), key, "");
            if (!TextUtils.isEmpty(jsonString)) {
                eventTokens = Prefs.parseStringMap(jsonString);
                if (eventTokens == null) {
                    eventTokens = new HashMap<>();
                }
            }
        }
        return eventTokens;
    }

    public static Set<String> getAttributionKeys() {
        return attributionKeys;
    }
}
