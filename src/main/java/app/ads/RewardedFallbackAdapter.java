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
        if (RewardedAdManager.getInstance().hasConfiguredAds()) {
            return RewardedAdManager.getInstance().isReady();
        } else {
            return false;
        }
    }

    @Override
    public void show(Activity activity, String type) {
        setAdUnitId(type);
        if (RewardedAdManager.getInstance().hasConfiguredAds()) {
            RewardedAdManager.getInstance().showAd(activity, type);
        }
    }

    @Override
    public double getPrice() {
        return RewardedAdManager.getInstance().getPrice();
    }

    public void setPrice(double price, String attempt) {
        RewardedAdManager.getInstance().reportBid(price, attempt);
    }

    public void setPrice(double price, String attempt, int retries) {
        RewardedAdManager.getInstance().reportBidWithCode(price, attempt, retries);
    }
}
