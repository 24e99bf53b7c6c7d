// Stand-in for the Bigo ads SDK's reward video ad loader (sg.bigo.ads.api.RewardVideoAdLoader): a load delivers a
// new ad, or an error, to the listener shortly after.
package sg.bigo.ads.api;

public class RewardVideoAdLoader {

    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }

    public void loadAd(RewardVideoAdRequest request) {
        StubAds.load(request.slotId, listener, new RewardVideoAd());
    }
}
