/*
 * Checks that EventTimer's static helpers time named spans and forward events to the analytics
 * facade. Each test starts the facade with a game uid, calls the helpers, then reads the queued
 * TaskRecords and identifies each event by its class and the value its toJson holds under the key
 * the test reads.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AnalyticsTestSupport;
import app.analytics.TaskRecord;
import io.KeyCountEvent;
import io.NamedValueEvent;
import io.ParamsEvent;

@RunWith(RobolectricTestRunner.class)
public class EventTimerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so every assertion reads a queue started for this test.
        AnalyticsTestSupport.startFacade("game-7");
    }

    @Test
    public void startAndStopGiveTheElapsedTimeAndTheEventReachesTheFacade() throws Exception {
        EventTimer.recordStart(context, "splash");
        // Sleeping 30 ms makes the elapsed time at least 30; the 5000 bound keeps the check loose
        // enough for a slow machine.
        Thread.sleep(30);
        long elapsed = EventTimer.getElapsedTime(context, "splash");
        assertTrue(elapsed >= 30 && elapsed < 5000);
        // getElapsedTime consumes the start mark: a second call for the same name returns 0.
        assertEquals(0, EventTimer.getElapsedTime(context, "splash"));

        List<TaskRecord> queued = AnalyticsTestSupport.queued();
        assertEquals(1, queued.size());
        KeyCountEvent event = (KeyCountEvent) queued.get(0).getEvent();
        // The queued event carries the same elapsed value that was returned to the caller.
        assertEquals(elapsed, event.toJson().getLong(""));
    }

    @Test
    public void eventsAndKeyValuesReachTheFacade() throws Exception {
        EventTimer.onEvent(context, "launch");
        EventTimer.logEvent(context, "menu", Collections.singletonMap("tab", "shop"));
        EventTimer.logKeyValue(context, "arch", "arm64");

        List<TaskRecord> queued = AnalyticsTestSupport.queued();
        // Three calls queue three events in call order: a plain event, a params event whose map
        // becomes a JSON object, and a named value.
        assertEquals(3, queued.size());
        assertEquals("launch", queued.get(0).getEvent().toJson().getString(""));
        JSONObject params = ((ParamsEvent) queued.get(1).getEvent()).toJson().getJSONObject("");
        assertEquals("shop", params.getString("tab"));
        assertEquals("arm64", ((NamedValueEvent) queued.get(2).getEvent()).toJson().getString(""));
    }
}
