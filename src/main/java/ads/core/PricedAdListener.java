package ads.core;

public interface PricedAdListener {
    /** Ad is loaded. */
    void onAdLoaded(PricedAd base);
    /** Ad is shown. */
    void onAdShown(PricedAd base);
    /** Ad is clicked. */
    void onAdClicked(PricedAd base);
    /** Ad is closed. */
    void onAdClosed(PricedAd base);
}
