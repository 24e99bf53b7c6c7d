/*
 * Loads and shows one rewarded video at a time for a single slot through the Bigo SDK, and
 * forwards load and playback events to an optional RewardAdListener and to analytics. Setup either
 * marks the SDK ready at once, or registers with ListenerRegistry and waits for onSuccess, which
 * then starts a load. Every load must pass the sdkReady, slot, isLoading, network and adShowing
 * checks. The loaded ad stays in rewardVideoAd until it closes or fails. Callers poll isAdReady,
 * which also starts a load when no ad is held, and then call showAd.
 */
package ads.bigo2;

import android.annotation.TargetApi;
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

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import ads.text.XorCipher;
import app.analytics.AnalyticsFacade;
import com.britelix.core.rendering.AppContextProvider;
import events.EventListener;
import events.ListenerRegistry;

public class RewardAdController implements EventListener {
    private static String TAG = XorCipher.xorToString(new byte[]{},"");

    /**
     * Main-thread handler that holds only the load timeout, so cancelTimeout can remove it;
     * retries are posted on a different handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a load request goes out, and cleared by either load callback or by the 8-second
     * timeout; while it is set, loadAd returns at once, so two requests never overlap.
     */
    private boolean isLoading = false;
    private boolean sdkReady = false;
    private boolean mIsDebug = false;
    /**
     * True from the ad's impression until it closes or errors; loadAd refuses to fetch a new ad
     * during that span.
     */
    private boolean adShowing = false;
    private String slotId = null;
    private String appId = null;
    // Clears the loading flag when no load callback arrives in time
    private Runnable loadTimeoutRunnable = new Runnable() {
        public void run() {
            isLoading = false;
        }
    };

    private RewardVideoAd rewardVideoAd;
    /**
     * Posted after a failed load with error code 1000; it goes through loadAd, so all the usual
     * checks still apply when it runs.
     */
    private Runnable retryRunnable = new Runnable() {
        public void run() {
            loadAd();
        }
    };
    private RewardAdListener listener;
    /**
     * Counts consecutive code-1000 load failures and is reset only on a successful load. With
     * maxRetries at 3, the first and second failures each schedule a retry and the third stops, so
     * at most two automatic retries follow the first attempt.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;

    /**
     * Sets up without loading; a load starts later through isAdReady, loadAd or the SDK's
     * onSuccess callback.
     */
    public RewardAdController(String appId, String slotId) {
        init(appId, slotId);
    }

    public RewardAdController(String appId, String slotId, boolean autoLoad) {
        initialize(appId, slotId, autoLoad);
    }

    public void init(String appId, String slotId) {
        initialize(appId, slotId, false);
    }

    /**
     * An empty appId, or one equal to the string from XorCipher, returns before anything is
     * stored; sdkReady then stays false, so every later loadAd returns immediately.
     */
    public void initialize(String appId, String slotId, boolean autoLoad) {
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCipher.xorToString(new byte[]{}, ""))) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{},""));
            return;
        }
        setAppId(appId);
        setSlotId(slotId);
        // While the SDK is still initializing, autoLoad is ignored: onSuccess starts a load once
        // the SDK reports ready.
        if (!BigoAdSdk.isInitialized()) {
            // Wait for the SDK initialization callback before loading
            ListenerRegistry.getInstance().addListener(appId, this);
        } else  {
            sdkReady = true;
            if (autoLoad) {
                loadAd();
            }
        }
    }

    /**
     * The checks run in order: SDK ready, slot set, no load in flight, network present, no ad on
     * screen; only after all of them pass is isLoading set and the request sent.
     */
    public void loadAd() {
        if (!sdkReady) {
            return;
        }
        if (TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, XorCipher.xorToString(new byte[]{},""))) {
            return;
        }
        if (isLoading) return;

        // A null context makes isNetworkAvailable return false through its catch, so no request is
        // made.
        Context context = AppContextProvider.getContext();
        if (!isNetworkAvailable(context)) {
            return;
        }

        if (adShowing) return;
        isLoading = true;

        RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder().withSlotId(slotId).build();
        Log.v(TAG, XorCipher.xorToString(new byte[]{},"") + slotId);
        RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError adError) {
                        Log.v(TAG, XorCipher.xorToString(new byte[]{},"") + adError.getCode() + XorCipher.xorToString(new byte[]{},"") + adError.getMessage());

                        // Drops any previously held ad, so isAdReady returns false after any load
                        // error.
                        rewardVideoAd = null;

                        cancelTimeout();

                        if (listener != null) listener.onError(adError);

                        // Retry a limited number of times for error code 1000
                        if (adError.getCode() == 1000) {
                            retryCount++;
                            if (retryCount < maxRetries) {
                                // Retries after 2000 ms on the handler from AppContextProvider
                                // rather than mHandler, so cancelTimeout does not remove a pending
                                // retry.
                                AppContextProvider.getHandler().postDelayed(retryRunnable, 2000);
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd ad) {
                        Log.v(TAG, XorCipher.xorToString(new byte[]{},"") + slotId);

                        cancelTimeout();

                        rewardVideoAd = ad;
                        // A success ends the failure streak, so later errors get the full retry
                        // allowance again.
                        retryCount = 0;

                        // The interaction listener is attached before the caller hears onAdLoaded,
                        // so a caller that shows the ad at once still gets every playback event.
                        rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                            @Override
                            public void onAdRewarded() {
                                logAd(XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), slotId, XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), 0.0, "", "", XorCipher.xorToString(new byte[]{},""), slotId);
                                logDebug(TAG, XorCipher.xorToString(new byte[]{},""));
                                if (listener != null) {
                                    listener.onAdRewarded();
                                }
                            }
                            @Override
                            public void onAdImpression() {
                                logAd(XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), slotId, XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), 0, "", "", XorCipher.xorToString(new byte[]{},""), slotId);
                                // Marking the ad as showing here stops loads started from
                                // isAdReady during playback.
                                adShowing = true;
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                logAd(XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), slotId, XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), 0, "", "", XorCipher.xorToString(new byte[]{},""), slotId);
                                logDebug(TAG, XorCipher.xorToString(new byte[]{},""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                logDebug(TAG, XorCipher.xorToString(new byte[]{},""));
                            }

                            @Override
                            public void onAdClosed() {
                                logAd(XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), slotId, XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},""), 0, "", "", XorCipher.xorToString(new byte[]{},""), slotId);
                                logDebug(TAG, XorCipher.xorToString(new byte[]{},""));
                                // Clearing adShowing and rewardVideoAd lets the next isAdReady
                                // call start a fresh load; a closed ad is not shown again.
                                adShowing = false;
                                cancelTimeout();
                                rewardVideoAd = null;
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                            @Override
                            public void onAdError(AdError adError) {
                                // Playback failures are reported through onAdError, separately
                                // from load failures, and they never schedule a retry.
                                cancelTimeout();
                                adShowing = false;
                                rewardVideoAd = null;
                                Log.v(TAG, XorCipher.xorToString(new byte[]{},"") + adError.getCode() + XorCipher.xorToString(new byte[]{},"") + adError.getMessage());
                                if (listener != null) {
                                    listener.onAdError(adError);
                                }
                            }
                        });

                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }
                }).build();

        adLoader.loadAd(adRequest);

        // If neither load callback runs within 8000 ms, the timeout clears isLoading so later
        // calls can try again; the outstanding request itself is not cancelled.
        mHandler.postDelayed(loadTimeoutRunnable, 8000);
    }

    /**
     * Returns true while an ad is held, whether shown yet or not; otherwise it starts a load and
     * returns false, so repeated polling drives loading.
     */
    public boolean isAdReady() {
        if (rewardVideoAd != null) {
            return true;
        }

        loadAd();

        return false;
    }

    /**
     * With no ad held the call returns silently, so isAdReady is the way to know beforehand
     * whether anything will play.
     */
    public void showAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    private void logDebug(String tag, String message) {
        if (mIsDebug) {
            Log.v(tag, message);
        }
    }

    private boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Called from both load callbacks and from the close and error events; removing a callback
     * that is not pending has no effect.
     */
    private void cancelTimeout() {
        try {
            isLoading = false;
            mHandler.removeCallbacks(loadTimeoutRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(XorCipher.xorToString(new byte[]{},""));

            if (connMgr == null) return false;

            NetworkInfo info = connMgr.getActiveNetworkInfo();

            if (info == null) return false;

            if (!info.isAvailable()) return false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connMgr.getAllNetworks();
                for (Network netInstance : networks) {
                    info = connMgr.getNetworkInfo(netInstance);
                    if ((info != null) && (info.getType() != ConnectivityManager.TYPE_VPN) && (info.getState().equals(NetworkInfo.State.CONNECTED))) {
                        return true;
                    }
                }
            } else {
                // Below API 21 any connected network counts, a VPN included.
                NetworkInfo[] info2 = connMgr.getAllNetworkInfo();

                if (info2 == null) return false;
                for (NetworkInfo netInstance : info2) {
                    if (netInstance.isConnected()) return true;
                }
            }
        }catch (Exception e){e.printStackTrace();}

        return false;
    }

    /**
     * Passes all ten fields straight to AnalyticsFacade; the callers here put slotId in both the
     * adType and countryCode positions and pass a value of 0.
     */
    private void logAd(String adPlatform, String adUnitId, String adType, String adPlacement, String currency, double value, String networkName, String networkUnitId, String precisionType, String countryCode) {
        AnalyticsFacade.logAd(adPlatform, adUnitId, adType, adPlacement, currency, value, networkName, networkUnitId, precisionType, countryCode);
    }

    @Override
    public void onSuccess() {
        // Unregisters first so this controller handles at most one initialization result, then
        // marks the SDK ready and loads.
        ListenerRegistry.getInstance().removeListener(appId,this);
        sdkReady = true;
        loadAd();
    }

    @Override
    public void onError(int code, String msg) {
        // On initialization failure sdkReady stays false, so no load happens unless initialize is
        // called again after the SDK is up.
        ListenerRegistry.getInstance().removeListener(appId,this);
    }
}
