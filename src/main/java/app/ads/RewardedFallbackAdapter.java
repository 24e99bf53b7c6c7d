/*
 * Adapts the ads4 RewardedAdManager singleton to the PricedAd base class without registering any
 * event listener. isLoaded() and show() only reach the manager when it reports configured ads.
 * getPrice() reads the manager's price unconditionally. The two reportBid overloads pass bid
 * results to the manager, with or without a code.
 */
package app.ads;

import ads.core.PricedAd;
import ads.text.XorCipher;
import ads4.RewardedAdManager;
import android.app.Activity;
import android.content.Context;

/**
 * 奖励2
 */
public class RewardedFallbackAdapter extends PricedAd {

    public RewardedFallbackAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
    }

    @Override
    public boolean isLoaded() {
        // Without configured ads, isLoaded() returns false and never asks the manager whether it
        // is ready.
        if (RewardedAdManager.getInstance().hasConfiguredAds()) {
            return RewardedAdManager.getInstance().isReady();
        } else {
            return false;
        }
    }

    @Override
    public void show(Activity activity, String placement) {
        setAdUnitId(placement);
        // When no ads are configured, show() still records the ad unit id, but it does nothing
        // else and sends no callback.
        if (RewardedAdManager.getInstance().hasConfiguredAds()) {
            RewardedAdManager.getInstance().showAd(activity, placement);
        }
    }

    @Override
    public double getPrice() {
        // Unlike isLoaded() and show(), this is not guarded by hasConfiguredAds().
        return RewardedAdManager.getInstance().getPrice();
    }

    public void reportBid(double price, String network) {
        RewardedAdManager.getInstance().reportBid(price, network);
    }

    public void reportBid(double price, String network, int code) {
        // The overload with a code goes to reportBidWithCode instead of reportBid.
        RewardedAdManager.getInstance().reportBidWithCode(price, network, code);
    }
}
