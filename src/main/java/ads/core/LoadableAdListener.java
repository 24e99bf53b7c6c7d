package ads.core;

public interface LoadableAdListener {
    /** Ad loaded and ready. */
    void onAdLoaded(LoadableAd base);
    /** Ad failed to load. */
    void onAdFailed(LoadableAd base);
    /** Ad is being shown. */
    void onAdShown(LoadableAd base);
    /** Ad was closed. */
    void onAdClosed(LoadableAd base);
}
