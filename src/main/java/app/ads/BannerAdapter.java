/*
 * Bridges the AdManager2 banner singleton to the NativeAd base class. The constructor and every
 * show() call hand the manager a new AdEventListener. That listener forwards each banner event,
 * with the same callback name and string argument, to the listener the base class holds at that
 * moment. show() places the banner through setBannerOffset. load() destroys the manager's current
 * banner rather than requesting a new one.
 */
package app.ads;

import ads.callbacks.AdEventListener;
import ads.core.NativeAd;
import ads5.AdManager2;
import android.app.Activity;
import android.content.Context;

/**
 * 加载广告适配器
 */
public class BannerAdapter extends NativeAd {

    public BannerAdapter(Context context, String placement) {
        super(context, placement);
        // Registering at construction means banner events that arrive before the first show() are
        // already forwarded.
        registerAdListener();
    }

    @Override
    public void show(Activity activity, int position) {
        // Re-registering here makes this instance the last one to hand a listener to the manager,
        // even if another adapter registered after this one was built.
        registerAdListener();
        AdManager2.getInstance().setBannerOffset(activity, position);
    }

    @Override
    public void load() {
        // This only calls destroyBanner, so load() tears down the shown banner and fetches
        // nothing.
        AdManager2.getInstance().destroyBanner();
    }

    private void registerAdListener() {
        AdManager2.getInstance().setBannerListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String path) {
                // getListener() is read on each event; when it is null the event is dropped and
                // nothing else happens.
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
                // The impression is recorded after forwarding, whether or not a listener is set.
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
