/*
 * Adapts the ads3 InterstitialManager singleton to the ShowableAd base class. The constructor sets
 * the network label and registers a listener. show() registers again, records the placement, and
 * asks the manager to show it. The listener records an impression on show and forwards show, click
 * and close events to the show listener as this adapter. isAvailable() is false once the base
 * display limit is reached, and otherwise depends on the manager's isAdReady.
 */
package app.ads;

import ads.core.ShowableAd;
import ads.text.XorCipher;
import ads3.AdEventListener;
import ads3.InterstitialManager;
import android.app.Activity;
import android.content.Context;

/**
 * 插屏视频
 */
public class InterstitialVideoAdapter extends ShowableAd {

    public InterstitialVideoAdapter(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        registerAdListener();
    }

    private void registerAdListener() {
        InterstitialManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String type) {
            }

            @Override
            public void onAdLoadFailed(String type) {
            }

            @Override
            public void onAdShow(String type) {
                // The impression is recorded before the show listener is notified.
                recordImpression();
                if (getShowListener() != null) {
                    getShowListener().onAdShown(InterstitialVideoAdapter.this);
                }
            }

            @Override
            public void onAdClicked(String type) {
                if (getShowListener() != null) {
                    getShowListener().onAdClicked(InterstitialVideoAdapter.this);
                }
            }

            @Override
            public void onAdRewarded(String type) {
            }

            @Override
            public void onAdClosed(String type) {
                if (getShowListener() != null) {
                    getShowListener().onAdClosed(InterstitialVideoAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // When the limit has been hit, the manager is never asked; isAdReady is called with a
        // fixed argument, not the placement given to show().
        return !hasReachedLimit() && InterstitialManager.getInstance().isAdReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        setAdUnitId(placement);
        // Registering again right before showing makes this instance's listener the last one set
        // on InterstitialManager when its events fire.
        registerAdListener();
        InterstitialManager.getInstance().show(activity, placement);
    }
}
