/*
 * Wraps a Play billing client for one activity and reports every purchase step to a
 * BillingListener and to BillingFacade logging. The constructor builds the client with this object
 * as its purchase-update listener and connects at once. Callers first fetch product details
 * through querySkuDetails, which caches them in skuDetails. purchase then looks up the cached
 * details, remembers the SKU and value as pending, and launches the flow. Updates arriving in b()
 * go to handlePurchase, which acknowledges or consumes each one, notifies the listener, and clears
 * the pending pair with reset(). Work that needs the service goes through runWhenConnected, and
 * queried purchases are replayed into b() as a result with code 0.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import order.GoogleOrder;
import ads.text.XorCipher;

import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager2 implements t_2 {


    /**
     * Starting value of responseCode before any setup callback has arrived. Because it is not 0,
     * isLastResponseOk returns false and launchBillingFlow refuses to start until connect has
     * reported a result of 0.
     */
    public static final int RESPONSE_UNSET = -1;

    /**
     * Set once in the constructor. It is told about every update response, the first successful
     * connection, handled purchases and the results of consume() calls.
     */
    private final BillingListener listener;

    /**
     * Built in the constructor. destroy sets it to null only when the client was ready.
     * handleQueryPurchasesResult treats null as destroyed, while the other methods use it
     * directly.
     */
    private com.android.billingclient.api.d_2 billingClient;
    private static String TAG = "";
    // Valid SKU details keyed by product ID.
    private final Map<String, u_2> skuDetails = new HashMap<>();
    /**
     * SKU of the purchase most recently started through purchase(String, String, String). It stays
     * set until reset() runs. b() logs failed updates against it, and launchBillingFlow and
     * reportPurchaseResult report under it.
     */
    private String pendingSku = null;
    /**
     * The pushChannelValue of the pending purchase. Wherever it is parsed as a long for logging, a
     * null or non-numeric value leaves the price at -1.
     */
    private String pendingValue = null;

    /**
     * Used to build the client, launch the purchase flow and show the toast. getContext also
     * returns it.
     */
    private final Activity mActivity;

    // Purchases acknowledged or consumed since the last purchase query.
    private final Set<p_2> ownedPurchases = new HashSet<>();


    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
    }

    private static final String EXTRA_TEXT = XorCipher.xorToString(new byte[]{}, "");
    /**
     * Overwritten by every setup callback in connect, whether it succeeded or failed. b() has a
     * local variable with the same name, so purchase updates leave this field unchanged.
     */
    private int responseCode = RESPONSE_UNSET;
    /**
     * Whether the billing client is connected; false until setup succeeds.
     */
    private boolean connected;
    /**
     * Filled by querySkuDetails when skuType equals the fixed subscription-type string.
     * isSubscription and isSubscriptionPurchase fall back to it for IDs that have no cached
     * details.
     */
    private Set<String> subscriptionSkus = new ArraySet<>();
    /**
     * Collects the IDs queried with any other type. In the code shown here it is only written to.
     */
    private Set<String> productSkus = new ArraySet<>();
    /**
     * Created on the first consume() call. It holds purchase tokens, not SKUs, so a repeated call
     * with the same token returns early. Entries are never removed.
     */
    private Set<String> consumingSkus;

    /**
     * Listener to the updated purchase event which is defined by billing lib.
     * <p>
     * 更新购买的相关信息
     */
    @Override
    public void b(com.android.billingclient.api.h_2 billingResult, @Nullable List<p_2> purchases) {

        int responseCode = billingResult.getResponseCode();
        // Every update is forwarded first, whether it succeeded or failed.
        listener.onBillingResponse(responseCode);
        // A code of 0 together with a non-null list sends each purchase to handlePurchase
        // separately. A code of 0 with a null list falls into the else branch and is logged like a
        // failure.
        if (responseCode == 0
                && purchases != null) {
            for (p_2 purchase : purchases) {
                handlePurchase(purchase);
            }

        } else {


            String str = XorCipher.xorToString(new byte[]{}, "") + responseCode + billingResult.gY();
            // For response code 1, the debug text is replaced and a short toast is shown on
            // mActivity.
            if (responseCode == 1) {
                str = XorCipher.xorToString(new byte[]{}, "");
                Toast.makeText(mActivity, XorCipher.xorToString(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
            DebugLog.debug(TAG, str);
            // Only a purchase started through purchase() leaves a pending SKU to log against. This
            // branch does not clear it.
            if (!TextUtils.isEmpty(pendingSku)) {
                long price = -1;
                try {
                    // Example: a pending value of "250" gives a price of 250, while null or "abc"
                    // throws and leaves the price at -1.
                    price = Long.parseLong(pendingValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //区分google subscription sku
                BillingFacade.logPurchaseEvent(BillingConstants.sdkName
                        , str
                        , pendingSku,
                        BillingFacade.hasPurchase(pendingSku) ? XorCipher.xorToString(new byte[]{}, "") :
                                XorCipher.xorToString(new byte[]{}, ""), price, null, (BillingFacade.getPriceMicros(pendingSku) / 1000000.0), BillingFacade.getCurrencyCode(pendingSku));
            }
        }
    }

    /**
     * Starts a purchase of the given SKU.
     *
     * @param sku product ID
     * @return true if the billing flow was launched
     */
    public boolean purchase(String sku) {
        // Passes empty eventId and value, so launchBillingFlow builds its params without the extra
        // fields. The price is logged as -1 because an empty string fails to parse.
        return purchase(sku, "", "");
    }

    /**
     * Starts a purchase of the given SKU.
     *
     * @param sku product ID
     * @param eventId
     * @param pushChannelValue
     * @return true if the billing flow was launched
     */
    public boolean purchase(String sku, String eventId, String pushChannelValue) {

        long price = -1;
        try {
            // The value doubles as a number for logging; an empty or non-numeric value keeps -1.
            price = Long.parseLong(pushChannelValue);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The click is logged before the details lookup, so it is recorded even for SKUs that turn
        // out to be unknown. The price is micros divided by 1000000.0; for example, 1990000 gives
        // 1.99.
        BillingFacade.logPurchaseEvent(BillingConstants.appId,
                null,
                sku,
                BillingFacade.hasPurchase(sku) ? XorCipher.xorToString(new byte[]{}, "") :
                        XorCipher.xorToString(new byte[]{}, ""), price, null, (BillingFacade.getPriceMicros(sku) / 1000000.0), BillingFacade.getCurrencyCode(sku));

        // Holding the skuDetails lock keeps the lookup consistent with the cache writes in
        // querySkuDetails. The flow is launched while the lock is still held.
        synchronized (skuDetails) {

            // A SKU whose details were never cached by querySkuDetails cannot be bought. The
            // failure is reported, and reportPurchaseResult then calls reset().
            if (!skuDetails.containsKey(sku)) {
                reportPurchaseResult(sku, price, false, XorCipher.xorToString(new byte[]{}, ""));
                return false;
            }

            // Set before launching, so reportPurchaseResult and any later failed update in b() are
            // logged against this SKU.
            pendingSku = sku;
            pendingValue = pushChannelValue;
            return launchBillingFlow(skuDetails.get(sku), eventId, pushChannelValue);
        }
    }

    /**
     * Launches the billing flow for the given SKU details.
     */
    public boolean purchaseDetails(u_2 details) {
        // Skips the logging and pending-state setup done in purchase. Results are therefore
        // reported under whatever SKU is still pending, which may be null.
        return launchBillingFlow(details, "", "");
    }

    /**
     * @param skuDetails
     * @param eventId
     * @param pushChannelValue 推送渠道推送编号
     * @return true if the billing flow was launched
     */
    public boolean launchBillingFlow(u_2 skuDetails, String eventId, String pushChannelValue) {


        long price = -1;
        try {
            price = Long.parseLong(pushChannelValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null details count as a failure for the pending SKU, which reset() then clears.
        if (skuDetails == null) {
            reportPurchaseResult(pendingSku, price, false, XorCipher.xorToString(new byte[]{}, ""));
            return false;
        }

        // Requires the last setup result to be 0. In that case nothing is launched and nothing is
        // reported.
        if (!isLastResponseOk()) {
            return false;
        }
        String log = XorCipher.xorToString(new byte[]{}, "") + eventId + XorCipher.xorToString(new byte[]{}, "") + pushChannelValue;
        Log.v(TAG, log);


        com.android.billingclient.api.g_2 purchaseParams;

        // The extra fields are attached only when both eventId and the value are non-empty. If
        // either one is empty, neither is attached.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(pushChannelValue)) {
            purchaseParams = com.android.billingclient.api.g_2.gR()
                    .b(skuDetails)
                    .br(eventId)
                    .bs(pushChannelValue)
                    .gU();

        } else {
            purchaseParams = com.android.billingclient.api.g_2.gR()
                    .b(skuDetails)
                    .gU();
        }

        // This result only says whether the flow started. The outcome of the purchase itself
        // arrives later through b().
        com.android.billingclient.api.h_2 billingResult = billingClient.a(mActivity, purchaseParams);
        int responseCode = billingResult.getResponseCode();


        boolean success = false;

        // Only code 0 counts as a launch.
        if (responseCode == 0) {

            success = true;
        }
        // Reported in both cases. On failure, reportPurchaseResult clears the pending state.
        reportPurchaseResult(pendingSku, price, success, billingResult.gY());

        return success;
    }

    /**
     * Reports the outcome of a launched purchase; a failure clears the pending purchase.
     *
     * @param isSuccess
     */
    private void reportPurchaseResult(String sku, long purchaseClickInfo, boolean isSuccess, String msg) {
        try {
            // Successes and failures are logged under different constant channels. The message is
            // passed only on failure.
            String channel = isSuccess ? BillingConstants.channel : BillingConstants.sdkVersion;
            // 区分google subscription sku
            String pType1 = BillingFacade.hasPurchase(sku) ? XorCipher.xorToString(new byte[]{}, "") :
                    XorCipher.xorToString(new byte[]{}, "");

            BillingFacade.logPurchaseEvent(channel,
                    isSuccess ? null : msg,
                    sku, pType1, purchaseClickInfo, null,
                    (BillingFacade.getPriceMicros(sku) / 1000000.0), BillingFacade.getCurrencyCode(sku));
            // Only a failure clears pendingSku and pendingValue here. After a success they stay
            // set until handlePurchase finishes a purchase that has a first ID.
            if (!isSuccess) {
                reset();
            }
        } catch (Exception e) {
            // Any exception is swallowed. If it is thrown before reset(), the pending state is
            // kept.
            e.printStackTrace();
        }
    }

    /**
     * Billing manager constructor and building the billing service internally
     *
     * @param activity parent activity
     * @param listener callback listener
     */
    public BillingManager2(final Activity activity, final BillingListener listener) {
        DebugLog.debug(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
        mActivity = activity;
        this.listener = listener;
        // Registering this object as the update listener is what routes purchase updates into b().
        billingClient = com.android.billingclient.api.d_2.X(mActivity).gN()
                .a(this)
                .gO();
        DebugLog.debug(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
        // Connects straight away. onConnected is called only when this first setup returns 0;
        // later reconnects made by runWhenConnected do not call it.
        connect(new Runnable() {
            @Override
            public void run() {
                if (BillingManager2.this.listener != null) {
                    BillingManager2.this.listener.onConnected();
                }
                android.util.Log.d(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            }
        });

    }

    /**
     * Reflects only the last setup result, not later disconnects. Those are tracked in connected.
     */
    boolean isLastResponseOk() {

        return responseCode == 0;
    }

    public String getPrice(String sku) {
        synchronized (skuDetails) {
            // Returns an empty string both for an uncached SKU and for a null cached value. The
            // getters below follow the same lookup pattern.
            if (skuDetails.containsKey(sku)) {
                u_2 skuDetails = this.skuDetails.get(sku);
                return skuDetails != null ? skuDetails.getPrice() : "";
            } else {
                return "";
            }
        }
    }


    public String getOriginalPrice(String sku) {
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                u_2 skuDetails = this.skuDetails.get(sku);
                // Same lookup as getPrice, but it reads hz() from the cached details.
                return skuDetails != null ? skuDetails.hz() : "";
            } else {
                return "";
            }
        }
    }

    /**
     * Returns null when the SKU was never cached.
     */
    public u_2 getSkuDetails(String sku) {
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                return this.skuDetails.get(sku);
            } else {
                return null;
            }
        }
    }

    public long getPriceMicros(String sku) {
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                u_2 skuDetails = this.skuDetails.get(sku);
                // Returns 0 for an unknown SKU.
                return skuDetails != null ? skuDetails.hv() : 0;
            } else {
                return 0;
            }
        }
    }

    public String getCurrencyCode(String sku) {
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                u_2 skuDetails = this.skuDetails.get(sku);
                return skuDetails != null ? skuDetails.hA() : "";
            } else {
                return "";
            }
        }
    }


    /**
     * 获取上下文
     *
     * @return
     */
    public Context getContext() {
        return mActivity;
    }


    /**
     * Clean up the billing manager
     */
    public void destroy() {
        DebugLog.debug(TAG, XorCipher.xorToString(new byte[]{}, ""));
        // The client is ended and dropped only while it is ready; a client that is not ready stays
        // referenced.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * 获取商品详情
     *
     * @param skuType
     * @param skuList
     * @param listener
     */
    public void querySkuDetails(final String skuType, final List<String> skuList, w_2 listener) {
        // The type is compared with a fixed string. The IDs are recorded before the query runs, so
        // they are kept even if the query fails.
        if (TextUtils.equals(XorCipher.xorToString(new byte[]{}, ""), skuType)) {
            subscriptionSkus.addAll(skuList);
        } else {
            productSkus.addAll(skuList);
        }
        // The query is deferred until a connection exists. If setup never returns 0, the runnable
        // never runs and the caller's listener is never called.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {

                // Caches the returned details before forwarding them to the caller
                w_2 skuDetailsResponseListener =
                        new w_2() {
                            @Override
                            public void a(com.android.billingclient.api.h_2 billingResult, List<u_2> skuDetailsList) {


                                // Only a successful, non-null list is cached, keyed by product ID.
                                // A later entry with the same ID overwrites the earlier one.
                                if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                                    synchronized (skuDetails) {
                                        for (u_2 skuDetails : skuDetailsList) {
                                            DebugLog.debug(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + skuDetails);
                                            BillingManager2.this.skuDetails.put(skuDetails.getSku(), skuDetails);
                                        }
                                    }
                                }
                                // The caller's listener is called for every result, including
                                // failures and null lists.
                                listener.a(billingResult, skuDetailsList);
                            }
                        };

                v_2.a_2 params =
                        v_2.hC();
                params.w(skuList).bw(skuType);
                billingClient.a(params.hF(), skuDetailsResponseListener);
            }
        });
    }

    /**
     * outer call to consume specified purchase token
     *
     * @param eventId
     */
    public void consume(final String purchaseToken, String eventId) {

        // The first call only creates the set, so it skips the duplicate check.
        if (consumingSkus == null) {
            consumingSkus = new HashSet<>();
        } else if (consumingSkus.contains(purchaseToken)) {
            // 已在消耗中，本次不再消耗
            DebugLog.verbose(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        // The token is recorded before connecting and is never removed. Later calls with the same
        // token are ignored even if this consume fails.
        consumingSkus.add(purchaseToken);
        final com.android.billingclient.api.j_2 listener = new com.android.billingclient.api.j_2() {
            @Override
            public void a(com.android.billingclient.api.h_2 billingResult, String i) {
                // Passes the token and response code to the outer listener's onConsumed, whatever
                // the code is.
                BillingManager2.this.listener.onConsumed(i, billingResult.getResponseCode());
            }
        };

        // Consumes once connected, reusing the callback built above.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                com.android.billingclient.api.i_2.a_2 consumeParams =
                        com.android.billingclient.api.i_2.ha()
                                .bv(purchaseToken);
                billingClient.a(consumeParams.hb(), listener);
            }
        });
    }

    public int getLastResponseCode() {
        // Holds the last setup result, or RESPONSE_UNSET if no setup result has arrived.
        return this.responseCode;
    }

    /**
     * Acknowledges or consumes a purchased item and reports it.
     *
     * @param purchase
     */
    private void handlePurchase(final p_2 purchase) {
        GoogleOrder googleOrder = new GoogleOrder();
        googleOrder.accountId = BillingContext.accountId;
        if (purchase.ho() != null && !purchase.ho().isEmpty()) {
            googleOrder.productId = purchase.ho().get(0);
        }
        DebugLog.debug(TAG, String.format(XorCipher.xorToString(new byte[]{}, ""), purchase.hp(), purchase.hk(), purchase.hn()));
        // Only purchases in state 1 are handled
        if (purchase.hk() != 1) {
            return;
        }

        // Subscription-type purchases go through the ackPurchase request built from their token.
        // All others go through a consume request.
        if (isSubscriptionPurchase(purchase)) {

            com.android.billingclient.api.b_2 ackPurchase = com.android.billingclient.api.b_2.gL().bm(purchase.getPurchaseToken()).gM();

            billingClient.a(ackPurchase, new com.android.billingclient.api.c_2() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult) {
                    // Only code 0 records the purchase in ownedPurchases and notifies the
                    // listener, first onPurchased and then onPurchaseResult. Other codes are
                    // dropped.
                    if (billingResult.getResponseCode() == 0) {
                        ownedPurchases.add(purchase);
                        if (listener != null) {
                            listener.onPurchased(purchase);
                            listener.onPurchaseResult(billingResult, purchase, XorCipher.xorToString(new byte[]{}, ""));
                        }
                        DebugLog.verbose(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + purchase.hn());
                        // Logging and reset() happen only when the first product ID is non-empty.
                        // Subscriptions are logged with a price of -1.
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            BillingFacade.logPurchaseEvent(BillingConstants.productTypeSubs,
                                    null,
                                    getFirstSku(purchase),
                                    XorCipher.xorToString(new byte[]{}, ""), -1, purchase.getOrderId(), (BillingFacade.getPriceMicros(getFirstSku(purchase)) / 1000000.0), BillingFacade.getCurrencyCode(getFirstSku(purchase)));

                            //流水完成，setSku
                            reset();
                        }
                    }
                }
            });
        } else {
            // This consume bypasses consumingSkus, so the duplicate guard in consume() does not
            // cover it.
            com.android.billingclient.api.i_2 consumeParams =
                    com.android.billingclient.api.i_2.ha()
                            .bv(purchase.getPurchaseToken())
                            .hb();
            billingClient.a(consumeParams, new com.android.billingclient.api.j_2() {
                @Override
                public void a(com.android.billingclient.api.h_2 billingResult, String s) {
                    if (billingResult.getResponseCode() == 0) {
                        ownedPurchases.add(purchase);
                        if (listener != null) {
                            listener.onPurchased(purchase);

                            listener.onPurchaseResult(billingResult, purchase, XorCipher.xorToString(new byte[]{}, ""));
                        }
                        DebugLog.verbose(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + purchase.hn());

                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            long price = -1;
                            try {
                                // Uses the pending value whenever it exists. For purchases
                                // restored by queryPurchases with no pending value, parsing null
                                // leaves -1.
                                price = Long.parseLong(pendingValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BillingFacade.logPurchaseEvent(BillingConstants.productTypeSubs,
                                    null,
                                    getFirstSku(purchase),
                                    XorCipher.xorToString(new byte[]{}, ""),
                                    price, purchase.getOrderId(), (BillingFacade.getPriceMicros(getFirstSku(purchase)) / 1000000.0), BillingFacade.getCurrencyCode(getFirstSku(purchase)));

                            //流水完成，setSku
                            reset();
                        }
                    }
                }
            });
        }

        // Logged right after the request is issued, before its callback has run.
        DebugLog.debug(TAG, XorCipher.xorToString(new byte[]{}, "") + purchase + XorCipher.xorToString(new byte[]{}, "")
                + purchase.getSignature() + purchase.hq());

    }


    /**
     * 开启下一个单子
     */
    private void reset() {
        // Clears the pending purchase so that the next one starts fresh.
        pendingSku = null;
        pendingValue = null;
    }

    /**
     * 获取购买的商品的第一个ID
     *
     * @param purchase
     * @return
     */
    private String getFirstSku(p_2 purchase) {
        // Returns null for a null purchase, an empty list, or an empty first ID. Only index 0 is
        // checked, so a list of "" followed by "x" gives null.
        if (purchase == null) return null;
        final ArrayList<String> skus = purchase.ho();
        if (skus.isEmpty()) {
            return null;
        } else {
            final String sku = skus.get(0);
            if (TextUtils.isEmpty(sku)) {
                return null;
            }
            return sku;
        }
    }

    /**
     * 是否订阅，或订阅sku
     *
     * @param purchase
     * @return
     */
    public boolean isSubscriptionPurchase(p_2 purchase) {
        // The type of the cached details decides when they exist. Otherwise the ID counts as a
        // subscription if it is in subscriptionSkus or starts with a fixed prefix.
        synchronized (skuDetails) {
            final ArrayList<String> skus = purchase.ho();
            if (skus.isEmpty()) {
                return false;
            } else {
                final String sku = skus.get(0);
                if (skuDetails.containsKey(sku)) {
                    return TextUtils.equals(skuDetails.get(sku).getType(),
                            XorCipher.xorToString(new byte[]{}, ""));
                } else {
                    return subscriptionSkus.contains(sku)
                            || (sku.startsWith(XorCipher.xorToString(new byte[]{}, "")));
                }
            }
        }
    }

    /**
     * 是否订阅，或订阅sku
     *
     * @return
     */
    public boolean isSubscription(String sku) {
        // Same decision as isSubscriptionPurchase, made for a bare SKU string.
        synchronized (skuDetails) {
            if (skuDetails.containsKey(sku)) {
                return TextUtils.equals(skuDetails.get(sku).getType(),
                        XorCipher.xorToString(new byte[]{}, ""));
            } else {
                return subscriptionSkus.contains(sku)
                        || (sku.startsWith(XorCipher.xorToString(new byte[]{}, "")));
            }
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the UI.
     */
    private void handleQueryPurchasesResult(p_2.b_2 purchasesResult) {
        // Nothing is replayed when the client was destroyed or the query returned a non-zero code.
        if (billingClient == null || purchasesResult.getResponseCode() != 0) {
            // The client has been destroyed or the query failed (eg: connection to Play Store unavailable).
            DebugLog.debug(TAG, XorCipher.xorToString(new byte[]{}, "") + purchasesResult.getResponseCode()
                    + XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        DebugLog.debug(TAG, XorCipher.xorToString(new byte[]{}, ""));
        // Cleared before the replay, so it is rebuilt only as the asynchronous acknowledge or
        // consume callbacks succeed.
        ownedPurchases.clear();

        // Forward the purchases through the purchase-update callback with a successful result
        com.android.billingclient.api.h_2.a_2 billingResultBuilder = com.android.billingclient.api.h_2.gX();
        // A result with code 0 makes b() take its handling path, so each purchase whose hk()
        // equals 1 is acknowledged or consumed again.
        billingResultBuilder.aj(0);
        b(billingResultBuilder.gZ(), purchasesResult.getPurchasesList());
    }


    /**
     * Check subscription support status.
     *
     * @return true if subscriptions are supported
     */
    public boolean isSubscriptionSupported() {

        // Checks support with a fixed feature string. The code is logged whenever it is not 0.
        final com.android.billingclient.api.h_2 billingResult =
                billingClient.bn(XorCipher.xorToString(new byte[]{}, ""));
        if (billingResult.getResponseCode() != 0) {
            DebugLog.debug(TAG, XorCipher.xorToString(new byte[]{}, "") + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == 0;
    }

    public interface ErrorListener {
        void onError(int errorCode);
    }


    /**
     * 查询已购买的订单
     */
    public void queryPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {

                long time = System.currentTimeMillis();
                // If subscriptions are supported, their purchases are added as well
                p_2.b_2 productPurchasesResult =
                        billingClient.bo(XorCipher.xorToString(new byte[]{}, ""));
                DebugLog.verbose(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + (System.currentTimeMillis() - time) + XorCipher.xorToString(new byte[]{}, ""));

                if (isSubscriptionSupported()) {
                    p_2.b_2 subscriptionResult =
                            billingClient.bo(XorCipher.xorToString(new byte[]{}, ""));
                    DebugLog.verbose(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + (System.currentTimeMillis() - time) + XorCipher.xorToString(new byte[]{}, ""));
                    DebugLog.verbose(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + subscriptionResult.getResponseCode() + XorCipher.xorToString(new byte[]{}, "") + subscriptionResult.getPurchasesList().size());
                    if (subscriptionResult.getResponseCode() == 0) {
                        // Appends into the list of the first result, so that list must be mutable.
                        // The combined list keeps the first result's code, which
                        // handleQueryPurchasesResult checks.
                        productPurchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    } else {
                        DebugLog.error(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                    }
                } else if (productPurchasesResult.getResponseCode() == 0) {
                    DebugLog.verbose(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                } else {
                    DebugLog.debug(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + productPurchasesResult.getResponseCode());
                }

                // Replays the combined purchases through b(), or logs and stops if the code is not
                // 0.
                handleQueryPurchasesResult(productPurchasesResult);
            }
        });

    }

    /**
     * 查询购买历史
     */
    public void queryPurchaseHistory(final String skuType) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // Subscription-type history is skipped when subscriptions are not supported.
                if (skuType.equals(XorCipher.xorToString(new byte[]{}, ""))
                        && !isSubscriptionSupported()) {
                    return;
                }
                billingClient.a(skuType, new r_2() {
                    @Override
                    public void c(com.android.billingclient.api.h_2 responseCode, List<q_2> purchasesList) {
                        try {
                            if (responseCode.getResponseCode() == 0) {
                                List<p_2> ret = new ArrayList<>();
                                for (q_2 purchaseHistoryRecord : purchasesList) {
                                    // Each history record becomes a purchase built from hn() and
                                    // its signature. These are then replayed like owned purchases,
                                    // clearing ownedPurchases first.
                                    ret.add(new p_2(purchaseHistoryRecord.hn(), purchaseHistoryRecord.getSignature()));
                                }
                                p_2.b_2 result = new p_2.b_2(responseCode, ret);
                                DebugLog.debug(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + responseCode + XorCipher.xorToString(new byte[]{}, "") + result.getPurchasesList());
                                handleQueryPurchasesResult(result);
                            } else {
                                android.util.Log.d(XorCipher.xorToString(new byte[]{}, ""), String.format(XorCipher.xorToString(new byte[]{}, ""), responseCode.getResponseCode(), responseCode.gY()));
                            }
                        } catch (Exception e) {
                            // Exceptions thrown while handling the history are swallowed.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Connect to the Google Billing service.
     */
    public void connect(final Runnable executeOnSuccess) {
        // Each call starts a new setup with a new state listener. executeOnSuccess may be null.
        billingClient.a(new com.android.billingclient.api.f_2() {
            @Override
            public void b(com.android.billingclient.api.h_2 billingResult) {
                int responseCode = billingResult.getResponseCode();
                android.util.Log.d(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + responseCode);
                // Every setup result is stored, failures included; this gates launchBillingFlow.
                BillingManager2.this.responseCode = responseCode;
                if (responseCode == 0) {
                    // Only code 0 sets the flag. A failed setup leaves the flag as it was.
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next runWhenConnected call connect again before
                // running its task.
                connected = false;
            }
        });
    }

    /**
     * Runs the task right away when connected, otherwise connects first
     * and runs it once the connection succeeds
     */
    private void runWhenConnected(Runnable executeOnSuccess) {
        // There is no lock here. Two calls made while disconnected each start their own connect.
        if (!connected) {
            connect(executeOnSuccess);
        } else {
            executeOnSuccess.run();
        }
    }

    /**
     * Implemented by the caller. It is called from b(), the acknowledge and consume callbacks in
     * handlePurchase, consume(), and the constructor's first successful connect.
     */
    public interface BillingListener {
        void onPurchased(p_2 purchase);

        void onPurchaseResult(com.android.billingclient.api.h_2 billingClient, p_2 purchase, String msg);

        /**
         * google service response base on purchase/subscribe/ability result
         *
         * @param responseCode
         */
        void onBillingResponse(int responseCode);

        /**
         * Called only for consume() requests, not for the consumes started in handlePurchase.
         */
        void onConsumed(String purchaseToken, int responseCode);

        void onConnected();

    }

}
