package ads4;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;
import reward.BigoRewardVideoAdapter;
import reward.RewardedAd;
import reward.RewardedAdLoadListener;

/**
 * Promotional rewarded offers from the game's config: Bigo reward videos, each at its own price.
 * The dearest loaded offer is shown; a shown offer loads again after it is closed.
 */
public class PromoManager {

    private static final String TAG = "PromoManager";
    private static PromoManager instance = null;

    private String appId = null;
    private PricedAdListener listener;
    private final List<RewardedAd> offers = new ArrayList<>();
    private final List<RewardedAd> readyOffers = new ArrayList<>();

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        if (instance == null) {
            instance = new PromoManager();
        }
        return instance;
    }

    public void applyConfig(Map<String, String> config) {
        if (config != null) {
            appId = config.get(XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    // Each item gives the offer's id, its Bigo slot and its price.
    public void loadPromoConfig(JSONArray json) {
        offers.clear();
        readyOffers.clear();
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item == null) {
                continue;
            }
            RewardedAd offer = new BigoRewardVideoAdapter(AppContextProvider.getContext(),
                    item.optString(XorCipher.xorToString(new byte[]{}, "")), appId,
                    item.optString(XorCipher.xorToString(new byte[]{}, "")),
                    item.optDouble(XorCipher.xorToString(new byte[]{}, ""), 0));
            offer.setLoadListener(loadListener);
            offer.setListener(adListener);
            offers.add(offer);
            offer.loadAd();
        }
    }

    public void setListener(PricedAdListener listener) {
        this.listener = listener;
    }

    public boolean hasOffers() {
        return offers.size() > 0;
    }

    public boolean isReady() {
        return readyOffers.size() > 0;
    }

    public void show(Activity activity, String placement) {
        if (readyOffers.size() > 0) {
            readyOffers.remove(0).show(activity, placement);
        }
    }

    public double getPrice() {
        return readyOffers.size() > 0 ? readyOffers.get(0).getPrice() : 0;
    }

    private final RewardedAdLoadListener loadListener = new RewardedAdLoadListener() {
        @Override
        public void onLoaded(RewardedAd ad) {
            if (!readyOffers.contains(ad)) {
                readyOffers.add(ad);
            }
            Collections.sort(readyOffers, new Comparator<RewardedAd>() {
                @Override
                public int compare(RewardedAd left, RewardedAd right) {
                    return Double.compare(right.getPrice(), left.getPrice());
                }
            });
        }

        @Override
        public void onLoadFailed(RewardedAd ad, int code, String message) {
            Log.v(TAG, ad.getPlacement() + " failed to load: " + code + " " + message);
        }
    };

    private final PricedAdListener adListener = new PricedAdListener() {
        @Override
        public void onAdRewarded(PricedAd ad) {
            if (listener != null) {
                listener.onAdRewarded(ad);
            }
        }

        @Override
        public void onAdShown(PricedAd ad) {
            if (listener != null) {
                listener.onAdShown(ad);
            }
        }

        @Override
        public void onAdClicked(PricedAd ad) {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdClosed(PricedAd ad) {
            if (listener != null) {
                listener.onAdClosed(ad);
            }
            ((RewardedAd) ad).loadAd();
        }
    };
}
