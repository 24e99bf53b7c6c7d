/*
 * Wraps one app-private SharedPreferences file in static typed getters and setters, and reads
 * package details. The file is opened by the first call that brings a Context and is then cached
 * in a static field, so later Contexts never change which file is used. Every getter and setter
 * returns at once on a null Context, with getters giving the default. Writes use commit, and
 * getters fall back to the default when the stored value has another type. getVersionCode,
 * getPackageInfo and getMetaData query the PackageManager instead.
 */
package app.reporting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ads.text.XorCipher;

/**
 * The suppression silences the lint hint about commit versus apply, since every setter here calls
 * commit.
 */
@SuppressLint("ApplySharedPref")
public class PrefsHelper {

    private static SharedPreferences sharedPrefs;

    /**
     * synchronized so that two threads cannot each create and assign the instance; the file name
     * is the package name plus a fixed suffix.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(context.getPackageName() + XorCipher.xorToString(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static void putLong(Context aContext, String aKey, long value) {
        if (aContext == null) {
            return;
        }
        // commit writes to disk on the calling thread before returning, and the other setters
        // below follow the same pattern.
        getSharedPreferences(aContext).edit().putLong(aKey, value).commit();
    }

    public static void putString(Context aContext, String aKey, String value) {
        if (aContext == null) {
            return;
        }
        getSharedPreferences(aContext).edit().putString(aKey, value).commit();
    }

    public static void putBoolean(Context aContext, String aKey, boolean value) {
        if (aContext == null) {
            return;
        }
        getSharedPreferences(aContext).edit().putBoolean(aKey, value).commit();
    }

    public static int getInt(Context aContext, String aKey, int defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(aContext).getInt(aKey, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static void putInt(Context aContext, String aKey, int aValue) {
        if (aContext == null) {
            return;
        }
        getSharedPreferences(aContext).edit().putInt(aKey, aValue).commit();
    }

    public static void putFloat(Context aContext, String aKey, float value) {
        if (aContext == null) {
            return;
        }
        getSharedPreferences(aContext).edit().putFloat(aKey, value).commit();
    }

    public static long getLong(Context aContext, String aKey, long defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(aContext).getLong(aKey, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static float getFloat(Context aContext, String aKey, float defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(aContext).getFloat(aKey, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    /**
     * The Boolean default is unboxed for SharedPreferences.getBoolean, so callers must pass a
     * non-null value.
     */
    public static Boolean getBoolean(Context aContext, String aKey, Boolean defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(aContext).getBoolean(aKey, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static boolean isDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit, which is 0x2: flags 0x3 give true and flags 0x1 give
        // false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getString(Context aContext, String aKey, String defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }
        try {
            return getSharedPreferences(aContext).getString(aKey, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static int getVersionCode(Context context) {
        // From API 28 getLongVersionCode is used in place of the deprecated versionCode. The value
        // goes through its string form into an int, so a version code that does not fit in an int
        // makes parseInt throw NumberFormatException.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode())) : Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
    }

    /**
     * Returns null when the package lookup fails, after printing the stack trace.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();

        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }
    /**
     * Reads a string from the manifest meta-data. A key that is absent from the bundle gives null,
     * while any exception, such as the bundle itself being null, is printed and ends in an empty
     * result.
     */
    public static String getMetaData(Context aContext, String key) {
        try {
            ApplicationInfo aInfo = aContext.getPackageManager().getApplicationInfo(aContext.getPackageName(), PackageManager.GET_META_DATA);
            return aInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
