/*
 * Click, close and show callbacks for a ShowableAd, plus a visibility change flag.
 */
package ads.callbacks;

import ads.core.ShowableAd;

public interface AdRewardListener {

    void onAdClicked(ShowableAd ad);
    
    void onAdClosed(ShowableAd ad);
    
    void onAdShown(ShowableAd ad);
    
    void onVisibilityChanged(boolean visible);
}
