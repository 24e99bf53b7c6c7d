/*
 * Callbacks reporting an AdTracker's load result, reward, showing, click and close.
 */
package ads.core;

/**
 * Lifecycle callbacks for an ad.
 */
public interface AdListener {

    void onAdRewarded(AdTracker ad);

    void onAdLoadResult(AdTracker ad, boolean success);

    void onAdShown(AdTracker ad);

    void onAdClicked(AdTracker ad);

    void onAdClosed(AdTracker ad);

}
