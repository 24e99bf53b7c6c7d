package ads.core;

public interface PricedAdListener {
    /** The user earned the reward. */
    void onAdRewarded(PricedAd base);
    /** Ad is shown. */
    void onAdShown(PricedAd base);
    /** Ad is clicked. */
    void onAdClicked(PricedAd base);
    /** Ad is closed. */
    void onAdClosed(PricedAd base);
}
