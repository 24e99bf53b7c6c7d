/*
 * Drives BillingFacade end to end against the d_2 billing client under Robolectric. Each test
 * registers products on d_2, hands SKU lists to the facade and runs the main looper so the
 * connection, detail queries and purchase flows complete. It then inspects what the facade
 * reported through its BillingCallback. A purchase succeeds only when a completed p_2 was queued
 * on d_2 beforehand; otherwise the flow ends with a non-zero response. The facade is static, so
 * setUp clears d_2 and reinitialises the facade on a fresh activity before every test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.analytics.AnalyticsTestSupport;
import app.analytics.TaskRecord;

@RunWith(RobolectricTestRunner.class)
public class BillingFacadeTest {

    // Subscriptions carry the product type the code reads at run time; in-app items any other.
    private static final String SUBS = "";
    private static final String INAPP = "inapp";

    /**
     * Each list records, in call order, what the facade passed to one callback method; responses
     * keeps only the codes, and inApp joins content and signature with a space.
     */
    private final List<Integer> responses = new ArrayList<>();
    private final List<String> inApp = new ArrayList<>();
    private final List<String> subs = new ArrayList<>();
    private final List<p_2> results = new ArrayList<>();
    /**
     * Counts onSkuDetailsLoaded calls; the second step resets it to zero so the two detail loads
     * can be told apart.
     */
    private int detailsLoaded;

    private final BillingCallback callback = new BillingCallback() {
        @Override
        public void onPurchaseResult(h_2 result, p_2 purchase, String data) {
            results.add(purchase);
        }

        @Override
        public void onBillingResponse(int responseCode) {
            responses.add(responseCode);
        }

        @Override
        public void onSubscriptionPurchased(String purchaseJson) {
            subs.add(purchaseJson);
        }

        @Override
        public void onInAppPurchased(String content, String signedContent) {
            inApp.add(content + " " + signedContent);
        }

        @Override
        public void onSkuDetailsLoaded() {
            detailsLoaded++;
        }
    };

    @Before
    public void setUp() {
        d_2.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingFacade.initialize(activity, callback);
    }

    private static void idle() {
        // Runs every task already posted to the paused main looper, which is where the connection
        // and the purchase flows finish; without it nothing the facade started would have reported
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a purchased p_2 whose order id, token and signature all derive from token: for token
     * t1 the signature is sig-t1, so a test can tell which purchase a callback carried.
     */
    private static p_2 purchase(String sku, String token) throws Exception {
        return new p_2("{\"orderId\":\"GPA." + token + "\",\"productIds\":[\"" + sku
                + "\"],\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}", "sig-" + token);
    }

    @Test
    public void connectsThenIsReady() {
        // Right after initialize the connection is only requested; it completes when the looper
        // runs.
        assertFalse(BillingFacade.isReady());
        idle();
        assertTrue(BillingFacade.isReady());
    }

    @Test
    public void skusSetBeforeAndAfterTheConnectionLoadDetailsAndPrices() {
        d_2.addProduct(new u_2("early_gem", INAPP, "$0.99", 990000, "USD", "$1.99"));
        d_2.addProduct(new u_2("late_gem", INAPP, "0,89 €", 890000, "EUR", "1,49 €"));
        // SKUs passed before the connection completes must still get their details once it does;
        // the second setSkus below covers SKUs set after it.
        BillingFacade.setSkus(new String[]{"early_gem"}, null);
        idle();
        assertTrue(detailsLoaded > 0);
        assertEquals("$0.99", BillingFacade.getPrice("early_gem"));
        assertEquals("$1.99", BillingFacade.getOriginalPrice("early_gem"));
        assertEquals("USD", BillingFacade.getCurrencyCode("early_gem"));
        assertEquals(990000, BillingFacade.getPriceMicros("early_gem"));

        detailsLoaded = 0;
        BillingFacade.setSkus(new String[]{"late_gem"}, null);
        idle();
        assertTrue(detailsLoaded > 0);
        assertEquals("EUR", BillingFacade.getCurrencyCode("late_gem"));
        assertTrue(BillingFacade.isReady());
        // The unpaid store knows nothing it was not given.
        assertEquals("", BillingFacade.getPrice("unknown_gem"));
    }

    @Test
    public void purchaseOnTheUnpaidStoreEndsCancelled() {
        d_2.addProduct(new u_2("cancel_gem", INAPP, "$0.99", 990000, "USD", "$0.99"));
        BillingFacade.setSkus(new String[]{"cancel_gem"}, null);
        idle();
        // No completed purchase is queued on d_2, so this flow cannot succeed.
        BillingFacade.purchase("cancel_gem");
        idle();
        // The only report is response code 1; neither onInAppPurchased nor onPurchaseResult is
        // called.
        assertEquals(List.of(1), responses);
        assertTrue(inApp.isEmpty() && results.isEmpty());
    }

    @Test
    public void completedInAppItemIsConsumedAndSubscriptionAcknowledged() throws Exception {
        d_2.addProduct(new u_2("coin", INAPP, "$1.99", 1990000, "USD", "$1.99"));
        d_2.addProduct(new u_2("vip", SUBS, "$4.99", 4990000, "USD", "$4.99"));
        BillingFacade.setSkus(new String[]{"coin"}, new String[]{"vip"});
        idle();

        d_2.completeNextPurchase(purchase("coin", "t1"));
        BillingFacade.purchaseOnUiThread("coin", "", "");
        idle();
        assertEquals(1, inApp.size());
        // onInAppPurchased received the signature of the queued purchase, appended after the space
        // the callback inserts.
        assertTrue(inApp.get(0).endsWith(" sig-t1"));

        d_2.completeNextPurchase(purchase("vip", "t2"));
        BillingFacade.purchaseOnUiThread("vip", "acc", "7");
        idle();
        assertEquals(1, subs.size());
        assertTrue(subs.get(0).contains("\"purchaseToken\":\"t2\""));
        // Both flows reported code 0, and each purchase reached onPurchaseResult once.
        assertEquals(List.of(0, 0), responses);
        assertEquals(2, results.size());

        // Restore: the consumed item is owned no more; the subscription comes back.
        BillingFacade.restorePurchases();
        idle();
        assertEquals(1, inApp.size());
        assertTrue(subs.size() > 1);

        // Refresh of owned purchases: only the subscription is still owned.
        int before = subs.size();
        BillingFacade.refreshPurchases();
        idle();
        assertEquals(1, inApp.size());
        assertTrue(subs.size() > before);
    }

    @Test
    public void completedPurchaseIsReportedOnceToTheFunnelWithItsUsdValue() throws Exception {
        // Starts the analytics facade under id game-7 so the completed purchase has a queue to
        // report into.
        AnalyticsTestSupport.startFacade("game-7");
        d_2.addProduct(new u_2("funnel_coin", INAPP, "2.70", 2700000, "", "2.70"));
        BillingFacade.setSkus(new String[]{"funnel_coin"}, null);
        idle();
        d_2.completeNextPurchase(purchase("funnel_coin", "t3"));
        BillingFacade.purchaseOnUiThread("funnel_coin", "", "");
        // The size is taken after the purchase starts but before the looper runs, so only tasks
        // added while the flow completes are counted; exactly one more must appear.
        int launched = AnalyticsTestSupport.queued().size();
        idle();

        List<TaskRecord> queued = AnalyticsTestSupport.queued();
        assertEquals(launched + 1, queued.size());
        // Every JSON key is hidden (""): the report keeps its last value, the USD revenue.
        JSONObject report = queued.get(launched).getEvent().toJson().getJSONObject("").getJSONObject("");
        // The expected value comes from the same AppHelper.convertCurrency call with 2.7, so the
        // check ties the report to the converter rather than to a fixed rate; the next line only
        // requires the value to be positive.
        assertEquals(AppHelper.convertCurrency("", 2.7), report.getDouble(""), 1e-9);
        assertTrue(report.getDouble("") > 0);
    }

    @Test
    public void testPackageNameCheck() {
        assertFalse(BillingConstants.isBillingTestPackName(RuntimeEnvironment.getApplication()));
        // The test package names are hidden, "" at run time.
        assertTrue(BillingConstants.isBillingTestPackName(new ContextWrapper(null) {
            @Override
            public String getPackageName() {
                return "";
            }
        }));
    }
}
