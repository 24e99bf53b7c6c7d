/*
 * Keeps an ordered queue of interstitial ads built from a JSON array and shows the first one that
 * is ready. load rebuilds the list from the array, and each ad gets the same internal listener,
 * which passes show, click and close events on to the listener set from outside. show walks the
 * list in order and may set a pending flag that resets every ad's loop count. The internal
 * listener's close handler checks that flag and resets loop counts again. The single instance is
 * shared through getInstance, so the list, listener and flag are shared too.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.bigo.BigoInterstitialAd;
import ads.core.RewardListener;
import ads.core.ShowableAd;
import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;

/**
 * Queue of ads that are shown one after another
 */
public class AdQueue {

    private final String TAG = XorCipher.xorToString(new byte[] {}, "");

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdQueue instance = null;

    private RewardListener listener = null;

    /**
     * Set on every ad that load creates, so any ad's close event ends up in resetItems.
     */
    private RewardListener internalListener = null;

    /**
     * Set by show when a fallback was needed, and read by resetItems when an ad closes; resetItems
     * never clears it.
     */
    private boolean pending = false;

    /**
     * List order is priority order: show tries index 0 first.
     */
    private List<ShowableAd> items = null;

    /**
     * Constructor
     */
    private AdQueue() {
        items = new ArrayList<>();

        // Each callback reads getListener() when the event fires, so a listener set after load
        // still gets the events.
        internalListener = new RewardListener() {

            @Override
            public void onAdShown(ShowableAd provider) {

                if (getListener() != null) {
                    getListener().onAdShown(provider);
                }
            }

            @Override
            public void onAdClicked(ShowableAd provider) {

                if (getListener() != null) {
                    getListener().onAdClicked(provider);
                }
            }

            @Override
            public void onAdClosed(ShowableAd provider) {

                if (getListener() != null) {
                    getListener().onAdClosed(provider);
                }

                // Runs after the outside listener has been told of the close.
                resetItems();
            }
        };
    }

    /**
     * Get instance of this class
     * @return instance of this class
     */
    public static AdQueue getInstance() {

        if (instance == null) {
            instance = new AdQueue();
        }

        return instance;
    }

    /**
     * init
     */
    public void init() {

        // Resets the ad queue
        items.clear();
    }

    /**
     * Sets event listener to be notify of important events
     *
     * @param v event listener
     */
    public void setListener(RewardListener v) {
        listener = v;
    }

    /**
     * Gets event listener
     *
     * @return event listener
     */
    public RewardListener getListener() {
        return listener;
    }

    /**
     * Load ads data
     *
     * @param data ads data
     */
    public void load(JSONArray data) {

        Log.v(TAG, XorCipher.xorToString(new byte[] {}, ""));

        try {

            // A null or empty array leaves the queue empty; any other array replaces the old ads
            // entirely.
            if (data != null && data.length() > 0) {

                items.clear();

                for (int i = 0; i < data.length(); i++) {

                    // Retrieve item
                    final JSONObject item = data.optJSONObject(i);

                    // Placement
                    String placement = XorCipher.xorToString(new byte[] {}, "");
                    // Each field has its own try block, so a bad value keeps only that field's
                    // default. A null item throws here and is caught.
                    try {
                        Object object = item.opt(XorCipher.xorToString(new byte[] {}, ""));
                        if (object != null) {
                            placement = object.toString();
                        }
                    } catch (Exception e) {}

                    // Display limit
                    int maxImpressions = -1;
                    try {
                        Object object = item.opt(XorCipher.xorToString(new byte[] {}, ""));
                        if (object != null) {
                            String limitText = object.toString();
                            // Parsed as a double and then cut to an int, so "3.7" gives 3; text
                            // that is not a number leaves -1.
                            maxImpressions = (int) Double.parseDouble(limitText);
                        }
                    } catch (Exception e) {}

                    // Loop count
                    int loopCount = -1;
                    try {
                        Object object = item.opt(XorCipher.xorToString(new byte[] {}, ""));
                        if (object != null) {
                            String loopCountText = object.toString();
                            loopCount = (int) Double.parseDouble(loopCountText);
                        }
                    } catch (Exception e) {}

                    try {
                        if (item != null) {
                            Log.v(TAG, XorCipher.xorToString(new byte[] {}, "") + placement + XorCipher.xorToString(new byte[] {}, "") + maxImpressions + XorCipher.xorToString(new byte[] {}, "") + loopCount);
                        }
                    } catch (Exception e) {}

                    // Only entries whose placement matches the decoded constant become ads; the
                    // rest are skipped.
                    if (TextUtils.equals(placement, XorCipher.xorToString(new byte[] {}, ""))) {

                        // Ads are appended in array order, which becomes their show order.
                        final ShowableAd ad = new BigoInterstitialAd(AppContextProvider.getContext(), placement);
                        ad.setMaxImpressions(maxImpressions);
                        ad.setLoopCount(loopCount);
                        ad.setShowListener(internalListener);
                        items.add(ad);
                    }
                }

            } else {
                items.clear();
            }

        } catch (Exception e) {
            // Any failure while building empties the queue rather than keeping a partial list.
            items.clear();
        }

        // Ads are reset only when AppContextProvider reports ready.
        if (isEnabled()) {

            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).reset();
                }
            }
        }
    }

    /**
     * Check if there is at least an ad available
     *
     * @return true if there is an ad available, false otherwise
     */
    public boolean isAvailable(String placement) {

        if (items != null && items.size() > 0) {
            boolean ready = false;
            // Stops at the first ad that reports available.
            for (int i = 0; i < items.size(); i++) {
                ready = items.get(i).isAvailable();
                if (ready) break;
            }
            return ready;
        }

        return false;
    }

    /**
     * Shows the first ready ad
     *
     * @param activity host
     */
    public void show(Activity activity, String placement) {

        if (items != null && items.size() > 0) {

            boolean fallback = false;
            boolean shown = false;
            int size = items.size();

            for (int i = 0; i < size; i++) {

                final ShowableAd vendor = items.get(i);

                // The first ready ad is shown and the loop ends, so at most one ad is shown per
                // call.
                if (vendor.isReady()) {
                    // Flags a fallback only when the ready ad is the last one and near its limit.
                    if (vendor.isNearLimit() && i == size - 1) {
                        fallback = true;
                    }
                    vendor.show(activity, placement);
                    shown = true;
                    break;
                } else {

                    // A limited ad that is not last is skipped without a flag. Any other ad that
                    // is not ready sets fallback: with three ads where the second is not ready and
                    // not limited, fallback is set and the third can still be shown.
                    if (vendor.isLimited() && i < size - 1) {

                    } else {
                        fallback = true;
                    }
                }
            }

            if (!shown) {
                Log.v(TAG, XorCipher.xorToString(new byte[] {}, ""));
            }

            // Cleared on every call, so pending only reflects the latest show.
            pending = false;

            if (fallback) {

                pending = true;

                // Every ad gets its loop count reset and is marked as having a reset pending.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).resetLoopCount();
                    items.get(i).setResetPending(true);
                }

            }
        }
    }

    /**
     * Resets loop counts after a reward is claimed, if a fallback is pending
     */
    private void resetItems() {

        // Does nothing unless the latest show set pending.
        if (pending) {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Checks if ads are enabled
     *
     * @return true if ads are enabled, false otherwise
     */
    private boolean isEnabled() {
        return AppContextProvider.isReady();
    }
}
