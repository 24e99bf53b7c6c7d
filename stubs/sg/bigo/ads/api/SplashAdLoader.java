// Stand-in for the Bigo ads SDK's splash ad loader (sg.bigo.ads.api.SplashAdLoader): a load delivers a
// new ad, or an error, to the listener shortly after.
package sg.bigo.ads.api;

public class SplashAdLoader {

    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }

    public void loadAd(SplashAdRequest request) {
        StubAds.load(request.slotId, listener, new SplashAd());
    }
}
