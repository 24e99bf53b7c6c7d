/*
 * Exercises InMobiUnifiedIdInterface, the facade the game calls, after a fresh FacadeStart and an
 * attach to the game frame: rewarded video, interstitial, banner and icon ads, the ad config
 * setters, billing, analytics and logins, the token-mapped Adjust events, device info and error
 * reporting, and the SelteRa and offerwall hooks. Before each test the facade is started, attached
 * and given placeholder ads, and separate Events recorders become the video and interstitial
 * listeners, so an assertion can tell which listener a callback reached. After each test
 * FacadeStart.finish clears what outlives it. Results are read from listener lists, from singleton
 * fields through reflection, and from log lines ShadowLog captured.
 */
package com.britelix.core.rendering;

import static com.britelix.core.rendering.FacadeStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.u_2;
import com.britelix.core.rendering.FacadeStart.Events;
import com.britelix.core.rendering.platforms.IOnFeedViewEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import adreward.AdContainer;
import adreward.IconAdsTest;
import ads3.BannerAdManager;
import ads5.AdManager2;
import analytics2.AnalyticsTracker;
import app.analytics.AnalyticsFacade;
import app.analytics.AnalyticsTestSupport;
import app.billing.AppHelper;
import app.billing.BillingContext;
import device.info.DeviceUtils;
import extension.ExtensionManager;

@RunWith(RobolectricTestRunner.class)
public class InMobiUnifiedIdInterfaceTest {

    /**
     * The singleton facade; FacadeStart resets its isInit field, so each test's start runs in
     * full.
     */
    private final InMobiUnifiedIdInterface iui = InMobiUnifiedIdInterface.getInstance();
    private final Events video = new Events();
    private final Events interstitial = new Events();
    /**
     * The activity from FacadeStart, also used where a call needs a context.
     */
    private Activity activity;

    @Before
    public void startAndAttach() {
        activity = FacadeStart.start();
        // Attaching must follow start and come before placeholders, which add their ads to what
        // the attach set up.
        iui.init(activity, FacadeStart.frame(activity));
        FacadeStart.placeholders();
        // setVideoAdListener returns the facade, so the two setters chain.
        iui.setVideoAdListener(video).setInterstitialAdListener(interstitial);
    }

    @After
    public void finish() {
        FacadeStart.finish();
    }

    // a config the way the game sends it: {"": [{"": value}, ...]}, every key hidden
    private static String config(String... values) throws Exception {
        // For example config("5") gives {"":[{"":"5"}]}: one array holding one object per value.
        JSONArray items = new JSONArray();
        for (String value : values) items.put(new JSONObject().put("", value));
        return new JSONObject().put("", items).toString();
    }

    @Test
    public void startsThenAttachesToTheGameActivity() {
        // After start and attach: isInit is true, the analytics tracker exists, an observer is on
        // the process lifecycle, the game activity is current, billing reports ready and an
        // interstitial is ready.
        assertTrue(ReflectionHelpers.getField(iui, "isInit"));
        assertNotNull(ReflectionHelpers.getStaticField(AnalyticsFacade.class, "tracker"));
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
        assertSame(activity, AppContextProvider.getCurrentActivity());
        assertTrue(iui.isPayOk());
        assertTrue(iui.hasInterstitialAdOk("menu"));
    }

    @Test
    public void rewardedVideoIsTouchedAndShownWithTheRewardAtTheVideoListener() throws Exception {
        // With the video config set, fadeVideoAd reports a ready ad and touchVideoRewardAd accepts
        // the show.
        iui.setAdsConfigVideo(config("5"));
        assertTrue(iui.fadeVideoAd("level"));
        assertTrue(iui.touchVideoRewardAd("level"));
        // the touch shows it on the main thread
        assertTrue(video.list.isEmpty());
        // Idling runs the show: show, rewarded and closed for placement level, in that order.
        idle(0);
        assertEquals(List.of("show:level", "rewarded:level", "closed:level"), video.list);

        // the next one still loads: the interstitial is shown in its place and rewards on close
        video.list.clear();
        iui.seeVideoAd("level");
        idle(0);
        // In this fallback both listeners receive their events with no placement text: rewarded
        // and closed reach the video listener, show and closed the interstitial listener.
        assertEquals(List.of("rewarded:", "closed:"), video.list);
        assertEquals(List.of("show:", "closed:"), interstitial.list);
    }

    @Test
    public void interstitialIsReadyThenShownToTheInterstitialListener() {
        assertTrue(iui.hasInterstitialAdOk("menu"));
        iui.seeInterstitialAd("menu");
        idle(0);
        // The events reach the interstitial listener only, and after the show no interstitial is
        // ready for menu.
        assertEquals(List.of("show:menu", "closed:menu"), interstitial.list);
        assertTrue(video.list.isEmpty());
        assertFalse(iui.hasInterstitialAdOk("menu"));
    }

    @Test
    public void bannerShowsAtTheTopAndHides() throws Exception {
        Events banner = new Events();
        iui.setBannerAdListener(banner);
        // With the strategy config top, seeBannerAd posts the show, and after idling the popup's
        // root view sits at y 0.
        iui.setConfigStrategyAds(config("top"));
        iui.seeBannerAd(2);
        idle(0);
        PopupWindow popup = ReflectionHelpers.getField(BannerAdManager.getInstance(), "popupWindow");
        assertTrue(popup.isShowing());
        assertEquals(0, ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).y);
        assertTrue(banner.list.contains("show:"));
        // lostBannerAd dismisses the same popup window it showed.
        iui.lostBannerAd();
        assertFalse(popup.isShowing());
    }

    @Test
    @Config(shadows = {IconAdsTest.HiddenColor.class, IconAdsTest.HiddenTruncateAt.class})
    public void iconAdsShowAndHideWithTheirEventsAtTheIconListener() throws Exception {
        Events icon = new Events();
        iui.setIconAdListener(icon);
        // the slot's one value (hidden keys), 3, is its id, show limit and cooldown
        AppHelper.saveInt(activity, "3", 0);
        // Config shape: an object holding an object holding an array of one slot object whose
        // value is 3.
        iui.adsNBConf(new JSONObject().put("", new JSONObject().put("", new JSONArray()
                .put(new JSONObject().put("", 3)))).toString());
        // Of the four numbers, the first becomes the overlay child's width, 200.
        iui.seeNewbyearAd(activity, "3", 200, 100, 30, 40);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the last child added to the content view.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(200, overlay.getChildAt(0).getLayoutParams().width);
        // The click is reported after the impression, so the list holds show then clicked.
        overlay.getChildAt(0).performClick();
        // impression and click reach the game as show and click
        assertEquals(2, icon.list.size());
        assertTrue(icon.list.get(0).startsWith("show:") && icon.list.get(1).startsWith("clicked:"));

        // The slot's page opens from a click on a page slot, and the slot types are hidden: give it its page.
        Object slot = ReflectionHelpers.callInstanceMethod(adreward.AdManager.getInstance(), "findSlot",
                ClassParameter.from(String.class, "3"));
        // Builds a page from the slot's own info and stores it as the slot's container, so the
        // page calls below act on it.
        AdContainer page = new AdContainer(activity, ReflectionHelpers.getField(slot, "info"));
        ReflectionHelpers.setField(slot, "container", page);
        iui.seeInteractiveBynewbyear("3");
        // Showing the page makes its view visible and attached; hiding leaves it attached but
        // INVISIBLE.
        assertEquals(View.VISIBLE, page.getAdView().getVisibility());
        assertNotNull(page.getAdView().getParent());
        iui.lostInteractiveBynewbyear("3");
        assertEquals(View.INVISIBLE, page.getAdView().getVisibility());

        // lostNewbyearAd detaches the overlay from the content view.
        iui.lostNewbyearAd("3");
        assertNull(overlay.getParent());
    }

    @Test
    public void eachAdConfigSetterFeedsItsOwnConfig() throws Exception {
        // Each pair is a facade setter and the AdManager2 flag it must set; the setter name is the
        // assertion message, so a failure names the setter.
        String[][] setters = {{"setConfigStrategyAds", "waterfallConfigLoaded"},
                {"setAdsConfigVideo", "networkConfigLoaded"}, {"setConfigChapingAds", "placementConfigLoaded"},
                {"setConfigIconAds", "loadConfigLoaded"}};
        for (String[] setter : setters) {
            InMobiUnifiedIdInterface.class.getMethod(setter[0], String.class).invoke(iui, config("2"));
            assertTrue(setter[0], ReflectionHelpers.getField(AdManager2.getInstance(), setter[1]));
        }
        // The icon mediation setter takes a bare JSON array, not the wrapped object, and sets
        // jsonArrayConfigLoaded.
        iui.setConfigIconMediationAds(new JSONArray().put(new JSONObject().put("", "2")).toString());
        assertTrue(ReflectionHelpers.getField(AdManager2.getInstance(), "jsonArrayConfigLoaded"));
    }

    @Test
    public void billingResultsReachTheBillingListenerAndAPurchaseIsReportedOnceTheTokensCome() throws Exception {
        List<String> results = new ArrayList<>();
        iui.setBillingListener(new IOnFeedViewEventListener() {
            public void biliBuyResult(int code) { results.add("result " + code); }
            public void subsBiliBuy(String json) { results.add("subs"); }
            public void requestBiliBuyInfoFinish() { results.add("infos"); }
            public void iapBiliBuy(String content, String signed) { results.add("iap " + signed); }
        });
        // An empty token map at first, so no purchase event can be sent until tokens arrive.
        iui.adjustSetTrackEventTokenMap(Collections.emptyMap());
        // The assertions below read $1.99, $2.99 and 1990000 back from this product.
        d_2.addProduct(new u_2("gem", "inapp", "$1.99", 1990000, "", "$2.99"));
        iui.fadeBiliProductInfos(new String[]{"gem"}, null);
        idle(0);
        assertTrue(results.contains("infos"));
        assertTrue(iui.isPayOk());
        assertEquals("$1.99", iui.getPayProductPrice("gem"));
        assertEquals("$2.99", iui.getPayProductBeforePrice("gem"));
        // 1.99 is 1,990,000 micros over one million.
        assertEquals(1.99, iui.getPayPriceAmount("gem"), 1e-9);
        assertEquals(1990000, iui.getBillingPriceAmountMicros("gem"));

        // the unpaid store cancels the flow
        results.clear();
        iui.beginBiliFlow("gem");
        idle(0);
        // Result code 1 is the billing cancel code.
        assertEquals(List.of("result 1"), results);

        // a purchase the test completes: reported to Adjust only once the event tokens have come
        d_2.completeNextPurchase(new p_2("{\"orderId\":\"GPA.1\",\"productIds\":[\"gem\"],"
                + "\"purchaseToken\":\"t1\",\"purchaseState\":1}", "sig-1"));
        iui.beginBiliFlow("gem", "acc", "7");
        idle(0);
        // The game receives the signature through iapBiliBuy, but no Adjust event is logged yet.
        assertTrue(results.contains("iap sig-1"));
        assertTrue(adjustEvents().isEmpty());
        // the purchase type is hidden (""): its token stands under ""; so is the currency, so no revenue
        iui.adjustSetTrackEventTokenMap(Map.of("", "tok-buy"));
        // The logged line is the word event, the token, two nulls and the order id.
        assertEquals(List.of("event tok-buy null null GPA.1"), adjustEvents());
        // Sending the same map again logs nothing more: the purchase is reported once.
        iui.adjustSetTrackEventTokenMap(Map.of("", "tok-buy"));
        assertEquals(1, adjustEvents().size());

        results.clear();
        iui.fadeBiliPurchaseHis();
        idle(0);
        // The purchase history query ends with result 0.
        assertTrue(results.contains("result 0"));
    }

    @Test
    public void analyticsCallsReachTheEventQueueAndTheLoginsAreKept() throws Exception {
        // with a game uid the events are uploaded, not only logged
        AnalyticsTestSupport.startFacade("game-7");
        // Counts from the queue's current size, since starting the facade may already have queued
        // events.
        int before = AnalyticsTestSupport.queued().size();
        iui.logEveUser("level", 3);
        iui.logStatusUser("vip", "gold");
        iui.logNormal("shop", "open");
        iui.logNormal("shop", new JSONObject().put("item", "gem"), true);
        iui.logNormalStr("shop", "{\"item\":1}");
        iui.logUserInvite("link", "friend");
        iui.effectiveFX();
        // Seven calls above, seven new queued events.
        assertEquals(before + 7, AnalyticsTestSupport.queued().size());
        // every LTV threshold stands under the hidden key ""
        iui.onUpdateLtv24HJson("{\"\":0.5}");
        // The value is read back at index 4 of the tracker's ltvThresholds.
        assertEquals(0.5, ((double[]) ReflectionHelpers.getField(AnalyticsTracker.getInstance(), "ltvThresholds"))[4], 0);

        iui.loginOk("acc-1");
        // The one-argument login stores the account id in BillingContext.accountId.
        assertEquals("acc-1", BillingContext.accountId);
        // The uid 42 is given as a long and read back as the string 42 once the looper has run.
        iui.loginOk(42L, "token", "http://127.0.0.1:9/");
        idle(0);
        assertEquals("42", iui.getUID());
    }

    @Test
    public void adjustEventsGoByTheTokenMap() {
        iui.adjustSetTrackEventTokenMap(Map.of("level_up", "tok-lv"));
        // Only a mapped key sends an event: level_up sends tok-lv, and unmapped logs nothing.
        iui.trackEveByKey("level_up");
        iui.trackEveByKey("unmapped");
        assertEquals(List.of("event tok-lv null null null"), adjustEvents());
        // the network type and the token map are kept under the same hidden key: the map is read back
        assertEquals("{\"level_up\":\"tok-lv\"}", iui.rdType());
    }

    @Test
    public void informationCarriesTheDeviceFieldsAndAnErrorIsReportedOncePerMessage() throws Exception {
        // every field name is hidden (""): the JSON keeps the last one, the SIM state
        JSONObject info = new JSONObject(iui.information());
        // The value under that key is compared with DeviceUtils.getSimState.
        assertEquals(DeviceUtils.getSimState(), info.getInt(""));

        // The repeated message is reported once, so three calls give two log lines with a
        // throwable under the FirebaseCrashlytics tag.
        iui.reportError("upload failed");
        iui.reportError("upload failed");
        iui.reportError("config failed");
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .filter(item -> item.throwable != null).count());
    }

    @Test
    public void selteRaTakesItsConfigAndSwitchAndTellsTheGame() {
        Events seltera = new Events();
        iui.setSelteRaListener(seltera);
        // An empty web config and a segment, then switch 1: after idling, the SelteRa listener
        // gets loaded with no placement text and webOptSuccUsed is true.
        iui.setWebOptConfig("{}", "segment");
        iui.selteRaSwitch(1);
        idle(0);
        assertTrue(seltera.list.contains("loaded:"));
        assertTrue(iui.webOptSuccUsed());
    }

    @Test
    public void offerwallRewardsReachTheOfferwallListenerWhileSwitchedOn() {
        Events wall = new Events();
        iui.setOfferWallListener(wall);
        // The reward earned while the wall is switched on reaches the listener; the claim after
        // switching it off does not, so only rewarded:wall is recorded.
        iui.seeOfferWall("wall", true);
        ExtensionManager.getInstance().onRewardEarned("wall");
        iui.seeOfferWall("wall", false);
        ExtensionManager.getInstance().onRewardClaimed("wall");
        assertEquals(List.of("rewarded:wall"), wall.list);
    }

    /**
     * Collects the lines ShadowLog captured under the Adjust tag that begin with event followed by
     * a space, the form the tests compare.
     */
    private static List<String> adjustEvents() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            if (item.msg.startsWith("event ")) lines.add(item.msg);
        }
        return lines;
    }
}
