/*
 * Keeps three ordered groups of ad adapters (a priced primary group, a showable secondary group
 * and a video group), builds them from configuration lists, and picks which adapter to show when
 * the app asks. Each adapter gets one of three inner listeners. These forward events to the outer
 * listener the caller set and, after a close (and, for video, a failed load), reset loop counts if
 * the last show call set that group's reloadable flag. When a group is empty or nothing in it
 * qualifies, the request goes to RewardedManager, InterstitialManager or AppOpenManager instead.
 * Each load method clears and rebuilds its list, and it calls reset() on the new adapters only
 * when AppContext reports ready.
 */
package ads5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.BannerVideoAdapter;
import app.ads.InterstitialAdapter2;
import app.ads.InterstitialVideoAdapter;
import app.ads.NetworkRewardedAdapter;
import app.ads.RewardedAdapter;
import app.ads.RewardedFallbackAdapter;
import app.ads.RewardedVideoAdapter;
import app.ads.VideoAdapter;
import app.config.AppConfig;
import ads.core.InterstitialAdListener;
import ads.core.InterstitialAd2;
import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.core.RewardListener;
import ads.core.ShowableAd;
import ads.text.XorCipher;
import ads3.AppOpenManager;
import ads3.InterstitialManager;
import ads3.RewardedManager;
import sdk.facade.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
    /**
     * Log tag passed to every Log.v call in this class.
     */
    private final String TAG = XorCipher.xorToString(new byte[]{}, "");
    /**
     * Video adapters in priority order. init() fills this only when AppConfig.isMaxSdk() holds,
     * and loadVideoAds() also fills it; isVideoReady() and playVideo() walk it front to back.
     */
    private List<InterstitialAd2> videoAds = null;
    /**
     * Outer video listener supplied by the caller. It may stay null, so innerVideoListener checks
     * it before each forward.
     */
    private InterstitialAdListener videoListener = null;
    /**
     * Listener attached to every video adapter built here, so video events pass through this class
     * before they reach videoListener.
     */
    private InterstitialAdListener innerVideoListener;
    /**
     * Primary adapters. The list order is the waterfall order for showPrimaryInOrder, while
     * showPrimaryByPrice ignores the order and compares prices.
     */
    private List<PricedAd> primaryAds;
    /**
     * Written by showPrimaryInOrder and read by reloadPrimaryAds when a primary ad closes. It
     * starts false, so closes before any in-order show reset nothing; showPrimaryByPrice never
     * changes it.
     */
    private boolean primaryReloadable = false;
    /**
     * Plays the same role as primaryReloadable for the video group: playVideo writes it and
     * reloadVideoAds reads it.
     */
    private boolean videoReloadable = false;
    /**
     * Secondary adapters in waterfall order, used by showSecondaryAd, isSecondaryAvailable and
     * showSecondaryFallback.
     */
    private List<ShowableAd> secondaryAds;
    /**
     * Written by showSecondaryAd and read by reloadSecondaryAds when a secondary ad closes.
     */
    private boolean secondaryReloadable = false;
    /**
     * Outer primary listener set by the caller; null means primary events are only used for
     * internal resets.
     */
    private PricedAdListener primaryListener;
    /**
     * Single forwarding listener shared by every primary adapter this class creates.
     */
    private PricedAdListener innerPrimaryListener;
    /**
     * Outer secondary listener set by the caller; it may be null.
     */
    private RewardListener secondaryListener;
    /**
     * Single forwarding listener given through setShowListener to every secondary adapter.
     */
    private RewardListener innerSecondaryListener;

    /**
     * Reached only through getInstance(). All three lists start empty, and each inner listener is
     * created once here, so every adapter built later in a group shares the same forwarding
     * object.
     */
    private AdManager() {
        primaryAds = new ArrayList<>();
        // Looks up the outer listener through getPrimaryListener() on each event, so a listener
        // set after the adapters were built still receives their events.
        innerPrimaryListener = new PricedAdListener() {
            @Override
            public void onAdShown(PricedAd ad) {
                if (AdManager.this.getPrimaryListener() != null) {
                    AdManager.this.getPrimaryListener().onAdShown(ad);
                }
            }

            @Override
            public void onAdClicked(PricedAd ad) {
                if (AdManager.this.getPrimaryListener() != null) {
                    AdManager.this.getPrimaryListener().onAdClicked(ad);
                }
            }

            @Override
            public void onAdRewarded(PricedAd ad) {
                if (AdManager.this.getPrimaryListener() != null) {
                    AdManager.this.getPrimaryListener().onAdRewarded(ad);
                }
            }

            @Override
            public void onAdClosed(PricedAd ad) {
                if (AdManager.this.getPrimaryListener() != null) {
                    AdManager.this.getPrimaryListener().onAdClosed(ad);
                }
                // Runs after the caller is notified, even when no outer listener is set; it does
                // nothing unless the last in-order primary show set primaryReloadable.
                reloadPrimaryAds();
            }
        };
        secondaryAds = new ArrayList<>();
        innerSecondaryListener = new RewardListener() {
            @Override
            public void onAdShown(ShowableAd ad) {
                if (AdManager.this.getSecondaryListener() != null) {
                    AdManager.this.getSecondaryListener().onAdShown(ad);
                }
            }

            @Override
            public void onAdClicked(ShowableAd ad) {
                if (AdManager.this.getSecondaryListener() != null) {
                    AdManager.this.getSecondaryListener().onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(ShowableAd ad) {
                if (AdManager.this.getSecondaryListener() != null) {
                    AdManager.this.getSecondaryListener().onAdClosed(ad);
                }
                // Same ordering as the primary close handler: forward first, then reset loop
                // counts only if secondaryReloadable is set.
                reloadSecondaryAds();
            }
        };
        videoAds = new ArrayList<>();
        // Unlike the other two inner listeners, this one reads the videoListener field directly
        // and also receives load and failure events.
        innerVideoListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd2 ad) {
                // A successful load is only forwarded; it does not trigger any reset.
                if (videoListener != null) {
                    videoListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdFailed(InterstitialAd2 ad) {
                if (videoListener != null) {
                    videoListener.onAdFailed(ad);
                }
                // A failed video load triggers the same reset as a close, whereas the primary and
                // secondary groups reset only on close.
                reloadVideoAds();
            }

            @Override
            public void onAdShown(InterstitialAd2 ad) {
                if (videoListener != null) {
                    videoListener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClosed(InterstitialAd2 ad) {
                if (videoListener != null) {
                    videoListener.onAdClosed(ad);
                }
                reloadVideoAds();
            }
        };
    }

    private static AdManager instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object with its
     * lists and listeners intact.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Replaces the primary and secondary lists with one default adapter each, built from the
     * application context with no impression or loop limits set. Unlike the load methods, it never
     * calls reset() on the new adapters.
     */
    public void init() {
        primaryAds.clear();
        RewardedAdapter rewardedAdapter = new RewardedAdapter(
                AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
        rewardedAdapter.setListener(innerPrimaryListener);
        primaryAds.add(rewardedAdapter);

        secondaryAds.clear();
        InterstitialVideoAdapter interstitialVideoAdapter = new InterstitialVideoAdapter(
                AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
        interstitialVideoAdapter.setShowListener(innerSecondaryListener);
        secondaryAds.add(interstitialVideoAdapter);

        // The video list is rebuilt only under the MAX SDK setting; otherwise it keeps whatever it
        // already held, which is an empty list if nothing loaded it.
        if (AppConfig.isMaxSdk()) {
            videoAds.clear();
            BannerVideoAdapter bannerVideoAdapter = new BannerVideoAdapter(
                    AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
            bannerVideoAdapter.setListener(innerVideoListener);
            videoAds.add(bannerVideoAdapter);
        }
    }

    public void setVideoListener(InterstitialAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setPrimaryListener(PricedAdListener mPrimaryListener) {
        this.primaryListener = mPrimaryListener;
    }

    public RewardListener getSecondaryListener() {
        return secondaryListener;
    }

    public PricedAdListener getPrimaryListener() {
        return primaryListener;
    }

    public void setSecondaryListener(RewardListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * Rebuilds primaryAds from a list of maps, one adapter per entry, in input order. A null or
     * empty list, or any exception escaping the loop, leaves one default RewardedAdapter instead,
     * so this method never leaves the list empty.
     */
    public void loadPrimaryAds(List<Map<String, Object>> arrays) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            if (arrays != null) {
                if (arrays.size() > 0) {
                    primaryAds.clear();
                    for (int i = 0; i < arrays.size(); i++) {
                        Map<String, Object> map = arrays.get(i);
                        // Defaults for one entry: a fixed name and -1 for both counts. Each is
                        // kept whenever its field is absent or the lookup fails.
                        String name = XorCipher.xorToString(new byte[]{}, "");
                        int maxImpressions = -1;
                        int loopCount = -1;
                        try {
                            // A null map, or a name value that is not a String, throws here. The
                            // inner catch prints the trace, and the adapter is still built with
                            // the default name; both counts stay -1 because they are read after
                            // the name.
                            name = (String) map.get(XorCipher.xorToString(new byte[]{}, ""));
                            Object maxImpressionsObject = map.get(XorCipher.xorToString(new byte[]{}, ""));
                            if (maxImpressionsObject != null) {
                                String maxImpressionsText = maxImpressionsObject.toString();
                                try {
                                    // Parsing through double accepts both integer and decimal
                                    // text, and the cast truncates toward zero: "3" gives 3, "2.9"
                                    // gives 2 and "-1.5" gives -1. By Java's narrowing rules,
                                    // values beyond int range clamp to Integer.MAX_VALUE or
                                    // MIN_VALUE, and NaN becomes 0.
                                    maxImpressions = (int) Double.parseDouble(maxImpressionsText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Object loopCountObject = map.get(XorCipher.xorToString(new byte[]{}, ""));
                            if (loopCountObject != null) {
                                String loopCountText = loopCountObject.toString();
                                try {
                                    // Parsed the same way as the impression limit; text that does
                                    // not parse leaves loopCount at -1.
                                    loopCount = (int) Double.parseDouble(loopCountText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "")
                                    + name + XorCipher.xorToString(new byte[]{}, "") + maxImpressions
                                    + XorCipher.xorToString(new byte[]{}, "") + loopCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the middle test picks a different type. The first branch and the
                        // else branch both build a RewardedAdapter, so an unmatched name still
                        // yields an adapter carrying that name.
                        if (TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            PricedAd rewardedAdapter = new RewardedAdapter(
                                    AppContext.getApplication(), name);
                            // Limits are applied before the listener is attached, and an adapter
                            // built from a failed entry gets -1 for both.
                            rewardedAdapter.setMaxImpressions(maxImpressions);
                            rewardedAdapter.setLoopCount(loopCount);
                            rewardedAdapter.setListener(innerPrimaryListener);
                            primaryAds.add(rewardedAdapter);
                        } else if (TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            PricedAd networkRewardedAdapter = new NetworkRewardedAdapter(
                                    AppContext.getApplication(), name);
                            networkRewardedAdapter.setMaxImpressions(maxImpressions);
                            networkRewardedAdapter.setLoopCount(loopCount);
                            networkRewardedAdapter.setListener(innerPrimaryListener);
                            primaryAds.add(networkRewardedAdapter);
                        } else {
                            PricedAd rewardedAdapter = new RewardedAdapter(
                                    AppContext.getApplication(), name);
                            rewardedAdapter.setMaxImpressions(maxImpressions);
                            rewardedAdapter.setLoopCount(loopCount);
                            rewardedAdapter.setListener(innerPrimaryListener);
                            primaryAds.add(rewardedAdapter);
                        }
                    }
                } else {
                    // An empty list falls back to a single default adapter, as in init().
                    primaryAds.clear();
                    RewardedAdapter rewardedAdapter = new RewardedAdapter(
                            AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                    rewardedAdapter.setListener(innerPrimaryListener);
                    primaryAds.add(rewardedAdapter);
                }
            } else {
                // A null list takes the same fallback as an empty one.
                primaryAds.clear();
                RewardedAdapter rewardedAdapter = new RewardedAdapter(
                        AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                rewardedAdapter.setListener(innerPrimaryListener);
                primaryAds.add(rewardedAdapter);
            }
        } catch (Exception e) {
            // Any exception outside the per-entry try, for example one thrown from an adapter
            // constructor, throws away the partly built list and leaves only the default adapter.
            primaryAds.clear();
            RewardedAdapter rewardedAdapter = new RewardedAdapter(
                    AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
            rewardedAdapter.setListener(innerPrimaryListener);
            primaryAds.add(rewardedAdapter);
        }
        // When AppContext is ready, every newly built adapter is reset; when it is not, this
        // method never calls reset().
        if (canReload()) {
            if (primaryAds != null && primaryAds.size() > 0) {
                for (int i = 0; i < primaryAds.size(); i++) {
                    primaryAds.get(i).reset();
                }
            }
        }
    }

    /**
     * Rebuilds videoAds from JSON objects. Unlike the primary map loader, an entry whose name
     * matches neither test is dropped, and the second type is built only when
     * AppConfig.isScopeAll() holds. A non-empty array can therefore leave the list empty, in which
     * case isVideoReady() returns false and playVideo() goes straight to AppOpenManager.
     */
    public void loadVideoAds(JSONArray arrays) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            if (arrays != null) {
                if (arrays.length() > 0) {
                    videoAds.clear();
                    for (int i = 0; i < arrays.length(); i++) {
                        // optJSONObject returns null for a missing or non-object entry. The opt
                        // call below then throws, the inner catch prints it, and the default name
                        // decides the branch.
                        JSONObject jsonObject = arrays.optJSONObject(i);
                        String name = XorCipher.xorToString(new byte[]{}, "");
                        int maxImpressions = -1;
                        int loopCount = -1;
                        try {
                            name = (String) jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            Object maxImpressionsObject = jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (maxImpressionsObject != null) {
                                String maxImpressionsText = maxImpressionsObject.toString();
                                try {
                                    // Same double-then-truncate parsing as in loadPrimaryAds, so
                                    // "1.0" and "1" both give 1.
                                    maxImpressions = (int) Double.parseDouble(maxImpressionsText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Object loopCountObject = jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (loopCountObject != null) {
                                String loopCountText = loopCountObject.toString();
                                try {
                                    loopCount = (int) Double.parseDouble(loopCountText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Log.v(TAG, XorCipher.xorToString(new byte[]{71, 84, 95, 13, 23}, "")
                                    + name + XorCipher.xorToString(new byte[]{}, "") + maxImpressions
                                    + XorCipher.xorToString(new byte[]{}, "") + loopCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Entries that match this first name become BannerVideoAdapter instances,
                        // the same type init() and the fallbacks use.
                        if (TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            InterstitialAd2 rewardedAdapter = new BannerVideoAdapter(
                                    AppContext.getApplication(), name);
                            rewardedAdapter.setMaxImpressions(maxImpressions);
                            rewardedAdapter.setLoopCount(loopCount);
                            rewardedAdapter.setListener(innerVideoListener);
                            videoAds.add(rewardedAdapter);
                        } else if (AppConfig.isScopeAll() &&
                                TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            InterstitialAd2 rewardedAdapter = new RewardedVideoAdapter(
                                    AppContext.getApplication(), name);
                            rewardedAdapter.setMaxImpressions(maxImpressions);
                            rewardedAdapter.setLoopCount(loopCount);
                            rewardedAdapter.setListener(innerVideoListener);
                            videoAds.add(rewardedAdapter);
                        }
                    }
                } else {
                    // An empty or null array, or an exception, gives a single default
                    // BannerVideoAdapter, whatever the SDK setting.
                    videoAds.clear();
                    BannerVideoAdapter rewardedAdapter = new BannerVideoAdapter(
                            AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                    rewardedAdapter.setListener(innerVideoListener);
                    videoAds.add(rewardedAdapter);
                }
            } else {
                videoAds.clear();
                BannerVideoAdapter rewardedAdapter = new BannerVideoAdapter(
                        AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                rewardedAdapter.setListener(innerVideoListener);
                videoAds.add(rewardedAdapter);
            }
        } catch (Exception e) {
            videoAds.clear();
            BannerVideoAdapter rewardedAdapter = new BannerVideoAdapter(
                    AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
            rewardedAdapter.setListener(innerVideoListener);
            videoAds.add(rewardedAdapter);
        }
        // Resetting has two conditions here: it needs the MAX SDK setting and a ready AppContext;
        // the other loaders check readiness only.
        if (AppConfig.isMaxSdk()) {
            if (canReload()) {
                if (videoAds != null && videoAds.size() > 0) {
                    for (int i = 0; i < videoAds.size(); i++) {
                        videoAds.get(i).reset();
                    }
                }
            }
        }
    }

    /**
     * JSON variant of loadPrimaryAds with stricter matching. The network type needs
     * AppConfig.isScopeAll(), and the last test builds a RewardedAdapter only for names that
     * differ from the name it compares against. Entries that reach that test with an equal name
     * are skipped, so a non-empty array can leave primaryAds empty, and the show methods then go
     * to RewardedManager.
     */
    public void loadPrimaryAdsAtFront(JSONArray arrays) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            if (arrays != null) {
                if (arrays.length() > 0) {
                    primaryAds.clear();
                    for (int i = 0; i < arrays.length(); i++) {
                        JSONObject jsonObject = arrays.optJSONObject(i);
                        String name = XorCipher.xorToString(new byte[]{}, "");
                        int maxImpressions = -1;
                        int loopCount = -1;
                        try {
                            // A null entry or a non-String name throws here and is caught below,
                            // leaving the default name and -1 counts for that entry.
                            name = (String) jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            Object maxImpressionsObject = jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (maxImpressionsObject != null) {
                                String maxImpressionsText = maxImpressionsObject.toString();
                                try {
                                    maxImpressions = (int) Double.parseDouble(maxImpressionsText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Object loopCountObject = jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (loopCountObject != null) {
                                String loopCountText = loopCountObject.toString();
                                try {
                                    loopCount = (int) Double.parseDouble(loopCountText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "")
                                    + name + XorCipher.xorToString(new byte[]{}, "") + maxImpressions
                                    + XorCipher.xorToString(new byte[]{}, "") + loopCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first test takes precedence, so a name matching it is built as a
                        // RewardedAdapter even when the later tests would also match.
                        if (TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            PricedAd rewardedAdapter = new RewardedAdapter(
                                    AppContext.getApplication(), name);
                            rewardedAdapter.setMaxImpressions(maxImpressions);
                            rewardedAdapter.setLoopCount(loopCount);
                            rewardedAdapter.setListener(innerPrimaryListener);
                            primaryAds.add(rewardedAdapter);
                        } else if (AppConfig.isScopeAll() &&
                                TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            PricedAd networkRewardedAdapter = new NetworkRewardedAdapter(
                                    AppContext.getApplication(), name);
                            networkRewardedAdapter.setMaxImpressions(maxImpressions);
                            networkRewardedAdapter.setLoopCount(loopCount);
                            networkRewardedAdapter.setListener(innerPrimaryListener);
                            primaryAds.add(networkRewardedAdapter);
                        } else if (!TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            PricedAd adapter = new RewardedAdapter(
                                    AppContext.getApplication(), name);
                            adapter.setMaxImpressions(maxImpressions);
                            adapter.setLoopCount(loopCount);
                            adapter.setListener(innerPrimaryListener);
                            primaryAds.add(adapter);
                        }
                    }
                } else {
                    primaryAds.clear();
                    RewardedAdapter rewardedAdapter = new RewardedAdapter(
                            AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                    rewardedAdapter.setListener(innerPrimaryListener);
                    // The list was just cleared, so inserting at index 0 gives the same
                    // single-element list as appending.
                    primaryAds.add(0, rewardedAdapter);
                }
            } else {
                primaryAds.clear();
                RewardedAdapter rewardedAdapter = new RewardedAdapter(
                        AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                rewardedAdapter.setListener(innerPrimaryListener);
                primaryAds.add(0, rewardedAdapter);
            }
        } catch (Exception e) {
            primaryAds.clear();
            RewardedAdapter rewardedAdapter = new RewardedAdapter(
                    AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
            rewardedAdapter.setListener(innerPrimaryListener);
            primaryAds.add(0, rewardedAdapter);
        }
        // Same readiness-gated reset as loadPrimaryAds, applied to whatever this method built.
        if (canReload()) {
            if (primaryAds != null && primaryAds.size() > 0) {
                for (int i = 0; i < primaryAds.size(); i++) {
                    primaryAds.get(i).reset();
                }
            }
        }
    }

    /**
     * Rebuilds secondaryAds from JSON objects. Every entry yields one adapter, and a null or empty
     * array or an escaping exception leaves one default InterstitialVideoAdapter, so the list
     * never ends empty.
     */
    public void loadSecondaryAds(JSONArray arrays) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            if (arrays != null) {
                if (arrays.length() > 0) {
                    secondaryAds.clear();
                    for (int i = 0; i < arrays.length(); i++) {
                        JSONObject jsonObject = arrays.optJSONObject(i);
                        String name = XorCipher.xorToString(new byte[]{}, "");
                        int maxImpressions = -1;
                        int loopCount = -1;
                        try {
                            // A non-object entry makes jsonObject null and throws here; that entry
                            // still becomes an adapter built with the default name.
                            name = (String) jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            Object maxImpressionsObject = jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (maxImpressionsObject != null) {
                                String maxImpressionsText = maxImpressionsObject.toString();
                                try {
                                    maxImpressions = (int) Double.parseDouble(maxImpressionsText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Object loopCountObject = jsonObject.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (loopCountObject != null) {
                                String loopCountText = loopCountObject.toString();
                                try {
                                    loopCount = (int) Double.parseDouble(loopCountText);
                                } catch (Exception ignored) {
                                    // an unparsable value keeps the default
                                }
                            }
                            Log.v(TAG, XorCipher.xorToString(new byte[]{}, "")
                                    + name + XorCipher.xorToString(new byte[]{}, "") + maxImpressions
                                    + XorCipher.xorToString(new byte[]{}, "") + loopCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first test and the else branch both build an
                        // InterstitialVideoAdapter; only the middle test selects
                        // InterstitialAdapter2. Secondary adapters take their listener through
                        // setShowListener rather than setListener.
                        if (TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            ShowableAd interstitialVideoAdapter = new InterstitialVideoAdapter(
                                    AppContext.getApplication(), name);
                            interstitialVideoAdapter.setMaxImpressions(maxImpressions);
                            interstitialVideoAdapter.setLoopCount(loopCount);
                            interstitialVideoAdapter.setShowListener(innerSecondaryListener);
                            secondaryAds.add(interstitialVideoAdapter);
                        } else if (TextUtils.equals(name, XorCipher.xorToString(new byte[]{}, ""))) {
                            ShowableAd interstitialAdapter = new InterstitialAdapter2(
                                    AppContext.getApplication(), name);
                            interstitialAdapter.setMaxImpressions(maxImpressions);
                            interstitialAdapter.setLoopCount(loopCount);
                            interstitialAdapter.setShowListener(innerSecondaryListener);
                            secondaryAds.add(interstitialAdapter);
                        } else {
                            ShowableAd adapter = new InterstitialVideoAdapter(
                                    AppContext.getApplication(), name);
                            adapter.setMaxImpressions(maxImpressions);
                            adapter.setLoopCount(loopCount);
                            adapter.setShowListener(innerSecondaryListener);
                            secondaryAds.add(adapter);
                        }
                    }
                } else {
                    secondaryAds.clear();
                    InterstitialVideoAdapter interstitialVideoAdapter = new InterstitialVideoAdapter(
                            AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                    interstitialVideoAdapter.setShowListener(innerSecondaryListener);
                    secondaryAds.add(interstitialVideoAdapter);
                }
            } else {
                secondaryAds.clear();
                InterstitialVideoAdapter interstitialVideoAdapter = new InterstitialVideoAdapter(
                        AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
                interstitialVideoAdapter.setShowListener(innerSecondaryListener);
                secondaryAds.add(interstitialVideoAdapter);
            }
        } catch (Exception e) {
            secondaryAds.clear();
            InterstitialVideoAdapter interstitialVideoAdapter = new InterstitialVideoAdapter(
                    AppContext.getApplication(), XorCipher.xorToString(new byte[]{}, ""));
            interstitialVideoAdapter.setShowListener(innerSecondaryListener);
            secondaryAds.add(interstitialVideoAdapter);
        }
        // Resets the rebuilt secondary adapters only when AppContext is ready, matching the
        // primary loaders.
        if (canReload()) {
            if (secondaryAds != null && secondaryAds.size() > 0) {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    secondaryAds.get(i).reset();
                }
            }
        }
    }

    /**
     * Returns true as soon as any video adapter reports isLoaded(), and the loop stops there. For
     * example, [not loaded, loaded, not loaded] returns true at index 1. An empty list returns
     * false.
     */
    public boolean isVideoReady() {
        if (videoAds != null && videoAds.size() > 0) {
            boolean ready = false;
            for (int i = 0; i < videoAds.size(); i++) {
                // Because of the "|| ready" term, ready can never go back to false once set;
                // together with the break, this turns the loop into an any-match test.
                if (videoAds.get(i).isLoaded() || ready) {
                    ready = true;
                } else {
                    ready = false;
                }
                if (ready) {
                    break;
                }
            }
            return ready;
        } else {
            return false;
        }
    }

    /**
     * Chooses a video adapter. With one adapter, it uses that adapter only if isLoaded() holds and
     * always sets callback. With several, it walks in list order and takes the first whose
     * isReady() holds; the adapters skipped before it decide callback through isLimited(). If none
     * is used, AppOpenManager is shown instead.
     */
    public void playVideo() {
        boolean played = false;
        boolean callback = false;
        if (videoAds != null && videoAds.size() > 0) {
            if (videoAds.size() == 1) {
                InterstitialAd2 ad = videoAds.get(0);
                if (ad.isLoaded()) {
                    // The chosen adapter is driven through load(), both here and in the loop
                    // below; played records that an adapter was used.
                    ad.load();
                    played = true;
                }
                callback = true;
            } else {
                for (int i = 0; i < videoAds.size(); i++) {
                    InterstitialAd2 ad = videoAds.get(i);
                    if (ad.isReady()) {
                        // Near-limit matters only on the last adapter. With three adapters, a
                        // ready near-limit adapter at index 2 sets callback, while one at index 0
                        // does not.
                        if (ad.isNearLimit() && i == videoAds.size() - 1) {
                            callback = true;
                        }
                        ad.load();
                        played = true;
                        break;
                    } else {
                        // Trace: A is limited and not ready at index 0, so callback stays false; B
                        // is not ready and not limited, so callback becomes true; C is ready and
                        // is used. The pass ends with callback true.
                        if (ad.isLimited()) {
                            // A limited adapter sets callback only when it is the last one, that
                            // is, when the whole list was exhausted without a ready adapter.
                            if (i == videoAds.size() - 1) {
                                callback = true;
                            }
                        } else {
                            callback = true;
                        }
                    }
                }
            }
            // Covers both a single adapter that was not loaded and a multi-adapter list with no
            // ready entry.
            if (!played) {
                AppOpenManager.getInstance().showAd();
            }
            // The flag is rewritten on every call. When callback is set, loop counts are reset now
            // and again on the next close or failed load through reloadVideoAds; otherwise those
            // later events reset nothing.
            videoReloadable = false;
            if (callback) {
                videoReloadable = true;
                for (int i = 0; i < videoAds.size(); i++) {
                    videoAds.get(i).resetLoopCount();
                }
            }
        } else {
            AppOpenManager.getInstance().showAd();
        }
    }

    /**
     * The location argument is used only when primaryAds is empty, in which case RewardedManager
     * answers. Otherwise the result is true if any primary adapter reports isLoaded().
     */
    public boolean hasRewardedVideo(String location) {
        boolean available = false;
        if (primaryAds != null && primaryAds.size() > 0) {
            for (int i = 0; i < primaryAds.size(); i++) {
                // There is no break, but the "|| available" term keeps the value true once set, so
                // a loaded adapter early in the list is not overridden by later ones.
                if (primaryAds.get(i).isLoaded() || available) {
                    available = true;
                } else {
                    available = false;
                }
            }
        } else {
            available = RewardedManager.getInstance().hasRewardedVideo(location);
        }
        return available;
    }

    /**
     * Called when the in-order pass used no adapter. It shows the first primary adapter whose
     * isLoaded() holds, a different test from the isReady() used in the waterfall, and only when
     * none qualifies does it hand off to RewardedManager.
     */
    private void showPrimaryFallback(Activity activity, String location) {
        boolean availableOne = false;
        if (primaryAds != null && primaryAds.size() > 0) {
            for (int i = 0; i < primaryAds.size(); i++) {
                PricedAd ad = primaryAds.get(i);
                if (ad.isLoaded()) {
                    ad.show(activity, location);
                    availableOne = true;
                    break;
                }
            }
        }
        if (!availableOne) {
            RewardedManager.getInstance().show(activity, location);
        }
    }

    /**
     * Selects the strategy from configuration: price comparison when AppConfig.isIronSourceOrMax()
     * holds, otherwise list-order waterfall with limits.
     */
    public void showPrimaryAd(Activity activity, String location) {
        if (AppConfig.isIronSourceOrMax()) {
            showPrimaryByPrice(activity, location);
        } else {
            showPrimaryInOrder(activity, location);
        }
    }

    /**
     * Sorts the given list by price, highest first, then reports one bid: it takes the first
     * adapter of a recognised type and passes its price to the first RewardedFallbackAdapter (or
     * RewardedAdapter) found from that index onward. Only the list passed in is reordered.
     */
    private void sortPrimaryAds(List<PricedAd> ads) {
        if (ads != null && ads.size() > 0) {
            //sort
            Collections.sort(ads, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return comparePrices((PricedAd) o1, (PricedAd) o2);
                }

                public int comparePrices(PricedAd data1, PricedAd data2) {
                    // Returns -1 when data1 is dearer, so higher prices come first. Prices 3.0 and
                    // 5.0 give step 2.0 and result 1, which puts 5.0 ahead. Equal prices give 0,
                    // and Collections.sort is stable, so tied adapters keep their input order.
                    double step = data2.getPrice() - data1.getPrice();
                    int result = 0;
                    if (step < 0.0) {
                        result = -1;
                    } else if (step > 0.0) {
                        result = 1;
                    }
                    return result;
                }
            });
            //set price
            if (ads.size() > 1) {
                for (int i = 0; i < ads.size(); i++) {
                    PricedAd ad = ads.get(i);
                    if (i <= ads.size() - 2) {
                        if (ad instanceof RewardedFallbackAdapter) {
                            //如果是fallbackAD,获取下一个adapter
                            RewardedFallbackAdapter fallbackAdapter = (RewardedFallbackAdapter) ad;
                            // The inner search starts at i itself, not at i + 1, so the current
                            // element is also tested against the target type.
                            for (int ii = i; ii < ads.size(); ii++) {
                                if (ads.get(ii) instanceof RewardedAdapter) {
                                    RewardedAdapter adapter = (RewardedAdapter) ads.get(ii);
                                    fallbackAdapter.reportBid(adapter.getPrice(), adapter.getNetworkName());
                                    break;
                                }
                            }
                            break;
                        } else if (ad instanceof RewardedAdapter) {
                            RewardedAdapter adapter = (RewardedAdapter) ad;
                            for (int ii = i; ii < ads.size(); ii++) {
                                if (ads.get(ii) instanceof RewardedFallbackAdapter) {
                                    RewardedFallbackAdapter adapter2 = (RewardedFallbackAdapter) ads.get(ii);
                                    adapter2.reportBid(adapter.getPrice(), adapter.getNetworkName(), 102);
                                    break;
                                }
                            }
                            break;
                        } else if (ad instanceof VideoAdapter) {
                            VideoAdapter adapter = (VideoAdapter) ad;
                            for (int ii = i; ii < ads.size(); ii++) {
                                if (ads.get(ii) instanceof RewardedFallbackAdapter) {
                                    RewardedFallbackAdapter adapter2 = (RewardedFallbackAdapter) ads.get(ii);
                                    adapter2.reportBid(adapter.getPrice(), XorCipher.xorToString(new byte[]{}, ""), 102);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * With one primary adapter, it shows that adapter only if loaded, with no fallback. With
     * several, it collects the loaded adapters in list order and shows the one with the highest
     * price; if none is loaded, nothing is shown on this path. An empty list goes to
     * RewardedManager.
     */
    private void showPrimaryByPrice(Activity activity, String location) {
        if (primaryAds != null && primaryAds.size() > 0) {
            if (primaryAds.size() == 1) {
                PricedAd primaryAd = primaryAds.get(0);
                if (primaryAd.isLoaded()) {
                    primaryAd.show(activity, location);
                }
            } else {
                List<PricedAd> ads = new ArrayList<>();
                for (int i = 0; i < primaryAds.size(); i++) {
                    PricedAd primaryAd = primaryAds.get(i);
                    if (primaryAd.isLoaded()) {
                        ads.add(primaryAd);
                    }
                }
                if (ads.size() > 1) {
                    PricedAd ad = ads.get(0);
                    for (int i = 1; i < ads.size(); i++) {
                        PricedAd oldAd = ads.get(i);
                        // Strict less-than keeps the earlier adapter on ties; loaded prices [2.0,
                        // 4.0, 4.0] select the one at index 1.
                        if (ad.getPrice() < oldAd.getPrice()) {
                            ad = oldAd;
                        }
                    }
                    ad.show(activity, location);
                } else if (ads.size() == 1) {
                    PricedAd ad = ads.get(0);
                    ad.show(activity, location);
                }
                // Sorting and the bid report happen after the show and act only on the local list
                // of loaded adapters, so primaryAds keeps its configured order.
                sortPrimaryAds(ads);
            }
        } else {
            RewardedManager.getInstance().show(activity, location);
        }
    }

    /**
     * Waterfall over primaryAds with the same callback rules as playVideo. With one adapter, it
     * shows it only if isLoaded() and always sets callback; with several, it shows the first whose
     * isReady() holds. If nothing was shown, showPrimaryFallback tries any loaded adapter and then
     * RewardedManager.
     */
    private void showPrimaryInOrder(Activity activity, String location) {
        boolean available = false;
        boolean callback = false;
        if (primaryAds != null && primaryAds.size() > 0) {
            if (primaryAds.size() == 1) {
                PricedAd ad = primaryAds.get(0);
                if (ad.isLoaded()) {
                    ad.show(activity, location);
                    available = true;
                }
                callback = true;
            } else {
                for (int i = 0; i < primaryAds.size(); i++) {
                    PricedAd ad = primaryAds.get(i);
                    if (ad.isReady()) {
                        // As in playVideo, near-limit sets callback only for the last adapter, so
                        // the loop counts are reset after the final entry in the waterfall is used
                        // close to its limit.
                        if (ad.isNearLimit() && i == primaryAds.size() - 1) {
                            callback = true;
                        }
                        ad.show(activity, location);
                        available = true;
                        break;
                    } else {
                        // A skipped adapter that is not limited sets callback at once; a limited
                        // one sets it only at the end of the list.
                        if (ad.isLimited()) {
                            if (i == primaryAds.size() - 1) {
                                callback = true;
                            }
                        } else {
                            callback = true;
                        }
                    }
                }
            }
            if (!available) {
                showPrimaryFallback(activity, location);
            }
            // The flag is rewritten on every in-order show and decides whether the next primary
            // close resets loop counts through reloadPrimaryAds.
            primaryReloadable = false;
            if (callback) {
                primaryReloadable = true;
                for (int i = 0; i < primaryAds.size(); i++) {
                    primaryAds.get(i).resetLoopCount();
                }
            }
        } else {
            RewardedManager.getInstance().show(activity, location);
        }
    }

    /**
     * Same waterfall and callback rules as showPrimaryInOrder, applied to secondaryAds. The
     * single-adapter case and the fallback test isAvailable(), and the multi-adapter loop tests
     * isReady(). An empty list goes directly to InterstitialManager.
     */
    public void showSecondaryAd(Activity activity, String location) {
        boolean callback = false;
        boolean available = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            if (secondaryAds.size() == 1) {
                ShowableAd ad = secondaryAds.get(0);
                if (ad.isAvailable()) {
                    ad.show(activity, location);
                    available = true;
                }
                callback = true;
            } else {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    ShowableAd ad = secondaryAds.get(i);
                    if (ad.isReady()) {
                        // Example: with two adapters, if index 0 is limited and not ready and
                        // index 1 is ready and near its limit, index 1 is shown and callback
                        // becomes true.
                        if (ad.isNearLimit() && i == secondaryAds.size() - 1) {
                            callback = true;
                        }
                        ad.show(activity, location);
                        available = true;
                        break;
                    } else {
                        if (ad.isLimited()) {
                            if (i == secondaryAds.size() - 1) {
                                callback = true;
                            }
                        } else {
                            callback = true;
                        }
                    }
                }
            }
            if (!available) {
                showSecondaryFallback(activity, location);
            }
            // Decides whether the next secondary close resets loop counts through
            // reloadSecondaryAds.
            secondaryReloadable = false;
            if (callback) {
                secondaryReloadable = true;
                for (int i = 0; i < secondaryAds.size(); i++) {
                    secondaryAds.get(i).resetLoopCount();
                }
            }
        } else {
            InterstitialManager.getInstance().show(activity, location);
        }
    }

    /**
     * The location is used only when secondaryAds is empty and InterstitialManager answers;
     * otherwise the result is true if any secondary adapter reports isAvailable().
     */
    public boolean isSecondaryAvailable(String location) {
        boolean available = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                if (secondaryAds.get(i).isAvailable() || available) {
                    available = true;
                } else {
                    available = false;
                }
            }
        } else {
            available = InterstitialManager.getInstance().isAdReady(location);
        }
        return available;
    }

    /**
     * Used when the waterfall showed nothing. It shows the first adapter whose isAvailable()
     * holds, else hands off to InterstitialManager for the same location.
     */
    private void showSecondaryFallback(Activity activity, String location) {
        boolean availableOne = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                ShowableAd ad = secondaryAds.get(i);
                if (ad.isAvailable()) {
                    ad.show(activity, location);
                    availableOne = true;
                    break;
                }
            }
        }
        if (!availableOne) {
            InterstitialManager.getInstance().show(activity, location);
        }
    }

    /**
     * Called from innerVideoListener on close or failure; it resets loop counts only when the last
     * playVideo call left videoReloadable true.
     */
    private void reloadVideoAds() {
        if (videoReloadable) {
            if (videoAds != null && videoAds.size() > 0) {
                for (int i = 0; i < videoAds.size(); i++) {
                    videoAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Called from innerPrimaryListener on close; it acts only when the last showPrimaryInOrder set
     * primaryReloadable.
     */
    private void reloadPrimaryAds() {
        if (primaryReloadable) {
            if (primaryAds != null && primaryAds.size() > 0) {
                for (int i = 0; i < primaryAds.size(); i++) {
                    primaryAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Called from innerSecondaryListener on close; it acts only when the last showSecondaryAd set
     * secondaryReloadable.
     */
    private void reloadSecondaryAds() {
        if (secondaryReloadable) {
            if (secondaryAds != null && secondaryAds.size() > 0) {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    secondaryAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Gate shared by all three load methods: adapters are reset after a rebuild only when
     * AppContext.isReady() returns true.
     */
    private boolean canReload() {
        return AppContext.isReady();
    }
}
