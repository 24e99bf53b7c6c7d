/*
 * Robolectric tests of the show counters shared by PricedAd, TemplateAdTracker and LoadableAd.
 * Each test subclass's show or load only records an impression and reports loaded; only Priced
 * lets that flag be cleared. The tests cover the loop limit, the total impression limit and the
 * shown-count limit. They also check that counts for a placement carry over to a new instance.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.britelix.core.rendering.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class AdLimitsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static class Priced extends PricedAd {
        boolean loaded = true;

        Priced(Context context, String placement) {
            super(context, placement);
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show(Activity activity, String tag) {
            recordImpression();
        }
    }

    private static class Template extends TemplateAdTracker {
        Template(Context context, String placement) {
            super(context, placement);
        }

        public boolean isLoaded() {
            return true;
        }

        public void show(Activity activity, String tag) {
            recordImpression();
        }
    }

    private static class Tracked extends LoadableAd {
        Tracked(Context context, String placement) {
            super(context, placement);
        }

        public boolean isLoaded() {
            return true;
        }

        public void load() {
            recordImpression();
        }
    }

    @Test
    public void loopAndTotalLimitsStopShowsAndTheTotalIsKept() {
        Priced ad = new Priced(context, "slot");
        // reset starts from zero counts. Counts for a placement carry over between instances, as
        // the second half of this test shows.
        ad.reset();
        ad.setMaxImpressions(3);
        ad.setLoopCount(2);
        ad.show(null, "level");
        // With a loop count of 2, one show leaves the ad near the limit but still ready; the
        // second show makes it limited.
        assertTrue(ad.isNearLimit());
        assertTrue(ad.isReady());
        ad.show(null, "level");
        assertTrue(ad.isLimited());
        assertFalse(ad.isReady());
        // Two impressions against a maximum of 3 leave the total limit unreached, so only the loop
        // limit blocks.
        assertFalse(ad.hasReachedLimit());

        ad.resetLoopCount();
        ad.show(null, "level");
        // resetLoopCount reopens the loop, and this third show reaches the total of 3.
        assertTrue(ad.hasReachedLimit());
        Priced later = new Priced(context, "slot");
        later.setMaxImpressions(3);
        // A new instance for "slot" starts limited, so the total is kept per placement, not per
        // object; reset clears it.
        assertTrue(later.isLimited());
        later.reset();
        assertTrue(later.isReady());
        later.loaded = false;
        // isReady also needs isLoaded, so an unloaded ad is not ready even with fresh counts.
        assertFalse(later.isReady());
    }

    @Test
    public void pendingResetRestartsTheLoopAtTheNextShow() {
        Priced ad = new Priced(context, "pending");
        ad.reset();
        ad.setLoopCount(1);
        ad.show(null, "level");
        assertTrue(ad.isLimited());
        ad.resetLoopCount();
        // With the reset pending, this show restarts the loop, so the loop count of 1 is only
        // reached again at the following show.
        ad.setResetPending(true);
        ad.show(null, "level");
        assertFalse(ad.isLimited());
        ad.show(null, "level");
        assertTrue(ad.isLimited());
    }

    @Test
    public void shownCountsLimitTemplatesAndTheTrackedPlacement() {
        AppContextProvider.setApplication(RuntimeEnvironment.getApplication());
        Template template = new Template(context, "template");
        template.reset();
        template.setMaxShownCount(1);
        assertFalse(template.isNearLimit());
        template.show(null, "level");
        assertTrue(template.isNearLimit());
        // One show against a maximum shown count of 1 reaches the shown limit and takes the
        // template out of ready.
        assertTrue(template.isShownLimitReached());
        assertFalse(template.isReady());

        // the placement whose shows are kept is hidden, "" at run time
        Tracked tracked = new Tracked(context, "");
        tracked.setLimitCount(2);
        // The shown count persists across runs, so the maximum is set two above the stored value
        // rather than to a fixed 2.
        tracked.setMaxShownCount(tracked.getShownCount() + 2);
        tracked.load();
        // With a limit count of 2, one load leaves the limit nearly reached and the second load
        // makes it limited.
        assertTrue(tracked.isLimitNearlyReached());
        assertFalse(tracked.isLimited());
        tracked.load();
        assertTrue(tracked.isLimited());
        // resetCounts leaves the stored shown count in place, and that count now equals the
        // maximum.
        tracked.resetCounts();
        assertTrue(tracked.isMaxShownReached());
        assertEquals(tracked.getMaxShownCount(), tracked.getShownCount());
    }
}
