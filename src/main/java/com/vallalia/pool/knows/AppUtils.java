/*
 * Static helpers that report device and app facts (OS, SDK level, locale, model, network, root,
 * VPN and proxy state, a signing-certificate digest), work out device identifiers, and start other
 * apps, links, shares and a feedback email. Many of them read the shared AppState.activity, so it
 * must be set before they are called. Helpers that touch the UI parse any JSON argument on the
 * calling thread and then post the rest with runOnUiThread. Identifier lookups poll the Adjust ID
 * and a stored ID in blocking retry loops, which getDeviceIdentifier and getIdentityJson combine
 * with the Android ID. Preferences hold a first-launch flag and a one-character device key, and
 * static fields cache the first-launch result and the process name for the life of the process.
 */
package com.vallalia.pool.knows;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ads.text.XorCipher;
import app.permission.AppState;
import com.britelix.core.rendering.InMobiUnifiedIdInterface;
import app.model2.PairModel;
import app.model2.UpdateInfo;
import app.util.NetworkPackageHelper;
import app.util.RootDetector;
import app.billing.AppHelper;

public class AppUtils {
    /**
     * Log tag, used only by setUserProperties when it fails.
     */
    private static String TAG=XorCipher.xorToString(new byte[]{}, "");
    /**
     * Maps a 4-bit value (0 to 15) to its lowercase hex character for toHex.
     */
    protected final static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd','e', 'f' };

    /**
     * Posts to the UI thread because a Toast must be created on a thread with a Looper, so this
     * may be called from any thread.
     */
    public static void showToast(final String msg) {
        AppState.activity.runOnUiThread(new Runnable() {


            @Override
            public void run() {
                Toast toast = Toast.makeText(AppState.activity, msg, Toast.LENGTH_SHORT);
                toast.setText(msg);
                toast.show();
            }
        });
    }


    /**
     * The JSON is parsed before posting, so a parse error is thrown to the caller, while failures
     * inside the posted block, such as a missing activity for an intent, are only logged.
     */
    public static void launchPackageOrUrl(final String  updateString) {
        final UpdateInfo info = AppState.GSON.fromJson(updateString, UpdateInfo.class);

        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the target is this app itself, or this app's package matches a decoded
                    // name or the billing-test check, the launch intent is skipped and the URL or
                    // invite intent is used directly.
                    if (TextUtils.equals(info.getSavePath(), AppState.activity.getPackageName())||TextUtils.equals(AppState.activity.getPackageName(),XorCipher.xorToString(new byte[]{}, ""))||
                            InMobiUnifiedIdInterface.getInstance().isBillingTestPackName(InMobiApp.instance)
                    ) {
                        // With no URL, the helper's invite intent is used for the package, and
                        // nothing starts if it returns null.
                        if(TextUtils.isEmpty(info.getUrl())) {
                            Intent i = NetworkPackageHelper.createInviteIntent(AppState.activity, info.getSavePath(), false);
                            if (i!=null) {
                                AppState.activity.startActivity(i);
                            }
                        }else {
                            Intent i = new Intent(XorCipher.xorToString(new byte[]{}, ""), Uri.parse(info.getUrl()));
                            AppState.activity.startActivity(i);
                        }
                    } else {
                        // A null launch intent means the package is not installed or has no
                        // launcher activity, so the code falls back to the same URL-or-invite
                        // choice as above.
                        Intent i = AppState.activity.getPackageManager().getLaunchIntentForPackage(info.getSavePath());
                        if (i == null) {
                            if(TextUtils.isEmpty(info.getUrl())) {
                                i = NetworkPackageHelper.createInviteIntent(AppState.activity, info.getSavePath(), false);
                                if (i!=null) {
                                    AppState.activity.startActivity(i);
                                }
                            }else {
                                i = new Intent(XorCipher.xorToString(new byte[]{}, ""), Uri.parse(info.getUrl()));
                                AppState.activity.startActivity(i);
                            }
                        } else {
                            AppState.activity.startActivity(i);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isRoot() {
        return    RootDetector.isDeviceRooted();
    }

    public static boolean isVpn() {
        return AppHelper.hasVpnInterface() ;
    }
    public static boolean isProxy() {
        return AppHelper.isProxy();
    }
    /**
     * Returns the first non-empty ID in this order: Adjust ID, then the stored ID unless it equals
     * a decoded sentinel, then the Android ID. Both retry loops can block, so this may wait about
     * 6 seconds before it falls back to the Android ID.
     */
    public static String getDeviceIdentifier() {
        String adjustId=getAdjustId();
        if (!TextUtils.isEmpty(adjustId)){
            return adjustId;

        }
        String oaid=getIdWithRetry();
        if (!TextUtils.isEmpty(oaid)&&!TextUtils.equals(oaid,XorCipher.xorToString(new byte[]{}, ""))){
            return oaid;

        }
        return getAndroidId();
    }

    /**
     * Returns "" when there is no activity. Otherwise it digests the encoded form of the first
     * signing certificate and returns the digest as Base64 with no line breaks, not as hex.
     */
    public static String getSignatureDigest() {
        if (AppState.activity == null) {
            return "";
        }
        PackageManager pm = AppState.activity.getPackageManager();
        String packageName = AppState.activity.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signer is used, so for an app with several signers the result depends on
        // their order.
        byte[] cert = signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(XorCipher.xorToString(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(XorCipher.xorToString(new byte[]{}, ""));
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = Base64.encodeToString(publicKey,Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    public static String getPlatform() {
        return XorCipher.xorToString(new byte[]{}, "");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    public static String getLocale() {

        return AppState.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return AppHelper.normalizeSpaces(Build.MANUFACTURER);

    }

    public static String getModel() {
        return AppHelper.normalizeSpaces(Build.MODEL);

    }

    public static String getNetworkType() {
        return  AppHelper.getNetworkName(AppState.activity);

    }

    public static String getDefaultValue() {
        return "";
    }

    public static int getVersionCode() {
        return 1;
    }

    /**
     * With isEnabled returning true as shown, this returns false before isEqualConfig is reached.
     */
    public static boolean isPermitted(){
        boolean enabled = isEnabled();
        if (enabled)
        {
            return false;
        }
        if (isEqualConfig()){
            return true;
        }
        return false;
    }

    public static boolean isEqualConfig(){
        return  TextUtils.equals(XorCipher.xorToString(new byte[]{}, ""),
                XorCipher.xorToString(new byte[]{}, ""));
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * True only when isEnabled is false and the two decoded strings in isEqualConfig differ.
     */
    public static boolean isNotPermitted() {
        return !isEnabled()&&!isEqualConfig();
    }

    public static void sendInvite(String postcard) {
        // The JSON is parsed on the calling thread. The caption is then copied to the clipboard
        // and shared from the UI thread after the invite is logged.
        final PairModel pair = new Gson().fromJson(postcard, PairModel.class);
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InMobiUnifiedIdInterface.getInstance().logUserInvite(XorCipher.xorToString(new byte[]{}, ""),XorCipher.xorToString(new byte[]{}, ""));
                    ShareHelper.copyToClipboard(AppState.activity, pair.caption, XorCipher.xorToString(new byte[]{}, ""));
                    ShareHelper.share(AppState.activity, null, pair.caption);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prefers the helper's invite intent for the link. If the helper returns null, it opens a URI
     * built from a decoded prefix followed by the link. Any failure to start is only logged.
     */
    public static void openLink(String link){
        try {
            Intent i = null;
            i = NetworkPackageHelper.createInviteIntent(AppState.activity, link, false);
            if (i!=null) {
                AppState.activity.startActivity(i);
            }else {
                i = new Intent(XorCipher.xorToString(new byte[]{}, ""), Uri.parse(XorCipher.xorToString(new byte[]{}, "")+link));
                AppState.activity.startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works like openLink but passes an action code as well, and the fallback URI has the form
     * prefix + link + separator + action.
     */
    public static void openAction(String link,String action){
        try {
            Intent i = null;
            i = NetworkPackageHelper.createInviteIntentWithCode(AppState.activity, link,action, false);
            if (i!=null) {
                AppState.activity.startActivity(i);
            }else {
                i = new Intent(XorCipher.xorToString(new byte[]{}, ""), Uri.parse(XorCipher.xorToString(new byte[]{}, "")+link+XorCipher.xorToString(new byte[]{}, "")+action));
                AppState.activity.startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendFeedbackEmail(Context context, String userEmail, int subjectId, String text, String inviteCode, String content) {

        // Stays "" if the package lookup fails, so the subject and body still build.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        String appName=context.getString(R.string.app_name);

        String body = text + "\n\n";
        // The content section is added only when content is non-empty, while invite code, device,
        // OS, package, version and locale lines are always added.
        if (!TextUtils.isEmpty(content)) {
            body += XorCipher.xorToString(new byte[]{}, "") + content;
        }
        body += XorCipher.xorToString(new byte[]{}, "") + inviteCode
                + XorCipher.xorToString(new byte[]{}, "") + Build.MANUFACTURER + " " + Build.MODEL
                + XorCipher.xorToString(new byte[]{}, "") + Build.VERSION.RELEASE
                + XorCipher.xorToString(new byte[]{}, "") + context.getPackageName()
                + XorCipher.xorToString(new byte[]{}, "") + appVersion
                + XorCipher.xorToString(new byte[]{}, "") + context.getResources().getConfiguration().locale.toString();
        body += "\n\n";
        Intent feedbackEmailIntent = new Intent(XorCipher.xorToString(new byte[]{}, ""));
        // Each dynamic part (address, subject, body) goes through Uri.encode so spaces, newlines
        // and '&' cannot break the URI structure.
        feedbackEmailIntent.setData(Uri.parse(XorCipher.xorToString(new byte[]{}, "")
                + Uri.encode(userEmail)
                + XorCipher.xorToString(new byte[]{}, "")
                + Uri.encode(appName + " " + appVersion)
                + XorCipher.xorToString(new byte[]{}, "")
                + Uri.encode(body)));
        // resolveActivity is checked first because startActivity with no matching handler would
        // throw, so a toast is shown instead.
        if (feedbackEmailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(feedbackEmailIntent,
                    XorCipher.xorToString(new byte[]{}, "")));
        } else {
            Toast.makeText(context,
                    XorCipher.xorToString(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(String text, String tip) {
        try {
            ShareHelper.copyToClipboard(AppState.activity, text, tip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openUri(String uri) {
        try {
            Intent i = new Intent(XorCipher.xorToString(new byte[]{}, ""), Uri.parse(uri));
            AppState.activity.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean isInstalled(String packageName) {
        return  AppHelper.isAppInstalled(AppState.activity, packageName);

    }

    public static void launchApp(final String packageName) {
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.launchApp(AppState.activity, packageName);
            }
        });
    }

    /**
     * Polls the stored ID up to 30 times, 100 ms apart, so it can block the calling thread about 3
     * seconds before it returns "". If interrupted, it makes one last read and returns that, even
     * if it is empty.
     */
    public static String getIdWithRetry() {
        for(int i = 0; i < 30; i++){
            try {
                String value = AppUtils.getStoredId();
                if(!TextUtils.isEmpty(value)) {
                    return value;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return AppUtils.getStoredId();
            }
        }
        return "";

    }

    /**
     * The fields depend on isInWhitelist: whitelisted builds send the Adjust ID and the Android
     * ID, and others also send the stored ID from the retry loop. Any JSON error returns null
     * instead of a string.
     */
    public static String getIdentityJson(){
        try {
            JSONObject identity = new JSONObject();
            String adj =getAdjustId();
            String and=getAndroidIdFallback();
            if(isInWhitelist()){
                identity.put(XorCipher.xorToString(new byte[]{}, ""),adj);
                identity.put(XorCipher.xorToString(new byte[]{}, ""),and);
            }else{
                String stored =getIdWithRetry();
                identity.put(XorCipher.xorToString(new byte[]{}, ""),stored);
                identity.put(XorCipher.xorToString(new byte[]{}, ""),and);
                identity.put(XorCipher.xorToString(new byte[]{}, ""),adj);
            }
            return identity.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same 30 × 100 ms polling as getIdWithRetry but over Adjust.getAdid(), which can be empty
     * until the Adjust SDK has its ID.
     */
    public static String getAdjustId() {
        for(int i = 0; i < 30; i++){
            try {
                String value = Adjust.getAdid();
                if(!TextUtils.isEmpty(value)) {
                    return value;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return Adjust.getAdid();
            }
        }
        return "";
    }
    /**
     * Null until isFirstLaunch first reads the preference, then fixed for the rest of the process.
     */
    private static Boolean cachedFirstRun=null;
    /**
     * Set by getProcessName. It stays null or empty if every lookup fails, so the lookup runs
     * again on the next call.
     */
    private static String cachedProcessName=null;
    private static   String getAndroidIdFallback(){
        return getAndroidId();
    }

    /**
     * Returns a decoded fallback when the secure setting is empty or the lookup throws, for
     * example while AppState.activity is null.
     */
    public static  String getAndroidId(){
        try {
           String id= Settings.Secure.getString(AppState.activity.getContentResolver(),
                    XorCipher.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(id)){
                return XorCipher.xorToString(new byte[]{}, "");
            }
            return id;
        }catch (Exception ignored){

        }
        return XorCipher.xorToString(new byte[]{}, "");
    }
    private static   String getStoredId() {
        return AppHelper.getString(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public static String hashString(String text) {
        return hashBytes(text.getBytes());
    }

    public static String hashBytes(byte[] bytes) {
        return toHex(digest(bytes));
    }

    private static byte[] digestOfString(String source) {
        return digest(source.getBytes());
    }


    /**
     * The algorithm name is decoded at run time. If it is unavailable, the input bytes are
     * returned unchanged, so hashBytes then returns plain hex of the input.
     */
    private static byte[] digest(byte[] bytes) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance(XorCipher.xorToString(new byte[]{}, ""));
            md5.update(bytes);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private static String toHex(byte[] bytes) {
        char[] ret = new char[bytes.length * 2];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // The mask is needed because >>> works on the sign-extended int. For byte 0xAB (-85),
            // the value becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0x0F gives 0xA, so the
            // output is "ab".
            ret[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0F];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(ret);
    }

    // Last hex character of the hashed Android ID, cached in preferences
    public static String getCachedDeviceKey(){
        String deviceKey =AppHelper.getString(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(deviceKey)){
            // Computed once and then saved, so later calls return the stored character without
            // hashing again. An empty hex string only comes from an empty digest, and then "" is
            // returned and nothing is saved.
            deviceKey=hashString(getAndroidId());
            if (TextUtils.isEmpty(deviceKey)){
                return "";
            }
            deviceKey=deviceKey.substring(deviceKey.length()-1).toLowerCase();
            AppHelper.saveString(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""),deviceKey);
        }
        return deviceKey;
    }

    public static void setUserProperties(String data){
        try {
            // Expects a JSON object whose values are objects. One decoded field is taken from each
            // inner object and keyed by the outer name, for example {"a":{k:"t1"}} gives a→t1.
            // Malformed input, or a null inner object, ends in the catch and is logged.
            Map<String, Map<String, String>> map = InMobiApp.getGson().fromJson(data, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
            if(map != null && !map.isEmpty()) {
                Iterator it = map.entrySet().iterator();
                Map<String, String> tokenMap = new HashMap<>();
                while(it.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = (Map.Entry) it.next();
                    tokenMap.put(entry.getKey(), entry.getValue().get(XorCipher.xorToString(new byte[]{}, "")));
                }
                // The map is passed on only when it has entries. An inner object without the field
                // still adds a null value.
                if(!tokenMap.isEmpty()) {
                    InMobiUnifiedIdInterface.getInstance().adjustSetTrackEventTokenMap(tokenMap);
                }
            }
        }catch (Exception e){
            Log.e(TAG,XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    /**
     * The first call in a process reads the flag (default true) and writes false at once. Later
     * calls in the same process still return the cached true, and the next process start sees
     * false.
     */
    public static Boolean isFirstLaunch(){
        if (cachedFirstRun==null){
            cachedFirstRun  =AppHelper.getBoolean(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), true);
            if (cachedFirstRun){
                AppHelper.saveBoolean(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""),false);

            }
        }
        return cachedFirstRun;
    }

    /**
     * True when Constants.paramFour contains the decoded marker string.
     */
    public static boolean isInWhitelist() {
        if( Constants.paramFour.contains(XorCipher.xorToString(new byte[]{}, "")))
            return true;
        return false;
    }

    public static String getProcessName(Context context){
        if (!TextUtils.isEmpty(cachedProcessName)){
            return cachedProcessName;
        }
        int pid = android.os.Process.myPid();
        // The per-pid file is read first because it needs no system service. Its path is built
        // from decoded text around the pid.
        cachedProcessName = readProcCmdline(pid);
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try{

            // Repeats the file read once before falling back to ActivityManager.
            pid = android.os.Process.myPid();
            cachedProcessName = readProcCmdline(pid);
            if (!TextUtils.isEmpty(cachedProcessName)) {
                return cachedProcessName;
            }

            ActivityManager am = (ActivityManager)context.getSystemService(XorCipher.xorToString(new byte[]{}, ""));
            if (am == null) {
                return cachedProcessName;
            }
            // Takes the name of the running process whose pid matches ours. If none matches, the
            // earlier result is returned, which may be null.
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    cachedProcessName = processInfo.processName;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cachedProcessName;
    }

    private static String readProcCmdline(int pid) {
        BufferedReader reader = null;

        try {
            // Only the first line is read. Surrounding whitespace is trimmed, and any read error
            // returns null. The finally block closes the reader on every path.
            reader = new BufferedReader(new FileReader(XorCipher.xorToString(new byte[]{}, "")+pid+XorCipher.xorToString(new byte[]{}, "")));

            String string = reader.readLine();
            if (!TextUtils.isEmpty(string)) {
                string = string.trim();
            }
            return string;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A null or empty process name never equals the package name, so a failed lookup gives
        // false.
        if (TextUtils.equals(context.getPackageName(), processName)) {
            return true;
        }
        return false;
    }

}
