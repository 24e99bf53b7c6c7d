/*
 * Exercises the ads3 rewarded, interstitial and banner managers on the AppLovin MAX classes under
 * Robolectric, recording every callback as a "kind:placement" string in Events. Loading, showing
 * and closing are posted to the main looper, so each step is followed by idle, which advances
 * simulated time by a set amount. In these tests 600 ms is enough for a load, and 30 s of showing
 * triggers banner refreshes. Banner position and host activity are read back from the shadow
 * window manager by finding the application panel window that contains a MaxAdView. The managers
 * are singletons, so each test sets its own listener and ad unit id before preparing.
 */
package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.StandInAds;
import com.britelix.core.rendering.AppContextProvider;

import app.analytics.AnalyticsTestSupport;
import app.analytics.TaskRecord;
import app.mediation.MediationBootstrap;
import io.AdEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {

    private Activity activity;
    private final Events events = new Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is set before every test, so whatever reads AppContextProvider sees this test's
        // activity and not one left over from an earlier test.
        AppContextProvider.setApplication(RuntimeEnvironment.getApplication());
        AppContextProvider.setActivity(activity);
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        // A facade started with a uid gets a batch uploader whose queue adEvents reads. The log is
        // cleared so the Adjust check below sees only this test's lines.
        AnalyticsTestSupport.startFacade("game-7");
        ShadowLog.clear();
        List<String> revenueJson = new ArrayList<>();
        // This collects each revenue JSON handed to the mediation listener; four are expected, one
        // per ad event.
        MediationBootstrap.setListener(revenueJson::add);
        RewardedManager rewarded = RewardedManager.getInstance();
        // The setters return the manager so calls can be chained. prepare starts the first load,
        // and the ad is not ready until the looper runs.
        rewarded.setListener(events).setAdUnitIdQuietly("rewarded-1").prepare(activity);
        assertFalse(rewarded.hasRewardedVideo("level"));
        idle(600);
        assertTrue(rewarded.hasRewardedVideo("level"));

        // The load has already recorded entries; clearing them leaves only the show's callbacks to
        // compare.
        events.list.clear();
        rewarded.show(activity, "level");
        idle(0);
        assertEquals(List.of("show:level", "rewarded:level", "closed:level"), events.list);
        // impression, revenue, reward and close reach the analytics queue; the revenue also reaches Adjust
        assertEquals(Collections.nCopies(4, "rewarded-1 AppLovin 0.002"), adEvents());
        assertTrue(ShadowLog.getLogsForTag("Adjust").get(0).msg.endsWith("AppLovin rewarded-1 level"));
        // the event type is hidden (""), so every ad event also hands the revenue JSON to the mediation's listener
        assertEquals(4, revenueJson.size());
        assertEquals(2.0, rewarded.getRevenue(), 1e-9);
        assertEquals("AppLovin", rewarded.getNetworkName());
        // the next ad loads once the shown one is closed
        assertFalse(rewarded.hasRewardedVideo("level"));
        // A further 600 ms lets the reload that the close started finish.
        idle(600);
        assertTrue(rewarded.hasRewardedVideo("level"));
    }

    @Test
    public void failedRewardedLoadRetriesAfterBackoff() {
        // Only the first load fails. The manager reports loadFailed and is not ready after 600 ms,
        // but it is ready after 600 + 1600 = 2200 ms, so the retry delay plus a second load fits
        // in that window.
        StandInAds.failNextLoads(1);
        RewardedAdManager rewarded = RewardedAdManager.getInstance();
        rewarded.setListener(events).setAdUnitId("rewarded-2").initialize(activity);
        idle(600);
        assertTrue(events.list.get(0).startsWith("loadFailed"));
        assertFalse(rewarded.hasRewardedVideo("p"));
        idle(1600);
        assertTrue(rewarded.hasRewardedVideo("p"));

        events.list.clear();
        rewarded.showRewardedVideo(activity, "shop");
        idle(0);
        assertEquals(List.of("show:shop", "rewarded:shop", "closed:shop"), events.list);
    }

    @Test
    public void interstitialShowsClosesAndKeepsShownTime() {
        // Two interstitial classes with different method names share the one Events list, so their
        // callbacks interleave in call order.
        InterstitialManager first = InterstitialManager.getInstance();
        first.setListener(events).setAdUnitIdQuietly("inter-1").prepare(activity);
        InterstitialManager2 second = InterstitialManager2.getInstance();
        second.setListener(events).setAdUnitId("inter-2").preload(activity);
        idle(600);
        assertTrue(first.isAdReady("menu"));
        assertTrue(second.isReady("menu"));

        events.list.clear();
        first.show(activity, "menu");
        second.show(activity, "pause");
        idle(0);
        // Both shows are posted before idle(0), and first's full sequence is recorded before
        // second's, following the order of the calls.
        assertEquals(List.of("show:menu", "closed:menu", "show:pause", "closed:pause"), events.list);
        assertTrue(first.getLastShownTime() > 0);
        assertTrue(second.getLastShownTime() > 0);
        // A shown interstitial is used up: it is not ready again until the reload that follows its
        // close completes within another 600 ms.
        assertFalse(first.isAdReady("menu"));
        idle(600);
        assertTrue(first.isAdReady("menu"));
    }

    @Test
    public void bannerShowsAtTopOrBottomHidesAndReloads() {
        BannerAdManager banner = BannerAdManager.getInstance();
        banner.setListener(events).setAdUnitId("banner-1");
        // attach with a null second argument starts the banner load, so the show after 600 ms
        // finds a loaded banner.
        banner.attach(activity, null);
        idle(600);
        // Position 2 places the popup at y 0, the top of the window.
        banner.show(activity, 2);
        idle(0);
        assertEquals(0, bannerY());
        // shown again while showing: it moves to the bottom
        banner.show(activity, 0);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner's height is width / 6.4. On a 320 px wide screen it is 50 px, so y is
        // screenHeight - 50. The list keeps a single show, because moving a banner that is already
        // showing records no new show.
        assertEquals(screenHeight - (int) (width / 6.4f), bannerY());
        assertEquals(List.of("loaded:", "show:"), events.list);

        // reset removes the popup at once, with no idle before bannerY, and the next show needs a
        // fresh load.
        banner.reset();
        assertEquals(-1, bannerY());
        idle(600);
        banner.show(activity, 2);
        idle(0);
        assertEquals(0, bannerY());
        // auto-refresh loads a new banner while it shows
        idle(30600);
        assertEquals(List.of("loaded:", "show:", "loaded:", "show:", "loaded:", "show:"), events.list);
        banner.reset();
    }

    @Test
    public void bannerManagerHideDismissesThePopupAndAppliesANewUnitId() {
        BannerManager banner = BannerManager.getInstance();
        banner.setListener(events).setAdUnitId("banner-2");
        banner.init(activity, null);
        idle(600);
        banner.showBanner(activity, 2);
        idle(0);
        assertEquals(0, bannerY());

        // destroy removes the popup synchronously; bannerY is read without idling.
        banner.destroy();
        assertEquals(-1, bannerY());
        // The expected list has two loads between the two shows, which follow destroy and the unit
        // change.
        banner.updateAdUnitId("banner-3");
        idle(600);
        // Position 1 puts the popup below the top of the window (y greater than 0), unlike
        // position 2.
        banner.showBanner(activity, 1);
        idle(0);
        assertTrue(bannerY() > 0);
        assertEquals(List.of("loaded:", "show:", "loaded:", "loaded:", "show:"), events.list);
        banner.destroy();
    }

    @Test
    public void bannersShowOnTheActivityTheyAreShownFrom() {
        BannerAdManager banner = BannerAdManager.getInstance();
        BannerManager banner2 = BannerManager.getInstance();
        banner.setListener(events).setAdUnitId("banner-1");
        banner.attach(activity, null);
        banner2.setListener(events).setAdUnitId("banner-2");
        banner2.init(activity, null);
        idle(600);
        // the first show comes from a new activity after the attached one has finished
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        banner.show(next, 2);
        banner2.showBanner(next, 2);
        idle(0);
        // There is one entry per banner popup, so a second popup for either manager would fail
        // this check.
        assertEquals(List.of(next, next), bannerHosts());
        // shown from another activity while showing: one popup, on that activity
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        banner.show(third, 2);
        banner2.showBanner(third, 2);
        idle(0);
        // There are exactly two entries again, so showing from a third activity moves each popup
        // rather than adding another.
        assertEquals(List.of(third, third), bannerHosts());
        banner.reset();
        banner2.destroy();
    }

    // y of the popup that shows the banner view, -1 when none shows
    private int bannerY() {
        // Only the first matching popup's y is returned; any later ones are ignored.
        for (View view : bannerPopups()) return ((WindowManager.LayoutParams) view.getLayoutParams()).y;
        return -1;
    }

    // activities of the popups that show the banner view
    private List<Context> bannerHosts() {
        List<Context> hosts = new ArrayList<>();
        for (View view : bannerPopups()) hosts.add(view.getContext());
        return hosts;
    }

    private List<View> bannerPopups() {
        List<View> popups = new ArrayList<>();
        // bannerHosts expects popups from later activities, so the views listed here include
        // windows those activities added.
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            // Only popup-type windows that hold a banner count; other windows are skipped.
            if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL && holdsBanner(view)) popups.add(view);
        }
        return popups;
    }

    /**
     * Depth-first search for a MaxAdView anywhere under view. A view that is neither a MaxAdView
     * nor a group ends its branch.
     */
    private static boolean holdsBanner(View view) {
        if (view instanceof MaxAdView) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsBanner(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    // unit, network and revenue of each ad event in the analytics queue
    static List<String> adEvents() {
        List<String> found = new ArrayList<>();
        for (TaskRecord record : AnalyticsTestSupport.queued()) {
            if (!(record.getEvent() instanceof AdEvent)) continue;
            // The event's private id, network and score fields are joined into one line, for
            // example "rewarded-1 AppLovin 0.002".
            found.add(ReflectionHelpers.getField(record.getEvent(), "id") + " "
                    + ReflectionHelpers.getField(record.getEvent(), "network") + " "
                    + ReflectionHelpers.getField(record.getEvent(), "score"));
        }
        return found;
    }

    static void idle(long ms) {
        // Runs main-looper tasks that fall due within ms of simulated time; idle(0) runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Banner callbacks carry an empty placement, which gives entries such as "show:" and
     * "loaded:".
     */
    static class Events implements AdEventListener {
        final List<String> list = new ArrayList<>();

        public void onAdLoaded(String placement) { list.add("loaded:" + placement); }
        public void onAdShow(String placement) { list.add("show:" + placement); }
        public void onAdClicked(String placement) { list.add("clicked:" + placement); }
        public void onAdClosed(String placement) { list.add("closed:" + placement); }
        public void onAdRewarded(String placement) { list.add("rewarded:" + placement); }
        public void onAdLoadFailed(String placement) { list.add("loadFailed:" + placement); }
    }
}
