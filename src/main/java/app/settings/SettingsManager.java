package app.settings;

import android.text.TextUtils;
import android.util.Log;

import com.britelix.core.rendering.AppContextProvider;

import ads.text.XorCipher;
import app.billing.AppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the SDK config JSON the game sends; it is read back as a flat map at the next start.
 */
public class SettingsManager {

    private static final String TAG = XorCipher.xorToString(new byte[]{}, "");

    private static final SettingsManager instance = new SettingsManager();

    private String config;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    // loads the config saved by an earlier run
    public void init() {
        config = AppHelper.getString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), "");
    }

    // saves a config that reads as a JSON object; anything else leaves the saved one
    public void saveValue(String json) {
        if (parseConfig(json) == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, "") + json);
            return;
        }
        saveRawValue(json);
    }

    public void saveRawValue(String value) {
        config = value;
        AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), value);
    }

    public Map<String, String> getValues() {
        return parseConfig(config);
    }

    public String getHostName() {
        return getValue(XorCipher.xorToString(new byte[]{}, ""));
    }

    public String getPrimaryValue() {
        return getValue(XorCipher.xorToString(new byte[]{}, ""));
    }

    public String getTertiaryValue() {
        return getValue(XorCipher.xorToString(new byte[]{}, ""));
    }

    private String getValue(String key) {
        Map<String, String> values = getValues();
        return values == null ? null : values.get(key);
    }

    // flattens a JSON object into a string map, skipping entries equal to the decoded sentinel value
    private Map<String, String> parseConfig(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonData = new JSONObject(json);
            Map<String, String> config = new HashMap<String, String>();
            Iterator<String> iterator = jsonData.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    String value;
                    if (jsonData.has(key)) {
                        value = jsonData.getString(key);
                    } else {
                        value = "";
                    }
                    if (!TextUtils.equals(value, XorCipher.xorToString(new byte[]{}, "")))
                        config.put(key, value);
                }
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
