package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import ads.RewardedAdWrapper;
import sdk.facade.AppContext;
import ads.text.XorCipher;

/**
 * RewardedManager handles the loading and show of rewarded video ads.
 * It provides methods to check ad availability, display ads, and handle ad events.
 */
public class RewardedManager {

    private static String TAG = "";
    private static final RewardedManager INSTANCE;

    private RewardedAdWrapper rewardedAd;
    private double revenue = 0.0;
    private String networkName = null;
    private String adUnitId = "";

    private int retryAttempt = 0;
    private long lastShownTime = 0;
    private AdEventListener listener = null;
    public static String lastPlacement = "";

    // Static initializer to initialize the TAG and INSTANCE
    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
        INSTANCE = new RewardedManager();
    }

    // Private constructor to prevent instantiation from outside
    private RewardedManager() {
    }

    /**
     * Returns the singleton instance of RewardedManager.
     *
     * @return the singleton instance of RewardedManager
     */
    public static RewardedManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the rewarded ad to be shown by loading it in the provided activity.
     *
     * @param activity the activity in which the ad will be shown
     * @return the current instance of RewardedManager for method chaining
     */
    public RewardedManager prepare(Activity activity) {
        loadAd(activity);
        return INSTANCE;
    }

    /**
     * Checks if the rewarded ad is available for the specified placement.
     *
     * @param placement the placement identifier for the ad
     * @return true if an ad is available, false otherwise
     */
    public boolean hasRewardedVideo(String placement) {
        if (rewardedAd == null) return false;
        if (rewardedAd.isReady()) return true;

        // If an ad was displayed more than 45 seconds ago and none is ready, load again
        if (lastShownTime > 0 && (System.currentTimeMillis() - lastShownTime > (1000 * 45))) {
            lastShownTime = 0;
            rewardedAd.loadAd();
        }

        return false;
    }

    /**
     * Shows the rewarded ad for the given placement in the specified activity.
     *
     * @param activity  the activity in which the ad will be shown
     * @param placement the placement identifier for the ad
     */
    public void show(Activity activity, String placement) {
        if (hasRewardedVideo(placement)) {
            lastPlacement = placement;
            rewardedAd.showAdWithActivity(activity, placement);
        }
    }

    /**
     * Sets a listener to handle ad events like load, show, etc.
     *
     * @param listener the listener to handle ad events
     * @return the current instance of RewardedManager for method chaining
     */
    public RewardedManager setListener(AdEventListener listener) {
        this.listener = listener;
        return INSTANCE;
    }

    /**
     * Sets the ad unit ID without showing or loading the ad.
     *
     * @param adUnitId the ad unit ID to be set
     * @return the current instance of RewardedManager for method chaining
     */
    public RewardedManager setAdUnitIdQuietly(String adUnitId) {
        this.adUnitId = adUnitId;
        return INSTANCE;
    }

    /**
     * Sets the ad unit ID for the rewarded ad and loads it.
     *
     * @param adUnitId the ad unit ID to be set
     * @return the current instance of RewardedManager for method chaining
     */
    public RewardedManager setAdUnitId(String adUnitId) {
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
     * Loads the rewarded ad in the specified activity using the set ad unit ID.
     *
     * @param activity the activity in which the ad will be loaded
     */
    private void loadAd(Activity activity) {
        try {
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
            rewardedAd = RewardedAdWrapper.getInstance(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if (listener != null) listener.onAdRewarded(lastPlacement);
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    revenue = ad.getRevenue();
                    networkName = ad.getNetworkName();
                    if (listener != null) listener.onAdLoaded(lastPlacement);
                    resetRetryAttempt();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    lastShownTime = System.currentTimeMillis();
                    if (listener != null) listener.onAdShow(lastPlacement);
                    resetRetryAttempt();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + maxError.getMessage());
                    revenue = 0.0;
                    networkName = null;
                    if (listener != null) listener.onAdLoadFailed(lastPlacement);
                    scheduleRetry();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    lastShownTime = 0;
                    if (listener != null) listener.onAdClosed(lastPlacement);
                    resetRetryAttempt();
                    if (rewardedAd != null) rewardedAd.loadAd();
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
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the retry attempt count to 0.
     */
    private void resetRetryAttempt() {
        retryAttempt = 0;
    }

    /**
     * Schedules a retry to load the ad if it fails to load.
     * The retry delay is calculated based on the number of previous retry attempts.
     */
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        int delay = (int) Math.pow(2, retryAttempt) * 1000;
        AppContext.getHandler().postDelayed(retryRunnable, delay);
        retryAttempt++;
    }

    // Runnable to retry loading the ad after the specified delay
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };

    /**
     * Gets the revenue of the last loaded ad.
     *
     * @return the revenue multiplied by 1000
     */
    public double getRevenue() {
        return revenue * 1000;
    }

    /**
     * Gets the network name of the last loaded ad.
     *
     * @return the network name
     */
    public String getNetworkName() {
        return networkName;
    }
}
