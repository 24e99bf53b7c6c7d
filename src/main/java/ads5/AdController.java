/*
 * Keeps a single app-wide holder of four ordered lists of ad objects (banner, fullscreen video,
 * rewarded video and splash), filled from JSON by loadAdConfig and topped up with one default
 * entry per type whenever a list would be empty. The show methods walk a list in order and use the
 * first entry whose isReady() holds. When the last entry is not ready, they fall back to the first
 * wrapper-type entry and reset every entry's counters; when a list is empty, they pass the call to
 * AdManager2 instead. Callback objects built in init forward ad events to the three
 * AdEventListener fields set by the app and send some events to analytics through reportAdEvent.
 * Pending flags set during a show let the close or fail callbacks reset the counters again once
 * the ad ends.
 */
package ads5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.ads.BannerAdapter;
import app.ads.BannerAdapter2;
import app.ads.BannerAdapter3;
import app.ads.FullscreenAdapter;
import app.ads.InterstitialAdapter;
import app.ads.InterstitialWrapper;
import app.ads.RewardedAdapter2;
import app.ads.RewardedVideoWrapper;

import ads.core.AdListener;
import ads.core.AdTracker;
import ads.core.BannerAd;
import ads.core.LoadableAd;
import ads.core.LoadableAdListener;
import ads.core.NativeAd;
import ads.core.RewardedVideoAd;
import ads.core.VideoListener;

import ads3.BannerManager;
import ads3.InterstitialManager2;
import ads3.RewardedAdManager;

import ads.callbacks.AdEventListener;

import sdk.facade.AppContext;

import ads.text.XorCipher;

import app.config.AppConfig;

import app.analytics.AnalyticsFacade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告控制器
 */
public class AdController {

    /**
     * Log tag for the trace in loadAdConfig. It is assigned in the static block below, which runs
     * before INSTANCE is built because static initializers run in textual order.
     */
    private static String TAG = "";

    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
    }

    /**
     * Eager singleton. Building it runs init(), so the callbacks and default entries exist before
     * any caller reaches getInstance().
     */
    private static final AdController INSTANCE = new AdController();

    private AdController() {
        init();
    }

    public static AdController getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    private void init() {
        // The four callback builders must run before preloadAds. ensureAdPlaceholder attaches
        // adListenerProxy, interstitialCallback, rewardedVideoCallback and splashCallback to the
        // entries it creates, and those fields would still be null if this order were swapped.
        initRewardedVideoListener();
        initInterstitialListener();
        initAdListener();
        initSplashListener();
        preloadAds();
    }

    /**
     * 为各类广告添加兜底实例
     */
    private void preloadAds() {
        // Each call passes one type key. ensureAdPlaceholder adds a single default entry to the
        // matching list only when that list is empty, so each list whose key is passed here holds
        // exactly one entry after construction.
        ensureAdPlaceholder(XorCipher.xorToString(new byte[]{}, ""));
        ensureAdPlaceholder(XorCipher.xorToString(new byte[]{}, ""));
        ensureAdPlaceholder(XorCipher.xorToString(new byte[]{}, ""));
        // The fourth default is added only when AppConfig.isMaxSdk() is true. Otherwise that list
        // stays empty until loadAdConfig fills it, and the matching show method takes its
        // empty-list branch.
        if (AppConfig.isMaxSdk()) {
            ensureAdPlaceholder(XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    /**
     * Called per activity. AdManager2 is initialised first, then the helpers below are set up for
     * the same activity and container.
     */
    public void showAds(Activity activity, ViewGroup viewGroup) {
        AdManager2.getInstance().initAds(activity, viewGroup);
        showAdsInternal(activity, viewGroup);
    }

    private void showAdsInternal(Activity activity, ViewGroup viewGroup) {
        // registerInterstitial initialises RewardedAdManager, attachToActivity preloads
        // InterstitialManager2, and showNativeAds hands the container to BannerManager.
        registerInterstitial(activity);
        attachToActivity(activity);
        showNativeAds(activity, viewGroup);
    }

    private void attachToActivity(Activity activity) {
        InterstitialManager2.getInstance().preload(activity);
    }

    private void registerInterstitial(Activity activity) {
        RewardedAdManager.getInstance().initialize(activity);
    }

    /**
     * This listener receives rewarded-video events from rewardedVideoCallback. It also gets reward
     * and close events from interstitialCallback for fullscreen entries whose loaded flag is set.
     * When null, these events are dropped.
     */
    public void setRewardedListener(AdEventListener adEventListener) {
        rewardedListener = adEventListener;
    }

    /**
     * Receives click, show and close events for fullscreen entries. When null, they are not
     * forwarded.
     */
    public void setInterstitialListener(AdEventListener adEventListener) {
        interstitialListener = adEventListener;
    }

    /**
     * Receives every banner event through adListenerProxy. The proxy reads this field on each
     * event, so replacing it takes effect at once, even for banners already created.
     */
    public void setAdListener(AdEventListener adEventListener) {
        adListener = adEventListener;
    }

    /**
     * Rebuilds the list for adType from an array of entry objects, then guarantees a default
     * entry. When AppContext is ready, it also resets counts on all four lists. A null or empty
     * array leaves the existing list as it is and only adds the default if that list is empty.
     */
    public void loadAdConfig(JSONArray array, String adType) {
        int limitSeconds;
        int limitCount;
        if (array != null && array.length() > 0) {
            // The list is cleared only when the new array has elements, so an empty config keeps
            // the previous ad objects instead of wiping them.
            clearAds(adType);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object element. The NullPointerException
                // that follows is caught by the outer catch, which only ensures the default entry
                // before moving on to the next element.
                JSONObject item = array.optJSONObject(i);
                try {
                    // Each numeric field accepts any JSON value, parses it as a Double and
                    // truncates it. So 3, "3" and 3.9 all give 3, and -2.5 gives -2. An absent key
                    // or text such as "abc" gives -1.
                    Object countValue = item.opt(XorCipher.xorToString(new byte[]{}, ""));
                    if (countValue != null) {
                        try {
                            limitCount = (int) Double.parseDouble(countValue.toString());
                        } catch (Exception e) {
                            limitCount = -1;
                        }
                    } else {
                        limitCount = -1;
                    }
                    Object secondsValue = item.opt(XorCipher.xorToString(new byte[]{}, ""));
                    if (secondsValue != null) {
                        try {
                            limitSeconds = (int) Double.parseDouble(secondsValue.toString());
                        } catch (Exception e) {
                            limitSeconds = -1;
                        }
                    } else {
                        limitSeconds = -1;
                    }
                    // maxShownCount is parsed the same way but is applied only to the
                    // FullscreenAdapter, RewardedAdapter2 and BannerAdapter2 entries below.
                    Object maxShownValue = item.opt(XorCipher.xorToString(new byte[]{}, ""));
                    int maxShownCount;
                    if (maxShownValue != null) {
                        try {
                            maxShownCount = (int) Double.parseDouble(maxShownValue.toString());
                        } catch (Exception e) {
                            maxShownCount = -1;
                        }
                    } else {
                        maxShownCount = -1;
                    }
                    // A non-string value throws ClassCastException, which the outer catch handles,
                    // so that element is skipped. A missing key gives null, which matches no name
                    // check below and therefore selects the default class of each type.
                    String adName = (String) item.opt(XorCipher.xorToString(new byte[]{}, ""));
                    // A parsed 0 is stored as -1, the same value a missing or bad field gets, so a
                    // limit of 0 and no limit behave alike. maxShownCount is not remapped, so 0
                    // stays 0.
                    if (limitCount == 0) {
                        limitCount = -1;
                    }
                    if (limitSeconds == 0) {
                        limitSeconds = -1;
                    }
                    // The first matching type key picks the list. An adType matching none of the
                    // four keys creates nothing, but it still reaches the log line.
                    if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
                        // One specific name selects BannerAdapter3. Every other name, null
                        // included, becomes a plain BannerAdapter. Both report to adListenerProxy.
                        if (XorCipher.xorToString(new byte[]{}, "").equals(adName)) {
                            BannerAdapter3 bannerAdapter3 = new BannerAdapter3(AppContext.getApplication(), adName);
                            bannerAdapter3.setLimitCount(limitCount);
                            bannerAdapter3.setLimitSeconds(limitSeconds);
                            bannerAdapter3.setListener(adListenerProxy);
                            bannerAds.add(bannerAdapter3);
                        } else {
                            BannerAdapter bannerAdapter = new BannerAdapter(AppContext.getApplication(), adName);
                            bannerAdapter.setLimitCount(limitCount);
                            bannerAdapter.setLimitSeconds(limitSeconds);
                            bannerAdapter.setListener(adListenerProxy);
                            bannerAds.add(bannerAdapter);
                        }
                    } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
                        // For this type, one name selects FullscreenAdapter with its
                        // maxShownCount. Any other name falls through the null check to
                        // InterstitialWrapper. Both report to interstitialCallback.
                        BannerAd bannerAd = null;
                        if (XorCipher.xorToString(new byte[]{}, "").equals(adName)) {
                            bannerAd = new FullscreenAdapter(AppContext.getApplication(), adName);
                            bannerAd.setMaxShownCount(maxShownCount);
                        }
                        if (bannerAd == null) {
                            bannerAd = new InterstitialWrapper(AppContext.getApplication(), adName);
                        }
                        bannerAd.setLimitCount(limitCount);
                        bannerAd.setLimitSeconds(limitSeconds);
                        bannerAd.setListener(interstitialCallback);
                        fullscreenVideoAds.add(bannerAd);
                    } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
                        // Same pattern for rewarded entries: one name gives RewardedAdapter2 with
                        // maxShownCount, and any other name gives RewardedVideoWrapper. Both
                        // report to rewardedVideoCallback.
                        RewardedVideoAd rewardedVideoAd = null;
                        if (XorCipher.xorToString(new byte[]{}, "").equals(adName)) {
                            rewardedVideoAd = new RewardedAdapter2(AppContext.getApplication(), adName);
                            rewardedVideoAd.setMaxShownCount(maxShownCount);
                        }
                        if (rewardedVideoAd == null) {
                            rewardedVideoAd = new RewardedVideoWrapper(AppContext.getApplication(), adName);
                        }
                        rewardedVideoAd.setLimitCount(limitCount);
                        rewardedVideoAd.setLimitSeconds(limitSeconds);
                        rewardedVideoAd.setListener(rewardedVideoCallback);
                        rewardedVideoAds.add(rewardedVideoAd);
                    } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
                        // Same pattern for splash entries: one name gives BannerAdapter2 with
                        // maxShownCount, and any other name gives InterstitialAdapter. Both report
                        // to splashCallback.
                        LoadableAd loadableAd = null;
                        if (XorCipher.xorToString(new byte[]{}, "").equals(adName)) {
                            loadableAd = new BannerAdapter2(AppContext.getApplication(), adName);
                            loadableAd.setMaxShownCount(maxShownCount);
                        }
                        if (loadableAd == null) {
                            loadableAd = new InterstitialAdapter(AppContext.getApplication(), adName);
                        }
                        loadableAd.setListener(splashCallback);
                        loadableAd.setLimitCount(limitCount);
                        loadableAd.setLimitSeconds(limitSeconds);
                        splashAds.add(loadableAd);
                    }
                    // Trace of each processed element, printed after the remapping, so a
                    // configured 0 shows as -1.
                    Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + adType + XorCipher.xorToString(new byte[]{}, "") + adName + XorCipher.xorToString(new byte[]{}, "") + limitCount + XorCipher.xorToString(new byte[]{}, "") + limitSeconds);
                } catch (Exception e) {
                    // A failing element does not stop the loop, and earlier valid entries are
                    // kept. The default is added only if the list is still empty here. If the
                    // first element fails, the default sits at index 0 and later valid entries are
                    // appended after it.
                    ensureAdPlaceholder(adType);
                }
            }
        }
        // Runs even for a null or empty array, so a list whose key is one of the four is never
        // left empty after this call.
        ensureAdPlaceholder(adType);
        // Counts are reset on all four lists, not only the one just loaded, and only once
        // AppContext.isReady() holds. Before that, existing counts carry over.
        if (canShowAds() && bannerAds != null && bannerAds.size() > 0) {
            for (int i = 0; i < bannerAds.size(); i++) {
                bannerAds.get(i).resetCounts();
            }
        }
        if (canShowAds() && fullscreenVideoAds != null && fullscreenVideoAds.size() > 0) {
            for (int i = 0; i < fullscreenVideoAds.size(); i++) {
                fullscreenVideoAds.get(i).resetCounts();
            }
        }
        if (canShowAds() && rewardedVideoAds != null && rewardedVideoAds.size() > 0) {
            for (int i = 0; i < rewardedVideoAds.size(); i++) {
                rewardedVideoAds.get(i).resetCounts();
            }
        }
        if (canShowAds() && splashAds != null && splashAds.size() > 0) {
            for (int i = 0; i < splashAds.size(); i++) {
                splashAds.get(i).resetCounts();
            }
        }
    }

    /**
     * 对应类型的广告列表为空时，加入兜底广告
     */
    private void ensureAdPlaceholder(String adType) {
        // Adds one default entry with both limits at -1 and the type's usual callback, but only
        // when the matching list is empty. A second call therefore adds nothing, and an unknown
        // adType is ignored.
        if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
            if (bannerAds.size() == 0) {
                // BannerAdapter is the class showBanner looks for as its fallback, so this default
                // also serves as that fallback.
                BannerAdapter bannerAdapter = new BannerAdapter(AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                bannerAdapter.setLimitCount(-1);
                bannerAdapter.setLimitSeconds(-1);
                bannerAdapter.setListener(adListenerProxy);
                bannerAds.add(bannerAdapter);
            }
        } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
            if (fullscreenVideoAds.size() == 0) {
                // InterstitialWrapper is the class showVideoAd picks as its fallback.
                InterstitialWrapper interstitialWrapper = new InterstitialWrapper(AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                interstitialWrapper.setLimitCount(-1);
                interstitialWrapper.setLimitSeconds(-1);
                interstitialWrapper.setListener(interstitialCallback);
                fullscreenVideoAds.add(interstitialWrapper);
            }
        } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
            if (rewardedVideoAds.size() == 0) {
                // RewardedVideoWrapper is the class showRewardedVideo picks as its fallback.
                RewardedVideoWrapper rewardedVideoWrapper = new RewardedVideoWrapper(AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                rewardedVideoWrapper.setLimitCount(-1);
                rewardedVideoWrapper.setLimitSeconds(-1);
                rewardedVideoWrapper.setListener(rewardedVideoCallback);
                rewardedVideoAds.add(rewardedVideoWrapper);
            }
        } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType) && splashAds.size() == 0) {
            // The splash default is an InterstitialAdapter, the class showSplash uses as its
            // fallback.
            InterstitialAdapter interstitialAdapter = new InterstitialAdapter(AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
            interstitialAdapter.setLimitCount(-1);
            interstitialAdapter.setLimitSeconds(-1);
            interstitialAdapter.setListener(splashCallback);
            splashAds.add(interstitialAdapter);
        }
    }

    /**
     * loadAdConfig resets counts only when this returns true.
     */
    private boolean canShowAds() {
        return AppContext.isReady();
    }

    /**
     * Empties only the list matching adType. An unknown type clears nothing.
     */
    private void clearAds(String adType) {
        if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
            if (bannerAds != null) {
                bannerAds.clear();
            }
        } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
            if (fullscreenVideoAds != null) {
                fullscreenVideoAds.clear();
            }
        } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType)) {
            if (rewardedVideoAds != null) {
                rewardedVideoAds.clear();
            }
        } else if (XorCipher.xorToString(new byte[]{}, "").equals(adType) && splashAds != null) {
            splashAds.clear();
        }
    }

    /**
     * Set when a splash entry reports loaded, and cleared when one fails or closes. While it is
     * true, showSplash returns at once, so a second splash cannot start over a running one.
     */
    private boolean splashShowing = false;

    /**
     * 展示第一个可用的广告，都不可用时使用兜底广告
     */
    public void showSplash() {
        if (!splashShowing) {
            // With no splash entries, the request goes to AdManager2.preloadAds instead.
            if (splashAds != null && splashAds.size() > 0) {
                // i is never advanced before the reset loop, so a reset always starts from the
                // first entry.
                int size = splashAds.size();
                int i = 0;
                boolean shown;
                boolean resetAll;
                InterstitialAdapter interstitialAdapter = null;
                // A single entry is loaded without any readiness check and never triggers a reset.
                if (size == 1) {
                    splashAds.get(0).load();
                    shown = true;
                    resetAll = false;
                } else {
                    // The fallback is the first InterstitialAdapter in list order. It is absent
                    // when the config supplied only BannerAdapter2 entries.
                    for (int j = 0; j < size; j++) {
                        LoadableAd loadableAd = splashAds.get(j);
                        if (loadableAd instanceof InterstitialAdapter) {
                            interstitialAdapter = (InterstitialAdapter) loadableAd;
                            break;
                        }
                    }
                    resetAll = false;
                    // Each path that starts an ad sets shown and breaks out of this labelled
                    // block, so running off the end of the loop means nothing started and shown
                    // becomes false. Example with [BannerAdapter2 not ready, X ready]: at j=0 the
                    // entry is not the last, so the loop continues. At j=1, X.load() runs and
                    // shown is true; resetAll is true only if X is near its limit.
                    search: {
                        for (int j = 0; j < size; j++) {
                            LoadableAd loadableAd = splashAds.get(j);
                            // A BannerAdapter2 that is ready but not loaded hands the request to
                            // the fallback. With no fallback, the loop moves to the next entry
                            // without touching resetAll.
                            if (loadableAd instanceof BannerAdapter2) {
                                if (loadableAd.isReady()) {
                                    if (loadableAd.isLoaded()) {
                                        // Only the last entry can set resetAll when it starts, and
                                        // only if it reports its limit nearly reached.
                                        if (loadableAd.isLimitNearlyReached() && j == size - 1) {
                                            resetAll = true;
                                        }
                                        loadableAd.load();
                                    } else {
                                        if (interstitialAdapter == null) {
                                            continue;
                                        }
                                        interstitialAdapter.load();
                                    }
                                    shown = true;
                                    break search;
                                }
                                // Entries before the last are skipped when not ready. At the last
                                // one, the fallback is used and all counters are reset.
                                if (j != size - 1) {
                                    continue;
                                }
                                if (interstitialAdapter != null) {
                                    interstitialAdapter.load();
                                    shown = true;
                                    resetAll = true;
                                    break search;
                                }
                            } else {
                                if (loadableAd.isReady()) {
                                    if (loadableAd.isLimitNearlyReached() && j == size - 1) {
                                        resetAll = true;
                                    }
                                    loadableAd.load();
                                    shown = true;
                                    break search;
                                }
                                if (j != size - 1) {
                                    continue;
                                }
                                if (interstitialAdapter != null) {
                                    interstitialAdapter.load();
                                    shown = true;
                                    resetAll = true;
                                    break search;
                                }
                            }
                            // Reached only at the last entry when there is no fallback. The loop
                            // then ends and shown becomes false.
                            resetAll = true;
                        }
                        shown = false;
                    }
                }
                // Covers a search that ended without starting anything. With a null fallback,
                // nothing is loaded.
                if (!shown && interstitialAdapter != null) {
                    interstitialAdapter.load();
                }
                // Records whether this call reset counters, so that resumeSplashAds resets them
                // again after the splash fails or closes.
                splashAdsPending = false;
                if (resetAll) {
                    splashAdsPending = true;
                    if (splashAds != null && splashAds.size() > 0) {
                        while (i < splashAds.size()) {
                            splashAds.get(i).resetCounters();
                            i++;
                        }
                    }
                }
            } else {
                AdManager2.getInstance().preloadAds();
            }
        }
    }

    /**
     * Uses the same selection as showSplash, with three differences: RewardedAdapter2 must also
     * pass hasRewardedVideo(str), the fallback is the first RewardedVideoWrapper, and entries are
     * shown for placement str rather than loaded. With an empty list, the call goes to
     * AdManager2.showRewardedVideoOrLoad.
     */
    public void showRewardedVideo(Activity activity, String str) {
        if (rewardedVideoAds != null && rewardedVideoAds.size() > 0) {
            int size = rewardedVideoAds.size();
            int i = 0;
            boolean shown;
            boolean resetAll;
            RewardedVideoWrapper rewardedVideoWrapper = null;
            // A single entry is shown without any readiness check and never triggers a reset.
            if (size == 1) {
                rewardedVideoAds.get(0).show(activity, str);
                shown = true;
                resetAll = false;
            } else {
                for (int j = 0; j < size; j++) {
                    RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(j);
                    if (rewardedVideoAd instanceof RewardedVideoWrapper) {
                        rewardedVideoWrapper = (RewardedVideoWrapper) rewardedVideoAd;
                        break;
                    }
                }
                resetAll = false;
                search: {
                    for (int j = 0; j < size; j++) {
                        RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(j);
                        if (rewardedVideoAd instanceof RewardedAdapter2) {
                            if (rewardedVideoAd.isReady()) {
                                if (rewardedVideoAd.hasRewardedVideo(str)) {
                                    if (rewardedVideoAd.isLimitNearlyReached() && j == size - 1) {
                                        resetAll = true;
                                    }
                                    rewardedVideoAd.show(activity, str);
                                } else {
                                    // With no wrapper in the list, a ready RewardedAdapter2
                                    // lacking a video for str is passed over and the search
                                    // continues.
                                    if (rewardedVideoWrapper == null) {
                                        continue;
                                    }
                                    rewardedVideoWrapper.show(activity, str);
                                }
                                shown = true;
                                break search;
                            }
                            if (j != size - 1) {
                                continue;
                            }
                            if (rewardedVideoWrapper != null) {
                                rewardedVideoWrapper.show(activity, str);
                                shown = true;
                                resetAll = true;
                                break search;
                            }
                        } else {
                            if (rewardedVideoAd.isReady()) {
                                if (rewardedVideoAd.isLimitNearlyReached() && j == size - 1) {
                                    resetAll = true;
                                }
                                rewardedVideoAd.show(activity, str);
                                shown = true;
                                break search;
                            }
                            if (j != size - 1) {
                                continue;
                            }
                            if (rewardedVideoWrapper != null) {
                                rewardedVideoWrapper.show(activity, str);
                                shown = true;
                                resetAll = true;
                                break search;
                            }
                        }
                        // Reached only at the last entry when no RewardedVideoWrapper exists. The
                        // loop ends and shown becomes false.
                        resetAll = true;
                    }
                    shown = false;
                }
            }
            if (!shown && rewardedVideoWrapper != null) {
                rewardedVideoWrapper.show(activity, str);
            }
            // resumeRewardedVideoAds reads this flag when a rewarded ad closes.
            rewardedAdsPending = false;
            if (resetAll) {
                rewardedAdsPending = true;
                if (rewardedVideoAds != null && rewardedVideoAds.size() > 0) {
                    while (i < rewardedVideoAds.size()) {
                        rewardedVideoAds.get(i).resetCounters();
                        i++;
                    }
                }
            }
        } else {
            AdManager2.getInstance().showRewardedVideoOrLoad(activity, str);
        }
    }

    /**
     * Same selection again over fullscreenVideoAds. FullscreenAdapter must also pass
     * isLoaded(str), and the fallback is the first InterstitialWrapper. An empty list delegates to
     * AdManager2.showInterstitial.
     */
    public void showVideoAd(Activity activity, String str) {
        if (fullscreenVideoAds != null && fullscreenVideoAds.size() > 0) {
            int size = fullscreenVideoAds.size();
            int i = 0;
            boolean shown;
            boolean resetAll;
            InterstitialWrapper interstitialWrapper = null;
            // A single entry is shown without any readiness check and never triggers a reset.
            if (size == 1) {
                fullscreenVideoAds.get(0).show(activity, str);
                shown = true;
                resetAll = false;
            } else {
                for (int j = 0; j < size; j++) {
                    BannerAd bannerAd = fullscreenVideoAds.get(j);
                    if (bannerAd instanceof InterstitialWrapper) {
                        interstitialWrapper = (InterstitialWrapper) bannerAd;
                        break;
                    }
                }
                resetAll = false;
                search: {
                    for (int j = 0; j < size; j++) {
                        BannerAd bannerAd = fullscreenVideoAds.get(j);
                        if (bannerAd instanceof FullscreenAdapter) {
                            if (bannerAd.isReady()) {
                                if (bannerAd.isLoaded(str)) {
                                    if (bannerAd.isLimitNearlyReached() && j == size - 1) {
                                        resetAll = true;
                                    }
                                    bannerAd.show(activity, str);
                                } else {
                                    if (interstitialWrapper == null) {
                                        continue;
                                    }
                                    interstitialWrapper.show(activity, str);
                                }
                                shown = true;
                                break search;
                            }
                            if (j != size - 1) {
                                continue;
                            }
                            if (interstitialWrapper != null) {
                                interstitialWrapper.show(activity, str);
                                shown = true;
                                resetAll = true;
                                break search;
                            }
                        } else {
                            if (bannerAd.isReady()) {
                                if (bannerAd.isLimitNearlyReached() && j == size - 1) {
                                    resetAll = true;
                                }
                                bannerAd.show(activity, str);
                                shown = true;
                                break search;
                            }
                            if (j != size - 1) {
                                continue;
                            }
                            if (interstitialWrapper != null) {
                                interstitialWrapper.show(activity, str);
                                shown = true;
                                resetAll = true;
                                break search;
                            }
                        }
                        // Reached only at the last entry when no InterstitialWrapper exists. The
                        // loop ends and shown becomes false.
                        resetAll = true;
                    }
                    shown = false;
                }
            }
            if (!shown && interstitialWrapper != null) {
                interstitialWrapper.show(activity, str);
            }
            // resumeVideoAds reads this flag when a fullscreen ad closes.
            videoAdsPending = false;
            if (resetAll) {
                videoAdsPending = true;
                if (fullscreenVideoAds != null && fullscreenVideoAds.size() > 0) {
                    while (i < fullscreenVideoAds.size()) {
                        fullscreenVideoAds.get(i).resetCounters();
                        i++;
                    }
                }
            }
        } else {
            AdManager2.getInstance().showInterstitial(activity, str);
        }
    }

    /**
     * Shows the first ready banner at position. If none is ready, every banner's counters are
     * reset and the first BannerAdapter is shown, or nothing is shown when there is none. Unlike
     * the other show methods, there is no near-limit check and no pending flag.
     */
    public void showBanner(Activity activity, int position) {
        if (bannerAds != null && bannerAds.size() > 0) {
            int size = bannerAds.size();
            int i = 0;
            if (size == 1) {
                bannerAds.get(0).show(activity, position);
                return;
            }
            NativeAd nativeAd = null;
            for (int j = 0; j < size; j++) {
                if (bannerAds.get(j) instanceof BannerAdapter) {
                    nativeAd = bannerAds.get(j);
                    break;
                }
            }
            // The reset-and-fallback branch runs inside the loop at the last index, after which
            // the loop ends. Example with [A not ready, B not ready]: at i=1, both are reset and
            // the fallback is shown.
            for (; i < size; i++) {
                NativeAd candidate = bannerAds.get(i);
                if (candidate.isReady()) {
                    candidate.show(activity, position);
                    return;
                }
                if (i == size - 1) {
                    for (NativeAd ad : bannerAds) {
                        ad.resetCounters();
                    }
                    if (nativeAd != null) {
                        nativeAd.show(activity, position);
                    }
                }
            }
        } else {
            // With an empty list, AdManager2.setBannerOffset receives the position.
            AdManager2.getInstance().setBannerOffset(activity, position);
        }
    }

    public void hideBanners() {
        // Nothing happens for an empty list. Otherwise each entry's load() is called once, in list
        // order.
        if (bannerAds != null && bannerAds.size() > 0) {
            for (NativeAd ad : bannerAds) {
                ad.load();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these lists exist when init() adds
     * the default entries. Each list keeps config order, which decides which ready entry the show
     * methods try first.
     */
    private List<NativeAd> bannerAds = new ArrayList<>();
    private List<BannerAd> fullscreenVideoAds = new ArrayList<>();
    private List<RewardedVideoAd> rewardedVideoAds = new ArrayList<>();
    private List<LoadableAd> splashAds = new ArrayList<>();
    /**
     * Set by the show methods when they reset counters, and read by the matching resume method,
     * which a close or fail callback calls.
     */
    private boolean videoAdsPending = false;
    private boolean rewardedAdsPending = false;
    private boolean splashAdsPending = false;

    private AdEventListener rewardedListener;
    private AdEventListener interstitialListener;
    private AdEventListener adListener;
    /**
     * 转发给 adListener 的监听
     */
    private AdEventListener adListenerProxy;

    private void initAdListener() {
        // Every method checks adListener at event time, so events arriving before setAdListener is
        // called are dropped rather than queued.
        adListenerProxy = new AdEventListener() {
            @Override
            public void onAdLoadFailed(String s) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(s);
                }
            }

            @Override
            public void onAdLoaded(String s) {
                if (adListener != null) {
                    adListener.onAdLoaded(s);
                }
            }

            @Override
            public void onAdClicked(String s) {
                if (adListener != null) {
                    adListener.onAdClicked(s);
                }
            }

            @Override
            public void onAdShow(String s) {
                if (adListener != null) {
                    adListener.onAdShow(s);
                }
            }

            @Override
            public void onAdRewarded(String s) {
                if (adListener != null) {
                    adListener.onAdRewarded(s);
                }
            }

            @Override
            public void onAdClosed(String s) {
                if (adListener != null) {
                    adListener.onAdClosed(s);
                }
            }
        };
    }

    private LoadableAdListener splashCallback;

    private void initSplashListener() {
        splashCallback = new LoadableAdListener() {
            @Override
            public void onAdLoaded(LoadableAd adTracker) {
                // Load marks a splash as running. onAdShown changes nothing.
                splashShowing = true;
            }

            @Override
            public void onAdShown(LoadableAd adTracker) {
            }

            @Override
            public void onAdFailed(LoadableAd adTracker) {
                // Failure and close both clear the running flag. If the last showSplash reset
                // counters, they are reset again.
                splashShowing = false;
                resumeSplashAds();
            }

            @Override
            public void onAdClosed(LoadableAd adTracker) {
                splashShowing = false;
                resumeSplashAds();
            }
        };
    }

    private AdListener rewardedVideoCallback;

    private void initRewardedVideoListener() {
        rewardedVideoCallback = new AdListener() {
            @Override
            public void onAdRewarded(AdTracker adTracker) {
                // Reward and show events go to analytics with network name, network and extra id
                // before being forwarded. The listener receives only the extra id.
                reportAdEvent(XorCipher.xorToString(new byte[]{}, ""), adTracker.getNetworkName(), adTracker.getNetwork(), adTracker.getExtraId());
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(adTracker.getExtraId());
                }
            }

            @Override
            public void onAdShown(AdTracker adTracker) {
                reportAdEvent(XorCipher.xorToString(new byte[]{}, ""), adTracker.getNetworkName(), adTracker.getNetwork(), adTracker.getExtraId());
                if (rewardedListener != null) {
                    rewardedListener.onAdShow(adTracker.getExtraId());
                }
            }

            @Override
            public void onAdClosed(AdTracker adTracker) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClosed(adTracker.getExtraId());
                }
                // After close is forwarded, counters are reset again if the last showRewardedVideo
                // had reset them.
                resumeRewardedVideoAds();
            }

            @Override
            public void onAdClicked(AdTracker adTracker) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(adTracker.getExtraId());
                }
            }

            @Override
            public void onAdLoadResult(AdTracker adTracker, boolean loaded) {
                // The load result is copied into the loaded flag of every fullscreen entry.
                // interstitialCallback reads that flag to decide whether a fullscreen show or
                // close also counts as a reward.
                if (fullscreenVideoAds != null) {
                    for (int i = 0; i < fullscreenVideoAds.size(); i++) {
                        fullscreenVideoAds.get(i).loaded = loaded;
                    }
                }
            }
        };
    }

    private VideoListener interstitialCallback;

    private void initInterstitialListener() {
        interstitialCallback = new VideoListener() {

            @Override
            public void onAdClicked(AdTracker adTracker) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(adTracker.getExtraId());
                }
            }

            @Override
            public void onAdClosed(AdTracker adTracker) {
                // For a BannerAd whose loaded flag is true, a close is reported to analytics and
                // passed to rewardedListener as a reward, then a close. Only after that does
                // interstitialListener get its own close.
                if (adTracker instanceof BannerAd && ((BannerAd) adTracker).loaded) {
                    reportAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), adTracker.getNetwork(), adTracker.getExtraId());
                    if (rewardedListener != null) {
                        rewardedListener.onAdRewarded(adTracker.getExtraId());
                        rewardedListener.onAdClosed(adTracker.getExtraId());
                    }
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(adTracker.getExtraId());
                }
                // resumeVideoAds runs last, after both listeners have been told.
                resumeVideoAds();
            }

            @Override
            public void onAdShown(AdTracker adTracker) {
                // The analytics report on show uses the same loaded check. interstitialListener is
                // told either way.
                if (adTracker instanceof BannerAd && ((BannerAd) adTracker).loaded) {
                    reportAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), adTracker.getNetwork(), adTracker.getExtraId());
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow(adTracker.getExtraId());
                }
            }
        };
    }

    private void showNativeAds(Activity activity, ViewGroup viewGroup) {
        BannerManager.getInstance().init(activity, viewGroup);
    }

    /**
     * Resets counters only if the last showRewardedVideo set the pending flag. The flag is not
     * cleared here, so every later close resets again until the next show call clears it.
     */
    private void resumeRewardedVideoAds() {
        if (rewardedAdsPending && rewardedVideoAds != null && rewardedVideoAds.size() > 0) {
            for (int i = 0; i < rewardedVideoAds.size(); i++) {
                rewardedVideoAds.get(i).resetCounters();
            }
        }
    }

    /**
     * Same rule for splash entries, called from the failure and close callbacks.
     */
    private void resumeSplashAds() {
        if (splashAdsPending && splashAds != null && splashAds.size() > 0) {
            for (int i = 0; i < splashAds.size(); i++) {
                splashAds.get(i).resetCounters();
            }
        }
    }

    /**
     * Same rule for fullscreen entries, called when a fullscreen ad closes.
     */
    private void resumeVideoAds() {
        if (videoAdsPending && fullscreenVideoAds != null && fullscreenVideoAds.size() > 0) {
            for (int i = 0; i < fullscreenVideoAds.size(); i++) {
                fullscreenVideoAds.get(i).resetCounters();
            }
        }
    }

    /**
     * Builds a root object with one fixed pair and a params object. params holds the event plus
     * name, network and id, each added only when TextUtils.isEmpty is false, and the root is then
     * logged through AnalyticsFacade. A JSON error is printed and swallowed, so a callback never
     * throws from here.
     */
    private void reportAdEvent(String event, String name, String network, String id) {
        try {
            JSONObject root = new JSONObject();
            JSONObject params = new JSONObject();
            params.put(XorCipher.xorToString(new byte[]{}, ""), event);
            if (!TextUtils.isEmpty(name)) {
                params.put(XorCipher.xorToString(new byte[]{}, ""), name);
            }
            if (!TextUtils.isEmpty(network)) {
                params.put(XorCipher.xorToString(new byte[]{}, ""), network);
            }
            if (!TextUtils.isEmpty(id)) {
                params.put(XorCipher.xorToString(new byte[]{}, ""), id);
            }
            root.put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            root.put(XorCipher.xorToString(new byte[]{}, ""), params);
            AnalyticsFacade.logObjectEvent(XorCipher.xorToString(new byte[]{}, ""), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any rewarded entry has a video for the placement, and false for an
     * empty list.
     */
    public boolean hasRewardedVideo(String placement) {
        if (rewardedVideoAds != null && rewardedVideoAds.size() > 0) {
            for (RewardedVideoAd ad : rewardedVideoAds) {
                if (ad.hasRewardedVideo(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks isLoaded(placement) on each fullscreen entry in order, and returns false for an empty
     * list.
     */
    public boolean hasVideoAd(String placement) {
        if (fullscreenVideoAds != null && fullscreenVideoAds.size() > 0) {
            for (BannerAd ad : fullscreenVideoAds) {
                if (ad.isLoaded(placement)) {
                    return true;
                }
            }
        }
        return false;
    }
}
