/*
 * Routes app analytics calls to one process-wide EventTracker and to a SessionTracker, both
 * created once by init. Every public log method checks that the tracker exists, drops events with
 * an empty name or type, wraps the data in an io event object and passes it to tracker.onMessage
 * with a type string and an "immediate" flag. Some events are also forwarded to AdjustTracker's
 * mapped-event call. Session callbacks from SessionTracker feed back into this class: session
 * starts and pauses go to the tracker, and session ends become a duration report plus a JSON
 * event. Upload configuration and session credentials are saved through AppHelper on the app
 * handler before the tracker is told it is configured.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ads.text.XorCipher;
import analytics.AdjustTracker;
import app.net.LogReporter;
import app.session.SessionListener;
import app.session.SessionTracker;
import io.AdEvent;
import io.EmptyEvent;
import io.JsonDataEvent;
import io.JsonSerializable;
import io.KeyCountEvent;
import io.NameValueEvent;
import io.NamedValueEvent;
import io.ParamsEvent;
import io.TypeTargetEvent;
import io.TypeValueEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import app.billing.AppHelper;
import app.billing.DebugLog;
import com.britelix.core.rendering.AppContextProvider;

public class AnalyticsFacade {
    /**
     * Stays null until init succeeds. Every log method checks it first and only logs an error when
     * it is null, so events sent before init are dropped, not queued.
     */
    private static EventTracker tracker;
    /**
     * Set by init and used by startPinging and stopSession. Those calls do nothing if it was never
     * created.
     */
    private static SessionTracker sessionTracker;
    /**
     * Computed once when the class loads and shared by every log call in the class.
     */
    private static String TAG = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Sends the event to the mapped-event tracker. Any exception is printed and swallowed, so a
     * tracking failure never stops the dispatch that came before it.
     */
    private static void trackEvent(String eventName) {
        try {
            AdjustTracker.trackMappedEventSimple(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the stored uid when there is one. An empty or null uid is replaced by a fixed fallback
     * before init runs.
     */
    public static void initDefault(Application application) {
        String uid = ReportConstants.getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = XorCipher.xorToString(new byte[]{}, "");
        }
        init(application, uid);
    }

    /**
     * The application is set on every call, but the rest only runs while tracker is null, so
     * repeated calls after a successful init do nothing more. If building the tracker throws,
     * tracker stays null and a later call runs the whole setup again.
     */
    public static void init(Application application, String uid) {
        AppContextProvider.setApplication(application);
        if (tracker == null) {
            // The uid is stored before isDefaultUid is checked further down, so that check sees
            // this uid.
            ReportConstants.setUid(uid);
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + uid);
            // Stores the current time in milliseconds under a fixed key each time setup runs.
            AppHelper.saveLong(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), System.currentTimeMillis());
            try {
                AnalyticsFacade.sessionTracker = new SessionTracker();
                // SessionTracker drives this listener. Only the session start, pause, end and
                // full-session callbacks do any work; the per-activity callbacks are empty.
                AnalyticsFacade.sessionTracker.start(application, new SessionListener() {
                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onSessionStart() {
                        // A session can start before the tracker assignment below has run, so the
                        // null check is needed.
                        if (AnalyticsFacade.tracker != null) {
                            AnalyticsFacade.tracker.onSessionStart();
                        }
                    }

                    @Override
                    public void onSessionPause() {
                        AnalyticsFacade.onPause();
                    }

                    @Override
                    public void reportSessionEnd(String name, long startTime, long duration) {
                        try {
                            // Reports the session length as the level argument, narrowed from long
                            // milliseconds to int.
                            LogReporter.reportEventWithLevel(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), new HashMap(), (int) duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void reportActivity(String name, long startTime, String activityName, long endTime, long duration) {
                    }

                    // Sends the same duration report, a status log, and then a JSON event with the
                    // name, start, end and duration. Each step has its own try block, so a failure
                    // in one does not skip the others.
                    @Override
                    public void reportSession(String name, long startTime, long endTime, long duration) {
                        try {
                            LogReporter.reportEventWithLevel(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), new HashMap(), (int) duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            LogReporter.logStatus(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
                        } catch (Exception e) {
                        }
                        try {
                            JSONObject data = new JSONObject();
                            data.put(XorCipher.xorToString(new byte[]{}, ""), name);
                            data.put(XorCipher.xorToString(new byte[]{}, ""), startTime);
                            data.put(XorCipher.xorToString(new byte[]{}, ""), endTime);
                            String durationKey = XorCipher.xorToString(new byte[]{}, "");
                            // duration is in milliseconds, reported in seconds
                            double seconds = duration / 1000.0d;
                            data.put(durationKey, seconds);
                            // Sent with immediate set to true. For example, a duration of 90500 ms
                            // is stored as 90.5.
                            AnalyticsFacade.wrapAndLogJson(XorCipher.xorToString(new byte[]{}, ""), data, true);
                            Log.v(AnalyticsFacade.TAG, XorCipher.xorToString(new byte[]{}, "") + seconds);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
            try {
                // Chooses DefaultTracker for the default uid and BatchUploader for any other uid.
                // An exception here is swallowed and leaves tracker null.
                if (isDefaultUid()) {
                    AnalyticsFacade.tracker = new DefaultTracker();
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + uid);
                    return;
                }
                AnalyticsFacade.tracker = new BatchUploader();
                Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + uid);
            } catch (Exception e) {
            }
        }
    }

    // The game activity is attached: sessions are tracked from now on.
    public static void startPinging(Activity activity) {
        if (AnalyticsFacade.sessionTracker != null) {
            AnalyticsFacade.sessionTracker.startPinging(activity);
        }
    }

    /**
     * Only runs if init created a SessionTracker. It stops the tracker and then sends a
     * non-immediate map event with two fixed pairs, without forwarding it to tracking. It then
     * sends an immediate event with null params and writes a status log.
     */
    public static void stopSession(Context context) {
        SessionTracker sessionTracker = AnalyticsFacade.sessionTracker;
        if (sessionTracker != null) {
            sessionTracker.stop(context);
            try {
                HashMap<String, Object> params = new HashMap<String, Object>() {
                    {
                        put(XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""));
                        put(XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""));
                    }
                };
                sendMapEvent(XorCipher.xorToString(new byte[]{}, ""), params, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call is outside a try block. Like any sendMapEvent call, it does nothing but
            // log an error when tracker is null.
            sendMapEvent(XorCipher.xorToString(new byte[]{}, ""), null, true, false);
            try {
                LogReporter.logStatus(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void flush() {
        if (AnalyticsFacade.tracker == null) {
            return;
        }
        AnalyticsFacade.tracker.flush();
    }

    public static void init() {
    }

    /**
     * Both values must be non-empty and init must have run; otherwise only an error is logged. The
     * saving is posted to the app handler, so it runs later on that handler's thread, not before
     * this method returns.
     */
    public static void configureUpload(final String key, final String url) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            AppContextProvider.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.verbose(AnalyticsFacade.TAG, XorCipher.xorToString(new byte[]{}, "") + key + XorCipher.xorToString(new byte[]{}, "") + url);
                    String trimmedUrl = url;
                    if (trimmedUrl.charAt(trimmedUrl.length() - 1) == '/') {
                        trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length() - 1);
                    }
                    // The trimmed URL is saved, but the debug line below and the error report at
                    // the end use the original url.
                    AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), trimmedUrl);
                    DebugLog.verbose(AnalyticsFacade.TAG, XorCipher.xorToString(new byte[]{}, "") + url);
                    AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), key);
                    // Called only after both values are saved, so the tracker reads the new
                    // settings.
                    AnalyticsFacade.tracker.onConfigured();
                    try {
                        LogReporter.logError(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * appId must be positive and token and url non-empty. The appId (as a string) and the token
     * are saved right away. The URL and the appId as a long are saved later, in the posted
     * runnable.
     */
    public static void startSession(final long appId, final String token, final String url) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else if (appId <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(url)) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), "" + appId);
            AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), token);
            AppContextProvider.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // the token is not written to the log
                    DebugLog.verbose(AnalyticsFacade.TAG, XorCipher.xorToString(new byte[]{}, "") + appId + XorCipher.xorToString(new byte[]{}, "") + "***" + XorCipher.xorToString(new byte[]{}, "") + url);
                    String trimmedUrl = url;
                    if (trimmedUrl.charAt(trimmedUrl.length() - 1) == '/') {
                        trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length() - 1);
                    }
                    // Applies two fixed substring replacements to the URL after the trailing slash
                    // is removed. The result is what gets saved.
                    String replaced = trimmedUrl.replace(XorCipher.xorToString(new byte[]{}, ""), "").replace(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    DebugLog.verbose(AnalyticsFacade.TAG, XorCipher.xorToString(new byte[]{}, "") + replaced);
                    AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), replaced);
                    // Saves the appId a second time, as a long under another key, next to the
                    // string copy saved before the post.
                    AppHelper.saveLong(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), appId);
                    AnalyticsFacade.tracker.onConfigured();
                }
            });
        }
    }

    public static void setEnabled(boolean enabled) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + enabled);
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            // Forwarded to the tracker. If init has not run, only an error is logged, and the flag
            // is lost.
            AnalyticsFacade.tracker.setEnabled(enabled);
        }
    }

    public static void setReportEnabled(boolean enabled) {
        // Sets a shared static flag directly. Unlike the other setters, this works even before
        // init.
        ReportFlags.reportEnabled = enabled;
    }

    /**
     * Forwards a resume to the tracker if it exists; without a tracker this does nothing.
     */
    private static void onResume() {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        if (AnalyticsFacade.tracker != null) {
            AnalyticsFacade.tracker.onResume();
        }
    }

    /**
     * Called from the listener's onSessionPause. Unlike onResume, it logs an error when the
     * tracker is missing.
     */
    private static void onPause() {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            AnalyticsFacade.tracker.onPause();
        }
    }

    public static boolean isDefaultUid() {
        return ReportConstants.isDefaultUid();
    }


    public static void setPaused(boolean paused) {
    }

    public static void setUserId(String userId) {
        AppHelper.saveString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), userId);
    }

    public static String getSavedId() {
        // Returns an empty string when no id has been saved with setUserId.
        return AppHelper.getString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public static String getUid() {
        return UidProvider.getUid();
    }

    /**
     * Shortcut that always sends with immediate set to true. The ad methods use it.
     */
    private static void dispatchEvent(String type, JsonSerializable event) {
        dispatchEventInternal(type, event, true);
    }

    private static void dispatchEventInternal(String type, JsonSerializable event, boolean immediate) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            AnalyticsFacade.tracker.onMessage(type, event, immediate);
        }
    }

    public static void logMapEvent(String eventName, Map<String, Object> params) {
        logMapEventInternal(eventName, params, false);
    }

    /**
     * Map events sent through here are always forwarded to tracking as well. stopSession calls
     * sendMapEvent directly to avoid that.
     */
    public static void logMapEventInternal(String eventName, Map<String, Object> params, boolean immediate) {
        sendMapEvent(eventName, params, immediate, true);
    }

    /**
     * An empty event name is dropped after the log line. params may be null, as stopSession
     * passes. track decides whether the name also goes to trackEvent.
     */
    public static void sendMapEvent(String eventName, Map<String, Object> params, boolean immediate, boolean track) {
        if (AnalyticsFacade.tracker != null) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new ParamsEvent(eventName, params), immediate);
            if (track) {
                trackEvent(eventName);
            }
            return;
        }
        Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
    }

    public static void logIntEvent(String eventName, int count) {
        logIntEventInternal(eventName, count, false);
    }

    /**
     * Every event with a non-empty name goes to trackEvent, whatever the count.
     */
    public static void logIntEventInternal(String eventName, int count, boolean immediate) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + eventName);
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new KeyCountEvent(eventName, count), immediate);
            trackEvent(eventName);
        }
    }



    public static void logStringEvent(String eventName, String value) {
        logStringEventInternal(eventName, value, false);
    }

    /**
     * The event is always dispatched, but it goes to trackEvent only when the name ends with a
     * fixed suffix.
     */
    public static void logStringEventInternal(String eventName, String value, boolean immediate) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + eventName);
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new NamedValueEvent(eventName, value), immediate);
            if (eventName.endsWith(XorCipher.xorToString(new byte[]{}, ""))) {
                trackEvent(eventName);
            }
        }
    }

    public static void logObjectEvent(String eventName, JSONObject data) {
        logNormal(eventName, data, false);
    }

    /**
     * Unlike the other log methods, this one does not check for an empty eventName. sendAdJson,
     * wrapAndLogJson and logJsonTextInternal all go through here.
     */
    public static void logNormal(String eventName, JSONObject data, boolean immediate) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new JsonDataEvent(eventName, data), immediate);
        }
    }

    /**
     * Despite sharing a name with the JSON overload, this sends a name/value text event through
     * logTextEvent with immediate set to false.
     */
    public static void logNormal(String eventName, String value) {
        logTextEvent(eventName, value, false);
    }

    /**
     * Each ad impression produces two events: a non-immediate JSON event from sendAdJson and then
     * an immediate AdEvent. If sendAdJson fails, the AdEvent is still sent.
     */
    public static void logAd(String adPlatform, String adUnitId, String adType, String adPlacement, String currency, double value, String networkName, String networkUnitId, String precisionType, String countryCode) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + adPlatform + XorCipher.xorToString(new byte[]{}, "") + adUnitId + XorCipher.xorToString(new byte[]{}, "") + currency + XorCipher.xorToString(new byte[]{}, "") + value);
            sendAdJson(adUnitId, currency, value, networkName, networkUnitId, precisionType, countryCode, null, null);
            dispatchEvent(XorCipher.xorToString(new byte[]{}, ""), new AdEvent(adPlatform, adUnitId, adType, adPlacement, currency, value, networkName, networkUnitId, precisionType, countryCode));
        }
    }

    public static void logAdDouble(String adPlatform, String adUnitId, String adType, String adPlacement, String currency, double value) {
        // Network, unit, precision and country are passed as null. sendAdJson's JSON.put then
        // drops those keys.
        logAd(adPlatform, adUnitId, adType, adPlacement, currency, value, null, null, null, null);
    }

    public static void logAdFloat(String adPlatform, String adUnitId, String adType, String adPlacement, String currency, float value) {
        // The float is widened to double. A value like 0.1f arrives as 0.10000000149011612, not
        // 0.1.
        logAd(adPlatform, adUnitId, adType, adPlacement, currency, value, null, null, null, null);
    }

    /**
     * Same as logAd, with the extra name and value carried in both the JSON event and the AdEvent.
     */
    public static void logAdExtended(String adPlatform, String adUnitId, String adType, String adPlacement, String currency, double value, String networkName, String networkUnitId, String precisionType, String countryCode, String extraName, String extraValue) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + adPlatform + XorCipher.xorToString(new byte[]{}, "") + adUnitId + XorCipher.xorToString(new byte[]{}, "") + currency + XorCipher.xorToString(new byte[]{}, "") + value + XorCipher.xorToString(new byte[]{}, "") + networkName + XorCipher.xorToString(new byte[]{}, "") + extraName);
            sendAdJson(adUnitId, currency, value, networkName, networkUnitId, precisionType, countryCode, extraName, extraValue);
            dispatchEvent(XorCipher.xorToString(new byte[]{}, ""), new AdEvent(adPlatform, adUnitId, adType, adPlacement, currency, value, networkName, networkUnitId, precisionType, countryCode, extraName, extraValue));
        }
    }

    /**
     * With org.json, put with a null value removes the key, so null fields are left out of the
     * JSON. A NaN or infinite value makes put throw; the exception is printed and no JSON event is
     * sent.
     */
    private static void sendAdJson(String adUnitId, String currency, double value, String networkName, String networkUnitId, String precisionType, String countryCode, String extraName, String extraValue) {
        try {
            JSONObject wrapper = new JSONObject();
            JSONObject details = new JSONObject();
            details.put(XorCipher.xorToString(new byte[]{}, ""), currency);
            details.put(XorCipher.xorToString(new byte[]{}, ""), adUnitId);
            details.put(XorCipher.xorToString(new byte[]{}, ""), networkName);
            details.put(XorCipher.xorToString(new byte[]{}, ""), networkUnitId);
            details.put(XorCipher.xorToString(new byte[]{}, ""), precisionType);
            details.put(XorCipher.xorToString(new byte[]{}, ""), countryCode);
            details.put(XorCipher.xorToString(new byte[]{}, ""), value);
            details.put(XorCipher.xorToString(new byte[]{}, ""), extraName);
            details.put(XorCipher.xorToString(new byte[]{}, ""), extraValue);
            wrapper.put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            wrapper.put(XorCipher.xorToString(new byte[]{}, ""), details);
            // Goes through logObjectEvent, so it is sent with immediate set to false.
            logObjectEvent(XorCipher.xorToString(new byte[]{}, ""), wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTextEvent(String eventName, String value, boolean immediate) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new NameValueEvent(eventName, value), immediate);
        }
    }

    public static void logJsonEvent(String eventName, JSONObject params) {
        wrapAndLogJson(eventName, params, false);
    }

    /**
     * Wraps the event name, and params when not null, inside a new object sent under a fixed name.
     * A null params gives a wrapper holding only the name.
     */
    public static void wrapAndLogJson(String eventName, JSONObject params, boolean immediate) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put(XorCipher.xorToString(new byte[]{}, ""), eventName);
            if (params != null) {
                wrapper.put(XorCipher.xorToString(new byte[]{}, ""), params);
            }
            logNormal(XorCipher.xorToString(new byte[]{}, ""), wrapper, immediate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logJsonText(String eventName, String json) {
        logJsonTextInternal(eventName, json, false);
    }

    public static void logJsonTextInternal(String eventName, String json, boolean immediate) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            try {
                // If the text is not valid JSON, the parse exception is printed and nothing is
                // sent.
                logNormal(eventName, new JSONObject(json), immediate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always sent with immediate set to true. An empty type is dropped, but a null value is passed
     * on.
     */
    public static void logPayloadEvent(String type, String value) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new TypeValueEvent(type, value), true);
    }

    /**
     * Same path as logPayloadEvent, with a target instead of a value.
     */
    public static void logUserInvite(String type, String target) {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new TypeTargetEvent(type, target), true);
    }

    /**
     * Sends an event with no payload, immediately. This makes it a heartbeat that any caller can
     * trigger once init has run.
     */
    public static void logPing() {
        if (AnalyticsFacade.tracker == null) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            dispatchEventInternal(XorCipher.xorToString(new byte[]{}, ""), new EmptyEvent(), true);
        }
    }
}
