// Stand-in for the AppLovin MAX SDK's entry point (com.applovin.sdk.AppLovinSdk): one instance per
// app that keeps the settings, the mediation provider and the user id, and reports itself
// initialised once initializeSdk has run (the listener is called on the main thread).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    public static final String VERSION = "stand-in";

    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        final AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdk.initialized = true;
                Log.i(TAG, "initialized, mediation provider " + sdk.mediationProvider);
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void setUserIdentifier(String userId) {
        userIdentifier = userId;
        Log.i(TAG, "user identifier " + userIdentifier);
    }

    /**
     * Only logs, whereas the AppLovin SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i(TAG, "mediation debugger: provider " + mediationProvider + ", user " + userIdentifier
                + ", verbose " + settings.isVerbose());
    }
}
