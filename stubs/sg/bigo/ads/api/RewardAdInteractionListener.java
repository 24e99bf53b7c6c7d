// Stand-in for the Bigo ads SDK's reward video event callback (sg.bigo.ads.api.RewardAdInteractionListener).
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {

    void onAdRewarded();
}
