/*
 * Wraps a RewardAdController behind the RewardedAd base class. The constructor builds the
 * controller and binds one listener. loadAd starts a load and schedules a 25-second timeout on the
 * shared handler. The listener then forwards load results to the load listener and display events
 * to the display listener set on the base class. A load success or a load error removes the
 * pending timeout.
 */
package reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.bigo2.RewardAdController;
import ads.bigo2.RewardAdListener;

import ads.text.XorCipher;

import com.britelix.core.rendering.AppContextProvider;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public class BigoRewardVideoAdapter extends RewardedAd {
    /**
     * Every public method and bindListener do nothing, or return false, when this is null.
     */
    private RewardAdController loader;

    public BigoRewardVideoAdapter(Context context, String releaseId, String bigoAdAppId
            , String bigoAdSlotId, double price) {
        super(context, releaseId, price);
        setNetwork(XorCipher.xorToString(new byte[]{}, ""));
        loader = new RewardAdController(bigoAdAppId, bigoAdSlotId);
        // Must run after the controller is created, because bindListener returns early while
        // loader is null.
        bindListener();
    }


    @Override
    public boolean isLoaded() {
        // Readiness comes straight from the controller, not from any flag set by the load
        // callbacks.
        return loader != null && loader.isAdReady();
    }

    @Override
    public void show(Activity activity, String placeId) {
        // The activity and placeId arguments are not passed on to the controller.
        if (loader != null) {
            loader.showAd();
        }
    }


    @Override
    public void loadAd() {
        if (loader != null) {
            Log.v(XorCipher.xorToString(new byte[]{}, "")
                    , XorCipher.xorToString(new byte[]{}, "") + getPrice());
            // If loadAd runs twice before a result, two timeouts are pending. A single
            // removeCallbacks clears both, since it removes every queued posting of that runnable.
            loader.loadAd();
            // load timeout, cancelled once the SDK reports a result
            AppContextProvider.getHandler().postDelayed(loadTimeoutRunnable, 25000);
        }
    }


    private void bindListener() {
        if (loader == null)
            return;
        loader.setListener(new RewardAdListener() {
            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                AppContextProvider.getHandler().removeCallbacks(loadTimeoutRunnable);
                if (getLoadListener() != null) {
                    getLoadListener().onLoaded(BigoRewardVideoAdapter.this);
                }
            }

            // Reported to the display listener as a close rather than as a load failure, and
            // unlike onError it leaves the load timeout pending.
            @Override
            public void onAdError(AdError adError) {
                if (getListener() != null) {
                    getListener().onAdClosed(BigoRewardVideoAdapter.this);
                }
            }

            @Override
            public void onError(AdError error) {
                // Cancelling first keeps the timeout from also firing after this failure. The
                // message joins two fixed pieces with the ad unit id, the price, two spaces and
                // the error message.
                AppContextProvider.getHandler().removeCallbacks(loadTimeoutRunnable);
                if (getLoadListener() != null) {
                    getLoadListener().onLoadFailed(BigoRewardVideoAdapter.this, error.getCode()
                            ,XorCipher.xorToString(new byte[]{}, "")
                                    + getAdUnitId() + XorCipher.xorToString(new byte[]{}, "")
                                    + getPrice() + "  " + error.getMessage());
                }
            }

            @Override
            public void onAdImpression() {
                // The impression is recorded even when no display listener is set.
                recordImpression();
                if (getListener() != null) {
                    getListener().onAdShown(BigoRewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (getListener() != null) {
                    getListener().onAdClicked(BigoRewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdClose() {
                if (getListener() != null) {
                    getListener().onAdClosed(BigoRewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdRewarded() {
                if (getListener() != null) {
                    getListener().onAdRewarded(BigoRewardVideoAdapter.this);
                }
            }
        });
    }


}
