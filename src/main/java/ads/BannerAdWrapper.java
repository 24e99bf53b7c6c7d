/*
 * Wraps an AppLovin MaxAdView banner so the app can attach it to a FrameLayout, load it, switch
 * its auto refresh on or off and detach it. The constructor installs one internal ad listener and
 * one revenue listener on the view. Each callback forwards to whatever caller listener is set at
 * that moment, so setListener and setRevenueListener can be called at any time. Display, click and
 * revenue events are also reported to AdEventTracker. When an ad loads, auto refresh is stopped if
 * the view has no parent, and restarted if the view is attached but refresh was stopped.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import ads.text.XorCipher;

public class BannerAdWrapper {


    /**
     * Records the refresh state last sent to the view through startAutoRefresh or stopAutoRefresh;
     * onAdLoaded reads it to decide whether refresh must be restarted.
     */
    private boolean autoRefreshEnabled;
    private MaxAdRevenueListener revenueListener;

    /**
     * Caller listener; while null, events get only the internal handling.
     */
    private MaxAdViewAdListener listener;
    private MaxAdView adView;

    public BannerAdWrapper(String adUnitId, Activity activity) {

        this.autoRefreshEnabled = true;

        this.adView = new MaxAdView(adUnitId, activity);
        // Every override null-checks the caller listener when the event fires, not when it is
        // registered.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdCollapsed(ad);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // isVisible only checks for a parent, so a banner that loads before addToLayout
                // stops refreshing. One that is attached while the flag is false has refresh
                // turned back on. If it is attached and already refreshing, nothing changes.
                if (!BannerAdWrapper.this.isVisible()) {
                    stopAutoRefresh();
                } else if (!BannerAdWrapper.this.autoRefreshEnabled) {
                    startAutoRefresh();
                }
                // Forwarded after the refresh adjustment, so the caller already sees the updated
                // refresh state.
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdDisplayed(ad);
                }
                // Reports the display to AdEventTracker after the caller's listener has run,
                // passing two strings built by XorCipher.xorToString along with the ad.
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdClicked(ad);
                }
                // Clicks are tracked the same way, after the caller's listener.
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdDisplayFailed(ad, maxError);
                }
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Revenue goes to AdEventTracker.trackAdRevenue before the caller's revenue
                // listener, and a separate event is tracked after it.
                AdEventTracker.trackAdRevenue(ad);
                if (BannerAdWrapper.this.revenueListener != null) {
                    BannerAdWrapper.this.revenueListener.onAdRevenuePaid(ad);
                }
                AdEventTracker.trackAdEvent(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), ad);
            }
        });
    }

    public void setRevenueListener(final MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * @param frameLayout which layout to add
     * @param width       set  banner width
     * @param height      set banner height
     */
    public void addToLayout(FrameLayout frameLayout, int width, int height) {
        // width and height go straight into FrameLayout.LayoutParams, so they are pixel sizes or
        // constants such as MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Adding the view gives it a parent, which is what isVisible checks. Adding it again
        // before recycle would throw, because a view can have only one parent.
        frameLayout.addView(adView, params);
    }

    /**
     * Set the listener for the ad, when the ad event occurs, the listener will call back
     *
     * @param listener existing listener for MaxAdViewAdListener
     */
    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Counts having any parent as visible; it does not check on-screen visibility. An exception
     * from getParent is swallowed and read as not visible.
     */
    private boolean isVisible() {
        if (adView != null) {
            try {
                if (adView.getParent() != null)
                    return true;
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * Stop auto refresh.
     */
    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            // The flag changes only when the view exists, so it keeps matching what was last sent
            // to the view.
            autoRefreshEnabled = false;
        }
    }

    /**
     * Start auto refresh.
     */
    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    /**
     * Initiate the ad load
     */
    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * @return the parent for view containing the ad
     */
    public ViewParent getParent() {
        // Returns null until addToLayout has added the view, and again after recycle has removed
        // it.
        return this.adView.getParent();
    }

    /**
     * @return the view containing the ad
     */
    public View getView() {
        return this.adView;
    }

    /**
     * Stop auto refresh and remove the view containing the ad from its parent
     */
    public void recycle() {
        // Refresh is stopped first, so the detached view does not go on refreshing while it is out
        // of the layout.
        stopAutoRefresh();
        if (adView != null) {
            try {
                // The cast assumes the parent is a ViewGroup; any exception is ignored and the
                // view stays where it was.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void clean() {
    }
}
