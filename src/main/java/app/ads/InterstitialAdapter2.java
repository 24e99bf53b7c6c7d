package app.ads;

import ads.core.RewardListener;
import ads.core.ShowableAd;
import ads.network.NetworkConfig;
import ads.text.XorCipher;
import analytics.AdjustTracker;
import android.app.Activity;
import android.content.Context;

/**
 * 插屏视频广告适配器
 */
public class InterstitialAdapter2 extends ShowableAd {

    public InterstitialAdapter2(Context context, String type) {
        super(context, type);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        NetworkConfig.setRewardListener(new RewardListener() {
            @Override
            public void onRewardEarned(ShowableAd model) {
                setNetwork(model.getNetwork());
                if (getShowListener() != null) {
                    getShowListener().onRewardEarned(InterstitialAdapter2.this);
                }
            }

            @Override
            public void onRewardClaimed(ShowableAd model) {
                setNetwork(model.getNetwork());
                if (getShowListener() != null) {
                    getShowListener().onRewardClaimed(InterstitialAdapter2.this);
                }
            }

            @Override
            public void onRewardExpired(ShowableAd model) {
                setNetwork(model.getNetwork());
                recordImpression();
                if (getShowListener() != null) {
                    getShowListener().onRewardExpired(InterstitialAdapter2.this);
                }
                String eventToken = XorCipher.xorToString(new byte[]{}, "");
                try {
                    AdjustTracker.trackMappedEventSimple(eventToken);
                } catch (Exception tr) {
                    tr.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return !hasReachedLimit() && NetworkConfig.isAvailable("");
    }

    @Override
    public void show(Activity activity, String type) {
        setAdUnitId(type);
        NetworkConfig.show(activity, type);
    }
}
