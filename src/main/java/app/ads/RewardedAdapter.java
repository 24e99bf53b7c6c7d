/*
 * Adapts the ads3 RewardedManager singleton to the PricedAd base class. The constructor sets the
 * network label and registers a listener. show() registers again, records the placement, and asks
 * the manager to show it. The listener records an impression on show and forwards show, click,
 * reward and close events to the view listener as this adapter. Readiness, price and network name
 * are all read live from the manager.
 */
package app.ads;

import ads.core.PricedAd;
import ads.text.XorCipher;
import ads3.AdEventListener;
import ads3.RewardedManager;
import android.app.Activity;
import android.content.Context;

/**
 * 激励广告适配器
 */
public class RewardedAdapter extends PricedAd {

    public RewardedAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        registerAdListener();
    }

    private void registerAdListener() {
        RewardedManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String type) {
            }

            @Override
            public void onAdLoadFailed(String type) {
            }

            @Override
            public void onAdShow(String type) {
                // The impression is recorded before the view listener is notified of the show.
                recordImpression();
                if (getListenerView() != null) {
                    getListenerView().onAdShown(RewardedAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String type) {
                if (getListenerView() != null) {
                    getListenerView().onAdClicked(RewardedAdapter.this);
                }
            }

            @Override
            public void onAdRewarded(String type) {
                if (getListenerView() != null) {
                    getListenerView().onAdRewarded(RewardedAdapter.this);
                }
            }

            @Override
            public void onAdClosed(String type) {
                if (getListenerView() != null) {
                    getListenerView().onAdClosed(RewardedAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // hasRewardedVideo is called with a fixed argument rather than a placement, so readiness
        // is not checked for a specific placement.
        return RewardedManager.getInstance().hasRewardedVideo("");
    }

    @Override
    public void show(Activity activity, String placement) {
        setAdUnitId(placement);
        // Re-registering just before show makes this adapter's listener the latest one set on
        // RewardedManager when the reward and close events arrive.
        registerAdListener();
        RewardedManager.getInstance().show(activity, placement);
    }

    @Override
    public double getPrice() {
        // The price is the manager's revenue value, read at the moment of the call.
        return RewardedManager.getInstance().getRevenue();
    }

    public String getNetworkName() {
        // The network name is read from the manager on each call.
        return RewardedManager.getInstance().getNetworkName();
    }
}
