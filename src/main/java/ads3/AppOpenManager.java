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
 * Manages the loading and displaying of app open ads.
 * This class handles ad loading, display, and error handling for app open ads.
 */
public class AppOpenManager {
    private static String TAG = "";
    private static AppOpenManager INSTANCE;
    private static boolean isShowing = false; // Check if ad is showing

    private Application application;
    private Activity currentActivity = null; // Current activity to show the ad
    private AdEventListener listener = null; // Listener to handle ad events
    private String adUnitId = ""; // Ad unit ID for the ad
    private MaxAppOpenAd appOpenAd; // Instance of the ad

    // Static block to initialize the tag and the singleton instance
    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
        INSTANCE = new AppOpenManager();
    }

    // Private constructor to prevent instantiation from outside
    private AppOpenManager() {
    }

    /**
     * Returns the singleton instance of the AppOpenManager.
     *
     * @return The singleton instance.
     */
    public static AppOpenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the application context.
     *
     * @param application The application context.
     * @return The AppOpenManager instance for method chaining.
     */
    public AppOpenManager setApplication(Application application) {
        this.application = application;
        return INSTANCE;
    }

    /**
     * Sets the ad unit ID without logging.
     *
     * @param adUnitId The ad unit ID to use for ads.
     * @return The AppOpenManager instance for method chaining.
     */
    public AppOpenManager setAdUnitIdRaw(String adUnitId) {
        this.adUnitId = adUnitId;
        return INSTANCE;
    }

    /**
     * Sets the ad unit ID and discards the current ad.
     *
     * @param adUnitId The ad unit ID to use for ads.
     * @return The AppOpenManager instance for method chaining.
     */
    public AppOpenManager setAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return INSTANCE;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return INSTANCE;
        }
        this.adUnitId = adUnitId;
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        appOpenAd = null; // Reset ad
        return INSTANCE;
    }

    /**
     * Called when an activity is started.
     *
     * @param activity The activity that is started.
     */
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /**
     * Called when an activity is resumed.
     *
     * @param activity The activity that is resumed.
     */
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /**
     * Called when an activity is destroyed.
     *
     * @param activity The activity that is destroyed.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    /**
     * Called when the app starts.
     * Tries to load the ad.
     */
    public void onStart() {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        tryLoadAd();
    }

    /**
     * Tries to load the ad if the app open ad is not already showing.
     * If the ad is not ready, loads a new one.
     */
    private void tryLoadAd() {
        if (application != null && AppLovinSdk.getInstance(application).isInitialized() && !isShowing) {
            if (appOpenAd == null || !appOpenAd.isReady()) {
                loadAd();
            }
        }
    }

    /**
     * Checks if the app open ad is ready and available for display.
     *
     * @return True if the ad is available, false otherwise.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && appOpenAd.isReady() && currentActivity != null;
    }

    /**
     * Shows the app open ad if available.
     * If the ad is not ready, tries to load a new one.
     */
    public void showAd() {
        if (application != null && AppLovinSdk.getInstance(application).isInitialized()) {
            if (!isShowing && isAdAvailable()) {
                appOpenAd.showAd();
            } else {
                loadAd();
            }
        }
    }

    /**
     * Loads the app open ad.
     * If the ad is already available, it does nothing.
     */
    public void loadAd() {
        if (application == null) return;
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{}, ""))) {
            return;
        }
        if (isAdAvailable()) return;
        if (!AppLovinSdk.getInstance(application).isInitialized()) return;

        if (appOpenAd == null || !appOpenAd.isReady()) {
            appOpenAd = new MaxAppOpenAd(adUnitId, application);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    isShowing = true;
                    AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
                    if (listener != null) listener.onAdShow("");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    isShowing = false;
                    loadAd();
                    if (listener != null) listener.onAdClosed("");
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
                    if (listener != null) listener.onAdClicked("");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + maxError.getCode() + XorCipher.xorToString(new byte[]{}, "") + maxError.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                    Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + maxError.getCode() + XorCipher.xorToString(new byte[]{}, "") + maxError.getMessage());
                    loadAd();
                }
            });
        }
        appOpenAd.loadAd();
    }

    /**
     * Sets the listener for ad events.
     *
     * @param listener The AdEventListener to listen for ad events.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
