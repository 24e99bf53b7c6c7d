/*
 * Adapts the AppOpenAdManager singleton to the LoadableAd base class. The constructor registers
 * one listener that turns manager callbacks into LoadableAd events: a show becomes onAdLoaded plus
 * an impression, a click becomes onAdShown, and a close becomes onAdFailed. load() asks the
 * manager to show its ad, and isLoaded() reports the manager's canShow().
 */
package app.ads;

import ads.core.LoadableAd;
import ads3.AdEventListener;
import ads3.AppOpenAdManager;
import android.content.Context;

/**
 * 开屏video
 */
public class BannerAdapter2 extends LoadableAd {

    public BannerAdapter2(Context context, String placement) {
        super(context, placement);
        registerAdListener();
    }

    private void registerAdListener() {
        AppOpenAdManager.getInstance().setListener(new AdEventListener() {
            // The manager's loaded, load-failed and rewarded callbacks are empty, so the base
            // listener only hears about this ad once it is shown.
            @Override
            public void onAdLoaded(String type) {
            }

            @Override
            public void onAdLoadFailed(String type) {
            }

            @Override
            public void onAdShow(String type) {
                if (getListener() != null) {
                    getListener().onAdLoaded(BannerAdapter2.this);
                }
                recordImpression();
            }

            @Override
            public void onAdClicked(String type) {
                if (getListener() != null) {
                    getListener().onAdShown(BannerAdapter2.this);
                }
            }

            @Override
            public void onAdRewarded(String type) {
            }

            @Override
            public void onAdClosed(String type) {
                if (getListener() != null) {
                    getListener().onAdFailed(BannerAdapter2.this);
                }
            }
        });
    }

    @Override
    public void load() {
        // canShow() is not checked here, so showAd is called whatever isLoaded() would return.
        AppOpenAdManager.getInstance().showAd();
    }

    @Override
    public boolean isLoaded() {
        return AppOpenAdManager.getInstance().canShow();
    }
}
