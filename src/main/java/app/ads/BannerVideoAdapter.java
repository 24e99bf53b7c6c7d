/*
 * Adapts the ads3 AppOpenManager singleton to the InterstitialAd2 base class. The constructor sets
 * the network label and registers a listener. load() registers again and then asks the manager to
 * show its ad. The listener records an impression and reports onAdLoaded when the ad shows,
 * reports onAdShown on a click, and reports onAdFailed on close. isLoaded() reports the manager's
 * isAdAvailable().
 */
package app.ads;

import ads.core.InterstitialAd2;
import ads.text.XorCipher;
import ads3.AdEventListener;
import ads3.AppOpenManager;
import android.content.Context;

/**
 * 开屏视频广告适配器
 */
public class BannerVideoAdapter extends InterstitialAd2 {

    public BannerVideoAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        registerAdListener();
    }

    private void registerAdListener() {
        AppOpenManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String type) {
            }

            @Override
            public void onAdLoadFailed(String type) {
            }

            @Override
            public void onAdShow(String type) {
                // The impression is recorded before the listener is told, so a listener that reads
                // the impression state sees it already counted.
                recordImpression();
                if (getListener() != null) {
                    getListener().onAdLoaded(BannerVideoAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String type) {
                if (getListener() != null) {
                    getListener().onAdShown(BannerVideoAdapter.this);
                }
            }

            @Override
            public void onAdRewarded(String type) {
            }

            @Override
            public void onAdClosed(String type) {
                if (getListener() != null) {
                    getListener().onAdFailed(BannerVideoAdapter.this);
                }
            }
        });
    }

    @Override
    public void load() {
        // Re-registering before showAd makes this instance's listener the last one given to
        // AppOpenManager when the ad appears.
        registerAdListener();
        AppOpenManager.getInstance().showAd();
    }

    @Override
    public boolean isLoaded() {
        return AppOpenManager.getInstance().isAdAvailable();
    }
}
