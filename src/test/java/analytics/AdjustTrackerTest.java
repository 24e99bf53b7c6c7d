/*
 * Checks AdjustTracker against the Adjust SDK classes, which here log each tracked event under the
 * "Adjust" tag. Each test starts the analytics facade afresh, stores an empty preference,
 * initializes the tracker with an app token and clears the log, so adjustLog holds only the test's
 * own lines. One test maps event names to tokens and tracks them. The other pushes an attribution
 * change through Adjust and reads the resulting event from the facade's queue.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.analytics.AnalyticsTestSupport;
import app.analytics.TaskRecord;
import io.JsonDataEvent;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AnalyticsTestSupport.startFacade("game-7");
        // Every preference key is hidden (""), and the facade stores its start time under it in the same
        // file: start Adjust's tracker with no network stored yet.
        Prefs.putString(app, "", "");
        AdjustTracker.init(app, "app-token");
        ShadowLog.clear();
    }

    private static List<String> adjustLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void aMappedEventIsTrackedWithItsTokenRevenueAndOrder() {
        AdjustTracker.setEventTokenMap(Collections.singletonMap("purchase", "tok-buy"));

        assertTrue(AdjustTracker.trackMappedEvent("purchase", 2.99, "USD", "order-1"));
        // An unmapped name is not tracked and returns false, so only two lines reach the log.
        assertFalse(AdjustTracker.trackMappedEvent("unmapped", 1.0, "USD", null));
        // The simple variant tracks with no revenue, currency or order id, which print as null in
        // the second line.
        assertTrue(AdjustTracker.trackMappedEventSimple("purchase"));

        assertEquals(2, adjustLog().size());
        assertEquals("event tok-buy 2.99 USD order-1", adjustLog().get(0));
        assertEquals("event tok-buy null null null", adjustLog().get(1));
    }

    @Test
    public void theAttributionReachesTheFacadeAndTheStoredNetworkTypeIsReadBack() throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Unity Ads";
        attribution.costAmount = 0.25;
        // The attribution passes synchronously to the facade: the queue is read right after, with
        // no idling.
        Adjust.attributionChanged(attribution);

        List<TaskRecord> queued = AnalyticsTestSupport.queued();
        // The attribution event is the last one queued.
        JsonDataEvent event = (JsonDataEvent) queued.get(queued.size() - 1).getEvent();
        // {"": {"": {"": cost}}}: the attribution JSON, wrapped with its timing, ends with the cost
        assertEquals(0.25, event.toJson().getJSONObject("").getJSONObject("").getDouble(""), 0.0);

        // resolveNetwork reads the stored preference back, so storing "unity" under the same key
        // changes its answer.
        Prefs.putString(app, "", "unity");
        assertEquals("unity", AdjustTracker.resolveNetwork());
    }
}
