// Shared part of the AppLovin MAX stand-in's full-screen ads (no SDK class of this name): loadAd reports
// loaded (or a failed load) after a short delay; showAd on a ready ad reports displayed, pays the revenue,
// reports a click where a test asked for one, lets the subclass add its own events (the reward) and
// reports hidden; on an ad not ready it reports a display failure.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {

    final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.nextLoadFails()) {
                    loadedAd = null;
                    if (listener != null) listener.onAdLoadFailed(adUnitId, StandInAds.noFill());
                    return;
                }
                loadedAd = StandInAds.ad(adUnitId, format, null);
                if (listener != null) listener.onAdLoaded(loadedAd);
            }
        }, StandInAds.LOAD_DELAY_MS);
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        final MaxAd ad = StandInAds.ad(adUnitId, format, placement);
        final boolean ready = isReady();
        loadedAd = null;
        // No screen is shown: displayed, click, revenue, reward and hidden all fire at once in one
        // main-thread task, whereas the AppLovin SDK opens a full-screen ad and reports hidden
        // only when the user closes it.
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!ready) {
                    listener.onAdDisplayFailed(ad, StandInAds.error(-23, "Ad not ready"));
                    return;
                }
                listener.onAdDisplayed(ad);
                if (StandInAds.nextShowClicked()) listener.onAdClicked(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                onShown(ad);
                listener.onAdHidden(ad);
            }
        }, 0);
    }

    // Events of a shown ad between displayed and hidden.
    void onShown(MaxAd ad) {
    }
}
