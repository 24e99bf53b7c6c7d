/*
 * Callback contract for ad events; each method receives the ad type string reported by the ad
 * source.
 */
package ads2;

public interface AdListener {
    void onAdLoaded(String adType);

    void onAdLoadFailed(String adType);

    void onAdClicked(String adType);

    void onAdClosed(String adType);

    void onAdShow(String adType);

    void onAdRewarded(String adType);
}
