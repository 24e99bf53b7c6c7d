/*
 * Keeps a price-ordered list of ad offers built from a JSON array and loads them in batches until
 * up to three are ready to show. loadOffers parses the offers, sorts them highest price first and
 * starts the first batch. Each load result comes back through offerCallback, which keeps the ready
 * list sorted and capped; once every request so far has answered, it either asks for the next
 * batch or rewinds. The counters index and answeredCount are shared by loadNextOffers, the
 * callbacks, isReady and adListener, and together tell whether a batch is still in flight.
 * setExtras and setContainer must run before loadOffers, because their values are handed to each
 * offer when it is built.
 */
package ads4;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import ads.core.AdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ads.offer.Offer;
import ads.offer.OfferCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.text.XorCipher;
import ads.network.NetworkOffer;
import com.britelix.core.rendering.AppContextProvider;

public class BidManager {
    // 한번에 로딩을 시도할 오퍼 갯수
    private final int batchSize = 3;
    // 준비해 둘 최대 갯수
    private final int maxReady = 3;
    // 로딩 결과(성공/실패)를 받은 갯수
    private int answeredCount = 0;

    private static String TAG = XorCipher.xorToString(new byte[]{}, "");
    private static BidManager instance = null;
    private ViewGroup container = null;
    private AdEventListener listener;
    private final Object lock = new Object();
    /**
     * Passed to each NetworkOffer when loadOffers builds it, so a later setExtras does not reach
     * offers already created.
     */
    private String sessionId = null;

    private List<Offer> allOffers = new ArrayList<Offer>();
    /**
     * Offers that reported a successful load, kept sorted by price and trimmed to maxReady
     * entries.
     */
    private List<Offer> readyOffers = new ArrayList<Offer>();

    // 다음에 로딩할 오퍼의 위치
    private int index = 0;

    /**
     * Creates the instance lazily; the null check is repeated inside the class lock so two threads
     * racing on first use share one instance.
     */
    public static BidManager getInstance() {
        if (instance == null) {
            synchronized (BidManager.class) {
                if (instance == null) {
                    instance = new BidManager();
                }
            }
        }
        return instance;
    }

    private BidManager() {
    }

    public void setExtras(Map<String, String> params) {
        if (params != null) {
            sessionId = params.get(XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    /**
     * The activity argument is not kept; the container reaches only offers built by the next
     * loadOffers call.
     */
    public void setContainer(Activity activity, ViewGroup container) {
        this.container = container;
    }


    /**
     * Any exception, such as a price that is not numeric, stops parsing: offers already added stay
     * in allOffers but are neither sorted nor loaded.
     */
    public void loadOffers(JSONArray json) {
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        try {
            allOffers.clear();
            readyOffers.clear();
            reset();
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.optJSONObject(i);
                String placement = (String) item.opt(XorCipher.xorToString(new byte[]{}, ""));
                Object price = item.opt(XorCipher.xorToString(new byte[]{}, ""));
                // A missing price stays 0.0, so unpriced offers sort last.
                double rate = 0.0D;
                if (price != null) {
                    rate = Double.parseDouble(price.toString());
                }
                String offer_type = (String) item.opt(XorCipher.xorToString(new byte[]{}, ""));

                Offer offer = null;
                // Only items whose type equals this fixed string become offers; the others are
                // logged and dropped.
                if (XorCipher.xorToString(new byte[]{}, "").equals(offer_type)) {
                    offer = new NetworkOffer(AppContextProvider.getContext(), offer_type, sessionId, placement, rate, container);
                }
                if (offer != null) {
                    offer.setOfferCallback(offerCallback);
                    offer.setAdListener(adListener);

                    allOffers.add(offer);
                }
                Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + offer_type
                        + XorCipher.xorToString(new byte[]{}, "") + placement
                        + XorCipher.xorToString(new byte[]{}, "") + rate);
            }
            sortByPrice(allOffers);
            loadNextOffers();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 높은 가격 순으로 정렬
     */
    private void sortByPrice(List<Offer> offers) {
        if (offers != null && offers.size() > 0) {
            Collections.sort(offers, new Comparator() {

                @Override
                public int compare(Object left, Object right) {
                    return compareOffers((Offer) left, (Offer) right);
                }

                public int compareOffers(Offer left, Offer right) {
                    // Gives descending order: for left 1.5 and right 2.0 the diff is 0.5, giving
                    // 1, so 2.0 sorts first; equal prices give 0 and keep their JSON order because
                    // Collections.sort is stable.
                    double diff = right.getPrice() - left.getPrice();
                    int result = 0;
                    if (diff < 0) {
                        result = -1;
                    } else {
                        if (diff > 0) {
                            result = 1;
                        }
                    }

                    return result;
                }
            });
        }
    }

    /**
     * With 7 offers, successive calls cover 0-2 (index 3), 3-5 (index 6), then 6 (index 7); with
     * exactly 3 left, 3 > 0 + 3 is false, so all three go through the else branch. Offers already
     * ready are counted as answered at once without calling onLoadAnswered, so the batch-complete
     * check for them waits for a later callback or isReady.
     */
    public void loadNextOffers() {
        if (allOffers != null && allOffers.size() > 0) {
            int size = allOffers.size();

            // 잔여 오퍼가 3개 초과로 남아있다면
            if (size > index + batchSize) {
                // 3개씩 로딩시도
                for (int j = index; j < index + batchSize; j++) {
                    if (!allOffers.get(j).isReady()) {
                        allOffers.get(j).load();
                    } else {
                        answeredCount++;
                    }
                }
                index += batchSize;
            } else {
                // 3개 이하로 남았다면 다 로딩시도
                for (int j = index; j < size; j++) {
                    Offer offer = allOffers.get(j);
                    if (!offer.isReady()) {
                        offer.load();
                    } else {
                        answeredCount++;
                    }
                    index++;
                }
            }
        }
    }

    // 로딩 콜백 처리
    private final OfferCallback offerCallback = new OfferCallback() {

        @Override
        public void onOfferLoaded(Offer offer) {
            Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "")
                    + offer.getPlacement() + XorCipher.xorToString(new byte[]{}, "") + offer.getPrice());
            // Re-sorting on each success and cutting to the top three lets a late high bid push
            // out a cheaper ready offer.
            readyOffers.add(offer);
            sortByPrice(readyOffers);
            if (readyOffers.size() > maxReady) {
                readyOffers = readyOffers.subList(0, maxReady);
            }

            onLoadAnswered();
        }

        @Override
        public void onOfferFailed(int offer_type, String errorMsg) {
            Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "")
                    + offer_type + XorCipher.xorToString(new byte[]{}, "") + errorMsg);
            onLoadAnswered();
        }
    };

    /**
     * When answeredCount catches up with index, the batch is done: if every offer has been
     * requested the counters rewind to 0, otherwise another batch is requested only while fewer
     * than maxReady offers are ready.
     */
    private void onLoadAnswered() {
        answeredCount++;
        // 요청한 로딩이 모두 응답했으면,
        if (answeredCount == index) {
            if (allOffers.size() == index) {
                reset();
            } else {
                // 준비된 게 maxReady만큼 아니면 계속 로딩 시도
                if (readyOffers.size() < maxReady) {
                    loadNextOffers();
                }
            }
        }
    }

    private void reset() {
        index = 0;
        answeredCount = 0;
    }

    /**
     * Has side effects: when no request is outstanding it either starts the next batch or rewinds
     * the counters, then reports whether at least one offer is ready.
     */
    public boolean isReady() {
        synchronized (lock) {
            // 요청한 로딩이 모두 응답했다면
            if (answeredCount == index) {
                // 남은 오퍼가 있고 준비된 것이 모자라면 더 로딩
                if (allOffers.size() > index && readyOffers.size() < maxReady) {
                    loadNextOffers();
                } else {
                    reset();
                }
            }
        }
        return (readyOffers.size() > 0);
    }

    public boolean hasOffers() {
        return allOffers.size() > 0;
    }


    /**
     * The head of readyOffers is the highest-priced ready offer because of the sort in
     * onOfferLoaded; with none ready this does nothing.
     */
    public void dismissFirst() {
        if (readyOffers.size() > 0) {
            Offer offer = readyOffers.get(0);
            offer.dismiss();
            readyOffers.remove(offer);
        }
    }


    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Skipped, finished and closed also rewind index to 0 and call loadNextOffers, so the list is
     * walked again from the highest price, with offers still ready counted as answered rather than
     * reloaded.
     */
    private AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdSkipped() {
            if(listener!=null){
                listener.onAdSkipped();
            }
            reset();
            //보여주지 않은 오퍼들이 있다면 보여줌
            loadNextOffers();
        }

        @Override
        public void onAdFinished() {
            if(listener!=null){
                listener.onAdFinished();
            }
            reset();
            //보여주지 않은 오퍼들이 있다면 보여줌
            loadNextOffers();

        }

        @Override
        public void onAdImpression() {
            if(listener!=null){
                listener.onAdImpression();
            }
        }

        @Override
        public void onAdClicked() {
            if(listener!=null){
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if(listener!=null){
                listener.onAdClosed();
            }
            reset();
            //보여주지 않은 오퍼들이 있다면 보여줌
            loadNextOffers();
        }
    };
}
