/*
 * Receives the events RewardAdController forwards: load success or failure, impression, click,
 * playback error, close and reward.
 */
package ads.bigo2;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public interface RewardAdListener {

    void onError(AdError error);

    void onAdLoaded(RewardVideoAd ad);

    void onAdClicked();

    void onAdImpression();

    void onAdError(AdError adError);

    void onAdClose();

    void onAdRewarded();

}
