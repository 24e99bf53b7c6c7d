/*
 * Keeps an ordered list of rewarded video ads, built from a server config given as a JSONArray or
 * a list of maps, and shows the first one that is ready. Both loaders read a key plus show and
 * loop counts per item and keep only items whose key matches one fixed id; a null, empty or
 * failing config leaves a single default BigoRewardVideoAd, the same list init builds. Each ad
 * reports to internalListener, which relays events to the current external listener.
 * showRewardedVideo works out from the ads' ready and limit states whether loop counts need
 * resetting and records it in needsRefresh for refreshOffers, which runs on each click. When the
 * list is empty, checks and shows go to BigoAdManager instead.
 */
package ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.core.PricedAd;
import ads.core.PricedAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.bigo.BigoRewardVideoAd;
import ads.bigo2.BigoAdManager;
import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;

public class RewardManager {

    private final String TAG = XorCipher.xorToString(new byte[]{}, "");

    private PricedAdListener listener = null;
    private PricedAdListener internalListener = null;
    private static RewardManager instance = null;

    /**
     * Ads in priority order, scanned from index 0 by hasRewardedVideo and showRewardedVideo.
     */
    private List<PricedAd> offers = null;

    /**
     * Set by showRewardedVideo when a show leaves loop counts needing a reset, and read by
     * refreshOffers on the next click.
     */
    private boolean needsRefresh = false;

    private RewardManager() {
        offers = new ArrayList<>();
        // getListener is read at event time, so a listener set or replaced after construction
        // still receives events; with none set, events are dropped, but a click still runs
        // refreshOffers.
        internalListener = new PricedAdListener() {

            @Override
            public void onAdShown(PricedAd ad) {
                if(getListener()!=null){
                    getListener().onAdShown(ad);
                }
            }

            @Override
            public void onAdRewarded(PricedAd ad) {
                if(getListener()!=null){
                    getListener().onAdRewarded(ad);
                }
            }

            @Override
            public void onAdClosed(PricedAd ad) {
                if(getListener()!=null){
                    getListener().onAdClosed(ad);
                }

            }

            @Override
            public void onAdClicked(PricedAd ad) {
                if(getListener()!=null){
                    getListener().onAdClicked(ad);
                }
                refreshOffers();
            }

        };
    }

    public static RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    /**
     * Unlike the loaders, this does not call reset on the ad it builds.
     */
    public void init() {
        offers.clear();
        // 초기엔 항상 bigo 로드
        BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
        ad.setListener(internalListener);
        offers.add(ad);

    }

    public void setListener(PricedAdListener listener) {
        this.listener = listener;
    }

    public PricedAdListener getListener() {
        return listener;
    }


    private boolean isEnabled() {
        return AppContextProvider.isReady();
    }

    /**
     * 서버에서 받은 설정으로 광고 목록을 만든다. 설정이 없거나 오류면 기본 bigo 광고 하나만 둔다.
     */
    public void loadOffersJson(JSONArray json) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {

            // A non-empty array where no key matches leaves the list empty, which later routes
            // checks and shows to BigoAdManager.
            if (json != null && json.length() > 0) {
                offers.clear();
                for (int j = 0; j < json.length(); j++) {
                    JSONObject item = json.optJSONObject(j);
                    int show_count = -1;
                    int loop_count = -1;
                    String key = XorCipher.xorToString(new byte[]{}, "");
                    try {
                        Object pid = item.opt(XorCipher.xorToString(new byte[]{}, ""));

                        if (pid != null) {
                            key = pid.toString();
                        }
                        // Counts go through double and are truncated, so "3.0" gives 3 and "2.9"
                        // gives 2; a missing value keeps -1 and an unparsable one is set to -1.
                        Object show = item.opt(XorCipher.xorToString(new byte[]{}, ""));
                        if (show != null) {
                            String count = show.toString();
                            try {
                                show_count = (int) Double.parseDouble(count);
                            } catch (Exception e) {
                                show_count = -1;
                            }
                        }

                        try {
                            Object loop = item.opt(XorCipher.xorToString(new byte[]{}, ""));
                            if (loop != null) {
                                String count = loop.toString();
                                try {
                                    loop_count = (int) Double.parseDouble(count);
                                } catch (Exception e) {
                                    loop_count = -1;
                                }
                            }


                            try {
                                Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + key
                                        + XorCipher.xorToString(new byte[]{}, "") + show_count
                                        + XorCipher.xorToString(new byte[]{}, "") + loop_count);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            loop_count = -1;
                        }


                    } catch (Exception e) {
                        // A null item throws on its first opt and lands here with key at its
                        // default and both counts at -1.
                        show_count = -1;
                        loop_count = -1;
                    }

                    // Matching items get the parsed show limit and loop count; -1 is passed
                    // through as is.
                    if (TextUtils.equals(key, XorCipher.xorToString(new byte[]{}, ""))) {
                        BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), key);
                        ad.setMaxImpressions(show_count);
                        ad.setLoopCount(loop_count);
                        ad.setListener(internalListener);
                        offers.add(ad);
                    }
                }
            } else {
                // 설정이 없으면 bigo 로드
                offers.clear();
                BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
                ad.setListener(internalListener);
                offers.add(ad);
            }
        } catch (Exception e) {
            // 오류시 bigo 로드
            offers.clear();
            BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
            ad.setListener(internalListener);
            offers.add(ad);
        }

        // reset runs on each ad only when AppContextProvider reports ready; otherwise the ads are
        // built but left untouched.
        if (isEnabled()) {
            if (offers != null && offers.size() > 0) {
                int count = offers.size();
                for (int i = 0; i < count; i++) {
                    offers.get(i).reset();
                }
            }
        }
    }

    /**
     * Follows the same rules as loadOffersJson, except the key is cast straight from the map: a
     * missing key leaves it null instead of the default, and a non-string value throws, keeping
     * the default key with both counts at -1.
     */
    public void loadOffersList(List<Map<String, Object>> list) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            if (list != null && list.size() > 0) {
                offers.clear();
                for (int j = 0; j < list.size(); j++) {
                    Map<String, Object> item = list.get(j);
                    int show_count = -1;
                    int loop_count = -1;
                    String key = XorCipher.xorToString(new byte[]{}, "");
                    try {
                        key = (String) item.get(XorCipher.xorToString(new byte[]{}, ""));
                        Object show = item.get(XorCipher.xorToString(new byte[]{}, ""));
                        if (show != null) {
                            String count = show.toString();
                            try {
                                show_count = (int) Double.parseDouble(count);
                            } catch (Exception e) {
                                show_count = -1;
                            }
                        }

                        try {
                            Object loop = item.get(XorCipher.xorToString(new byte[]{}, ""));
                            if (loop != null) {
                                String count = loop.toString();
                                try {
                                    loop_count = (int) Double.parseDouble(count);
                                } catch (Exception e) {
                                    loop_count = -1;
                                }
                            }


                            try {
                                Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + key
                                        + XorCipher.xorToString(new byte[]{}, "") + show_count
                                        + XorCipher.xorToString(new byte[]{}, "") + loop_count);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            loop_count = -1;
                        }
                    } catch (Exception e) {
                        show_count = -1;

                        loop_count = -1;
                    }

                    if (TextUtils.equals(key, XorCipher.xorToString(new byte[]{}, ""))) {
                        BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), key);
                        ad.setMaxImpressions(show_count);
                        ad.setLoopCount(loop_count);
                        ad.setListener(internalListener);
                        offers.add(ad);
                    }
                }
            } else {
                // 설정이 없으면 bigo 로드
                offers.clear();
                BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
                ad.setListener(internalListener);
                offers.add(ad);
            }
        } catch (Exception e) {
            // 오류시 bigo 로드
            offers.clear();
            BigoRewardVideoAd ad = new BigoRewardVideoAd(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""));
            ad.setListener(internalListener);
            offers.add(ad);
        }

        if (isEnabled()) {
            if (offers != null && offers.size() > 0) {
                int count = offers.size();
                for (int i = 0; i < count; i++) {
                    offers.get(i).reset();
                }
            }
        }
    }

    /**
     * Returns true as soon as any ad reports loaded, scanning in list order, and false if none
     * does.
     */
    public boolean hasRewardedVideo(String placement) {
        if (offers != null && offers.size() > 0) {
            boolean ready = false;
            for (int i = 0; i < offers.size(); i++) {
                ready = offers.get(i).isLoaded();
                if (ready) {
                    return ready;
                }
            }
            return ready;
        } else {
            return BigoAdManager.getInstance().isRewardVideoReady();
        }
    }

    /**
     * Example with ads A, B, C: if A is not ready and not limited, the refresh flag is set even
     * though B is then shown; a limited A adds nothing since it is not last; if only C is ready
     * and near its limit, showing it also sets the flag.
     */
    public void showRewardedVideo(Activity activity, String placement) {
        if (offers != null && offers.size() > 0) {
            boolean shown = false;
            int count = offers.size();
            boolean needs_refresh = false;
            for (int i = 0; i < count; i++) {
                PricedAd ad = offers.get(i);
                if (ad.isReady()) {
                    // 마지막 광고가 한도에 가까우면 리셋이 필요하다.
                    if (ad.isNearLimit()) {
                        if (i == count - 1) {
                            needs_refresh = true;
                        }
                    }
                    ad.show(activity, placement);
                    shown = true;
                    break;
                } else {
                    // 한도에 걸린 광고는 마지막 것일 때만 리셋이 필요하다.
                    if (ad.isLimited()) {
                        if (i == count - 1) {
                            needs_refresh = true;
                        }
                    } else {
                        needs_refresh = true;
                    }
                }
            }
            if (!shown) {
                Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            }
            // Cleared on every call so refreshOffers reacts only to the latest show; when flagged,
            // every ad gets its loop count reset and is marked reset-pending.
            this.needsRefresh = false;
            if (needs_refresh) {
                this.needsRefresh = true;

                int counts = offers.size();
                for (int i = 0; i < counts; i++) {
                    offers.get(i).resetLoopCount();
                    offers.get(i).setResetPending(true);
                }
            }
        } else {
            // With no ads configured, the show goes to BigoAdManager without the activity or
            // placement.
            BigoAdManager.getInstance().showRewardVideo();
        }
    }

    /**
     * Runs from the click relay; it resets loop counts again only when the last show set
     * needsRefresh, and leaves that field as it is.
     */
    private void refreshOffers() {
        if (needsRefresh) {
            if (offers != null && offers.size() > 0) {
                int counts = offers.size();
                for (int i = 0; i < counts; i++) {
                    offers.get(i).resetLoopCount();
                }
            }
        }
    }

}
