/*
 * Reads the install referrer through InstallReferrerClient. When a non-empty referrer arrives, it
 * logs selected query parameters as an event, stores the referrer and passes it to
 * AppState.listener. The single instance from getInstance owns the client: init connects, the
 * setup callback reads the referrer and ends the connection, and the disconnect callback
 * reconnects by calling init again. The static installReferrerHandled flag and retryCount persist
 * across those calls and decide whether a retry is immediate, delayed by three minutes, or
 * stopped.
 */
package com.vallalia.pool.knows;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.text.XorCipher;
import app.permission.AppState;
import app.util.EventTimer;
import app.billing.AppHelper;

public class InstallReferrerManager {
    public static String TAG = XorCipher.xorToString(new byte[]{}, "");
    /**
     * Set only after handleReferrer returns for a non-empty referrer; once true, a disconnect no
     * longer triggers an immediate reconnect.
     */
    private static boolean installReferrerHandled = false;
    /**
     * Incremented on every disconnect, whether or not a retry follows, and never reset.
     */
    private static int retryCount = 0;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * initializes this class, and delayed retries run on that thread.
     */
    private static final Handler handler = new Handler();
    private Runnable runnable = null;
    private InstallReferrerClient referrerClient;

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen once.
     */
    private static class SingletonHolder {
        private static final InstallReferrerManager instance = new InstallReferrerManager();
    }

    public static InstallReferrerManager getInstance() {
        return SingletonHolder.instance;
    }

    private InstallReferrerManager() {
    }

    public void init(final Context context) {
        // A restricted context skips setup entirely, so no connection and no retry follow.
        if (context.isRestricted()) {
            return;
        }

        // Each call builds a new client and replaces the field, so the callbacks below act on the
        // client from the latest init.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                        // An exception while reading the details lands in the catch and leaves
                        // installReferrerHandled false.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
                            long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
                            // Proceeds only if at least one timestamp is positive; with both at
                            // zero the flag stays false.
                            if (installBeginTimestampSeconds > 0 || referrerClickTimestampSeconds > 0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "")+referrer);
                                if (!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    installReferrerHandled = true;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                        break;
                }

                // Runs after every response code, including codes the switch does not list, so
                // each setup result closes its connection.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }

                // While the referrer is unhandled, up to 100 disconnects reconnect at once. For
                // example, the 101st disconnect sees retryCount 100 and takes the delayed branch,
                // as does any disconnect after the referrer was handled.
                if (!installReferrerHandled && retryCount < 100) {
                    retryCount++;
                    // 重试
                    init(context.getApplicationContext());
                } else {
                    retryCount++;
                    // Once the count reaches 120, the pending delayed retry is cancelled and no
                    // new one is posted; the same Runnable is reused so removeCallbacks can find
                    // it.
                    if (retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                    } else {
                        // 3分钟后重试
                        if (runnable == null) {
                            runnable = new Runnable() {
                                public void run() {
                                    init(context.getApplicationContext());
                                }
                            };
                        }

                        // 1000 * 60 * 3 = 180000 ms, three minutes.
                        handler.postDelayed(runnable, 1000 * 60 * 3);
                    }
                }
            }
        });
    }

    private void handleReferrer(Context context, String referrer) {
        // Reporting uses the full referrer; only the stored copy is cut to its first 1024
        // characters.
        reportReferrerParams(context, referrer);
        if (referrer.length() > 1024) {
            referrer = referrer.substring(0, 1024);
        }

        AppHelper.saveString(context, XorCipher.xorToString(new byte[]{}, ""), referrer);
        // The listener is cleared after one event, so it receives at most one referrer.
        if (AppState.listener != null) {
            AppState.listener.onEvent(referrer);
            AppState.listener = null;
        }
    }

    private void reportReferrerParams(Context context, String referrer) {
        String queryParamPrefix = XorCipher.xorToString(new byte[]{}, "");
        // The prefixed text is parsed as a Uri so that getQueryParameter can read values from its
        // query part.
        Uri uri = Uri.parse(queryParamPrefix + referrer);
        List<String> queryParams = Arrays.asList(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""),
                XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""),
                XorCipher.xorToString(new byte[]{}, ""));
        // LinkedHashMap keeps the event parameters in the order of the key list.
        Map<String, String> params = new LinkedHashMap<>();
        for (String param : queryParams) {
            collectQueryParam(uri, param, params);
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "")
                    + entry.getKey() + XorCipher.xorToString(new byte[]{}, "") + entry.getValue());
        }

        // The event is sent even when no key matched and the map is empty.
        EventTimer.logEvent(context, XorCipher.xorToString(new byte[]{}, ""), params);
    }

    private void collectQueryParam(Uri uri, String key, Map<String, String> params) {
        // Missing or empty values are skipped; a repeated key would overwrite its value but keep
        // its first position in the map.
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

}
