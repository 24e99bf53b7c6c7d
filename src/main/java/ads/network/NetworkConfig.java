package ads.network;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;

import ads.bigo2.BigoAdManager;
import ads.core.PricedAdListener;
import ads.core.RewardListener;
import ads.text.XorCipher;
import ads4.AdQueue;
import ads4.RewardManager;
import crash.CrashListener;

/**
 * The direct ad networks (Bigo): starts the SDK, takes the game's lists of its rewarded ads and
 * interstitials, and shows them.
 */
public class NetworkConfig {

    private static final String TAG = "NetworkConfig";

    private static Activity activity;
    private static CrashListener crashListener;

    public static void init(Application application, Map<String, String> config, boolean ready) {
        RewardManager.getInstance().init();
        AdQueue.getInstance().init();
        if (config != null) {
            BigoAdManager.getInstance().initialize(application,
                    config.get(XorCipher.xorToString(new byte[]{}, "")),
                    config.get(XorCipher.xorToString(new byte[]{}, "")),
                    config.get(XorCipher.xorToString(new byte[]{}, "")));
        }
    }

    public static void attach(Activity host) {
        activity = host;
    }

    // Kept for reward notices of the networks; none of the direct networks sends one.
    public static void addCrashListener(CrashListener listener) {
        crashListener = listener;
    }

    public static void loadSecondaryNetworks(JSONArray networks) {
        RewardManager.getInstance().loadOffersJson(networks);
    }

    public static void loadPlacementNetworks(JSONArray networks) {
        AdQueue.getInstance().load(networks);
    }

    // The icon-ad network lists have no receiver among the direct networks.
    public static void loadPartsConfig(JSONArray parts) {
        Log.v(TAG, "icon ad parts: " + parts);
    }

    public static void loadNetworkArray(JSONArray networks) {
        Log.v(TAG, "icon ad networks: " + networks);
    }

    public static void setPricedListener(PricedAdListener listener) {
        RewardManager.getInstance().setListener(listener);
    }

    public static boolean isLoaded(String placement) {
        return RewardManager.getInstance().hasRewardedVideo(placement);
    }

    public static void showRewarded(Activity host, String placement) {
        RewardManager.getInstance().showRewardedVideo(host != null ? host : activity, placement);
    }

    public static void setRewardListener(RewardListener listener) {
        AdQueue.getInstance().setListener(listener);
    }

    public static boolean isAvailable(String placement) {
        return AdQueue.getInstance().isAvailable(placement);
    }

    public static void show(Activity host, String placement) {
        AdQueue.getInstance().show(host != null ? host : activity, placement);
    }
}
