/*
 * Adapts two rewarded sources to the PricedAd base class: PromoManager when it has offers, and the
 * static NetworkConfig otherwise. One listener field is registered with both sources. Events from
 * either source take the same path: the model's network is copied onto this adapter and the view
 * listener is notified, and a show also records an impression. isLoaded(), show() and getPrice()
 * each check PromoManager.hasOffers() themselves to choose the source.
 */
package app.ads;

import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.network.NetworkConfig;
import ads.text.XorCipher;
import ads4.PromoManager;
import android.app.Activity;
import android.content.Context;

/**
 * 激励视频
 */
public class VideoAdapter extends PricedAd {

    public VideoAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        // adListener is initialized before this constructor body runs, so both sources receive the
        // same non-null instance.
        NetworkConfig.setPricedListener(adListener);
        PromoManager.getInstance().setListener(adListener);
    }

    PricedAdListener adListener = new PricedAdListener() {
        @Override
        public void onAdRewarded(PricedAd model) {
            setNetwork(model.getNetwork());
            if (getListenerView() != null) {
                getListenerView().onAdRewarded(VideoAdapter.this);
            }
        }

        @Override
        public void onAdShown(PricedAd model) {
            setNetwork(model.getNetwork());
            // The impression is recorded before the view listener is notified of the show.
            recordImpression();
            if (getListenerView() != null) {
                getListenerView().onAdShown(VideoAdapter.this);
            }
        }

        @Override
        public void onAdClicked(PricedAd model) {
            setNetwork(model.getNetwork());
            if (getListenerView() != null) {
                getListenerView().onAdClicked(VideoAdapter.this);
            }
        }

        @Override
        public void onAdClosed(PricedAd model) {
            setNetwork(model.getNetwork());
            if (getListenerView() != null) {
                getListenerView().onAdClosed(VideoAdapter.this);
            }
        }
    };

    @Override
    public boolean isLoaded() {
        // Example: with offers, readiness is PromoManager.isReady(); without them, it is
        // NetworkConfig.isLoaded. Because hasOffers() is evaluated separately here and in show(),
        // the two calls can consult different sources if offers change in between.
        if (PromoManager.getInstance().hasOffers()) {
            return PromoManager.getInstance().isReady();
        } else {
            return NetworkConfig.isLoaded("");
        }
    }

    @Override
    public void show(Activity activity, String placement) {
        setAdUnitId(placement);
        // The same hasOffers() test as isLoaded() chooses which source displays the ad.
        if (PromoManager.getInstance().hasOffers()) {
            PromoManager.getInstance().show(activity, placement);
        } else {
            NetworkConfig.showRewarded(activity, placement);
        }
    }

    @Override
    public double getPrice() {
        if (PromoManager.getInstance().hasOffers()) {
            return PromoManager.getInstance().getPrice();
        } else {
            // Without PromoManager offers the price is 0, even though show() would still display a
            // NetworkConfig rewarded ad.
            return 0;
        }
    }
}
