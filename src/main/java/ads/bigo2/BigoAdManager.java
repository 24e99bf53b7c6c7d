/*
 * Manages one interstitial and one rewarded-video ad slot through the BIGO ads SDK, using one
 * shared instance created on first request. initialize stores the context and slot ids, starts the
 * SDK and, once the SDK reports ready, preloads both ad types. Each loader returns early when the
 * SDK is not ready, the slot id is missing, a load is in flight, there is no network, or an ad is
 * on screen; otherwise it sets a loading flag and posts an 8-second main-thread runnable that
 * clears it, and load callbacks cancel that runnable. Ready checks report whether an ad is held
 * and, if not, start a quiet load; closing an ad clears it and loads the next one. Ad events go to
 * analytics and to the one registered RewardAdListener.
 */
package ads.bigo2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import app.analytics.AnalyticsFacade;
import events.ListenerRegistry;
import ads.text.XorCipher;

public class BigoAdManager {
    /**
     * Log tag decoded once by XorCipher and used by every log call in the class.
     */
    private static String TAG = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Created by the first getInstance call; afterwards every caller shares this object's ads,
     * flags and listener.
     */
    private static BigoAdManager instance = null;
    private InterstitialAd interstitialAd;

    /**
     * Posted by loadInterstitial and removed by cancelInterstitialTimeout; it only clears the
     * loading flag so a stalled request cannot block later loads.
     */
    private Runnable interstitialTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            interstitialLoading = false;
        }
    };

    /**
     * Bound to the main looper, so both timeout runnables run on the main thread whatever thread
     * started the load.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BigoAdManager() {}

    public static BigoAdManager getInstance() {
        if (instance == null) {
            instance = new BigoAdManager();
        }
        return instance;
    }

    private RewardVideoAd rewardVideoAd;
    /**
     * Set by loadRewardVideo and cleared by a load callback or by rewardTimeoutRunnable; while
     * true, further reward load requests return at once.
     */
    private boolean rewardLoading = false;//激励广告是否正在加载中

    /**
     * Must run before any load. If appKey is null, empty, or equal to a XorCipher-decoded value,
     * it logs and returns without storing slot ids or starting the SDK, so sdkInitialized stays
     * false and every later load exits at its first check.
     */
    public void initialize(Application application, String appKey, String rewardSlotId, String interstitialSlotId) {
        mContext = application;

        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, XorCipher.xorToString(new byte[]{}, ""))) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        mIsDebug = isDebug(mContext);

        setRewardSlotId(rewardSlotId);
        setInterstitialSlotId(interstitialSlotId);

        // The SDK's debug setting follows the app's debuggable manifest flag, the same value
        // stored in mIsDebug.
        AdConfig config = new AdConfig.Builder().setAppId(appKey).setDebug(isDebug(mContext)).build();

        BigoAdSdk.initialize(mContext, config, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // Registry listeners get the app key, then the flag that gates both loaders is
                // set; it must be set before the two preloads, or both would return at their first
                // check.
                ListenerRegistry.getInstance().notifySuccess(appKey);
                sdkInitialized = true;
                loadRewardVideo();
                loadInterstitial();

            }
        });
    }

    private void loadInterstitial() {
        if (!sdkInitialized) {
            return;
        }

        // A null or empty slot id, or one equal to a XorCipher-decoded value, turns interstitials
        // off without any error.
        if (TextUtils.isEmpty(interstitialSlotId) || TextUtils.equals(interstitialSlotId, XorCipher.xorToString(new byte[]{}, ""))) {
            return;
        }

        // A load in flight, or one started under 8 seconds ago with no callback yet, blocks a
        // second request.
        if (interstitialLoading) return;

        if(!isNetworkAvailable(mContext)) {
            return;
        }

        // No preload while an interstitial is on screen; onAdClosed starts the next load instead.
        if (interstitialShowing) return;

        interstitialLoading = true;

        InterstitialAdRequest request = new InterstitialAdRequest.Builder().withSlotId(interstitialSlotId).build();

        InterstitialAdLoader adLoader = new InterstitialAdLoader.Builder().withAdLoadListener(new AdLoadListener<InterstitialAd>() {
            @Override
            public void onError(@NonNull AdError adError) {
                Log.v(
                        TAG,
                        XorCipher.xorToString(new byte[]{}, "") +
                                adError.getCode() +
                                XorCipher.xorToString(new byte[]{}, "") +
                                adError.getMessage()
                );

                // On failure the held ad is dropped and the loading flag cleared at once, so the
                // next isInterstitialReady call retries; unlike the reward path, no listener
                // method is called here.
                interstitialAd = null;

                cancelInterstitialTimeout();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));

                // The ad is stored before its interaction listener is attached, so
                // isInterstitialReady returns true as soon as this callback runs.
                interstitialAd = ad;

                cancelInterstitialTimeout();

                interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onAdError(@NonNull AdError error) {
                        cancelInterstitialTimeout();
                        interstitialShowing = false;
                        interstitialAd = null;

                        Log.v(
                                TAG,
                                XorCipher.xorToString(new byte[]{}, "") +
                                        error.getCode() +
                                        XorCipher.xorToString(new byte[]{}, "") +
                                        error.getMessage()
                        );
                    }

                    @Override
                    public void onAdImpression() {
                        // Marks the ad as showing, which blocks preloads until onAdClosed or
                        // onAdError clears the flag.
                        interstitialShowing = true;

                        // Printed only when the app is debuggable; see logDebug.
                        logDebug(TAG, XorCipher.xorToString(new byte[]{}, ""));
                        logAd(XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""), interstitialSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""), 0, "", "", XorCipher.xorToString(new byte[]{}, ""), interstitialSlotId);

                        if (adListener != null) {
                            adListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        logAd(XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""), interstitialSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""), 0, "", "", XorCipher.xorToString(new byte[]{}, ""), interstitialSlotId);

                        logDebug(TAG, XorCipher.xorToString(new byte[]{}, ""));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        logDebug(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    }

                    @Override
                    public void onAdClosed() {

                        // The listener is told before the flags are reset and before the next load
                        // starts.
                        if (adListener != null) {
                            adListener.onAdClose();
                        }

                        logDebug(TAG, XorCipher.xorToString(new byte[]{}, ""));

                        logAd(XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""), interstitialSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                XorCipher.xorToString(new byte[]{}, ""), 0, "", "", XorCipher.xorToString(new byte[]{}, ""), interstitialSlotId);

                        // Both the showing flag and the held ad must be cleared before
                        // loadInterstitial, which would otherwise return at its showing check.
                        interstitialShowing = false;
                        interstitialAd = null;

                        cancelInterstitialTimeout();
                        loadInterstitial();
                    }
                });
            }
        }).build();

        // loadAd is started before the timeout is posted; a callback that came back right away
        // would run its cancel before the post, leaving a runnable that only resets a flag already
        // cleared.
        adLoader.loadAd(request);

        // 8 * 1000 = 8000 ms. The runnable only resets the flag and does not stop the SDK request,
        // so an ad that arrives later is still stored by onAdLoaded.
        mHandler.postDelayed(interstitialTimeoutRunnable, 8 * 1000);
    }

    private void loadRewardVideo() {
        if (!sdkInitialized) {
            return;
        }

        // Same rule as for interstitials: a missing or matching slot id turns rewarded video off
        // without any error.
        if (TextUtils.isEmpty(rewardSlotId) || TextUtils.equals(rewardSlotId, XorCipher.xorToString(new byte[]{}, ""))) {
            return;
        }

        if (rewardLoading) return;//正在加载则退出
        if(!isNetworkAvailable(mContext)) {
            return;
        }

        if (rewardShowing) return;

        rewardLoading = true;

        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(rewardSlotId)
                .build();

        RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError adError) {
                        Log.v(TAG,
                                XorCipher.xorToString(new byte[]{}, "") +
                                        adError.getCode() +
                                        XorCipher.xorToString(new byte[]{}, "") +
                                        adError.getMessage()
                        );

                        // Unlike the interstitial path, load errors are also forwarded to the
                        // listener's onError.
                        rewardVideoAd = null;
                        cancelRewardTimeout();

                        if (adListener != null) {
                            adListener.onError(adError);
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd ad) {
                        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));

                        // Clearing the loading flag before storing the ad keeps the pending
                        // timeout from running later and resetting state.
                        cancelRewardTimeout();

                        rewardVideoAd = ad;

                        rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                            @Override
                            public void onAdError(AdError adError) {
                                cancelRewardTimeout();

                                // Errors while showing clear both the showing flag and the held
                                // ad; no reload is started here, so the next isRewardVideoReady
                                // call begins one.
                                rewardShowing = false;
                                rewardVideoAd = null;

                                Log.v(
                                        TAG,
                                        XorCipher.xorToString(new byte[]{}, "") +
                                                adError.getCode() +
                                                XorCipher.xorToString(new byte[]{}, "") +
                                                adError.getMessage()
                                );

                                if (adListener != null) {
                                    adListener.onAdError(adError);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                logAd(XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), 0, "", "",
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId);

                                // Set on impression, not on show(), so rewardShowing only turns
                                // true once the SDK reports the ad displayed.
                                rewardShowing = true;
                                if (adListener != null) {
                                    adListener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                logAd(XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), 0, "", ""
                                        , XorCipher.xorToString(new byte[]{}, ""), rewardSlotId);

                                logDebug(TAG,
                                        XorCipher.xorToString(new byte[]{}, ""));

                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                logDebug(TAG,
                                        XorCipher.xorToString(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdClosed() {
                                logAd(XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), 0, "", "",
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId);

                                logDebug(TAG, XorCipher.xorToString(new byte[]{}, ""));

                                // Cleared before the listener and the reload: loadRewardVideo
                                // would return at its rewardShowing check if this flag were still
                                // true.
                                rewardShowing = false;
                                rewardVideoAd = null;

                                if (adListener != null) {
                                    adListener.onAdClose();
                                }

                                // Clears rewardLoading so the reload on the next line is not
                                // blocked by a stale flag.
                                cancelRewardTimeout();

                                loadRewardVideo();
                            }

                            @Override
                            public void onAdRewarded() {
                                logAd(XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId, XorCipher.xorToString(new byte[]{}, ""),
                                        XorCipher.xorToString(new byte[]{}, ""), 0, "", "",
                                        XorCipher.xorToString(new byte[]{}, ""), rewardSlotId);

                                logDebug(TAG,
                                        XorCipher.xorToString(new byte[]{}, ""));

                                if (adListener != null) {
                                    adListener.onAdRewarded();
                                }
                            }
                        });

                        // The listener hears onAdLoaded only after the interaction listener is
                        // attached, so a show() started from that callback still reports its
                        // events.
                        if (adListener != null) {
                            adListener.onAdLoaded(ad);
                        }
                    }
                })
                .build();

        adLoader.loadAd(request);

        // 8 * 1000 = 8000 ms; if no load callback arrives by then, rewardTimeoutRunnable unblocks
        // the next load.
        mHandler.postDelayed(rewardTimeoutRunnable, 8 * 1000);//8 秒
    }

    private Context mContext;
    /**
     * Set only in the SDK init callback; both loaders return while it is false.
     */
    private boolean sdkInitialized = false;
    private boolean mIsDebug = false;
    private boolean rewardShowing = false;//激励广告是否正在显示中

    /**
     * Returns true while an ad is held; otherwise it starts loadRewardVideo, whose guards make
     * repeated calls no-ops while a load is pending, so a polling caller sees false until
     * onAdLoaded stores an ad.
     */
    public boolean isRewardVideoReady() {
        if (rewardVideoAd != null) {
            return true;
        }

        // try loading video ad silently
        loadRewardVideo();
        return false;
    }

    /**
     * Does nothing when no ad is held. The ad stays held until its close or error callback, so
     * isRewardVideoReady still returns true while it is on screen.
     */
    public void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    /**
     * Same pattern as isRewardVideoReady, for the interstitial slot.
     */
    public boolean isInterstitialReady() {
        if (interstitialAd != null) {
            return true;
        }

        // try loading interstitial ad silently
        loadInterstitial();
        return false;
    }

    /**
     * One listener serves both ad types and is replaced by each setAdListener call; every use
     * checks for null, so no listener is allowed.
     */
    private RewardAdListener adListener;

    private String rewardSlotId = null;

    private boolean interstitialLoading = false;
    private boolean interstitialShowing = false;

    private String interstitialSlotId = null;

    public void setAdListener(RewardAdListener listener) {
        adListener = listener;
    }

    /**
     * Only prints when mIsDebug is true, which initialize sets from the manifest flag.
     */
    private void logDebug(String tag, String info) {
        if (mIsDebug) {
            Log.v(tag, info);
        }
    }

    /**
     * Example: if flags has the FLAG_DEBUGGABLE bit set, the AND is non-zero and this returns
     * true; in a build without that bit it returns false.
     */
    private boolean isDebug(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void setInterstitialSlotId(String slotId) {
        interstitialSlotId = slotId;
    }

    private void setRewardSlotId(String slotId) {
        rewardSlotId = slotId;
    }

    /**
     * Posted by loadRewardVideo and removed by cancelRewardTimeout; after 8 seconds with no load
     * callback it lets a new reward load start.
     */
    private Runnable rewardTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            rewardLoading = false;
        }
    };//激励广告--加载超时后允许重新加载

    //激励广告---取消倒计时
    private void cancelRewardTimeout() {
        try {
            // The flag is cleared before the callback is removed, so even if removal threw,
            // loading would not stay blocked.
            rewardLoading = false;
            mHandler.removeCallbacks(rewardTimeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelInterstitialTimeout() {
        try {
            // Same order as cancelRewardTimeout: the flag is cleared first, then the pending
            // runnable is dropped.
            interstitialLoading = false;
            mHandler.removeCallbacks(interstitialTimeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断网络
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            // The system service named by the XorCipher-decoded string is cast to
            // ConnectivityManager; a null manager or no active network yields false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCipher.xorToString(new byte[]{}, ""));
            if (null == cm) {
                return false;
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (null == networkInfo) {
                    return false;
                } else {
                    if (networkInfo.isAvailable()) {
                        // On API 21 and up, an available active network counts only if some
                        // network that is not of VPN type is CONNECTED; a device whose only
                        // connected network is a VPN gets false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Network[] networks = cm.getAllNetworks();
                            for (Network network : networks) {
                                NetworkInfo info = cm.getNetworkInfo(network);
                                // VPN networks are not counted as a connection
                                if (info != null && info.getType() != ConnectivityManager.TYPE_VPN
                                        && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                                    return true;
                                }
                            }
                            return false;
                        } else {
                            // Before API 21, any connected entry in the full network list is
                            // enough.
                            NetworkInfo[] infos = cm.getAllNetworkInfo();
                            if (null == infos) {
                                return false;
                            } else {
                                for (NetworkInfo info : infos) {
                                    if (info.isConnected()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and falls through to return false, so loads are skipped
            // rather than crashing.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes all ten arguments unchanged to AnalyticsFacade.logAd; every call in this class passes
     * a price of 0.
     */
    @SuppressWarnings("SameParameterValue")
    private void logAd(String event, String category,
                       String placement, String format,
                       String creative, double price, String currency,
                       String networkName, String adkey,
                       String adType) {
        AnalyticsFacade.logAd(event, category, placement, format, creative,
                price, currency, networkName, adkey, adType);
    }
}
