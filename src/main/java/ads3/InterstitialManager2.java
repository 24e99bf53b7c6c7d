/*
 * Keeps a single interstitial ad: loads it for an activity, shows it for a named placement when it
 * is ready, and records when it was last on screen. Every listener callback gets the placement
 * passed to the last successful show call, and an ad is loaded again straight after each close.
 * Failed loads and failed displays schedule another load on AppContext's handler, and each failure
 * in a row doubles the wait, up to a set limit.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

import ads.InterstitialAdWrapper;
import ads.text.XorCipher;
import sdk.facade.AppContext;

public class InterstitialManager2 {

    /**
     * 静态变量
     * */
    private static String TAG = "";

    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
    }

    private static final InterstitialManager2 instance;

    static {
        instance = new InterstitialManager2();
    }

    /**
     * Static and written only by show, so callbacks for a load that comes before any show report
     * the last placement shown, or an empty string.
     */
    public static String currentPlacement = ""; // 当前广告位id

    private InterstitialAdWrapper interstitialAd;
    private long lastShownTime = 0L;
    private AdEventListener listener = null;
    private String adUnitId = "";

    private InterstitialManager2() {

    }

    public static InterstitialManager2 getInstance() {
        return instance;
    }

    public InterstitialManager2 preload(Activity activity) {
        loadAd(activity);
        return this;
    }

    public boolean isReady(String placement) {
        if (interstitialAd == null) {
            return false;
        }
        return interstitialAd.isReady();
    }

    public void show(Activity activity, String placement) {
        if (isReady(placement)) {
            // Saved before the show so the displayed, clicked and closed callbacks can report this
            // placement.
            currentPlacement = placement;
            interstitialAd.showAdWithPlacement(activity, placement);
        }
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void recordShowTime() {
        lastShownTime = new Date().getTime();
    }

    public InterstitialManager2 setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialManager2 updateAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return this;
        }
        this.adUnitId = adUnitId;
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));

        // Changing the id starts a new load at once, using whichever activity AppContext reports
        // as current.
        loadAd(AppContext.getCurrentActivity());
        return this;
    }

    public InterstitialManager2 setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    private void loadAd(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{}, ""))) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        // Each call builds a new wrapper and replaces the reference, so later isReady, show and
        // retry calls use this newest one.
        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);

        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(currentPlacement);
                }
                // A successful load resets the backoff, so the next failure waits 1 s again.
                resetRetryCount();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(currentPlacement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShow(currentPlacement);
                }
                // Called on both display and close, so lastShownTime ends up holding the close
                // time.
                recordShowTime();
                resetRetryCount();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // A closed interstitial cannot be shown again, so the next one is requested
                // straight away.
                resetRetryCount();

                // 关闭广告时, 重新请求广告
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                if (listener != null) {
                    listener.onAdClosed(currentPlacement);
                }
                recordShowTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(currentPlacement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + error.getAdLoadFailureInfo());
                // A display failure uses the same backoff as a load failure, so the retry loads
                // the current wrapper again.
                scheduleRetry();
            }
        });

        // Load the first ad
        interstitialAd.loadAd();
    }

    // region 失败重试（指数退避）

    private int retryAttempt = 0;
    private void resetRetryCount() {
        retryAttempt = 0;
    }

    private void scheduleRetry() {
        // The exponent is clamped at 9: the waits go 1 s, 2 s, 4 s and on up to 512 s, then stay
        // at 512 s until a load, display or close resets the count.
        if (retryAttempt > 9)  {
            retryAttempt = 9;
        }
        // The post-increment uses the current count and then raises it; for example, a count of 3
        // gives 2^3 * 1000 = 8000 ms and leaves 4.
        long delayMillis = (long) Math.pow(2, retryAttempt++) * 1000;
        AppContext.getHandler().postDelayed(retryLoadTask, delayMillis);
    }

    /**
     * Reads interstitialAd when it runs, not when it is scheduled, so a wrapper created meanwhile
     * by updateAdUnitId is the one retried.
     */
    private final Runnable retryLoadTask = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };

    // endregion
}
