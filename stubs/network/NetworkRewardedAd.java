// Stand-in for an ad network's rewarded ad with client bidding (network.NetworkRewardedAd): it loads by
// itself when made and again after each close, answering shortly after on the main thread; showing plays
// impression, click, reward (PricedAdListener.onAdRewarded) and close; bid results are only logged.
package network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.core.PricedAdListener;
import reward.RewardedAd;

public class NetworkRewardedAd extends RewardedAd {

    private static final String TAG = "NetworkRewardedAd";
    private static final long DELAY_MILLIS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded = false;

    public NetworkRewardedAd(Context context, String networkName, String appKey, String adUnitId) {
        super(context, adUnitId, 0);
        setNetwork(networkName);
        setAdUnitId(adUnitId);
        loadAd();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (getLoadListener() != null) {
                    getLoadListener().onLoaded(NetworkRewardedAd.this);
                }
            }
        }, DELAY_MILLIS);
    }

    @Override
    public void show(Activity activity, String placement) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordImpression();
                PricedAdListener listener = getListener();
                if (listener != null) {
                    listener.onAdShown(NetworkRewardedAd.this);
                    listener.onAdClicked(NetworkRewardedAd.this);
                    listener.onAdRewarded(NetworkRewardedAd.this);
                    listener.onAdClosed(NetworkRewardedAd.this);
                }
                loadAd();
            }
        }, DELAY_MILLIS);
    }

    public void reportBid(double price, String bidder) {
        Log.v(TAG, "won against " + bidder + " at " + price);
    }

    public void reportBid(double price, String bidder, int reason) {
        Log.v(TAG, "lost to " + bidder + " at " + price + ", reason " + reason);
    }
}
