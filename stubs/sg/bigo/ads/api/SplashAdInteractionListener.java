// Stand-in for the Bigo ads SDK's splash event callback (sg.bigo.ads.api.SplashAdInteractionListener).
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {

    void onAdSkipped();

    void onAdFinished();
}
