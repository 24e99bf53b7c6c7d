/*
 * Static helpers for an Android app: conversions between display units, time and currency, a
 * shared SharedPreferences store, plain HTTP GET and POST calls, checks for proxy, VPN, network
 * type, installed apps and debug builds, and launching another app. Nearly every literal it uses
 * (preference file suffix, property names, interface names, HTTP methods, charsets, currency
 * codes, messages) comes from XorCipher.xorToString at run time. The save and get methods all pass
 * through getSharedPreferences, so the first non-null Context they receive fixes the one cached
 * preferences file for the whole process. convertCurrency and loadConversionTable share the
 * conversionFactors map, which is filled lazily on the first conversion.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import ads.text.XorCipher;

/**
 * Each save method writes with commit(), a synchronous disk write, rather than apply(), and this
 * annotation silences the lint warning about that choice.
 */
@SuppressLint("ApplySharedPref")
public class AppHelper {

    /**
     * Cached by getSharedPreferences on first use and never reset, so later Context arguments do
     * not change which file is read or written.
     */
    private static SharedPreferences prefs;
    /**
     * Keyed by currency code and filled only by loadConversionTable; a value is how many units of
     * that currency make one unit of the common base, since convertCurrency divides by it.
     */
    private static Map<String, Double> conversionFactors = new HashMap<>();
    /**
     * Scales by the screen density and rounds to the nearest whole pixel; for example 16 dp at
     * density 2.625 gives 42.0, so 42, and 10 dp at density 1.5 gives 15.
     */
    public static int dpToPx(Context context, int numDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(numDp * scale);
    }

    /**
     * Null or empty input returns "" at once, so callers never get null back.
     */
    public static String normalizeSpaces(String networkName) {
        if (TextUtils.isEmpty(networkName)) return "";
        // replaceAll treats the decoded first argument as a regular expression; every match
        // becomes a single space, and trim then drops spaces at both ends.
        networkName = networkName.replaceAll(XorCipher.xorToString(new byte[]{}, ""), " ").trim();
        return networkName;
    }

    /**
     * Reports true when any one of the four system properties is present at all; the values are
     * not parsed, so a set host with no port still counts.
     */
    public static boolean isProxy() {
        Properties props = System.getProperties();
        String httpHost = props.getProperty(XorCipher.xorToString(new byte[]{}, ""));
        String httpPort = props.getProperty(XorCipher.xorToString(new byte[]{}, ""));
        String socksHost = props.getProperty(XorCipher.xorToString(new byte[]{}, ""));
        String socksPort = props.getProperty(XorCipher.xorToString(new byte[]{}, ""));
        // The properties are only read, not checked for content, so an empty string value counts
        // as set.
        return httpHost != null || httpPort != null || socksHost != null || socksPort != null;
    }

    /**
     * Walks every network interface and stops at the first name that matches one of three decoded
     * patterns, two by substring and one by exact name.
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                String name = interfaces.nextElement().getName();
                // A null name becomes "" so the contains and equals calls below cannot throw.
                if (name == null) name = "";
                if (name.contains(XorCipher.xorToString(new byte[]{}, ""))
                        || name.equals(XorCipher.xorToString(new byte[]{}, ""))
                        || name.contains(XorCipher.xorToString(new byte[]{}, ""))) {
                    return true;
                }
            }
            return false;
        } catch (SocketException e) {
            Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            return false;
        }
    }

    /**
     * Two separate try blocks, so a failure in the first still lets the second run, and every
     * exception is printed rather than thrown to the caller.
     */
    public static void setReflectionFlag() {
        try {
            Class cls = Class.forName(XorCipher.xorToString(new byte[]{}, ""));
            Constructor constructor = cls.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // The class, static method and field names are decoded at run time; a missing class or
            // member raises an exception that lands in the catch below.
            Class cls = Class.forName(XorCipher.xorToString(new byte[]{}, ""));
            Method method = cls.getDeclaredMethod(XorCipher.xorToString(new byte[]{}, ""));
            method.setAccessible(true);
            // invoke(null) calls the method as static with no arguments, and its return value is
            // the instance whose boolean field is then set.
            Object obj = method.invoke(null);
            Field field = cls.getDeclaredField(XorCipher.xorToString(new byte[]{}, ""));
            field.setAccessible(true);
            // The field is made accessible first because setBoolean on a private field would
            // otherwise throw IllegalAccessException.
            field.setBoolean(obj, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Starts the package's launcher activity. If there is no launch intent, or any call throws, it
     * shows a short toast instead, so it never throws to the caller.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // For one decoded package name the launcher's choice is replaced by an explicit
                // component, so that app opens at a fixed activity instead.
                if (packageName.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    intent.setComponent(new ComponentName(
                            XorCipher.xorToString(new byte[]{}, ""),
                            XorCipher.xorToString(new byte[]{}, "")));
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, XorCipher.xorToString(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, XorCipher.xorToString(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only packages with a launcher activity count as installed, since the test is whether a
     * launch intent exists; any exception also yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            installed = context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception ignored) {
        }
        return installed;
    }

    /**
     * Returns null when the manifest has metadata but not this key, because Bundle.getString
     * returns null for a missing key. If the app has no metadata bundle at all, the
     * NullPointerException is caught and "" is returned.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * A null context makes this and the other save methods silent no-ops; commit's boolean result
     * is dropped, so a failed write is not reported.
     */
    public static void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }
    /**
     * synchronized so that two threads making the first call together still create only one cached
     * instance; the file name is the package name plus a decoded suffix, opened private to the
     * app.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + XorCipher.xorToString(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return prefs;
    }
    public static void saveLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        if (context == null) {return;}
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putString(key, value).commit();
    }
    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }


    /**
     * A null context returns the default without touching storage; a stored value of another type
     * makes SharedPreferences throw ClassCastException, which also falls back to the default.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        try {
            return context == null ? defaultValue : getSharedPreferences(context).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        try {
            return context == null ? defaultValue : getSharedPreferences(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        try {
            return context == null ? defaultValue : getSharedPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return context == null ? defaultValue : getSharedPreferences(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // every hidden key is "": a value of another type may stand under it
            return defaultValue;
        }
    }

    /**
     * defaultValue must be non-null when context is non-null, because it is unboxed to a primitive
     * boolean when passed to SharedPreferences.getBoolean.
     */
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
     * Returns "" for a null context or a missing ConnectivityManager. Otherwise it returns a label
     * picked by the type of the active network, with the operator's extra info used for mobile
     * data.
     */
    public static String getNetworkName(Context context) {
        if (context == null) {
            return "";
        }

        // The system service name is decoded at run time, so if it does not name the connectivity
        // service the cast or the null check decides the outcome.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCipher.xorToString(new byte[]{}, ""));
        if (cm == null) {
            return "";
        }
        // This starting label is what gets returned when there is no active network at all.
        String name = XorCipher.xorToString(new byte[]{}, "");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                name = XorCipher.xorToString(new byte[]{}, "");
            } else {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // getExtraInfo may be null or blank for mobile data; normalizeSpaces then
                    // cleans it, and an empty result falls back to a fixed label.
                    name = activeNetwork.getExtraInfo();
                    if (name != null) {
                        name = normalizeSpaces(name);
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = XorCipher.xorToString(new byte[]{}, "");
                    }
                } else {
                    // Any type that is neither Wi-Fi nor mobile, such as Ethernet or Bluetooth,
                    // gets the same fixed label.
                    name = XorCipher.xorToString(new byte[]{}, "");
                }
            }
        }
        return name;
    }
    /**
     * Integer division drops the milliseconds, and the int cast stays correct only while the
     * seconds since the epoch remain at or below 2147483647.
     */
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Sends param as the request body and returns the body on HTTP 200, otherwise null. A
     * malformed URL or a network error counts as IOException and also yields null, but a null
     * param throws, since only IOException is caught.
     */
    public static String postRequest(String url, String param) {
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            // The request method is decoded at run time; setDoOutput(true) below is what allows a
            // body to be written.
            connection.setRequestMethod(XorCipher.xorToString(new byte[]{}, ""));
            // Both connect and read are capped at 5000 ms, so a stalled server fails after about
            // five seconds at each stage instead of hanging.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            OutputStream outputStream = connection.getOutputStream();
            // getBytes() with no argument encodes with the platform default charset, which on
            // Android is UTF-8.
            outputStream.write(param.getBytes());
            outputStream.flush();
            // getResponseCode sends the request and waits for the status, so the body must be
            // fully written and flushed before this call.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so a response of several lines comes back
                    // joined with no separators.
                    stringBuilder.append(line);
                }
                return stringBuilder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty input returns "" at once, and any exception from either charset step also
     * returns "".
     */
    public static String urlEncode(String data)
    {
        if (data == null || data.equals("")) {
            return "";
        }
        try {
            // The text is first encoded with the default charset and rebuilt as a String under one
            // decoded charset name, then URLEncoder encodes it under another decoded charset name;
            // an unknown name throws and leads to "".
            return URLEncoder.encode(new String(data.getBytes(), XorCipher.xorToString(new byte[]{}, "")), XorCipher.xorToString(new byte[]{}, ""));
        } catch(Exception e) {
            return "";
        }
    }

    /**
     * Unlike postRequest, only the connect timeout is set here, so reading uses the connection's
     * default read timeout. It catches every Exception, returning null on any failure or non-200
     * status.
     */
    public static String getRequest(String url) {
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod(XorCipher.xorToString(new byte[]{}, ""));
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * percent is on a 0 to 100 scale and the values at or beyond the ends are settled with no
     * random draw; a NaN input passes both checks but then compares false, so it returns false.
     */
    public static boolean rollPercentChance(double percent) {
        if (percent >= 100) {
            // always
            return true;
        }
        if (percent <= 0) {
            // always false
            return false;
        }
        // Math.random gives a value in [0, 1), so this is in [0, 100); with percent 30, values
        // from 0 up to just below 30 pass, which is a 30 percent chance.
        double random = Math.random() * 100.0d;
        return percent > random;
    }
    /**
     * Reads the FLAG_DEBUGGABLE bit from the app's manifest info, so it reflects the build's
     * debuggable setting and not whether a debugger is attached.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Divides the value by the factor stored for the given key.
     *
     * @param currencyCode The currency code, the key of the factor in the conversion table
     * @param value The value to convert
     * @return The converted value, or the original value if the key is unknown
     */
    public static double convertCurrency(String currencyCode, double value) {
        // The table is filled on the first call only, so every later call does just the map
        // lookup.
        loadConversionTable();
        Double conversionFactor = conversionFactors.get(currencyCode);
        if (conversionFactor != null) {
            // Dividing by the factor converts into the base unit; for example with a factor of
            // 1.8, a value of 90 becomes 50.0.
            return value / conversionFactor;
        }
        // Returns the value unchanged when the code has no entry, including a null code, since
        // HashMap.get(null) finds nothing here.
        return value; // Return the original value if the currency is not found in the conversion table
    }
    /**
     * Fills the table only when it is empty, so calling it again is a no-op, and the null check
     * returns early before any put.
     */
    private static void loadConversionTable() {
        if (conversionFactors == null) {
            return;
        }
        if (!conversionFactors.isEmpty()) {
            return;
        }
        // Each key is decoded at run time and put replaces any earlier value for the same key, so
        // if two lines decode to one code, the later factor wins.
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 136.197019);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 18.569987);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 11.204737);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 30.896601);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.813219);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.000422);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 55.890503);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 6.913325);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 6.908024);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 13.429442);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 15004.39915);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2377.000118);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 23502.50124);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 681.988535);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4119.999901);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.640503);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.833747);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4.82501);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 36.951301);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.7094);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.8);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.749762);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.92693);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 7.834381);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.905935);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.800724);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 19600.00104);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 111.300718);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.525815);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 356.999847);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 6.976112);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 177.720352);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 34.701502);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 607.736206);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.341369);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 54.946476);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 38.746081);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 36.59661);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 18195.0012);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2512.522336);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 10.1425);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 63.250475);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 250.349741);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 18.629951);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 131.845119);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 321.999609);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 463.496255);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 541.985363);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.673);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.79363);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1017.496381);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 6.79103);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 307.661678);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 287.558202);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 343.237012);
        // A factor of 1.0 leaves the value unchanged, which marks a currency equal to the base
        // unit.
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.0);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 18.570095);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3491.641969);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 387.210011);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3721.736266);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.751018);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 154.501118);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.605031);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.21675);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 86.999922);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2100.996549);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 900.029735);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 23.634299);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 108.400085);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 7.167701);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 139.567426);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 19750.0012);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4509.132923);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.803122);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 172.402226);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1140.00006);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 10.663191);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 8.072081);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 82.314154);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 17.211098);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 22.077702);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 10.930148);
        // A factor this small makes the result much larger than the input; for example a value of
        // 1 divided by 0.000039 gives about 25641.
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.000039);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 82.403177);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4178.530221);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4.616961);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.510001);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 46.098159);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 14872.00079);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 24.523435);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.217398);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 137.840053);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.635983);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.016687);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.559901);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 54.601627);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.800724);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 17.823691);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.000524);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 10.720798);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 9001.200882);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.800724);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.47882);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 37.973005);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 26.500002);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.029268);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.02004);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 457.824982);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1270.620281);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 59.298424);
        // This is the largest factor in the table, so amounts in this currency shrink the most;
        // for example 2744467.077 converts to 1.0.
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2744467.077);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.800724);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.0);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 807.602595);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 18.983385);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.95274);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 98.966976);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.70255);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 448.804149);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 83.879916);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.042304);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2370.000151);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4.5996);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.38497);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4.862202);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 8.354803);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 4.156191);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 7247.881053);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 139.498049);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 57.025848);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.700254);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.35565);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 15.360166);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 118.938177);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 8655.000845);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2.722362);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1309.50007);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 15.000001);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.812042);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 13.373379);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.33114);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 104.999744);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.30735);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 2835.00015);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.596626);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 568.499661);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 30.654801);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.342635);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 11470.95263);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 20697.9821);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 42250.00209);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 8.754465);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 607.741836);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 3.105967);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 211.599585);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.628119);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.800724);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.60489);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 1.0);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 87.589897);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 247.121611);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 18.564982);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 7.838977);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 108.660133);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.376998);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 140.289004);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 600.999997);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 0.000515);
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 22.606541);
        // This is the last put, so after the first call the map holds one factor for each distinct
        // decoded key.
        conversionFactors.put(XorCipher.xorToString(new byte[]{}, ""), 26.987238);
    }
}
