// Stand-in for the Bigo ads SDK's interstitial ad loader (sg.bigo.ads.api.InterstitialAdLoader): a load delivers a
// new ad, or an error, to the listener shortly after.
package sg.bigo.ads.api;

public class InterstitialAdLoader {

    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }

    public void loadAd(InterstitialAdRequest request) {
        StubAds.load(request.slotId, listener, new InterstitialAd());
    }
}
