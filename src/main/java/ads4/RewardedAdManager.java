/*
 * Keeps a single shared set of rewarded ads, builds them from a parameter map, and tracks which
 * ones have finished loading so they can be shown and priced. configure creates at most one
 * NetworkRewardedAd and wires it to two listeners. loadListener records each loaded ad by
 * placement and keeps readyAds ordered by price. eventListener forwards display events to whatever
 * PricedAdListener was set. showAd, getPrice and the reportBid methods all act on the head of
 * readyAds, so their results depend on the order that onLoaded and sortReadyAds produce.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.core.PricedAd;
import ads.core.PricedAdListener;
import com.britelix.core.rendering.AppContextProvider;
import network.NetworkRewardedAd;
import reward.RewardedAd;
import reward.RewardedAdLoadListener;
import ads.text.XorCipher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardedAdManager {
    private final String TAG = XorCipher.xorToString(new byte[]{}, "");
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static RewardedAdManager instance = null;

    private String appKey = null;
    private String adUnitId = null;
    /**
     * Ads built by configure; hasRewardedVideo and hasConfiguredAds read this list, not the loaded
     * ones.
     */
    private List<RewardedAd> configuredAds = null;
    private PricedAdListener listener;

    private RewardedAdLoadListener loadListener = null;
    /**
     * Loaded ads keyed by placement; a later load with the same placement replaces the earlier
     * entry.
     */
    private Map<String, RewardedAd> adsById = null;
    /**
     * Loaded ads in show order; index 0 is the ad that showAd, getPrice and the bid reports use.
     */
    private List<RewardedAd> readyAds = null;

    private RewardedAdManager() {
        configuredAds = new ArrayList<>();
        adsById = new HashMap<>();
        readyAds = new ArrayList<>();
    }

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }

        return instance;
    }

    /**
     * A null map returns early and leaves the current ads untouched. Any other map first drops
     * every configured, loaded and ready ad, so calling it again starts from scratch.
     */
    public void configure(Map<String, String> params) {
        if (params == null) return;

        configuredAds.clear();
        adsById.clear();
        readyAds.clear();

        appKey = params.get(XorCipher.xorToString(new byte[]{}, ""));
        adUnitId = params.get(XorCipher.xorToString(new byte[]{}, ""));

        // An ad is built only when both values are present and non-empty; otherwise configuredAds
        // stays empty and hasConfiguredAds returns false.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(adUnitId)) {
            RewardedAd ad = new NetworkRewardedAd(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), appKey, adUnitId);
            // loadListener is already set here because the instance initializer runs during
            // construction, before any configure call.
            ad.setLoadListener(loadListener);
            ad.setListener(eventListener);
            configuredAds.add(ad);
        }
    }

    /**
     * placeId is not used. The method returns true as soon as any configured ad reports isLoaded,
     * whether or not that ad has reached readyAds.
     */
    public boolean hasRewardedVideo(String placeId) {
        boolean loaded = false;
        if (configuredAds != null && configuredAds.size() > 0) {
            for (int i = 0; i <configuredAds.size(); i++) {
                loaded = configuredAds.get(i).isLoaded();
                if (loaded) {
                    return loaded;
                }
            }
        }
        return loaded;
    }

    /**
     * Shows the head of readyAds and removes it, so two calls show two different ads. With no
     * ready ads nothing happens. The shown ad stays in adsById, so the next rebuild in
     * sortReadyAds puts it back.
     */
    public void showAd(Activity activity, String placeId) {
        if (readyAds != null && readyAds.size() > 0) {
            readyAds.get(0).show(activity, placeId);
            readyAds.remove(0);
        }
    }

    /**
     * Returns the price of the ad that showAd would show next, or 0 when none is ready.
     */
    public double getPrice() {
        if (readyAds != null && readyAds.size() > 0) {
            return readyAds.get(0).getPrice();
        }

        return 0;
    }

    /**
     * Rebuilds readyAds from every ad in adsById, replacing the previous order. An empty map
     * returns early and leaves readyAds as it was.
     */
    private synchronized void sortReadyAds() {
        if (adsById == null || adsById.size() <= 0) return;

        readyAds.clear();

        Collection<RewardedAd> ads = adsById.values();
        readyAds.addAll(ads);
        Collections.sort(readyAds, new Comparator<RewardedAd>() {
            @Override
            public int compare(RewardedAd o1, RewardedAd o2) {
                return comparePrice(o1, o2);
            }

            public int comparePrice(RewardedAd o1, RewardedAd o2) {
                // The sign of the difference gives ascending order. For prices 2.5 and 1.0, r is
                // 1.5 and p is 1, so the 1.0 ad is placed first at index 0. Equal prices give 0,
                // and because the sort is stable those ads keep the order adsById.values()
                // returned.
                double r = o1.getPrice() - o2.getPrice();
                int p = 0;
                if (r < 0) {
                    p = -1;
                } else if (r > 0) {
                    p = 1;
                }

                return p;
            }
        });
    }

    public void setListener(PricedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reads listener each time an event arrives, so setListener can be called before or after
     * configure. Events are dropped while listener is null.
     */
    private final PricedAdListener eventListener = new PricedAdListener() {
        @Override
        public void onAdShown(PricedAd ad) {
            if (listener != null) {
                listener.onAdShown(ad);
            }
        }

        @Override
        public void onAdRewarded(PricedAd ad) {
            if (listener != null) {
                listener.onAdRewarded(ad);
            }
        }

        @Override
        public void onAdClosed(PricedAd ad) {
            if (listener != null) {
                listener.onAdClosed(ad);
            }
        }

        @Override
        public void onAdClicked(PricedAd ad) {
            if (listener != null) {
                listener.onAdClicked(ad);
            }

            // The click is passed back to the ad itself after the outside listener has been told.
            if (ad instanceof  RewardedAd) {
                ((RewardedAd)ad).notifyClicked();
            }
        }
    };

    {
        // Set in an instance initializer so every ad built by configure gets the same non-null
        // load listener.
        loadListener = new RewardedAdLoadListener() {
            @Override
            public void onLoaded(RewardedAd ad) {
                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + ad.getNetwork() + XorCipher.xorToString(new byte[]{}, "") + ad.getPrice());
                adsById.put(ad.getPlacement(), ad);
                // With one loaded ad it is simply appended. From the second ad on, readyAds is
                // rebuilt and sorted from adsById, so replaced or duplicate placements appear only
                // once.
                if (adsById.size() > 1) {
                    sortReadyAds();
                } else {
                    readyAds.add(ad);
                }
            }

            @Override
            public void onLoadFailed(RewardedAd ad, int code, String msg) {
                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + ad.getNetwork() + XorCipher.xorToString(new byte[]{}, "") + code + XorCipher.xorToString(new byte[]{}, "") + msg);
            }
        };
    }

    /**
     * Unlike hasRewardedVideo, this checks the list that showAd uses.
     */
    public boolean isReady() {
        return readyAds.size() > 0;
    }

    public boolean hasConfiguredAds() {
        return configuredAds.size() > 0;
    }

    /**
     * Reports the bid only to the first NetworkRewardedAd in readyAds and then stops. Other ad
     * types are skipped, and nothing is reported when readyAds is empty. network must not be null,
     * because toNetworkName lowercases it.
     */
    public void reportBid(double price, String network) {
        if (readyAds == null || readyAds.size() <= 0) return;

        for (RewardedAd ad : readyAds) {
            if (ad instanceof NetworkRewardedAd) {
                ((NetworkRewardedAd)ad).reportBid(price, toNetworkName(network));
                break;
            }
        }
    }

    /**
     * Same lookup and null rule as reportBid, with the extra code passed along to the ad.
     */
    public void reportBidWithCode(double price, String network, int code) {
        if (readyAds == null || readyAds.size() <= 0) return;

        for (RewardedAd ad : readyAds) {
            if (ad instanceof NetworkRewardedAd) {
                ((NetworkRewardedAd)ad).reportBid(price, toNetworkName(network), code);
                break;
            }
        }
    }

    // Maps a network name to its reporting name; unknown names are logged and returned unchanged.
    private String toNetworkName(String network) {
        // Each branch tests the lowercased copy, but the fallback returns the caller's original
        // string with its casing unchanged.
        String nw = network.toLowerCase();
        String result;
        if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))
                || nw.equals(XorCipher.xorToString(new byte[]{}, ""))
                || nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))
                || nw.equals(XorCipher.xorToString(new byte[]{}, ""))
                || nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))
                || nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))
                || nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else if (nw.equals(XorCipher.xorToString(new byte[]{}, ""))) {
            result = XorCipher.xorToString(new byte[]{}, "");
        } else {
            // Reached when no branch matched; logs the unmapped name under TAG before passing it
            // through.
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, "") + network);
            result = network;
        }
        return result;
    }
}
