/*
 * Wraps one lazily opened private SharedPreferences file with typed put and get helpers, and adds
 * helpers for building and parsing org.json objects. Every put method does nothing for a null
 * Context and writes with commit. Every get method returns the caller's default when the Context
 * is null or when the stored value has another type. The JSON put helpers catch and print any
 * exception instead of throwing. TrackerConfig keeps its event token map here through putString,
 * getString and parseStringMap.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ads.text.XorCipher;

/**
 * Silences the lint warning about commit, which every put method below uses.
 */
@SuppressLint("ApplySharedPref")
public class Prefs {
    /**
     * Cached for all callers once the first Context opens it; later Contexts are used only for
     * their null check, not for their package name.
     */
    private static SharedPreferences preferences;

    /**
     * Synchronized so that concurrent first callers share a single instance; the file name is the
     * package name followed by a computed suffix.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null) {
            String packageName = context.getPackageName();
            String nameSuffix = XorCipher.xorToString(new byte[]{}, "");
            preferences = context.getSharedPreferences(packageName + nameSuffix, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        // commit blocks the calling thread until the write finishes, and its boolean result is not
        // returned to the caller.
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Reads never throw for a mismatched type: SharedPreferences raises ClassCastException, and
     * the catch turns it into defaultValue.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(context).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    /**
     * Nonzero when the FLAG_DEBUGGABLE bit is set in the application flags, which marks a
     * debuggable build.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void putJsonObject(JSONObject jsonObject, String key, Object value) {
        try {
            // JSONObject.put rejects NaN with a JSONException, so a NaN Double is dropped quietly
            // and the key stays absent; an infinite Double still reaches put, throws, and is
            // printed below.
            if (value instanceof Double && ((Double) value).isNaN()) {
                return;
            }
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each typed JSON helper leaves the object unchanged when put throws, for example on a null
     * key, and only prints the exception.
     */
    public static void putJsonString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A NaN or infinite value makes put throw, so the key is not added and only a stack trace is
     * printed.
     */
    public static void putJsonDouble(JSONObject jsonObject, String key, double value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null or empty input, or for text that is not a JSON object. Otherwise each
     * value is coerced to a string by getString, so {"a":1,"b":true} gives a=1 and b=true.
     */
    public static Map<String, String> parseStringMap(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A blank key is skipped, so it never appears in the returned map.
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, jsonObject.has(key) ? jsonObject.getString(key) : "");
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
