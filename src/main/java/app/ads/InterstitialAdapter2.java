/*
 * Adapts the static NetworkConfig interstitial source to the ShowableAd base class. The
 * constructor sets an initial network label and registers a RewardListener. Each callback first
 * copies the network of the reporting model onto this adapter, then notifies the show listener. On
 * show it also records an impression and sends an analytics event. isAvailable() combines the base
 * class's display limit with NetworkConfig's availability, and show() records the placement before
 * delegating.
 */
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

    public InterstitialAdapter2(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        NetworkConfig.setRewardListener(new RewardListener() {
            @Override
            public void onAdClicked(ShowableAd model) {
                // Copying the network before notifying means a listener that reads getNetwork()
                // sees the source that actually served this event.
                setNetwork(model.getNetwork());
                if (getShowListener() != null) {
                    getShowListener().onAdClicked(InterstitialAdapter2.this);
                }
            }

            @Override
            public void onAdClosed(ShowableAd model) {
                setNetwork(model.getNetwork());
                if (getShowListener() != null) {
                    getShowListener().onAdClosed(InterstitialAdapter2.this);
                }
            }

            @Override
            public void onAdShown(ShowableAd model) {
                setNetwork(model.getNetwork());
                // The impression is recorded before the show listener runs, and the analytics
                // event is sent after it.
                recordImpression();
                if (getShowListener() != null) {
                    getShowListener().onAdShown(InterstitialAdapter2.this);
                }
                String eventToken = XorCipher.xorToString(new byte[]{}, "");
                // Tracking failures are caught and printed, so an analytics exception never stops
                // the show callback from returning normally.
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
        // hasReachedLimit() is checked first; when the limit is reached the && short-circuits and
        // NetworkConfig is not queried.
        return !hasReachedLimit() && NetworkConfig.isAvailable("");
    }

    @Override
    public void show(Activity activity, String placement) {
        // The ad unit id is set before NetworkConfig.show, so callbacks fired during the show
        // already see this placement.
        setAdUnitId(placement);
        NetworkConfig.show(activity, placement);
    }
}
