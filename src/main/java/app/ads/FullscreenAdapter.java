/*
 * Adapts the ads3 InterstitialManager2 singleton to the BannerAd base class. Construction sets the
 * network fields, registers one listener for show, click and close events, and restores the shown
 * count saved under getPrefKey(). show(placement) records the placement and clears the loaded
 * flag. It then displays the ad only if the manager reports that placement ready, and it returns
 * whether it did. isLoaded(placement) asks the manager the same readiness question.
 */
package app.ads;

import ads.core.BannerAd;
import ads.text.XorCipher;
import ads3.AdEventListener;
import ads3.InterstitialManager2;
import android.app.Activity;
import android.content.Context;
import app.billing.AppHelper;

/**
 * 全屏广告适配器
 */
public class FullscreenAdapter extends BannerAd {

    public FullscreenAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        setNetworkName(XorCipher.xorToString(new byte[]{}, ""));
        registerAdListener();
        // AppHelper.getInt falls back to 0 when nothing is stored, so on first use the shown count
        // starts at zero.
        setShownCount(AppHelper.getInt(context, getPrefKey(), 0));
    }

    private void registerAdListener() {
        InterstitialManager2.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String path) {
            }

            @Override
            public void onAdLoadFailed(String type) {
            }

            @Override
            public void onAdShow(String type) {
                // Shows are reported as onAdShown, and the impression is recorded after the
                // listener returns.
                if (getListener() != null) {
                    getListener().onAdShown(FullscreenAdapter.this);
                }
                recordImpression();
            }

            @Override
            public void onAdClicked(String type) {
                if (getListener() != null) {
                    getListener().onAdClicked(FullscreenAdapter.this);
                }
            }

            @Override
            public void onAdRewarded(String type) {
            }

            @Override
            public void onAdClosed(String path) {
                if (getListener() != null) {
                    getListener().onAdClosed(FullscreenAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setExtraId(placement);
        // loaded is cleared before the readiness check, so it ends up false even when show()
        // returns false because the placement was not ready.
        loaded = false;
        // Example: if isReady("x") is false, nothing is shown and the call returns false.
        if (InterstitialManager2.getInstance().isReady(placement)) {
            InterstitialManager2.getInstance().show(activity, placement);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded(String placement) {
        return InterstitialManager2.getInstance().isReady(placement);
    }
}
