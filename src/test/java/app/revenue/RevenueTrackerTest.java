/*
 * Checks that RevenueTracker turns ad revenue and completed purchases into Facebook app events,
 * read back from Robolectric's log under the AppEvents tag. Ad revenue arrives as JSON through the
 * listener set on MediationBootstrap. Purchases are priced from the product details BillingFacade
 * loaded from d_2, so that test initialises billing and runs the looper before logging. setUp
 * hands the app context to AppContextProvider and initialises the tracker before clearing the log.
 */
package app.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.britelix.core.rendering.AppContextProvider;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.billing.BillingCallback;
import app.billing.BillingFacade;
import app.mediation.MediationBootstrap;

@RunWith(RobolectricTestRunner.class)
public class RevenueTrackerTest {

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.initContext(activity.getApplication());
        RevenueTracker.getInstance().init();
        ShadowLog.clear();
    }

    // Facebook app events: "<package> <name> <value> <parameters>", the name hidden ("")
    private static List<ShadowLog.LogItem> facebookEvents() {
        return ShadowLog.getLogsForTag("AppEvents");
    }

    @Test
    public void adRevenueReportedToTheMediationListenerIsAFacebookEvent() {
        // as InMobiUnifiedIdInterface registers it; its revenue test hands {"": revenue} to the listener
        MediationBootstrap.setListener(json -> RevenueTracker.getInstance().trackRevenueJson(json));
        MediationBootstrap.notifyListener("{\"\":0.4}");
        MediationBootstrap.notifyListener("{\"\":0}");
        // A zero revenue produces no event, so only the first notification counts.
        assertEquals(1, facebookEvents().size());
        // reported in the game's currency: revenue times 7.85
        assertTrue(facebookEvents().get(0).msg, facebookEvents().get(0).msg.contains(" 3.14"));
    }

    @Test
    public void completedPurchaseIsAFacebookEventWithItsPrice() throws Exception {
        d_2.clear();
        d_2.addProduct(new u_2("gem", "inapp", "$1.99", 1990000, "USD", "$1.99"));
        // The proxy answers every BillingCallback method with null, so the facade's reports go
        // nowhere.
        BillingCallback ignored = (BillingCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BillingCallback.class}, (proxy, method, args) -> null);
        BillingFacade.initialize(Robolectric.buildActivity(Activity.class).setup().get(), ignored);
        BillingFacade.setSkus(new String[]{"gem"}, null);
        // Runs the connection and the detail query, so the price of gem is known before
        // logPurchase.
        shadowOf(Looper.getMainLooper()).idle();
        p_2 purchase = new p_2("{\"orderId\":\"GPA.1\",\"productIds\":[\"gem\"],\"purchaseState\":1}", "sig");
        RevenueTracker.getInstance().logPurchase(purchase, "inapp", "gem");
        // A purchase naming no product adds no event.
        RevenueTracker.getInstance().logPurchase(new p_2("{\"productIds\":[]}", "sig"), "inapp", "gem");
        assertEquals(1, facebookEvents().size());
        // the parameters stand under hidden keys (""): the last one put, the order list, is kept
        String event = facebookEvents().get(0).msg;
        // The value 1.99 is the price given for gem in its product details.
        assertTrue(event, event.contains(" 1.99 "));
    }
}
