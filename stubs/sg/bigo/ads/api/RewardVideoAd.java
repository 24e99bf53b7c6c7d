// Stand-in for the Bigo ads SDK's reward video ad (sg.bigo.ads.api.RewardVideoAd): showing it plays
// impression, click, reward and close.
package sg.bigo.ads.api;

public class RewardVideoAd implements Ad {

    private RewardAdInteractionListener listener;
    private boolean shown = false;

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RewardAdInteractionListener current = listener;
        StubAds.play(current, shown, new Runnable() {
            @Override
            public void run() {
                current.onAdRewarded();
            }
        }, true);
        shown = true;
    }
}
