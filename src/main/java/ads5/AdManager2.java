/*
 * Routes configuration JSON and show requests to the ad subsystems as one eagerly built singleton,
 * and passes their callbacks on to listeners the caller registers. Each config method parses a
 * JSON string and hands its arrays to AdManager, AdController, BidManager, PromoManager or
 * NetworkConfig. Once its main array has been loaded, the method sets its own flag and later calls
 * return early. initAds installs adapter listeners on the managers, and these read the four
 * listener fields when each event fires, so the setters can be called before or after initAds. The
 * show methods try the primary ad for a placement first and fall back to the secondary ad.
 */
package ads5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import ads.callbacks.AdEventListener;
import ads.callbacks.AdLifecycleListener;
import ads.callbacks.AdRewardListener;
import ads.callbacks.AdStateListener;
import ads.core.InterstitialAd2;
import ads.core.InterstitialAdListener;
import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.core.RewardListener;
import ads.core.ShowableAd;
import ads3.BannerAdManager;
import ads3.InterstitialManager;
import ads3.RewardedManager;
import ads4.BidManager;
import ads4.PromoManager;
import ads.text.XorCipher;
import ads.network.NetworkConfig;
import app.analytics.AnalyticsFacade;
import app.billing.DebugLog;
import app.config.AppConfig;
import app.mediation.MediationBootstrap;
import sdk.facade.AppContext;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager2 {
    /**
     * Decoded once when the class loads and used as the tag for every Log and DebugLog call in
     * this class.
     */
    private static String TAG = XorCipher.xorToString(new byte[]{}, "");

    // Eagerly created singleton.
    private static final AdManager2 instance = new AdManager2();

    /**
     * Private, so the eagerly built instance returned by getInstance is the only one created
     * through normal calls.
     */
    private AdManager2() { }

    public static AdManager2 getInstance() {
        return instance;
    }

    // Flags for configuration loading.
    private boolean rewardConfigLoaded = false;
    /**
     * Each of these flags is set only inside its own config method and is never reset, so after
     * one successful load every later call to that method returns early.
     */
    private boolean waterfallConfigLoaded = false;
    private boolean networkConfigLoaded = false;
    private boolean jsonArrayConfigLoaded = false;
    private boolean loadConfigLoaded = false;
    private boolean placementConfigLoaded = false;

    // Listeners.
    private AdRewardListener adStateListener = null;
    /**
     * Gets events from the primary-ad adapter built in initRewardedListener; adStateListener above
     * gets the secondary-ad events and the visibility notices sent by the show methods.
     */
    private AdStateListener rewardedListener = null;
    /**
     * Gets events from the adapter built in initVideoListener; while it is null, those events are
     * dropped.
     */
    private AdLifecycleListener videoListener = null;
    /**
     * Gets banner events from the adapter built in initBanner.
     */
    private AdEventListener bannerListener = null;

    /**
     * Wall-clock milliseconds of the last secondary ad shown or closed; stays 0 until the first
     * such event.
     */
    private long lastAdTime = 0;

    /**
     * Builds a params object that always holds the event name and holds place, name and id only
     * when they are non-empty. It wraps that object with one fixed key/value pair and sends it
     * through AnalyticsFacade. For example, logVideoRequest("p1") yields params holding just the
     * event name and id "p1". Any JSON or analytics exception is printed and swallowed, so logging
     * never breaks an ad call.
     */
    private void logEvent(String event, String place, String name, String id) {
        try {
            JSONObject jsonEvent = new JSONObject();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put(XorCipher.xorToString(new byte[]{}, ""), event);
            // TextUtils.isEmpty treats null and "" alike, so callers pass null for fields they do
            // not use.
            if (!TextUtils.isEmpty(place))
                jsonParams.put(XorCipher.xorToString(new byte[]{}, ""), place);
            if (!TextUtils.isEmpty(name))
                jsonParams.put(XorCipher.xorToString(new byte[]{}, ""), name);
            if (!TextUtils.isEmpty(id))
                jsonParams.put(XorCipher.xorToString(new byte[]{}, ""), id);
            jsonEvent.put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            jsonEvent.put(XorCipher.xorToString(new byte[]{}, ""), jsonParams);
            AnalyticsFacade.logObjectEvent(XorCipher.xorToString(new byte[]{}, ""), jsonEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Setters for external listeners.
    public void setAdStateListener(AdRewardListener listener) {
        adStateListener = listener;
    }

    /**
     * Each setter just replaces the field; because the adapters read the field per event, a new or
     * null listener takes effect on the next callback.
     */
    public void setRewardedListener(AdStateListener listener) {
        rewardedListener = listener;
    }

    public void setVideoListener(AdLifecycleListener listener) {
        videoListener = listener;
    }

    public void setBannerListener(AdEventListener listener) {
        bannerListener = listener;
    }

    // Load video configuration from JSON.
    public void loadVideoConfig(String jsonConfig) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, "") + jsonConfig);
        // Guard order matters: empty input, then the Max SDK check, then the loaded flag; an early
        // return leaves the flag false, so a later call can still load.
        if (TextUtils.isEmpty(jsonConfig))
            return;
        if (!AppConfig.isMaxSdk()) {
            DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        if (rewardConfigLoaded)
            return;
        try {
            JSONObject root = new JSONObject(jsonConfig);
            // optJSONArray returns null when a key is missing or is not an array, which the null
            // checks below absorb.
            if (root.has(XorCipher.xorToString(new byte[]{}, ""))) {
                JSONArray videoArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                JSONArray bidArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                // The flag depends only on the video array, so a config that carries only bid
                // offers leaves it false, and a repeat call will parse again and pass the offers
                // to BidManager again.
                if (videoArray != null && videoArray.length() > 0) {
                    AdManager.getInstance().loadVideoAds(videoArray);
                    rewardConfigLoaded = true;
                }
                // Bid offers are loaded only in scope-all mode and do not affect the flag.
                if (AppConfig.isScopeAll()) {
                    if (bidArray != null && bidArray.length() > 0)
                        BidManager.getInstance().loadOffers(bidArray);
                }
            }
        } catch (Exception ex) {
            // Malformed JSON raises JSONException here; it is printed and the flag stays false.
            ex.printStackTrace();
        }
    }

    // Apply waterfall configuration.
    public void applyWaterfallConfig(String jsonConfig) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, "") + jsonConfig);
        // Each slot takes its own array when it is non-empty and otherwise the default array,
        // which may itself be null. For example, a non-empty primary array and an empty secondary
        // one send the primary array to the first slot and the default array to the secondary and
        // banner slots.
        if (TextUtils.isEmpty(jsonConfig))
            return;
        if (waterfallConfigLoaded)
            return;
        try {
            JSONObject root = new JSONObject(jsonConfig);
            JSONArray defaultArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
            JSONArray primaryArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
            JSONArray secondaryArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
            JSONArray bannerArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
            JSONArray maxArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
            if (primaryArray != null && primaryArray.length() > 0)
                AdController.getInstance().loadAdConfig(primaryArray, XorCipher.xorToString(new byte[]{}, ""));
            else
                AdController.getInstance().loadAdConfig(defaultArray, XorCipher.xorToString(new byte[]{}, ""));
            if (secondaryArray != null && secondaryArray.length() > 0)
                AdController.getInstance().loadAdConfig(secondaryArray, XorCipher.xorToString(new byte[]{}, ""));
            else
                AdController.getInstance().loadAdConfig(defaultArray, XorCipher.xorToString(new byte[]{}, ""));
            if (bannerArray != null && bannerArray.length() > 0)
                AdController.getInstance().loadAdConfig(bannerArray, XorCipher.xorToString(new byte[]{}, ""));
            else
                AdController.getInstance().loadAdConfig(defaultArray, XorCipher.xorToString(new byte[]{}, ""));
            // The fourth slot is filled only when the Max SDK is active, using the same fallback
            // to the default array.
            if (AppConfig.isMaxSdk()) {
                if (maxArray != null && maxArray.length() > 0)
                    AdController.getInstance().loadAdConfig(maxArray, XorCipher.xorToString(new byte[]{}, ""));
                else
                    AdController.getInstance().loadAdConfig(defaultArray, XorCipher.xorToString(new byte[]{}, ""));
            }
            // Set only after every loadAdConfig call returns; if one throws, the slots before it
            // are already loaded and a later call redoes them all.
            waterfallConfigLoaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void applyNetworkConfig(String jsonConfig) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig))
            return;
        if (networkConfigLoaded)
            return;
        try {
            JSONObject root = new JSONObject(jsonConfig);
            // Goes on if either of the two keys is present; the arrays read below may still be
            // null.
            if (root.has(XorCipher.xorToString(new byte[]{}, ""))
                    || root.has(XorCipher.xorToString(new byte[]{}, ""))) {
                JSONArray primaryNetwork = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                JSONArray secondaryNetwork = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                JSONArray promoNetwork = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                // Only a non-empty primary array sets the flag; loadPrimaryAdsAtFront receives it
                // as is.
                if (primaryNetwork != null && primaryNetwork.length() > 0) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    AdManager.getInstance().loadPrimaryAdsAtFront(primaryNetwork);
                    networkConfigLoaded = true;
                }
                if (AppConfig.isScopeAll()) {
                    // In scope-all mode the promo array wins; secondary networks load only when
                    // the promo array is missing or empty, and neither one touches the flag.
                    if (promoNetwork != null && promoNetwork.length() > 0) {
                        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                        PromoManager.getInstance().loadPromoConfig(promoNetwork);
                    } else if (secondaryNetwork != null && secondaryNetwork.length() > 0) {
                        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                        NetworkConfig.loadSecondaryNetworks(secondaryNetwork);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void applyPlacementConfig(String jsonConfig) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig))
            return;
        if (placementConfigLoaded)
            return;
        try {
            JSONObject root = new JSONObject(jsonConfig);
            // Needs scope-all mode and both keys; otherwise nothing is loaded and the flag stays
            // false.
            if (AppConfig.isScopeAll() && root.has(XorCipher.xorToString(new byte[]{}, ""))
                    && root.has(XorCipher.xorToString(new byte[]{}, ""))) {
                JSONArray placementArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                JSONArray networkArray = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                if (placementArray != null && placementArray.length() > 0) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    AdManager.getInstance().loadSecondaryAds(placementArray);
                    placementConfigLoaded = true;
                }
                // Loaded whether or not the placement array set the flag, so repeat calls with an
                // empty placement array pass these networks to NetworkConfig again.
                if (networkArray != null && networkArray.length() > 0) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    NetworkConfig.loadPlacementNetworks(networkArray);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void applyLoadConfig(String jsonConfig) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig))
            return;
        if (loadConfigLoaded)
            return;
        try {
            JSONObject root = new JSONObject(jsonConfig);
            // Acts only in scope-all mode with the key present; the flag is set only when that
            // array is non-empty.
            if (AppConfig.isScopeAll() && root.has(XorCipher.xorToString(new byte[]{}, ""))) {
                JSONArray loadParts = root.optJSONArray(XorCipher.xorToString(new byte[]{}, ""));
                if (loadParts != null && loadParts.length() > 0) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    NetworkConfig.loadPartsConfig(loadParts);
                    loadConfigLoaded = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void applyJsonArrayConfig(String jsonConfig) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, "") + jsonConfig);
        if (TextUtils.isEmpty(jsonConfig))
            return;
        if (jsonArrayConfigLoaded)
            return;
        try {
            // The scope check comes before parsing, so outside scope-all the text is never parsed
            // and the flag stays false.
            if (AppConfig.isScopeAll()) {
                // The whole input must be JSON array text; object text throws here and lands in
                // the catch below.
                JSONArray networkArray = new JSONArray(jsonConfig);
                if (networkArray.length() > 0) {
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    NetworkConfig.loadNetworkArray(networkArray);
                    jsonArrayConfigLoaded = true;
                }
            }
        } catch (Exception ex) {
            // Unlike the other config methods, this one logs only the exception message and no
            // stack trace.
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + ex.getMessage());
        }
    }

    // Initialize ads based on activity context.
    public void initAds(Activity activity, ViewGroup viewGroup) {
        // AppLovin mediation starts first, then the adapters are installed and the banner is
        // attached last into viewGroup. No adapter forwards events to the listener fields until
        // this has run.
        MediationBootstrap.initAppLovin(activity);
        initVideoListener(activity);
        initRewardedListener(activity);
        initInterstitialListener(activity);
        initBanner(activity, viewGroup);
    }

    public boolean isReady() {
        return AdManager.getInstance().isVideoReady();
    }

    /**
     * Calls playVideo rather than a load method, and only when isReady is true; otherwise it does
     * nothing.
     */
    public void preloadAds() {
        if (isReady()) {
            AdManager.getInstance().playVideo();
        }
    }

    /**
     * True when either the primary ad or the secondary fallback is available, so true does not
     * promise that the primary ad will be shown.
     */
    public boolean hasRewardedVideo(String placement) {
        return AdManager.getInstance().hasRewardedVideo(placement)
                || isInterstitialReady(placement);
    }

    /**
     * The placement goes into the id field; place and name are left out.
     */
    public void logVideoRequest(String placement) {
        logEvent(XorCipher.xorToString(new byte[]{}, ""), null, null, placement);
    }

    public void logVideoShow(String placement) {
        logEvent(XorCipher.xorToString(new byte[]{}, ""), null, null, placement);
    }

    // Show rewarded video if available, else fallback.
    public void showRewardedVideo(String placement) {
        // Logged before the availability check, so every request is recorded whichever ad is then
        // shown.
        logEvent(XorCipher.xorToString(new byte[]{}, ""), null, null, placement);
        // The primary path sends no visibility notice; the fallback sends
        // onVisibilityChanged(true) before showing the secondary ad, while showInterstitialAd
        // sends false.
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showPrimaryAd(AppContext.getCurrentActivity(), placement);
        } else {
            if (adStateListener != null)
                adStateListener.onVisibilityChanged(true);
            AdManager.getInstance().showSecondaryAd(AppContext.getCurrentActivity(), placement);
        }
    }

    /**
     * Same choice of primary or fallback as showRewardedVideo, without the analytics event.
     */
    public void showRewardedVideoNow(String placement) {
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showPrimaryAd(AppContext.getCurrentActivity(), placement);
        } else {
            if (adStateListener != null)
                adStateListener.onVisibilityChanged(true);
            AdManager.getInstance().showSecondaryAd(AppContext.getCurrentActivity(), placement);
        }
    }

    public void setBannerPosition(int offset) {
        // Uses the activity from AppContext; setBannerOffset does the same with an activity the
        // caller passes.
        BannerAdManager.getInstance().show(AppContext.getCurrentActivity(), offset);
    }

    public void destroyBanner() {
        BannerAdManager.getInstance().reset();
    }

    /**
     * Interstitial readiness is just the availability of the secondary ad for that placement.
     */
    public boolean isInterstitialReady(String placement) {
        return AdManager.getInstance().isSecondaryAvailable(placement);
    }

    /**
     * Always shows the secondary ad for the placement, after sending onVisibilityChanged(false).
     */
    public void showInterstitialAd(String placement) {
        if (adStateListener != null)
            adStateListener.onVisibilityChanged(false);
        AdManager.getInstance().showSecondaryAd(AppContext.getCurrentActivity(), placement);
    }

    public long getLastAdTime() {
        // Returns 0 until a secondary ad has been shown or closed.
        return lastAdTime;
    }

    private void updateLastAdTime() {
        // Date.getTime gives epoch milliseconds, the same value System.currentTimeMillis would
        // give.
        Date now = new Date();
        lastAdTime = now.getTime();
    }

    private void initVideoListener(Activity activity) {
        // The callback names are remapped: loaded goes to onInit, failed to onLoad, shown to
        // onPlay and closed to onFinish.
        AdManager.getInstance().setVideoListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd2 interstitialAd) {
                if (videoListener != null)
                    videoListener.onInit(interstitialAd);
            }

            @Override
            public void onAdFailed(InterstitialAd2 interstitialAd) {
                if (videoListener != null)
                    videoListener.onLoad(interstitialAd);
            }

            @Override
            public void onAdShown(InterstitialAd2 interstitialAd) {
                if (videoListener != null)
                    videoListener.onPlay(interstitialAd);
            }

            @Override
            public void onAdClosed(InterstitialAd2 interstitialAd) {
                if (videoListener != null)
                    videoListener.onFinish(interstitialAd);
            }
        });
    }

    private void initRewardedListener(Activity activity) {
        // RewardedManager is prepared with the activity before the primary adapter is installed.
        RewardedManager.getInstance().prepare(activity);
        AdManager.getInstance().setPrimaryListener(new PricedAdListener() {
            @Override
            public void onAdShown(PricedAd pricedAd) {
                if (rewardedListener != null)
                    rewardedListener.onShown(pricedAd);
            }

            @Override
            public void onAdRewarded(PricedAd pricedAd) {
                if (rewardedListener != null)
                    rewardedListener.onRewarded(pricedAd);
            }

            @Override
            public void onAdClosed(PricedAd pricedAd) {
                if (rewardedListener != null)
                    rewardedListener.onClosed(pricedAd);
            }

            @Override
            public void onAdClicked(PricedAd pricedAd) {
                if (rewardedListener != null)
                    rewardedListener.onClicked(pricedAd);
                // A click on a primary ad also updates InterstitialManager's last-shown time.
                InterstitialManager.getInstance().updateLastShownTime();
            }
        });
    }

    private void initInterstitialListener(Activity activity) {
        // InterstitialManager is prepared with the activity before the secondary adapter is
        // installed.
        InterstitialManager.getInstance().prepare(activity);
        AdManager.getInstance().setSecondaryListener(new RewardListener() {
            @Override
            public void onAdClicked(final ShowableAd reward) {
                if (adStateListener != null)
                    adStateListener.onAdClicked(reward);
            }

            @Override
            public void onAdShown(final ShowableAd reward) {
                if (adStateListener != null)
                    adStateListener.onAdShown(reward);
                // Updated on both shown and closed, so after a full display lastAdTime holds the
                // close time.
                updateLastAdTime();
            }

            @Override
            public void onAdClosed(final ShowableAd reward) {
                if (adStateListener != null)
                    adStateListener.onAdClosed(reward);
                updateLastAdTime();
            }
        });
    }

    private void initBanner(Activity activity, ViewGroup viewGroup) {
        // Written with its full name because ads.callbacks.AdEventListener is imported under the
        // same simple name. attach is chained on the value setListener returns, so the listener is
        // in place before the banner is attached.
        BannerAdManager.getInstance().setListener(new ads3.AdEventListener() {
            @Override
            public void onAdLoaded(String placement) {
                if (bannerListener != null)
                    bannerListener.onAdLoaded(placement);
            }

            @Override
            public void onAdLoadFailed(String placement) {
                if (bannerListener != null)
                    bannerListener.onAdLoadFailed(placement);
            }

            @Override
            public void onAdShow(String placement) {
                if (bannerListener != null)
                    bannerListener.onAdShow(placement);
            }

            @Override
            public void onAdClicked(String placement) {
                if (bannerListener != null)
                    bannerListener.onAdClicked(placement);
            }

            // Rewarded events from the banner manager are passed on as well.
            @Override
            public void onAdRewarded(String placement) {
                if (bannerListener != null)
                    bannerListener.onAdRewarded(placement);
            }

            @Override
            public void onAdClosed(String placement) {
                if (bannerListener != null)
                    bannerListener.onAdClosed(placement);
            }
        }).attach(activity, viewGroup);
    }

    public void setBannerOffset(Activity activity, int offset) {
        // Same as setBannerPosition, but with a caller-supplied activity.
        BannerAdManager.getInstance().show(activity, offset);
    }

    public void showInterstitial(Activity activity, String placement) {
        // Same as showInterstitialAd, but with a caller-supplied activity.
        if (adStateListener != null)
            adStateListener.onVisibilityChanged(false);
        AdManager.getInstance().showSecondaryAd(activity, placement);
    }

    public void showRewardedVideoOrLoad(Activity activity, String placement) {
        // Same as showRewardedVideoNow with a caller-supplied activity; when the primary ad is
        // missing it shows the secondary ad and starts no load.
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showPrimaryAd(activity, placement);
        } else {
            if (adStateListener != null)
                adStateListener.onVisibilityChanged(true);
            AdManager.getInstance().showSecondaryAd(activity, placement);
        }
    }

    public void showRewardedVideoWithLog(Activity activity, String placement) {
        // Same as showRewardedVideo, including the analytics event, with a caller-supplied
        // activity.
        logEvent(XorCipher.xorToString(new byte[]{}, ""), null, null, placement);
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showPrimaryAd(activity, placement);
        } else {
            if (adStateListener != null)
                adStateListener.onVisibilityChanged(true);
            AdManager.getInstance().showSecondaryAd(activity, placement);
        }
    }
}
