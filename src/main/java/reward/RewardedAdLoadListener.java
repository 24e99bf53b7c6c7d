/*
 * Load outcome callbacks. A failure carries a code such as LOAD_TIMEOUT and a message.
 */
package reward;

public interface RewardedAdLoadListener {

    void onLoaded(RewardedAd ad);

    void onLoadFailed(RewardedAd ad, int code, String message);
}
