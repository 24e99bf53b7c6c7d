// Stand-in for Google Play Billing's client (BillingClient, here under its scrambled name d_2). There is
// no store to reach, so it answers as a store where nobody has paid: it connects, knows no products
// and no purchases, and every purchase flow ends cancelled by the user. Only a test's own call gives
// it a product (addProduct) or lets the next purchase flow end paid with a given purchase
// (completeNextPurchase). Products are matched by id alone. Answers come later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    private static final List<u_2> products = new ArrayList<>();
    private static final List<p_2> owned = new ArrayList<>();
    private static final List<p_2> history = new ArrayList<>();
    private static p_2 nextPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final t_2 purchasesUpdatedListener;
    private boolean ready;

    private d_2(t_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    // For tests: the store offers this product.
    public static void addProduct(u_2 details) {
        products.add(details);
    }

    // For tests: the next purchase flow ends paid with this purchase instead of cancelled.
    public static void completeNextPurchase(p_2 purchase) {
        nextPurchase = purchase;
    }

    // For tests: the store forgets every product and purchase.
    public static void clear() {
        products.clear();
        owned.clear();
        history.clear();
        nextPurchase = null;
    }

    // newBuilder
    public static a_2 X(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private t_2 listener;

        // enablePendingPurchases
        public a_2 gN() {
            return this;
        }

        // setListener
        public a_2 a(t_2 listener) {
            this.listener = listener;
            return this;
        }

        // build
        public d_2 gO() {
            return new d_2(listener);
        }
    }

    private static h_2 result(int responseCode) {
        return new h_2(responseCode, "");
    }

    private static p_2 findOwned(String purchaseToken) {
        for (p_2 purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    // startConnection
    public void a(final f_2 listener) {
        handler.post(() -> {
            ready = true;
            listener.b(result(0));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    // launchBillingFlow
    public h_2 a(Activity activity, g_2 params) {
        if (!ready) {
            return result(-1);
        }
        final p_2 purchase = nextPurchase;
        nextPurchase = null;
        if (purchase == null) {
            handler.post(() -> purchasesUpdatedListener.b(result(1), null));
        } else {
            owned.add(purchase);
            history.add(purchase);
            handler.post(() -> purchasesUpdatedListener.b(result(0), Collections.singletonList(purchase)));
        }
        return result(0);
    }

    // acknowledgePurchase
    public void a(b_2 params, final c_2 listener) {
        final int responseCode = findOwned(params.purchaseToken) != null ? 0 : 8;
        handler.post(() -> listener.a(result(responseCode)));
    }

    // consumeAsync: a consumed item is owned no more.
    public void a(final i_2 params, final j_2 listener) {
        final p_2 purchase = findOwned(params.purchaseToken);
        owned.remove(purchase);
        handler.post(() -> listener.a(result(purchase != null ? 0 : 8), params.purchaseToken));
    }

    // querySkuDetailsAsync
    public void a(v_2 params, final w_2 listener) {
        final List<u_2> found = new ArrayList<>();
        for (u_2 details : products) {
            if (params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        handler.post(() -> listener.a(result(0), found));
    }

    // queryPurchaseHistoryAsync
    public void a(String skuType, final r_2 listener) {
        // The type is ignored: every purchase in history comes back, where Play Billing returns
        // only those of the asked type.
        final List<q_2> records = new ArrayList<>();
        for (p_2 purchase : history) {
            records.add(new q_2(purchase.hn(), purchase.getSignature()));
        }
        handler.post(() -> listener.c(result(0), records));
    }

    // isFeatureSupported
    public h_2 bn(String feature) {
        // Answers OK for any feature, unlike Play Billing, which can report a feature as not
        // supported.
        return result(0);
    }

    // queryPurchases: the purchases owned now.
    public p_2.b_2 bo(String skuType) {
        // Owned purchases of every type come back, where Play Billing returns only those of the
        // asked type.
        return new p_2.b_2(result(0), new ArrayList<>(owned));
    }
}
