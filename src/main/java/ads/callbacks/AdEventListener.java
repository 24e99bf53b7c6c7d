/*
 * Callbacks for each stage of an ad's life, each identified by the ad's tag string.
 */
package ads.callbacks;

public interface AdEventListener {

    void onAdLoaded(String adTag);

    void onAdLoadFailed(String adTag);

    void onAdShow(String adTag);

    void onAdRewarded(String adTag);

    void onAdClosed(String adTag);

    void onAdClicked(String adTag);
}
