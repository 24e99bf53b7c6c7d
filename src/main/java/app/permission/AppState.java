package app.permission;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.callback.Callback;
import decoder.StringDecoder;

public class AppState {
    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firstInstallKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String blankKey = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_UID = StringDecoder.decode(new byte[]{}, "");
    public static final String reportErrorKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adflyDayTimeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adflyVideoCountKey = StringDecoder.decode(new byte[]{}, "");

    public static Callback listener;
    public static Activity activity;
    public static Class activityClass = null;
    public static Gson GSON = new GsonBuilder().create();

    public static void setCurrentActivity(Activity activity) {
        AppState.activity = activity;
        AppState.activityClass = activity.getClass();
    }

    public static void setListener(Callback listener) {
        AppState.listener = listener;
    }
}
