// Stand-in for the Bigo ads SDK's load callback (sg.bigo.ads.api.AdLoadListener).
package sg.bigo.ads.api;

public interface AdLoadListener<T extends Ad> {

    void onError(AdError error);

    void onAdLoaded(T ad);
}
