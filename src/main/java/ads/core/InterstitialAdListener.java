package ads.core;

public interface InterstitialAdListener {
    /** Ad loaded and ready. */
    void onAdLoaded(InterstitialAd2 base);
    /** Ad failed to load. */
    void onAdFailed(InterstitialAd2 base);
    /** Ad is being shown. */
    void onAdShown(InterstitialAd2 base);
    /** Ad was closed. */
    void onAdClosed(InterstitialAd2 base);
}
