package ads.core;

/**
 * Callbacks of an ad shown on demand: clicked, closed, shown.
 */
public interface RewardListener {

    void onAdClicked(ShowableAd ad);

    void onAdClosed(ShowableAd ad);

    void onAdShown(ShowableAd ad);
}
