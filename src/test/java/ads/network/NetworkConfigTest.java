/*
 * Robolectric tests of NetworkConfig with the Bigo stubs. setUp sets the application, maps the
 * empty connectivity service name to the real service, and initialises one app key and one
 * placement entry. It then idles 30 seconds so the stub ads load. Each test records callbacks as
 * words and compares their order. StubAds.failNextShow and failNextLoad each inject one failure.
 * settle idles again after every test so pending reloads finish before the next test.
 */
package ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.bigo.BigoInterstitialAd;
import ads.bigo.BigoRewardVideoAd;
import ads.bigo2.BigoAdManager;
import ads.bigo2.SplashAdController;
import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.core.RewardListener;
import ads.core.ShowableAd;
import com.britelix.core.rendering.AppContextProvider;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.StubAds;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {

    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.setApplication(app);
        // the network check asks for the connectivity service by a hidden name, "" at run time
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkConfig.init(app, Collections.singletonMap("", "app-key"), false);
        NetworkConfig.loadPlacementNetworks(new JSONArray().put(new JSONObject().put("", "")));
        idle();
    }

    @After
    public void settle() {
        idle();
    }

    private static void idle() {
        // The tests assume that 30 seconds of main-looper time covers every pending load, retry
        // and reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void rewardedVideoDeliversItsRewardAndIsUsedUpUntilTheNextLoad() {
        NetworkConfig.setPricedListener(new PricedAdListener() {
            public void onAdRewarded(PricedAd ad) { events.add("rewarded"); }
            public void onAdShown(PricedAd ad) { events.add("shown"); }
            public void onAdClicked(PricedAd ad) { events.add("clicked"); }
            public void onAdClosed(PricedAd ad) { events.add("closed"); }
        });
        assertTrue(NetworkConfig.isLoaded("level"));

        // A null activity is passed. Within 150 ms of looper time, show, click, reward and close
        // all fire in that order.
        NetworkConfig.showRewarded(null, "level");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(Arrays.asList("shown", "clicked", "rewarded", "closed"), events);
        // One show uses up the reward video. The reload during the next idle makes the placement
        // loaded again.
        assertFalse(BigoAdManager.getInstance().isRewardVideoReady());
        idle();
        assertTrue(NetworkConfig.isLoaded("level"));
        events.clear();
        // With the next show forced to fail with code 1002, only closed is reported, with no
        // shown, clicked or rewarded, and the ad is still used up.
        StubAds.failNextShow(1002, "cannot show");
        NetworkConfig.showRewarded(null, "level");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(Arrays.asList("closed"), events);
        assertFalse(BigoAdManager.getInstance().isRewardVideoReady());
    }

    @Test
    public void interstitialFromTheQueueReportsShowClickAndClose() {
        NetworkConfig.setRewardListener(new RewardListener() {
            public void onAdClicked(ShowableAd ad) { events.add("clicked"); }
            public void onAdClosed(ShowableAd ad) { events.add("closed"); }
            public void onAdShown(ShowableAd ad) { events.add("shown"); }
        });
        // setUp's idle has already made an ad available for "level".
        assertTrue(NetworkConfig.isAvailable("level"));
        NetworkConfig.show(null, "level");
        // A full idle is given here, whereas the rewarded test needed only 150 ms.
        idle();
        assertEquals(Arrays.asList("shown", "clicked", "closed"), events);
    }

    @Test
    public void eachShowCountsAgainstTheImpressionLimit() {
        BigoRewardVideoAd rewarded = new BigoRewardVideoAd(app, "limited-reward");
        BigoInterstitialAd interstitial = new BigoInterstitialAd(app, "limited-interstitial");
        // reset clears any stored counts for these placement names, so the limit of 1 starts from
        // zero.
        rewarded.reset();
        interstitial.reset();
        rewarded.setMaxImpressions(1);
        interstitial.setMaxImpressions(1);
        assertTrue(rewarded.isReady());
        assertTrue(interstitial.isReady());

        rewarded.show(null, "level");
        idle();
        interstitial.show(null, "level");
        idle();
        // One show each uses up the single allowed impression, so neither ad is ready afterwards.
        assertFalse(rewarded.isReady());
        assertFalse(interstitial.isReady());
    }

    @Test
    public void splashLoadsAfterAFailedLoadAndShowsInItsContainer() {
        SplashAdController splash = new SplashAdController("app-key", "splash");
        splash.setAdLoadListener(new AdLoadListener<SplashAd>() {
            public void onError(AdError error) { events.add("failed " + error.getCode()); }
            public void onAdLoaded(SplashAd ad) { events.add("loaded"); }
        });
        splash.setAdInteractionListener(new SplashAdInteractionListener() {
            public void onAdSkipped() { events.add("skipped"); }
            public void onAdFinished() { events.add("finished"); }
            public void onAdError(AdError error) { events.add("error"); }
            public void onAdImpression() { events.add("shown"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdClosed() { events.add("closed"); }
        });
        // The first load fails with code 7. After one idle the splash is still not ready, and only
        // after a second idle is a later load ready.
        StubAds.failNextLoad(7, "no fill");
        assertFalse(splash.isReady());
        idle();
        assertFalse(splash.isReady());
        idle();
        assertTrue(splash.isReady());

        FrameLayout container = new FrameLayout(app);
        // showIn adds the splash view to the container at once. After idling, the ad finishes, its
        // view is removed, and it loads again, which gives the final "loaded".
        splash.showIn(container);
        assertEquals(1, container.getChildCount());
        idle();
        assertEquals(Arrays.asList("failed 7", "loaded", "shown", "clicked", "finished", "loaded"), events);
        assertEquals(0, container.getChildCount());
    }
}
