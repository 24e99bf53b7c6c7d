/*
 * Drives UnityPlayerActivity's game-facing bridge methods under Robolectric: billing against one
 * seeded product, analytics login and event queueing, Adjust event lookup, offerwall launches and
 * the selteRa calls. setUp reseeds the product list and builds a fresh activity. It then empties
 * UnityPlayer.messages, so a test sees only the messages it triggers, and starts a loopback HTTP
 * server that the login calls can reach. Results are read from the strings UnityPlayer records for
 * each message to the game, from ShadowLog tags and from the latest shown dialog. Posted work runs
 * only when idle() drives the main looper, so each call that answers the game is followed by
 * idle().
 */
package com.vallalia.pool.knows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.u_2;
import com.ironsource.mediationsdk.IronSource;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import adreward.IconAdsTest;
import analytics.Prefs;
import app.analytics.AnalyticsTestSupport;
import app.billing.AppHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = EngineConsole.Device.class, shadows = IconAdsTest.HiddenColor.class)
public class GameServicesTest {
    private UnityPlayerActivity activity;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing before seeding leaves coins_100 as the only product; its fourth argument,
        // 990000, comes back as 0.99 from acffbox_getBillingPriceAmount, so it is divided by
        // 1,000,000.
        d_2.clear();
        d_2.addProduct(new u_2("coins_100", "inapp", "$0.99", 990000, "USD", "$1.99"));
        // The activity is built after seeding so it sees the product; idle(0) then runs the work
        // its startup posted.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle(0);
        // Drops the messages sent during startup, so later asserts count only what each test
        // causes.
        UnityPlayer.messages.clear();
        // Port 0 lets the system pick a free port on loopback; the analytics test reads it back
        // through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        // These static keys are set by offerwallsOpenWithTheirKeys; resetting them keeps one
        // test's keys from reaching the next.
        Constants.tapjoyKey = "";
        Constants.ironSourceKey = "";
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; idle(0) runs only
     * the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void billingOnTheUnpaidStore() {
        // Both report true at once, with no looper turn needed after setup.
        assertTrue(activity.acffbox_isBillingInitFinish());
        assertTrue(activity.acffbox_loginToFrb());
        activity.acffbox_tryBiliProductInfos("{\"keys\":[\"coins_100\"],\"values\":[]}");
        idle(0);
        // Recorded messages read "UnitySendMessage(object, method, argument)"; here the object and
        // argument are empty.
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage(, billing_requestBiliBuyInfoFinish, )"));
        assertEquals("$0.99", activity.acffbox_tryBiliProductPrice("coins_100"));
        assertEquals("$1.99", activity.acffbox_tryBiliProductBeforePrice("coins_100"));
        assertEquals(0.99, activity.acffbox_getBillingPriceAmount("coins_100"), 1e-9);
        assertEquals("USD", activity.acffbox_getBillingPriceCurrencyCode("coins_100"));
        // Cleared so the purchase results below are counted from zero.
        UnityPlayer.messages.clear();
        activity.acffbox_sendBiliFlow("coins_100");
        activity.acffbox_launchBillingFlowCustom("coins_100", "inapp", "7");
        activity.acffbox_tryBiliPurchaseHis();
        activity.acffbox_queryPurchaseHistory();
        activity.acffbox_fbTake();
        idle(0);
        // both purchase flows end cancelled (1); the store owns no purchases to restore
        assertEquals(2, Collections.frequency(UnityPlayer.messages, "UnitySendMessage(, billing_biliBuyResult, 1)"));
        // Neither a one-time nor a subscription purchase is reported, since none succeeded.
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.contains("iapBiliBuy") || m.contains("subsBiliBuy")));
        // After acffbox_enterFb a further sendBiliFlow must send the game nothing, so the count
        // before it is kept.
        int sent = UnityPlayer.messages.size();
        activity.acffbox_enterFb();
        activity.acffbox_sendBiliFlow("coins_100");
        idle(0);
        assertEquals(sent, UnityPlayer.messages.size());
    }

    @Test
    public void analyticsLoginAndTimedEvents() {
        // Starts the analytics layer with app id game-7, so the calls below are queued where
        // AnalyticsTestSupport.queued() can count them.
        AnalyticsTestSupport.startFacade("game-7");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity.acffbox_setUID("player-1");
        assertEquals("player-1", InMobiApp.UID);
        // This overload stores the number 1200 as a long under key "", read back with
        // AppHelper.getLong.
        activity.acffbox_onLoginFinish(1200L, "token-1", url);
        idle(0);
        assertEquals(1200L, AppHelper.getLong(activity, "", 0L));
        // The string overload stores its key under the same key "", as a string.
        activity.acffbox_onLoginFinish("key-1", url);
        idle(0);
        assertEquals("key-1", AppHelper.getString(activity, "", ""));
        int before = AnalyticsTestSupport.queued().size();
        activity.acffbox_sendUserEvent("level_up", 3);
        activity.acffbox_sendUserStatus("vip", "gold");
        activity.acffbox_sendNormalJson("shop", "{\"item\":\"sword\"}");
        activity.acffbox_onEvent("tutorial_done");
        activity.acffbox_onEventParam("mode", "hard");
        activity.acffbox_onEvent("shop", Collections.singletonMap("item", "axe"));
        activity.acffbox_onEventValue("boss", 1200);
        // Each of the seven calls above adds exactly one queued event.
        assertEquals(before + 7, AnalyticsTestSupport.queued().size());
        activity.acffbox_closeSplashPg();
        // One second is enough for the splash view to be taken out of mUnityPlayer, which then has
        // no children.
        idle(1000);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void adjustEventsAndNetworkType() {
        // Maps the event name "purchase" to an object whose entry under key "" holds the token
        // tok-buy.
        activity.acffbox_joinTETByMap("{\"purchase\":{\"\":\"tok-buy\"}}");
        activity.acffbox_joinETByKey("purchase");
        // acffbox_joinETByKey looks the name up in that map and tracks the token, which the Adjust
        // log shows as "event tok-buy".
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l -> l.msg.startsWith("event tok-buy")));
        Prefs.putString(activity, "", "unity");
        // acffbox_getRdType returns what was stored under key "".
        assertEquals("unity", activity.acffbox_getRdType());
    }

    @Test
    public void offerwallsOpenWithTheirKeys() {
        activity.acffbox_setUID("player-1");
        // With both keys still empty, the IronSource offerwall does not open and no loading dialog
        // appears.
        activity.acffbox_activeIronsource();
        assertNull(ShadowDialog.getLatestDialog());
        // A new activity gets the keys, which are set before acffbox_setUID.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Constants.tapjoyKey = "tapjoy-key";
        Constants.ironSourceKey = "ironsource-key";
        activity.acffbox_setUID("player-1");
        idle(0);
        activity.acffbox_activeIronsource();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog shows as soon as the offerwall is asked for and is gone after one
        // looper turn.
        assertTrue(loading.isShowing());
        idle(0);
        assertFalse(loading.isShowing());
        activity.acffbox_activeTayjor();
        loading = ShadowDialog.getLatestDialog();
        idle(0);
        assertFalse(loading.isShowing());
        // The Tapjoy path closes its loading dialog the same way and logs that its content was
        // shown.
        assertTrue(ShadowLog.getLogsForTag("Tapjoy").stream().anyMatch(l -> l.msg.startsWith("content shown")));
        activity.acffbox_activeIronsource();
        loading = ShadowDialog.getLatestDialog();
        activity.acffbox_activeFyber();
        // Opening Fyber closes the IronSource loading dialog at once, without a looper turn.
        assertFalse(loading.isShowing());
        idle(0);
        // Makes the next IronSource show fail; the asserts below check that the loading dialog
        // still closes on failure.
        IronSource.failNextShow("no offers");
        activity.acffbox_activeIronsource();
        loading = ShadowDialog.getLatestDialog();
        idle(0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void selteRaCalls() {
        activity.acffbox_joinSelteRaEvent("{\"segment\":\"a\"}", "b");
        activity.acffbox_selteRaSet(1);
        assertTrue(activity.acffbox_selteRaIsFinish());
        // The only message the three calls send is selteRa_onAdLoaded, with empty object and
        // argument.
        assertEquals(List.of("UnitySendMessage(, selteRa_onAdLoaded, )"), UnityPlayer.messages);
    }
}
