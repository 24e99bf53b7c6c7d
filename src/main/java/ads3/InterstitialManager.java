package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

import ads.InterstitialAdWrapper;
import sdk.facade.AppContext;
import ads.text.XorCipher;

/**
 * Manages the loading and displaying of interstitial ads.
 * This class handles ad loading, display, and error handling.
 */
public class InterstitialManager {
    private static String TAG = "";
    private static final InterstitialManager INSTANCE;

    private InterstitialAdWrapper interstitialAd; // Instance of the interstitial ad wrapper
    private long lastShownTime = 0; // Timestamp of the last ad shown
    private AdEventListener listener = null; // Listener for ad events
    private String adUnitId = ""; // Ad unit ID for the ad
    private int retryAttempt = 0; // Number of retry attempts in case of ad load failure
    public static String lastPlacement = ""; // Last placement where the ad was shown

    // Static block to initialize the tag and the singleton instance
    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
        INSTANCE = new InterstitialManager(); // Creating the singleton instance
    }

    // Private constructor to prevent instantiation from outside
    private InterstitialManager() {
    }

    /**
     * Returns the singleton instance of the InterstitialManager.
     *
     * @return The singleton instance.
     */
    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the interstitial ad by loading it.
     *
     * @param activity The activity from which the ad is being loaded.
     * @return The InterstitialManager instance for method chaining.
     */
    public InterstitialManager prepare(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Checks if the interstitial ad is ready for display.
     *
     * @param placement The placement where the ad is intended to be shown.
     * @return True if the ad is ready, false otherwise.
     */
    public boolean isAdReady(String placement) {
        if (interstitialAd == null) return false;
        return interstitialAd.isReady();
    }

    /**
     * Shows the interstitial ad if it is ready.
     *
     * @param activity  The activity from which the ad is being shown.
     * @param placement The placement where the ad is shown.
     */
    public void show(Activity activity, String placement) {
        if (isAdReady(placement)) {
            lastPlacement = placement;
            interstitialAd.showAdWithPlacement(activity, placement);
        }
    }

    /**
     * Returns the timestamp of the last time the ad was shown.
     *
     * @return The timestamp in milliseconds.
     */
    public long getLastShownTime() {
        return lastShownTime;
    }

    /**
     * Updates the last shown time to the current time.
     */
    public void updateLastShownTime() {
        lastShownTime = new Date().getTime();
    }

    /**
     * Sets the listener to monitor ad events.
     *
     * @param listener The AdEventListener to handle ad events.
     * @return The InterstitialManager instance for method chaining.
     */
    public InterstitialManager setListener(AdEventListener listener) {
        this.listener = listener;
        return INSTANCE;
    }

    /**
     * Sets the ad unit ID, and loads the ad once the ID is set.
     *
     * @param adUnitId The ad unit ID to use for ad loading.
     * @return The InterstitialManager instance for method chaining.
     */
    public InterstitialManager setAdUnitId(String adUnitId) {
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
        loadAd(AppContext.getCurrentActivity());
        return INSTANCE;
    }

    /**
     * Sets the ad unit ID without triggering an ad load.
     *
     * @param adUnitId The ad unit ID to use for ad loading.
     * @return The InterstitialManager instance for method chaining.
     */
    public InterstitialManager setAdUnitIdQuietly(String adUnitId) {
        this.adUnitId = adUnitId;
        return INSTANCE;
    }

    /**
     * Loads the interstitial ad.
     *
     * @param activity The activity used to load the ad.
     */
    private void loadAd(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{}, ""))) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) listener.onAdLoaded(lastPlacement);
                resetRetryAttempt();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                if (listener != null) listener.onAdLoadFailed(lastPlacement);
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) listener.onAdShow(lastPlacement);
                updateLastShownTime();
                resetRetryAttempt();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                resetRetryAttempt();
                if (interstitialAd != null) interstitialAd.loadAd();
                if (listener != null) listener.onAdClosed(lastPlacement);
                updateLastShownTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) listener.onAdClicked(lastPlacement);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                scheduleRetry();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Resets the retry attempt count.
     */
    private void resetRetryAttempt() {
        retryAttempt = 0;
    }

    /**
     * Schedules a retry for loading the ad if it fails.
     */
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        int delay = (int) Math.pow(2, retryAttempt) * 1000;
        AppContext.getHandler().postDelayed(retryRunnable, delay);
        retryAttempt++;
    }

    /**
     * Retry loading the ad based on exponential backoff.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };
}
