/*
 * Wraps a MaxInterstitialAd so the app can change its listeners at any time while ad events are
 * still reported. The constructor attaches one permanent MaxAdListener and one
 * MaxAdRevenueListener to the underlying ad. Each callback forwards to whatever listener the app
 * set through setListener or setRevenueListener, if any. Display, click, hide and revenue
 * callbacks also call AdEventTracker. Load, show and readiness calls pass straight through to the
 * underlying ad.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.text.XorCipher;

/**
 * Wrapper for MaxInterstitialAd with listener delegation.
 */
public class InterstitialAdWrapper {

    private MaxInterstitialAd interstitialAd;
    /**
     * Null until setListener is called; the permanent callbacks read this field on each event, so
     * a listener set after loadAd still receives later callbacks, and events that fire before it
     * is set are not forwarded.
     */
    private MaxAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Load failures and display failures are only forwarded; no tracking event is sent
                // for them.
                if (adListener != null) {
                    adListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdDisplayed(ad);
                }
                // The app's listener runs before tracking, so an exception it throws skips the
                // tracking call.
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Revenue goes to Adjust first, then to the app's revenue listener, then to the
                // general event log.
                AdEventTracker.trackAdRevenue(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }
        });
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    public void showAdWithPlacement(Activity activity, String placement) {
        showAd(placement);
    }

    public void setListener(MaxAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }
}
