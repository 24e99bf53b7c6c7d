/*
 * Stage callbacks for an InterstitialAd2 (init, load, play and finish), each receiving that ad.
 */
package ads.callbacks;

import ads.core.InterstitialAd2;

public interface AdLifecycleListener {

    void onInit(InterstitialAd2 ad);
    
    void onLoad(InterstitialAd2 ad);
    
    void onPlay(InterstitialAd2 ad);
    
    void onFinish(InterstitialAd2 ad);
}
