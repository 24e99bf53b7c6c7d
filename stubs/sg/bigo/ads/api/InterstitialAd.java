// Stand-in for the Bigo ads SDK's interstitial ad (sg.bigo.ads.api.InterstitialAd): showing it plays
// impression, click and close.
package sg.bigo.ads.api;

public class InterstitialAd implements Ad {

    private AdInteractionListener listener;
    private boolean shown = false;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        StubAds.play(listener, shown, null, true);
        shown = true;
    }
}
