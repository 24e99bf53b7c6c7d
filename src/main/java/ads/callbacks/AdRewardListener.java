package ads.callbacks;

import ads.core.ShowableAd;

public interface AdRewardListener {

    void onRewardEarned(ShowableAd ad);
    
    void onRewardStarted(ShowableAd ad);
    
    void onRewardEnded(ShowableAd ad);
    
    void onVisibilityChanged(boolean visible);
}
