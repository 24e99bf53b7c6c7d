/*
 * Adapts the AdManager2 video pipeline to the LoadableAd base class. The constructor installs an
 * AdLifecycleListener whose four stages are each reported as this adapter. onInit is reported as
 * onAdLoaded plus an impression, onLoad as onAdFailed, onPlay as onAdShown, and onFinish as
 * onAdClosed. load() asks the manager to preload, and isLoaded() reports its isReady().
 */
package app.ads;

import ads.callbacks.AdLifecycleListener;
import ads.core.InterstitialAd2;
import ads.core.LoadableAd;
import ads5.AdManager2;
import android.content.Context;

/**
 * 插屏广告适配器
 */
public class InterstitialAdapter extends LoadableAd {

    public InterstitialAdapter(Context context, String placement) {
        super(context, placement);
        registerAdListener();
    }

    private void registerAdListener() {
        AdManager2.getInstance().setVideoListener(new AdLifecycleListener() {
            @Override
            public void onInit(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().onAdLoaded(InterstitialAdapter.this);
                }
                recordImpression();
            }

            @Override
            public void onLoad(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().onAdFailed(InterstitialAdapter.this);
                }
            }

            @Override
            public void onPlay(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().onAdShown(InterstitialAdapter.this);
                }
            }

            @Override
            public void onFinish(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().onAdClosed(InterstitialAdapter.this);
                }
            }
        });
    }

    @Override
    public void load() {
        // The listener is registered only once, in the constructor, so load() relies on that
        // registration still being in place.
        AdManager2.getInstance().preloadAds();
    }

    @Override
    public boolean isLoaded() {
        return AdManager2.getInstance().isReady();
    }
}
