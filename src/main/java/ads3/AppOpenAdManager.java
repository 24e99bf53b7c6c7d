/*
 * Keeps one MAX app-open ad loaded and shows it on demand, as a process-wide singleton created in
 * the static block. The host supplies the Application and ad unit id through the chained setters,
 * forwards activity start, resume and destroy callbacks so the manager knows the current activity,
 * and calls onStart to trigger a load. Loading is attempted only once an Application is set and
 * the SDK reports it is initialized, and showAd displays a ready ad or otherwise starts a load.
 * The SDK listener keeps the static adShowing flag in step with display and hide events, and
 * starts a reload after the ad is hidden or fails to display.
 */
package ads3;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import ads.AdEventTracker;
import ads.text.XorCipher;

/**
 * Manager for a single {@link MaxAppOpenAd}.<br>
 * Important rules:
 * <br> 1. Don't show a second ad while a current ad is displaying.
 * <br> 2. Reload immediately after the current ad was closed/failed to display.
 * <br> 3. Reload when the app returns to the foreground and no ad has been loaded.
 */
public class AppOpenAdManager {
    private static String TAG = "";
    /**
     * Static, so it is shared across the process; true between display and hide, it blocks both
     * showAd and loadIfReady while an ad is on screen.
     */
    private static boolean adShowing = false;
    private static AppOpenAdManager instance;
    private String adUnitId = "";
    private MaxAppOpenAd appOpenAd;
    private Application application;
    private Activity currentActivity = null;
    private AdEventListener listener = null;

    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
        instance = new AppOpenAdManager();
    }

    private AppOpenAdManager() {
    }

    public static AppOpenAdManager getInstance() {
        return instance;
    }

    public AppOpenAdManager setApplication(Application application) {
        this.application = application;
        return this;
    }

    public AppOpenAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Only a non-empty id different from the current one is taken, and it drops the existing ad so
     * the next loadAd builds a MaxAppOpenAd for the new id; empty or unchanged ids leave state
     * alone. Nothing is loaded here.
     */
    public AppOpenAdManager updateAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else if (!TextUtils.equals(adUnitId, this.adUnitId)) {
            this.adUnitId = adUnitId;
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            appOpenAd = null;
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        }
        return this;
    }

    public void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityResumed(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Clears the reference only when the destroyed activity is the stored one, so destroying a
     * background activity does not make canShow false for the foreground one.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    public void onStart() {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        loadIfReady();
    }

    /**
     * Skips when there is no Application, the SDK is not initialized, an ad is on screen, or a
     * ready ad already exists; otherwise defers to loadAd, which makes its own checks.
     */
    private void loadIfReady() {
        if (application == null || !AppLovinSdk.getInstance(application).isInitialized() || adShowing || (appOpenAd != null && appOpenAd.isReady())) {
            return;
        }
        loadAd();
    }

    /**
     * A ready ad with no recorded activity counts as not showable, so both showAd and loadAd treat
     * it as missing.
     */
    public boolean canShow() {
        return appOpenAd != null && appOpenAd.isReady() && currentActivity != null;
    }

    /**
     * Falls back to loading when an ad is on screen or none can be shown, so a call at a bad
     * moment still prepares the next ad.
     */
    public void showAd() {
        if (application == null || !AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }
        if (!adShowing && canShow()) {
            appOpenAd.showAd();
        } else {
            loadAd();
        }
    }

    public void loadAd() {
        if (application == null) {
            return;
        }

        // Returns without loading for an empty id or one equal to a fixed configured string.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{}, ""))) {
            return;
        }
        // Don't load ad if an ad is ready to be shown
        if (canShow()) {
            return;
        }
        // Don't load ad if SDK is not initialized
        if (!AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }
        // Only create a new ad if there is no unused ad
        if (appOpenAd == null || !appOpenAd.isReady()) {
            // A new ad object, bound to the current adUnitId, is built for each load without a
            // ready ad, which is how an id set by updateAdUnitId takes effect; the listener reads
            // the manager's fields, not the ad instance.
            appOpenAd = new MaxAppOpenAd(adUnitId, application);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Set before notifying the listener so any showAd or onStart call made from
                    // that callback sees an ad on screen and does not start another.
                    adShowing = true;
                    AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
                    if (listener != null) {
                        listener.onAdShow("");
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Cleared first so later showAd and onStart calls are no longer blocked.
                    adShowing = false;
                    loadAd(); // Load the next one immediately after the current ad is dismissed.
                    if (listener != null) {
                        listener.onAdClosed("");
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
                    if (listener != null) {
                        listener.onAdClicked("");
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnit, MaxError error) {
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + error.getCode() + XorCipher.xorToString(new byte[]{}, "") + error.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + error.getCode() + XorCipher.xorToString(new byte[]{}, "") + error.getMessage());
                    // Reload ad if ad failed to display.
                    loadAd();
                }
            });
        }
        // When a ready ad exists but no activity is recorded, canShow was false and the existing
        // ready ad is asked to load again rather than replaced.
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + adUnitId);
        appOpenAd.loadAd();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

}
