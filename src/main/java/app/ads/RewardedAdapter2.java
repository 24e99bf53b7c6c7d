/*
 * Adapts the ads3 RewardedAdManager singleton to the RewardedVideoAd base class, with
 * InterstitialManager2 as a fallback. Construction sets the network fields, registers a listener
 * that forwards show, click, reward and close events as this adapter, and restores the saved shown
 * count. show() prefers a rewarded video for the placement. If none is ready it notifies the
 * listener through onAdLoadResult and then tries an interstitial. hasRewardedVideo() is true when
 * either source is ready.
 */
package app.ads;

import ads.core.RewardedVideoAd;
import ads.text.XorCipher;
import ads3.AdEventListener;
import ads3.InterstitialManager2;
import ads3.RewardedAdManager;
import android.app.Activity;
import android.content.Context;
import app.billing.AppHelper;

/**
 * 插屏视频适配器2
 */
public class RewardedAdapter2 extends RewardedVideoAd {

    public RewardedAdapter2(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        setNetworkName(XorCipher.xorToString(new byte[]{}, ""));
        registerAdListener();
        // The shown count is read from the preference stored under getPrefKey(), with 0 as the
        // default on first use.
        setShownCount(AppHelper.getInt(context, getPrefKey(), 0));
    }

    private void registerAdListener() {
        RewardedAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String type) {
            }

            @Override
            public void onAdLoadFailed(String type) {
            }

            @Override
            public void onAdShow(String type) {
                if (getListener() != null) {
                    getListener().onAdShown(RewardedAdapter2.this);
                }
                // The impression is recorded after the listener is told about the show.
                recordImpression();
            }

            @Override
            public void onAdClicked(String type) {
                if (getListener() != null) {
                    getListener().onAdClicked(RewardedAdapter2.this);
                }
            }

            @Override
            public void onAdRewarded(String type) {
                if (getListener() != null) {
                    getListener().onAdRewarded(RewardedAdapter2.this);
                }
            }

            @Override
            public void onAdClosed(String type) {
                if (getListener() != null) {
                    getListener().onAdClosed(RewardedAdapter2.this);
                }
            }
        });
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setExtraId(placement);
        // Example: if the rewarded video for "x" is ready, it is shown and show() returns true
        // without touching InterstitialManager2.
        if (RewardedAdManager.getInstance().hasRewardedVideo(placement)) {
            RewardedAdManager.getInstance().showRewardedVideo(activity, placement);
        } else {
            if (getListener() != null) {
                // onAdLoadResult(this, true) runs before the interstitial check, so the listener
                // receives it even when show() then returns false.
                getListener().onAdLoadResult(this, true);
            }
            // This class registers no listener on InterstitialManager2, so the fallback
            // interstitial's events are not forwarded by the listener registered in this class.
            // Example: with neither source ready, the call returns false after onAdLoadResult has
            // already fired.
            if (InterstitialManager2.getInstance().isReady(placement)) {
                InterstitialManager2.getInstance().show(activity, placement);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasRewardedVideo(String placement) {
        // This matches the two branches of show(): it is true exactly when show() would display
        // something for the placement.
        return RewardedAdManager.getInstance().hasRewardedVideo(placement)
                || InterstitialManager2.getInstance().isReady(placement);
    }
}
