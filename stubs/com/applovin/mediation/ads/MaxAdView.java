// Stand-in for the AppLovin MAX SDK's banner view (com.applovin.mediation.ads.MaxAdView): a real view
// showing a plain "AD" placeholder. loadAd reports loaded (or a failed load) after a short delay; a
// loaded ad is displayed, and its revenue paid, once the view is on a window; while auto-refresh is on,
// a new ad is loaded every 30 s (also after a failed load).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    static final long REFRESH_MS = 30000;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean displayed;
    private boolean autoRefresh = true;

    private final Runnable load = new Runnable() {
        @Override
        public void run() {
            if (StandInAds.nextLoadFails()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, StandInAds.noFill());
            } else {
                loadedAd = StandInAds.ad(adUnitId, MaxAdFormat.BANNER, null);
                displayed = false;
                if (listener != null) listener.onAdLoaded(loadedAd);
                if (isAttachedToWindow()) display();
            }
            scheduleRefresh();
        }
    };

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        // Draws a fixed green AD label, whereas the AppLovin view renders the ad network's
        // creative.
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.removeCallbacks(load);
        handler.postDelayed(load, StandInAds.LOAD_DELAY_MS);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (autoRefresh) handler.postDelayed(refresh, REFRESH_MS);
    }

    private void display() {
        displayed = true;
        if (listener != null) listener.onAdDisplayed(loadedAd);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(loadedAd);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null && !displayed) display();
    }
}
