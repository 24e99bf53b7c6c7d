/*
 * Callbacks the ad managers fire for load, show, click, close, reward and failure events.
 */
package ads3;

public interface AdEventListener {
     void onAdLoaded(String placement);

    void onAdShow(String placement);

    void onAdClicked(String placement);

    void onAdClosed(String placement);

    void onAdRewarded(String placement);//提供给video类型的广告使用

    void onAdLoadFailed(String placement);
}
