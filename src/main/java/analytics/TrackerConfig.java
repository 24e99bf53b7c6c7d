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

    private static Map<String, String> attributionData = new HashMap<>();

    private static Application application;

    public static String removeMarker(String key) {
        return key.replace(XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public static void setApplication(Application application) {
        TrackerConfig.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setAttributionData(Map<String, String> data) {
        if (data != null) {
            attributionData = data;
            if (!data.isEmpty()) {
                LaunchTracker.getInstance().onLaunch();
            }
            String key = XorCipher.xorToString(new byte[]{}, "");
            String value = new JSONObject(data).toString();
            Prefs.putString(getApplication(), key, value);
        }
    }

    public static Map<String, String> getAttributionData() {
        if (attributionData.isEmpty()) {
            String key = XorCipher.xorToString(new byte[]{}, "");
            String jsonString = Prefs.getString(getApplication(), key, "");
            if (!TextUtils.isEmpty(jsonString)) {
                attributionData = Prefs.parseStringMap(jsonString);
                if (attributionData == null) {
                    attributionData = new HashMap<>();
                }
            }
        }
        return attributionData;
    }

    public static Set<String> getAttributionKeys() {
        return attributionKeys;
    }
}
