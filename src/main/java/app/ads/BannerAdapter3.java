/*
 * Bridges the ads3 BannerManager singleton to the NativeAd base class. The constructor and every
 * show() call hand the manager a new AdEventListener. That listener forwards each banner event,
 * with the same callback name and string argument, to the listener the base class currently holds.
 * show() delegates placement to showBanner. load() calls the manager's destroy(), so it removes
 * the current banner rather than fetching one.
 */
package app.ads;

import ads.core.NativeAd;
import ads3.AdEventListener;
import ads3.BannerManager;
import android.app.Activity;
import android.content.Context;

/**
 * 加载广告适配器
 */
public class BannerAdapter3 extends NativeAd {

    public BannerAdapter3(Context context, String placement) {
        super(context, placement);
        registerAdListener();
    }

    @Override
    public void show(Activity activity, int position) {
        // Re-registering before showBanner makes this instance the last to hand a listener to
        // BannerManager, so events from the banner it shows are forwarded here.
        registerAdListener();
        BannerManager.getInstance().showBanner(activity, position);
    }

    @Override
    public void load() {
        // load() only destroys; no request for a new banner is made in this class.
        BannerManager.getInstance().destroy();
    }

    private void registerAdListener() {
        BannerManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String path) {
                // A null base listener means the event is silently dropped.
                if (getListener() != null) {
                    getListener().onAdLoaded(path);
                }
            }

            @Override
            public void onAdLoadFailed(String type) {
                if (getListener() != null) {
                    getListener().onAdLoadFailed(type);
                }
            }

            @Override
            public void onAdShow(String type) {
                if (getListener() != null) {
                    getListener().onAdShow(type);
                }
                // The impression is counted after forwarding and even when no listener is set.
                recordImpression();
            }

            @Override
            public void onAdClicked(String type) {
                if (getListener() != null) {
                    getListener().onAdClicked(type);
                }
            }

            @Override
            public void onAdRewarded(String type) {
                if (getListener() != null) {
                    getListener().onAdRewarded(type);
                }
            }

            @Override
            public void onAdClosed(String path) {
                if (getListener() != null) {
                    getListener().onAdClosed(path);
                }
            }
        });
    }
}
