/*
 * Sets up the app's ad mediation layer from a string map. The primary ad unit ids go to one set of
 * ad manager singletons through initSdks, and the secondary ids go to a second set through
 * initAdapters. initSdks also registers the application, starts analytics and reports SDK versions
 * as analytics events. The stored map is kept in a static field so that applyConfig can later
 * switch the primary managers between primary and alternate ids, and it does nothing until an init
 * method has run. initAppLovin needs an Activity and hands the uid to AppLovin, retrying on the
 * shared handler until a uid appears, while lifecycle calls are forwarded to both app-open
 * managers.
 */
package app.mediation;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import ads3.AppOpenAdManager;
import ads3.AppOpenManager;
import ads3.BannerAdManager;
import ads3.BannerManager;
import ads3.EventCallback;
import ads3.InterstitialManager;
import ads3.InterstitialManager2;
import ads3.RewardedAdManager;
import ads3.RewardedManager;

import ads.AdEventTracker;
import app.analytics.AnalyticsFacade;
import app.analytics.UidProvider;
import com.britelix.core.rendering.AdEventLogger;
import com.britelix.core.rendering.AppContextProvider;

public class MediationBootstrap {
    /**
     * Tag shared by the Log.v calls in this class.
     */
    private static String TAG = ads.text.XorCipher.xorToString(new byte[]{}, "");
    /**
     * Reference value that isCurrentDefault compares currentValue against.
     */
    private static String defaultValue = ads.text.XorCipher.xorToString(new byte[]{}, "");

    /**
     * Stays null until initFromConfig or initFromConfigWithAlternates stores the map, so
     * applyConfig returns early before either has run.
     */
    private static Map<String, String> config = null;

    /**
     * Replaced by setCurrentValue and only read by isCurrentDefault and the log line there.
     */
    private static String currentValue = ads.text.XorCipher.xorToString(new byte[]{}, "");
    
    /**
     * Counts runs of userIdRetryTask and is never reset, so the cap is shared by every retry chain
     * started by initAppLovin.
     */
    private static int initRetryCount = 0;
    // Keeps trying to hand the uid to AppLovin until it is available, a limited number of times.
    private static final Runnable userIdRetryTask = new Runnable() {
        @Override
        public void run() {
            // The count rises before the check, so the eighth run stops at once. If the first run
            // is posted 2000 ms after initAppLovin, the uid is checked on runs 1 to 7, about 2 to
            // 14 seconds later.
            initRetryCount++;
            if (initRetryCount >= 8) return;
            String uid = UidProvider.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(ads.text.XorCipher.xorToString(new byte[]{}, ""), ads.text.XorCipher.xorToString(new byte[]{}, ""));
                AppLovinSdk.getInstance(AppContextProvider.getContext()).setUserIdentifier(uid);
            } else {
                // Inside the anonymous class, this is userIdRetryTask itself, so the same task
                // reposts itself with a 2000 ms delay.
                AppContextProvider.getHandler().postDelayed(this, 2000);
            }
        }
    };

    /**
     * Only one callback is held; setListener replaces it and notifyListener skips the call while
     * it is null.
     */
    private static EventCallback listener = null;

    /**
     * Reads eight ids from the map. The first four reach the primary managers via initSdks and the
     * last four reach the second set of managers via initAdapters. initSdks runs first because it
     * registers the application with AppContextProvider. Missing keys come through as null ids.
     */
    public static void initFromConfig(Application application, Map<String, String> cfg) {
        config = cfg;
        String rewardedId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String interstitialId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String bannerId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String openAdId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String rewarded2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String interstitial2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String banner2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String appOpen2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        initSdks(application, rewardedId, interstitialId, bannerId, openAdId, null, null);
        
        initAdapters(application, rewarded2Id, interstitial2Id, banner2Id, appOpen2Id);
    }

    /**
     * useAlternate can change only the four primary ids; the four ids passed to initAdapters are
     * the same in both branches.
     */
    public static void initFromConfigWithAlternates(Application application, Map<String, String> cfg, boolean useAlternate) {
        config = cfg;
        String rewardedId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String interstitialId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String bannerId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String openAdId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String rewarded2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String interstitial2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String banner2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String appOpen2Id = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        // Alternate ids replace the primary ones only when requested and at least one of them is set.
        if (useAlternate && hasValidKeys(cfg)) {
            rewardedId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            interstitialId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            bannerId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            openAdId = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        }
        initSdks(application, rewardedId, interstitialId, bannerId, openAdId, null, null);

        initAdapters(application, rewarded2Id, interstitial2Id, banner2Id, appOpen2Id);
    }

    /**
     * Logs the new value after storing it.
     */
    public static void setCurrentValue(String value) {
        currentValue = value;
        Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + currentValue);
    }

    /**
     * TextUtils.equals also returns true when both values are null.
     */
    public static boolean isCurrentDefault() {
        return TextUtils.equals(currentValue, defaultValue);
    }

    /**
     * Returns true as soon as any of the three looked-up values is non-empty and differs from its
     * comparison string. A missing key yields null, which TextUtils.isEmpty counts as empty. The
     * result is false only when all three fail.
     */
    private static boolean hasValidKeys(Map<String, String> cfg) {
        String k1 = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String k2 = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String k3 = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        if (!TextUtils.isEmpty(k1) && !TextUtils.equals(k1, ads.text.XorCipher.xorToString(new byte[]{}, ""))) return true;
        if (!TextUtils.isEmpty(k2) && !TextUtils.equals(k2, ads.text.XorCipher.xorToString(new byte[]{}, ""))) return true;
        if (!TextUtils.isEmpty(k3) && !TextUtils.equals(k3, ads.text.XorCipher.xorToString(new byte[]{}, ""))) return true;
        return false;
    }

    /**
     * Rewrites the primary managers' ids from the stored map. With isValid false they are set back
     * to the primary ids. With isValid true they switch to the alternates, but if hasValidKeys
     * fails no manager is touched at all. The second set of managers is never changed here.
     */
    public static void applyConfig(boolean isValid) {
        Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + isValid);
        if (config == null) return;
        String rewardedId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String interstitialId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String bannerId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String appOpenId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        if (isValid) {
            if (!hasValidKeys(config)) return;
            rewardedId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            interstitialId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            bannerId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            appOpenId = config.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        }
        // These setters are the non-quiet or update variants, unlike the quiet ones that initSdks
        // uses for first-time setup.
        RewardedManager.getInstance().setAdUnitId(rewardedId);
        InterstitialManager.getInstance().setAdUnitId(interstitialId);
        BannerAdManager.getInstance().updateAdUnitId(bannerId);
        AppOpenManager.getInstance().setAdUnitId(appOpenId);
    }

    public static void parseConfig(Application app, Map<String, String> cfg, boolean apply) {
        String first = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String second = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String third = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String fourth = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String fifth = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        String sixth = cfg.get(ads.text.XorCipher.xorToString(new byte[]{}, ""));
    }

    /**
     * Order matters: the application must be set on AppContextProvider before reportSdkVersions,
     * which reads the context back. key4 and value4 are used only in the debug log line, and both
     * init methods pass null for them.
     */
    public static void initSdks(Application application, String rewardedId, String interstitialId,
                                String bannerId, String openAdId,
                                String key4, String value4) {
        boolean isDebug = AdEventLogger.isDebug(application);

        AppContextProvider.setApplication(application);

        AnalyticsFacade.initDefault(application);

        RewardedManager.getInstance().setAdUnitIdQuietly(rewardedId);
        InterstitialManager.getInstance().setAdUnitIdQuietly(interstitialId);
        BannerAdManager.getInstance().setAdUnitId(bannerId);
        // setApplication returns the manager, which lets the raw id setter be chained onto it.
        AppOpenManager.getInstance().setApplication(application).setAdUnitIdRaw(openAdId);

        Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, ""));

        // The debug flag comes from AdEventLogger.isDebug. In debug, every id is logged and
        // AppLovin verbose logging is turned on. Otherwise only the first five characters of the
        // rewarded id are logged, and only when it is longer than six characters. A 6-character id
        // logs nothing, while a 7-character id logs characters 0 to 4.
        if (isDebug) {
            Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + rewardedId + ads.text.XorCipher.xorToString(new byte[]{}, "")
                    + interstitialId + ads.text.XorCipher.xorToString(new byte[]{}, "")
                    + bannerId + ads.text.XorCipher.xorToString(new byte[]{}, "")
                    + key4 + ads.text.XorCipher.xorToString(new byte[]{}, "")
                    + value4);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else {
            if (!TextUtils.isEmpty(rewardedId) && rewardedId.length() > 6) {
                Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + rewardedId.substring(0, 5));
            }
        }

        reportSdkVersions();
    }

    /**
     * Feeds the second set of ad managers; the ids are passed on as given, including null.
     */
    public static void initAdapters(Application app, String rewardedId, String interstitialId,
                                    String bannerId, String appOpenId) {
        // As in initSdks, setApplication returns the manager so the id setter can be chained.
        AppOpenAdManager.getInstance().setApplication(app).setAdUnitId(appOpenId);
        BannerManager.getInstance().setAdUnitId(bannerId);
        RewardedAdManager.getInstance().setAdUnitId(rewardedId);
        InterstitialManager2.getInstance().setAdUnitId(interstitialId);
    }

    /**
     * Stores the activity, sets the mediation provider before initializeSdk is called, and sets
     * the uid at once if it is available. Otherwise it schedules userIdRetryTask. Any exception in
     * these steps is caught and dropped, and the init listener only writes a log line.
     */
    public static void initAppLovin(Activity activity) {
        AppContextProvider.setActivity(activity);
        try {
            AppLovinSdk.getInstance(activity).setMediationProvider(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    Log.v(ads.text.XorCipher.xorToString(new byte[]{}, ""), ads.text.XorCipher.xorToString(new byte[]{}, ""));
                }
            });

            String uid = UidProvider.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, ""));
                AppLovinSdk.getInstance(activity).setUserIdentifier(uid);
            } else {
                AppContextProvider.getHandler().postDelayed(userIdRetryTask, 2000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One try block covers every report, so an exception from any version getter skips all later
     * reports and only prints a stack trace. Some entries report a decoded literal instead of an
     * SDK getter, and AppLovinSdk.VERSION is reported under two different names.
     */
    private static void reportSdkVersions() {
        try {
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), ads.text.XorCipher.xorToString(new byte[]{}, ""));
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), AppLovinSdk.VERSION);
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), BuildConfigApi.getVersionName(AppContextProvider.getContext()));
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), AppLovinSdk.VERSION);
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), ads.text.XorCipher.xorToString(new byte[]{}, ""));
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), UnityAds.getVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), ads.text.XorCipher.xorToString(new byte[]{}, ""));
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), AdColony.getSDKVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), InneractiveAdManager.getVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), Tapjoy.getVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), Chartboost.getSDKVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), InMobiSdk.getVersion());
            reportVersion(ads.text.XorCipher.xorToString(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards only to MaticooAds; no other SDK receives resume here.
     */
    public static void onResume(Activity activity) {

        MaticooAds.onResume(activity);

    }

    /**
     * Builds a two-entry map holding the name and version through double-brace initialization, an
     * anonymous HashMap subclass. Each call logs one analytics event under the same event name.
     */
    private static void reportVersion(final String key, final String version) {
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(ads.text.XorCipher.xorToString(new byte[]{}, ""), key);
            put(ads.text.XorCipher.xorToString(new byte[]{}, ""), version);
        }};
        AnalyticsFacade.logMapEvent(ads.text.XorCipher.xorToString(new byte[]{}, ""), params);
    }

    /**
     * Forwards only to MaticooAds, matching onResume.
     */
    public static void onPause(Activity activity) {

        MaticooAds.onPause(activity);

    }

    /**
     * Returns a decoded constant and does not query any SDK.
     */
    public static String mediationSdk() {
        return ads.text.XorCipher.xorToString(new byte[]{}, "");
    }

    /**
     * Opens AppLovin's mediation debugger through the instance obtained for this activity.
     */
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Passes straight through to AdEventTracker without touching this class's state.
     */
    public static void logEvent(String eventName, String adId, Object payload) {
        AdEventTracker.trackAdEventFromObject(eventName, adId, payload);
    }

    public static void setListener(EventCallback cb) {
        listener = cb;
    }

    /**
     * Delivers the event name synchronously on the caller's thread.
     */
    public static void notifyListener(String eventName) {
        if (listener != null) {
            listener.onEvent(eventName);
        }
    }

    /**
     * Each lifecycle call goes to AppOpenManager first and then to AppOpenAdManager, so both
     * app-open managers see the same events.
     */
    public static void onActivityStarted(@NonNull Activity activity) {
        AppOpenManager.getInstance().onActivityStarted(activity);
        AppOpenAdManager.getInstance().onActivityStarted(activity);
    }

    public static void onActivityResumed(@NonNull Activity activity) {
        AppOpenManager.getInstance().onActivityResumed(activity);
        AppOpenAdManager.getInstance().onActivityResumed(activity);
    }

    public static void onActivityDestroyed(@NonNull Activity activity) {
        AppOpenManager.getInstance().onActivityDestroyed(activity);
        AppOpenAdManager.getInstance().onActivityDestroyed(activity);
    }

    /**
     * Takes no activity and forwards to both app-open managers in the same order as the activity
     * callbacks.
     */
    public static void onStart() {
        AppOpenManager.getInstance().onStart();
        AppOpenAdManager.getInstance().onStart();
    }

    public static void onActivityPaused(@NonNull Activity activity) {
    }
}
