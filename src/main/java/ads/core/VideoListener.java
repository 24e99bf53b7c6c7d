package ads.core;

/**
 * Callbacks of a shown interstitial, video or banner ad: clicked, closed, shown.
 */
public interface VideoListener {

    void onAdClicked(AdTracker ad);

    void onAdClosed(AdTracker ad);

    void onAdShown(AdTracker ad);
}
