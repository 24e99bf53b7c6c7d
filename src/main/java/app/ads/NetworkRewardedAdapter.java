/*
 * Adapts the ads4 RewardedAdManager singleton to the PricedAd base class. One PricedAdListener
 * field is registered with the manager at construction. Each of its callbacks copies the model's
 * network onto this adapter and then notifies the view listener. On show it also records an
 * impression and sends an analytics event. isLoaded(), show() and getPrice() delegate to the
 * manager, and show() records the placement first.
 */
package app.ads;

import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.text.XorCipher;
import ads4.RewardedAdManager;
import analytics.AdjustTracker;
import android.app.Activity;
import android.content.Context;

/**
 * 激励广告2
 */
public class NetworkRewardedAdapter extends PricedAd {

    public NetworkRewardedAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        // adListener is declared below, but instance field initializers run after super() and
        // before this line, so the listener passed here is never null.
        RewardedAdManager.getInstance().setListener(adListener);
    }

    /**
     * This field holds the single listener instance that the manager receives from this adapter.
     */
    PricedAdListener adListener = new PricedAdListener() {
        @Override
        public void onAdRewarded(PricedAd model) {
            // The network is taken from each event's model, so after a reward it names the source
            // that paid it.
            setNetwork(model.getNetwork());
            if (getListenerView() != null) {
                getListenerView().onAdRewarded(NetworkRewardedAdapter.this);
            }
        }

        @Override
        public void onAdShown(PricedAd model) {
            setNetwork(model.getNetwork());
            // The impression is counted before the view listener hears of the show, and the
            // analytics event is sent afterwards.
            recordImpression();
            if (getListenerView() != null) {
                getListenerView().onAdShown(NetworkRewardedAdapter.this);
            }
            String eventToken = XorCipher.xorToString(new byte[]{}, "");
            // Exceptions from the tracker are caught and printed, so a failing event cannot break
            // the show callback.
            try {
                AdjustTracker.trackMappedEventSimple(eventToken);
            } catch (Exception tr) {
                tr.printStackTrace();
            }
        }

        @Override
        public void onAdClicked(PricedAd model) {
            setNetwork(model.getNetwork());
            if (getListenerView() != null) {
                getListenerView().onAdClicked(NetworkRewardedAdapter.this);
            }
        }

        @Override
        public void onAdClosed(PricedAd model) {
            setNetwork(model.getNetwork());
            if (getListenerView() != null) {
                getListenerView().onAdClosed(NetworkRewardedAdapter.this);
            }
        }
    };

    @Override
    public boolean isLoaded() {
        return RewardedAdManager.getInstance().isReady();
    }

    @Override
    public void show(Activity activity, String placement) {
        setAdUnitId(placement);
        RewardedAdManager.getInstance().showAd(activity, placement);
    }

    @Override
    public double getPrice() {
        // The price comes straight from the manager, so it can change whenever the manager's
        // loaded ad changes.
        return RewardedAdManager.getInstance().getPrice();
    }
}
