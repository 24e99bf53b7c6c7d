package ads.core;

/**
 * Reward callbacks.
 */
public interface RewardListener {

    void onRewardEarned(ShowableAd ad);

    void onRewardClaimed(ShowableAd ad);

    void onRewardExpired(ShowableAd ad);
}
