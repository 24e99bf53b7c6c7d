/*
 * Tests the activity's ad calls end to end: each test resets the mediation settings, the
 * config-loaded flags and the banner state, then starts the SDKs with unit ids no earlier test
 * used. It then builds the activity, installs the rewarded and interstitial placeholders, lets
 * startup settle and empties the Unity message log. Each test calls the activity's ad methods,
 * advances the main looper, and checks the messages sent to the game, the banner popup or overlay
 * views, or the AdManager2 flags.
 */
package com.vallalia.pool.knows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import adreward.IconAdsTest;
import ads3.BannerAdManager;
import ads5.AdManager2;
import app.billing.AppHelper;
import app.mediation.MediationBootstrap;
import app.settings.SettingsManager;
import sdk.facade.MediationSdkTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = EngineConsole.Device.class, shadows = {IconAdsTest.HiddenColor.class, IconAdsTest.HiddenTruncateAt.class})
public class GameAdsTest {
    // The AdManager2 fields that eachAdConfigCallFeedsItsConfig expects to become true, and that
    // setUp turns back to false first.
    private static final String[] LOADED_FLAGS = {"rewardConfigLoaded", "waterfallConfigLoaded",
            "networkConfigLoaded", "jsonArrayConfigLoaded", "loadConfigLoaded", "placementConfigLoaded"};
    // Static, so it keeps counting across the tests of one run and every test builds ids such as
    // rewarded-game-1, then rewarded-game-2.
    private static int unit;
    private UnityPlayerActivity activity;

    // The ad stack as the app start leaves it, with fresh ad units and config flags per test (see MediationSdkTest:
    // the ad-unit ids and ad kinds are hidden, so the test hands out ids and the rewarded/interstitial placeholders).
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The saved settings pick the max network, and init reloads them before the SDKs start.
        SettingsManager.getInstance().saveValue("{\"network\":\"max\"}");
        SettingsManager.getInstance().init();
        // The flags live on a singleton, so without this reset a flag set by an earlier test would
        // already be true.
        for (String flag : LOADED_FLAGS) ReflectionHelpers.setField(AdManager2.getInstance(), flag, false);
        String run = "-game-" + ++unit;
        MediationBootstrap.initSdks(app, "rewarded" + run, "interstitial" + run, "banner" + run, "open" + run, null, null);
        // The adapter units get their own ids with a 2 suffix, apart from the SDK units above.
        MediationBootstrap.initAdapters(app, "rewarded2" + run, "interstitial2" + run, "banner2" + run, "open2" + run);
        // BannerAdManager is also a singleton; clearing its view and popup makes each banner test
        // create a new popup.
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "bannerView", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "popupWindow", null);
        // The activity is built after the SDKs start, so its startup sees ads that are already set
        // up.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        MediationSdkTest.placeholders(app);
        // 600 ms of looper time lets the loads posted at startup finish before the message log is
        // emptied.
        idle(600);
        UnityPlayer.messages.clear();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> sent(String prefix) {
        // Keeps only messages whose text after the first 19 characters starts with prefix, and
        // strips the wrapper. For example, UnitySendMessage(, video_onAdShow, level) becomes
        // video_onAdShow, level: 19 characters are cut from the front and the closing parenthesis
        // from the end.
        return UnityPlayer.messages.stream().filter(m -> m.startsWith("UnitySendMessage(, " + prefix))
                .map(m -> m.substring(19, m.length() - 1)).collect(Collectors.toList());
    }

    // a config the way the game sends it: {"": [{"": value}, ...]}, every key hidden
    private static String config(String... values) throws Exception {
        JSONArray items = new JSONArray();
        // Each value sits alone in its own object, so config("top") gives a one-item array.
        for (String value : values) items.put(new JSONObject().put("", value));
        return new JSONObject().put("", items).toString();
    }

    @Test
    public void rewardedVideoRewardReachesTheGame() {
        // A true return is required before showing, meaning a rewarded ad is ready for this
        // placement.
        assertTrue(activity.acffbox_finishVideoCache("level"));
        activity.acffbox_activeVideoRewardAd("level");
        activity.acffbox_activeVideoAd("level");
        // idle(0) runs only the tasks due now, which is enough for the show, reward and close
        // callbacks to arrive in that order.
        idle(0);
        assertEquals(List.of("video_onAdShow, level", "video_onAdRewarded, level", "video_onAdClosed, level"), sent("video"));
        UnityPlayer.messages.clear();
        // The log is emptied and the clock moved on, so the second check sees only messages from
        // the click.
        idle(600);
        assertTrue(activity.acffbox_clickVideoRewardAd("level"));
        idle(0);
        assertTrue(sent("video").contains("video_onAdRewarded, level"));
    }

    @Test
    public void interstitialShowsWithoutReward() {
        assertTrue(activity.acffbox_finishInterstitialAd("menu"));
        activity.acffbox_activeInterstitialAd("menu");
        idle(0);
        assertEquals(List.of("interstitial_onAdShow, menu", "interstitial_onAdClosed, menu"), sent("interstitial"));
        assertTrue(sent("video").isEmpty());
        // The interstitial was used up by the show, and no reload has had looper time to run, so
        // none is ready.
        assertFalse(activity.acffbox_finishInterstitialAd("menu"));
    }

    @Test
    public void bannerShowsAndHides() throws Exception {
        activity.acffbox_setAdsStrategyConfig(config("top"));
        activity.acffbox_activeBannerAd();
        idle(0);
        PopupWindow popup = ReflectionHelpers.getField(BannerAdManager.getInstance(), "popupWindow");
        assertTrue(popup.isShowing());
        // The banner show message carries an empty placement after the comma.
        assertEquals(List.of("banner_onAdShow, "), sent("banner"));
        activity.acffbox_sqawBannerAd();
        // Hiding takes effect at once, with no looper idle needed.
        assertFalse(popup.isShowing());
    }

    @Test
    public void iconAdsShowReportAndHide() throws Exception {
        // the slot's one value (hidden keys), 3, is its id, show limit and cooldown
        AppHelper.saveInt(activity, "3", 0);
        // The event config nests one array holding one object whose value is 3, matching the slot
        // id used below.
        activity.acffbox_joinNewbyearEvent(new JSONObject().put("", new JSONObject().put("", new JSONArray()
                .put(new JSONObject().put("", 3)))).toString());
        // After the slot id come four numbers that place the icon.
        activity.acffbox_iconNbAdJoin("3", 200, 100, 30, 40);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon overlay is the view added last to the content frame; its first child takes the
        // click.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) overlay).getChildAt(0).performClick();
        // A single click must send exactly two icon messages to the game.
        assertEquals(2, sent("icon").size());
        activity.acffbox_iconNbAdDestroy("3");
        // Destroying the slot must detach the very overlay view found above.
        assertNull(overlay.getParent());
    }

    @Test
    public void eachAdConfigCallFeedsItsConfig() throws Exception {
        // Each call below feeds one of the configs; together they must set all six LOADED_FLAGS.
        activity.acffbox_joinAdsEvent(config("2"));
        activity.acffbox_joinIconEvent(config("2"));
        activity.acffbox_joinInterstitialEvent(config("2"));
        activity.acffbox_setAdsStrategyConfig(config("2"));
        activity.acffbox_pushGame(config("2"));
        activity.acffbox_setAdsIconMediationConfig(new JSONArray().put(new JSONObject().put("", "2")).toString());
        for (String flag : LOADED_FLAGS) {
            assertTrue(flag, ReflectionHelpers.getField(AdManager2.getInstance(), flag));
        }
        // The SDK event replaces the stored settings with this JSON, so the value of level_cap can
        // be read back through SettingsManager.
        activity.acffbox_joinSdkEvent("{\"network\":\"max\",\"level_cap\":\"9\"}");
        assertEquals("9", SettingsManager.getInstance().getValues().get("level_cap"));
    }
}
