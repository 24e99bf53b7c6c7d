/*
 * Keeps one wrapper per ad unit id around AppLovin's MaxRewardedAd and forwards its events to
 * caller listeners. getInstance caches wrappers in a static map, so the ad is built with the
 * Activity given on the first call for that id. The private constructor sets one internal listener
 * and one revenue listener. Both read the caller's listeners when each event fires, and they also
 * report reward, display, hide, click and revenue events to AdEventTracker. Callers load with
 * loadAd, check isReady, then show with or without a placement.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

import ads.text.XorCipher;

public class RewardedAdWrapper {

    private MaxAdRevenueListener revenueListener;
    private MaxRewardedAdListener listener;
    /**
     * No method here removes entries, so a wrapper stays cached for as long as the class is
     * loaded.
     */
    private static final Map<String, RewardedAdWrapper> instances = new HashMap<>();
    private MaxRewardedAd rewardedAd;

    public static RewardedAdWrapper getInstance(String adUnitId, Activity activity) {
        // For example, a second call with the same id and a new Activity returns the first wrapper
        // unchanged, and the new Activity is not used.
        RewardedAdWrapper wrapper = instances.get(adUnitId);
        if (wrapper == null) {
            wrapper = new RewardedAdWrapper(adUnitId, activity);
            instances.put(adUnitId, wrapper);
        }
        return wrapper;
    }

    private RewardedAdWrapper(String adUnitId, Activity activity) {
        // Because wrappers are cached, MaxRewardedAd.getInstance runs once per id through this
        // class.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // The forwarding reads the wrapper's listener field at each event, so setListener can
        // change the target even after loading has started.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (listener != null) {
                    listener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (listener != null) {
                    listener.onUserRewarded(ad, reward);
                }
                // The reward is tracked only after the caller's listener has handled it.
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (listener != null) {
                    listener.onRewardedVideoCompleted(ad);
                }
            }

            // MaxAdListener
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
                // Hiding is tracked after the caller's listener, in the same way as display and
                // click.
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Order: revenue tracking first, then the caller's revenue listener, then an extra
                // event to AdEventTracker.
                AdEventTracker.trackAdRevenue(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }
        });
    }

    public void setRevenueListener(final MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Set the listener for the ad, when the ad event occurs, the listener will call back
     *
     * @param listener existing listener for MaxAd
     */
    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Show ad if possible
     */
    public void showAd() {
        // Shows without a placement; showAd(String) is the variant that attaches one.
        rewardedAd.showAd();
    }

    /**
     * Show ad if possible
     *
     * @param activity  not used
     * @param placement id of placement defined in applovin
     */
    public void showAdWithActivity(Activity activity, String placement) {
        // Delegates to showAd(placement), so it behaves exactly like that call.
        showAd(placement);
    }

    /**
     * Show ad if possible
     *
     * @param placement id of placement defined in applovin
     */
    public void showAd(String placement) {
        rewardedAd.showAd(placement);
    }

    /**
     * Judge if ad is ready to be shown
     *
     * @return if ad is ready to be shown
     */
    public boolean isReady() {
        return rewardedAd.isReady();
    }

    /**
     * Load ad request
     */
    public void loadAd(){
        // Loads through the cached MaxRewardedAd, so results arrive at whichever listener is set
        // on this wrapper when they fire.
        rewardedAd.loadAd();
    }
}
