/*
 * Reward, show, click and close callbacks, each receiving the PricedAd involved.
 */
package ads.callbacks;

import ads.core.PricedAd;

public interface AdStateListener {

    void onRewarded(PricedAd ad);
    
    void onShown(PricedAd ad);
    
    void onClicked(PricedAd ad);
    
    void onClosed(PricedAd ad);
}
