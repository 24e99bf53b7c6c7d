/*
 * Tests MediationSdk, the facade the game uses for rewarded, interstitial, banner, splash, icon
 * and offerwall ads. setUp rebuilds the ad stack on shared singletons: it saves settings, resets
 * AdManager2's config-loaded flags, runs the bootstrap with ad ids fresh for this run, clears the
 * banner view and popup, attaches the banner to a new activity and installs the Events recorders.
 * The tests feed configs through the setters, show ads through StandInAds and drive the main
 * looper with idle(). They then compare the ordered callback lists or read controller fields
 * through ReflectionHelpers.
 */
package sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.applovin.mediation.ads.StandInAds;
import com.britelix.core.rendering.AdEventLogger;
import com.britelix.core.rendering.AppContextProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

import adreward.IconAdsTest;
import ads.callbacks.AdEventListener;
import ads.core.NativeAd;
import ads.sdk.SdkEventListener;
import ads3.BannerAdManager;
import ads5.AdController;
import ads5.AdManager2;
import app.ads.InterstitialWrapper;
import app.ads.RewardedVideoWrapper;
import app.billing.AppHelper;
import app.mediation.MediationBootstrap;
import app.settings.SettingsManager;
import extension.ExtensionListener;
import extension.ExtensionManager;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkTest {

    /**
     * AdManager2 fields marking each config as loaded; a set flag makes a setter ignore later
     * configs, so they are reset before each test.
     */
    private static final String[] LOADED_FLAGS = {"rewardConfigLoaded", "waterfallConfigLoaded",
            "networkConfigLoaded", "jsonArrayConfigLoaded", "loadConfigLoaded", "placementConfigLoaded"};
    /**
     * Static, so it keeps counting across tests: the first run uses ids ending "-1", the next
     * "-2".
     */
    private static int unit;

    /**
     * The SDK is one shared instance, while JUnit makes new Events recorders for every test.
     */
    private final MediationSdk sdk = MediationSdk.getInstance();
    private final Events video = new Events();
    private final Events interstitial = new Events();
    private final Events banner = new Events();
    private Application app;
    private Activity activity;

    // The ad stack starts as InMobiUnifiedIdInterface starts it: init at the app start, then attach to the
    // game activity and register the game's listeners. Each test gets fresh ad units and config flags.
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.initContext(app);
        // Saving before init makes init read network "max".
        SettingsManager.getInstance().saveValue("{\"network\":\"max\"}");
        SettingsManager.getInstance().init();
        for (String flag : LOADED_FLAGS) ReflectionHelpers.setField(AdManager2.getInstance(), flag, false);
        sdk.init(app);
        // the ad-unit ids stand under hidden keys (""), which the saved settings drop and which would give
        // every unit the one id: hand distinct ids to the bootstrap as its config readers do
        String run = "-" + ++unit;
        MediationBootstrap.initSdks(app, "rewarded" + run, "interstitial" + run, "banner" + run, "open" + run, null, null);
        MediationBootstrap.initAdapters(app, "rewarded2" + run, "interstitial2" + run, "banner2" + run, "open2" + run);
        // the banner view and its popup outlive a test: start without them, as a new process does
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "bannerView", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "popupWindow", null);
        // Registered before the activity is built, so the logger sees that activity's lifecycle.
        app.registerActivityLifecycleCallbacks(new AdEventLogger());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.attachBanner(activity, activity.findViewById(android.R.id.content));
        sdk.setRewardedListener(video);
        sdk.setInterstitialListener(interstitial);
        sdk.setBannerListener(banner);
        placeholders(app);
        // Lets the loads that startup posted with a delay finish before any test runs.
        idle(600);
    }

    // AdController files each config and placeholder under its ad kind, and the kinds are hidden (""), so
    // all land in the banner list: the rewarded and interstitial lists get the placeholders the code builds
    // for them, as they would with the kinds in clear.
    public static void placeholders(Application app) {
        AdController controller = AdController.getInstance();
        // Each wrapper is given the controller's own callback, so its events go through the same
        // path as the controller's ads.
        RewardedVideoWrapper rewarded = new RewardedVideoWrapper(app, "");
        rewarded.setListener(ReflectionHelpers.getField(controller, "rewardedVideoCallback"));
        InterstitialWrapper fullscreen = new InterstitialWrapper(app, "");
        fullscreen.setListener(ReflectionHelpers.getField(controller, "interstitialCallback"));
        // The lists are replaced with mutable ArrayLists, since the controller may add or remove
        // entries.
        ReflectionHelpers.setField(controller, "rewardedVideoAds", new ArrayList<>(List.of(rewarded)));
        ReflectionHelpers.setField(controller, "fullscreenVideoAds", new ArrayList<>(List.of(fullscreen)));
    }

    // a config the way the game sends it: {"": [{"": value}, ...]}, every key hidden
    private static String config(String... values) throws Exception {
        // config("5") gives {"":[{"":"5"}]}.
        JSONArray items = new JSONArray();
        for (String value : values) items.put(new JSONObject().put("", value));
        return new JSONObject().put("", items).toString();
    }

    @Test
    public void rewardedFromTheWaterfallReportsShowClickRewardAndClose() throws Exception {
        sdk.setNetworkConfig(config("5"));
        assertTrue(sdk.hasRewardedVideo("level"));
        // Makes the next show report one click, so the click callback can be checked.
        StandInAds.clickNextShows(1);
        sdk.showRewardedVideo("level");
        idle(0);
        // The rewarded listener hears, in order, show, click, reward and close, each with the
        // placement.
        assertEquals(List.of("show:level", "clicked:level", "rewarded:level", "closed:level"), video.list);
        assertTrue(interstitial.list.isEmpty());
    }

    @Test
    public void interstitialShownOnItsOwnGivesNoReward() {
        assertTrue(sdk.hasInterstitialAd("menu"));
        StandInAds.clickNextShows(1);
        sdk.showInterstitialAd("menu");
        idle(0);
        assertEquals(List.of("show:menu", "clicked:menu", "closed:menu"), interstitial.list);
        assertTrue(video.list.isEmpty());
        // The one interstitial is spent by the show, so none is available right after.
        assertFalse(sdk.hasInterstitialAd("menu"));
    }

    @Test
    public void bannerShowsAtTheTopAndIsDestroyed() throws Exception {
        sdk.setWaterfallConfig(config("top"));
        sdk.showBannerAd(2);
        idle(0);
        PopupWindow popup = ReflectionHelpers.getField(BannerAdManager.getInstance(), "popupWindow");
        assertTrue(popup.isShowing());
        // The popup's window sits at y 0.
        assertEquals(0, ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).y);
        // Banner callbacks carry an empty placement.
        assertEquals(List.of("loaded:", "show:"), banner.list);

        sdk.hideBannerAd();
        assertFalse(popup.isShowing());
        // Hiding dismisses the popup and clears the field, so the next show builds a new one.
        assertNull(ReflectionHelpers.getField(BannerAdManager.getInstance(), "popupWindow"));
    }

    @Test
    @Config(instrumentedPackages = "ads.core") // their clock follows the main looper's
    public void bannersTakeTurnsByTimeLimitAndAllResetWhenExhausted() throws Exception {
        // each entry's one value is its name, show count and time limit: over 1 s on screen, it waits
        sdk.setWaterfallConfig(config("1", "1"));
        List<NativeAd> banners = ReflectionHelpers.getField(AdController.getInstance(), "bannerAds");
        sdk.showBannerAd(2);
        // 2.5 s on screen is past the 1 s limit, so the first banner is no longer ready.
        idle(2500);
        // the first one was shown, it alone counts the impression
        assertEquals(Arrays.asList(false, true), ready(banners));
        sdk.showBannerAd(2);
        // The second banner also stays past its limit, so neither is ready.
        idle(30000 + 2500);
        assertEquals(Arrays.asList(false, false), ready(banners));
        // both are spent: the limits start over and the first banner shows again
        sdk.showBannerAd(2);
        assertEquals(Arrays.asList(true, true), ready(banners));
        // Resets the shared banner manager so these counts do not reach other tests.
        BannerAdManager.getInstance().reset();
    }

    /**
     * Reads whether each banner, in list order, is ready to show.
     */
    private static List<Boolean> ready(List<NativeAd> banners) {
        List<Boolean> ready = new ArrayList<>();
        for (NativeAd ad : banners) ready.add(ad.isReady());
        return ready;
    }

    @Test
    public void splashShowsTheAppOpenVideoOnceLoaded() {
        List<String> events = new ArrayList<>();
        MediationBootstrap.setListener(events::add);
        // One adapter is put in as the only splash ad.
        ReflectionHelpers.setField(AdController.getInstance(), "splashAds",
                new ArrayList<>(List.of(new app.ads.InterstitialAdapter(app, ""))));
        MediationBootstrap.onStart();
        idle(600);
        // After startup and 600 ms of loading, the first show is reported.
        AdController.getInstance().showSplash();
        idle(0);
        assertEquals(1, events.size());
        // Showing again at once reports nothing: the ad has not reloaded yet.
        AdController.getInstance().showSplash();
        idle(0);
        assertEquals(1, events.size());
        idle(600);
        // After another 600 ms the ad is ready again, so a second event is reported.
        AdController.getInstance().showSplash();
        idle(0);
        assertEquals(2, events.size());
    }

    @Test
    public void eachConfigSetterFeedsItsOwnConfigOnce() throws Exception {
        // Each setter is paired with the AdManager2 flag it should set.
        String[][] setters = {{"setWaterfallConfig", "waterfallConfigLoaded"}, {"setNetworkConfig", "networkConfigLoaded"},
                {"setPlacementConfig", "placementConfigLoaded"}, {"setLoadConfig", "loadConfigLoaded"},
                {"setVideoConfig", "rewardConfigLoaded"}};
        for (String[] setter : setters) {
            // Each setter is called by name with a one-entry config, and its own flag must be set
            // afterwards.
            MediationSdk.class.getMethod(setter[0], String.class).invoke(sdk, config("2"));
            assertTrue(setter[0], ReflectionHelpers.getField(AdManager2.getInstance(), setter[1]));
        }
        // The array setter sets the remaining flag, jsonArrayConfigLoaded, so all six are set.
        sdk.setNetworkArrayConfig(new JSONArray().put(new JSONObject().put("", "2")).toString());
        for (String flag : LOADED_FLAGS) {
            assertTrue(flag, ReflectionHelpers.getField(AdManager2.getInstance(), flag));
        }
        // a second waterfall is ignored: the banner list keeps the first one
        List<NativeAd> banners = ReflectionHelpers.getField(AdController.getInstance(), "bannerAds");
        sdk.setWaterfallConfig(config("x", "y"));
        assertEquals(1, banners.size());
    }

    @Test
    @Config(shadows = {IconAdsTest.HiddenColor.class, IconAdsTest.HiddenTruncateAt.class})
    public void iconAdEventsReachTheGame() throws Exception {
        List<String> icon = new ArrayList<>();
        sdk.setIconListener(new SdkEventListener() {
            public void onImpression(String json) { icon.add("impression"); }
            public void onClick(String json) { icon.add("click"); }
            public void onReward(String json) { icon.add("reward"); }
            public void onClose(String json) { icon.add("close"); }
        });
        // the slot's one value (hidden keys), 2, is its id, show limit and cooldown
        AppHelper.saveInt(activity, "2", 0);
        sdk.loadBanner(new JSONObject().put("", new JSONObject().put("", new JSONArray()
                .put(new JSONObject().put("", 2)))).toString());
        sdk.showBanner(activity, "2", 200, 100, 30, 40);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // showBanner adds its overlay last to the content view.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) overlay).getChildAt(0).performClick();
        assertEquals(List.of("impression", "click"), icon);
        sdk.hideBanner("2");
        // Hiding the slot takes the overlay out of the view tree.
        assertNull(overlay.getParent());
    }

    @Test
    public void offerwallRewardsReachTheGameOnlyWhileSwitchedOn() {
        List<String> rewards = new ArrayList<>();
        sdk.setExtensionListener(new ExtensionListener() {
            public void onRewardEarned(String placement) { rewards.add("earned:" + placement); }
            public void onRewardClaimed(String placement) { rewards.add("claimed:" + placement); }
        });
        sdk.setEnabled("wall", true);
        ExtensionManager.getInstance().onRewardEarned("wall");
        // "other" was never enabled, so its claim is dropped.
        ExtensionManager.getInstance().onRewardClaimed("other");
        sdk.setEnabled("wall", false);
        ExtensionManager.getInstance().onRewardClaimed("wall");
        // Only the reward earned while "wall" was on is passed on.
        assertEquals(List.of("earned:wall"), rewards);
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Records each callback as "kind:placement" in the order received, so a test can compare the
     * whole sequence.
     */
    static class Events implements AdEventListener {
        final List<String> list = new ArrayList<>();

        public void onAdLoaded(String placement) { list.add("loaded:" + placement); }
        public void onAdLoadFailed(String placement) { list.add("loadFailed:" + placement); }
        public void onAdShow(String placement) { list.add("show:" + placement); }
        public void onAdClicked(String placement) { list.add("clicked:" + placement); }
        public void onAdRewarded(String placement) { list.add("rewarded:" + placement); }
        public void onAdClosed(String placement) { list.add("closed:" + placement); }
    }
}
