/*
 * Tests the ads4 priced-ad managers on the Bigo SDK classes: PromoManager choosing among
 * configured offers by price, RewardedAdManager's single configured network ad, and BidManager's
 * price-sorted list of bid offers. A shared recorder turns PricedAdListener callbacks into
 * strings. The main looper is idled 30 s at a time, and once more after each test, so that posted
 * loads, retries and show callbacks run. BidManager offers are put straight into its private
 * allOffers list and wired to its private callbacks by reflection, in the form loadOffers would
 * give them.
 */
package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.bigo2.BigoAdManager;
import ads.core.AdEventListener;
import ads.core.PricedAd;
import ads.core.PricedAdListener;
import ads.network.NetworkOffer;
import ads.offer.Offer;
import com.britelix.core.rendering.AppContextProvider;
import sg.bigo.ads.api.StubAds;

@RunWith(RobolectricTestRunner.class)
public class RewardedOffersTest {

    private final List<String> events = new ArrayList<>();
    private Application app;

    private final PricedAdListener recorder = new PricedAdListener() {
        public void onAdRewarded(PricedAd ad) { events.add("rewarded " + ad.getPrice()); }
        public void onAdShown(PricedAd ad) { events.add("shown"); }
        public void onAdClicked(PricedAd ad) { events.add("clicked"); }
        public void onAdClosed(PricedAd ad) { events.add("closed"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.setApplication(app);
        // the network check asks for the connectivity service by a hidden name, "" at run time
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @After
    public void settle() {
        // Drains callbacks a test leaves posted, so they don't fire during the next test.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void promoShowsTheDearestLoadedOfferAndRetriesAFailedLoad() throws Exception {
        PromoManager promo = PromoManager.getInstance();
        promo.setListener(recorder);
        // The app id set here matches the one BigoAdManager is initialized with below.
        promo.applyConfig(Collections.singletonMap("", "promo-app"));
        // The first load fails with code 1000. The offers still end up ready with the dearest
        // price, so the failed load was retried within the 30 s idle.
        StubAds.failNextLoad(1000, "busy");
        // hidden keys are "" at run time: each item's one value is its id, slot and price
        promo.loadPromoConfig(new JSONArray().put(new JSONObject().put("", 1.5)).put(new JSONObject().put("", 3)));
        // Offers are configured before the SDK initializes. hasOffers holds at once, while
        // readiness needs the looper to run.
        BigoAdManager.getInstance().initialize(app, "promo-app", "", "");
        assertTrue(promo.hasOffers());
        idle();
        assertTrue(promo.isReady());
        assertEquals(3.0, promo.getPrice(), 0);

        // The show takes a null activity. The price drops to 1.5 at once, so the 3.0 offer leaves
        // the ready set synchronously and the cheaper offer becomes the next one. After idling,
        // the reward carries 3.0 and the price is back to 3.0 because the shown offer has
        // reloaded.
        promo.show(null, "level");
        assertEquals(1.5, promo.getPrice(), 0);
        idle();
        assertEquals(Arrays.asList("shown", "clicked", "rewarded 3.0", "closed"), events);
        assertEquals(3.0, promo.getPrice(), 0);
    }

    @Test
    public void aPromoOfferThatFailsToShowClosesAndLoadsAgain() throws Exception {
        PromoManager promo = PromoManager.getInstance();
        promo.setListener(recorder);
        promo.applyConfig(Collections.singletonMap("", "promo-app"));
        promo.loadPromoConfig(new JSONArray().put(new JSONObject().put("", 2)));
        BigoAdManager.getInstance().initialize(app, "promo-app", "", "");
        idle();
        assertTrue(promo.isReady());

        // A show that fails with 1002 produces only closed, with no shown or reward, and the offer
        // is ready again after it reloads.
        StubAds.failNextShow(1002, "cannot show");
        promo.show(null, "level");
        idle();
        assertEquals(Arrays.asList("closed"), events);
        assertTrue(promo.isReady());
    }

    @Test
    public void networkRewardedAdIsConfiguredLoadedShownAndPriced() {
        RewardedAdManager manager = RewardedAdManager.getInstance();
        manager.setListener(recorder);
        // Configuring the unit starts a load: hasConfiguredAds holds at once, but isReady holds
        // only after idling.
        manager.configure(Collections.singletonMap("", "unit"));
        assertTrue(manager.hasConfiguredAds());
        assertFalse(manager.isReady());
        idle();
        assertTrue(manager.isReady());
        assertTrue(manager.hasRewardedVideo("level"));
        // This network ad reports price 0.0, and its reward callback carries the same price.
        assertEquals(0.0, manager.getPrice(), 0);

        manager.showAd(null, "level");
        // Showing takes the ad out of the ready state at once; it is ready again after idling
        // because its close starts a reload.
        assertFalse(manager.isReady());
        idle();
        assertEquals(Arrays.asList("shown", "clicked", "rewarded 0.0", "closed"), events);
        assertTrue(manager.isReady());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Gives a hand-built offer BidManager's private callback and listener, as loadOffers would.
     */
    private static Offer bidOffer(BidManager bids, Offer offer) throws Exception {
        offer.setOfferCallback(field(bids, "offerCallback"));
        offer.setAdListener(field(bids, "adListener"));
        return offer;
    }

    @Test
    public void bidOffersAreSortedDearestFirstAndTheDearestReadyOneIsShown() throws Exception {
        BidManager bids = BidManager.getInstance();
        bids.setAdListener(new AdEventListener() {
            public void onAdImpression() { events.add("shown"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdSkipped() { events.add("skipped"); }
            public void onAdFinished() { events.add("finished"); }
            public void onAdClosed() { events.add("closed"); }
        });
        FrameLayout container = new FrameLayout(app);
        // loadOffers cannot build offers while its keys are hidden, so the offers go in as it would put them
        List<Offer> offers = field(bids, "allOffers");
        offers.clear();
        for (int i = 0; i < 40; i++) {
            // (i * 17) % 40 gives each price from 0 to 39 exactly once, because 17 and 40 share no
            // factor: i = 0, 1, 2, 3 gives 0, 17, 34, 11.
            offers.add(bidOffer(bids, new NetworkOffer(app, "", "", "p" + i, (i * 17) % 40, container)));
        }
        Method sort = BidManager.class.getDeclaredMethod("sortByPrice", List.class);
        sort.setAccessible(true);
        // sortByPrice is private and sorts in place, so the list must then run from 39 down to 0.
        sort.invoke(bids, offers);
        for (int i = 0; i < 40; i++) {
            assertEquals(39 - i, offers.get(i).getPrice(), 0);
        }

        bids.loadNextOffers();
        idle();
        assertTrue(bids.isReady());
        // dismissFirst shows the dearest ready offer: offer 0 stops being ready at once while
        // offer 1 still is, and the ad view sits in container until the close removes it.
        bids.dismissFirst();
        assertFalse(offers.get(0).isReady());
        assertTrue(offers.get(1).isReady());
        assertEquals(1, container.getChildCount());
        idle();
        assertEquals(Arrays.asList("shown", "clicked", "closed"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void newBidOffersReplaceTheOldAndLoadingGoesOnPastReadyOffers() throws Exception {
        BidManager bids = BidManager.getInstance();
        FrameLayout container = new FrameLayout(app);
        List<Offer> offers = field(bids, "allOffers");
        offers.clear();
        for (int i = 0; i < 4; i++) {
            // The old offers are priced 9, 8, 7 and 6.
            offers.add(bidOffer(bids, new NetworkOffer(app, "", "", "old" + i, 9 - i, container)));
        }
        bids.loadNextOffers();
        idle();

        // new data: loadOffers takes it, then its offers go in as it would put them
        bids.loadOffers(new JSONArray());
        final boolean[] filled = {false};
        // the dearest new offer fills once, then finds no fill
        offers.add(bidOffer(bids, new NetworkOffer(app, "", "", "a", 8, container) {
            @Override
            public void load() {
                // The failure is posted rather than reported inline. filled is set after the first
                // call, so only the first load succeeds.
                if (filled[0]) new Handler(Looper.getMainLooper()).post(() -> notifyFailed(0, "no fill"));
                else super.load();
                filled[0] = true;
            }
        }));
        for (int i = 1; i < 4; i++) {
            offers.add(bidOffer(bids, new NetworkOffer(app, "", "", "new" + i, 8 - i, container)));
        }
        bids.loadNextOffers();
        idle();
        assertTrue(offers.get(0).isReady());
        // Only the three dearest offers load in a batch, so new3 at price 5 stays unloaded.
        assertFalse(offers.get(3).isReady());

        // after the show the batch holds two ready offers and one without fill: the next offer loads
        bids.dismissFirst();
        idle();
        // The shown offer's reload finds no fill and it stays unready, so loading moves on to new3
        // and the manager still has a ready offer.
        assertFalse(offers.get(0).isReady());
        assertTrue(bids.isReady());
        assertTrue(offers.get(3).isReady());
    }
}
