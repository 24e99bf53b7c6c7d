package ads.callbacks;

import ads.core.PlayableAd;

public interface AdLifecycleListener {

    void onInit(PlayableAd ad);
    
    void onLoad(PlayableAd ad);
    
    void onPlay(PlayableAd ad);
    
    void onFinish(PlayableAd ad);
}
