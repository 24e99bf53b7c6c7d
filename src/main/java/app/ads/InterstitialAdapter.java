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

    public InterstitialAdapter(Context context, String type) {
        super(context, type);
        registerAdListener();
    }

    private void registerAdListener() {
        AdManager2.getInstance().setVideoListener(new AdLifecycleListener() {
            @Override
            public void onVideoShowStart(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().a(InterstitialAdapter.this);
                }
                recordImpression();
            }

            @Override
            public void onVideoLoad(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().b(InterstitialAdapter.this);
                }
            }

            @Override
            public void onVideoShow(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().c(InterstitialAdapter.this);
                }
            }

            @Override
            public void onVideoFinish(InterstitialAd2 ad) {
                if (getListener() != null) {
                    getListener().d(InterstitialAdapter.this);
                }
            }
        });
    }

    @Override
    public void load() {
        AdManager2.getInstance().preloadAds();
    }

    @Override
    public boolean isLoaded() {
        return AdManager2.getInstance().isReady();
    }
}
