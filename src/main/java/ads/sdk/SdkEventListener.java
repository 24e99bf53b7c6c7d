/*
 * Receives ad events, each tagged with its placement; it is registered through
 * AdSdkFacade.setListener.
 */
package ads.sdk;

public interface SdkEventListener {
    void onImpression(String placement);
    void onClick(String placement);
    void onReward(String placement);
    void onClose(String placement);
}
