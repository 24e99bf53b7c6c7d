// Stand-in for the Bigo ads SDK's ad type (sg.bigo.ads.api.Ad), the base of its interstitial, reward video
// and splash ads.
package sg.bigo.ads.api;

public interface Ad {
}
