/*
 * Tests AnalyticsFacade's static entry points. With a uid, the facade routes events through a
 * BatchUploader whose pending list AnalyticsTestSupport reads back; with an empty uid it uses a
 * DefaultTracker. Each log call becomes a typed event (count, named value, params or JSON) wrapped
 * in a TaskRecord, and unparsable JSON and an empty event name are dropped before queuing. The
 * tracker is read from the facade's private static field by reflection, and the upload thread's
 * looper and the main looper are idled by hand to run flushes and session pings.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import analytics.AdjustTracker;
import analytics.TrackerConfig;
import io.JsonDataEvent;
import io.KeyCountEvent;
import io.NamedValueEvent;
import io.ParamsEvent;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest {

    private static Object tracker() {
        return ReflectionHelpers.getStaticField(AnalyticsFacade.class, "tracker");
    }

    // Every JSON key of the events is hidden (""), so each event's JSON keeps its last value under "".
    private static Object value(TaskRecord record) throws Exception {
        return record.getEvent().toJson().get("");
    }

    @Test
    public void eventsOfEachKindAreQueuedByTheUploader() throws Exception {
        AnalyticsTestSupport.startFacade("game-7");
        assertTrue(tracker() instanceof BatchUploader);

        AnalyticsFacade.logIntEvent("level_up", 3);
        AnalyticsFacade.logStringEvent("mode", "hard");
        AnalyticsFacade.logMapEvent("shop", Collections.<String, Object>singletonMap("item", "sword"));
        AnalyticsFacade.logJsonText("config", "{\"speed\":2}");
        AnalyticsFacade.logJsonText("broken", "not json");
        AnalyticsFacade.logIntEvent("", 1);

        List<TaskRecord> queued = AnalyticsTestSupport.queued();
        // Six calls give four records: "not json" cannot be parsed and the empty name is rejected.
        assertEquals(4, queued.size());
        assertTrue(queued.get(0).getEvent() instanceof KeyCountEvent);
        assertEquals(3, value(queued.get(0)));
        assertTrue(queued.get(1).getEvent() instanceof NamedValueEvent);
        assertEquals("hard", value(queued.get(1)));
        assertTrue(queued.get(2).getEvent() instanceof ParamsEvent);
        assertEquals("sword", ((JSONObject) value(queued.get(2))).getString("item"));
        assertTrue(queued.get(3).getEvent() instanceof JsonDataEvent);
        assertEquals(2, ((JSONObject) value(queued.get(3))).getInt("speed"));
        for (TaskRecord record : queued) {
            assertEquals(0L, record.getId());
            assertTrue(record.getStartTime() > 0);
        }
    }

    @Test
    public void theDefaultUidOnlyLogsEvents() {
        AnalyticsTestSupport.startFacade("");
        assertTrue(tracker() instanceof DefaultTracker);
    }

    @Test
    public void withoutALoginAFlushKeepsEveryEvent() {
        AnalyticsTestSupport.startFacade("game-7");
        for (int i = 0; i < 10; i++) {
            AnalyticsFacade.logIntEvent("tap", i);
        }
        // The uploader flushes on its own HandlerThread. Idling that looper runs the flush, and
        // without a login nothing is removed, so all ten events stay queued.
        HandlerThread uploads = ReflectionHelpers.getField(tracker(), "handlerThread");
        shadowOf(uploads.getLooper()).idle();
        assertEquals(10, AnalyticsTestSupport.queued().size());
    }

    @Test
    public void attachingTheGameActivityStartsSessionPings() throws Exception {
        AnalyticsTestSupport.startFacade("game-7");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // The activity is handed over before it starts and resumes, so pinging follows its
        // lifecycle from the beginning.
        AnalyticsFacade.startPinging(controller.get());
        controller.start().resume();

        // After 30 s of simulated time, the first queued event is a ping whose session time is 30
        // s, within a millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        List<TaskRecord> queued = AnalyticsTestSupport.queued();
        JsonDataEvent ping = (JsonDataEvent) queued.get(0).getEvent();
        // {"": {"": seconds}}: the ping's wrapped session data ends with the seconds spent
        JSONObject data = ping.toJson().getJSONObject("").getJSONObject("");
        assertEquals(30.0, data.getDouble(""), 0.001);
    }

    @Test
    public void aMapEventIsTrackedByTheAttributionTrackerLikeTheOtherEvents() {
        AnalyticsTestSupport.startFacade("game-7");
        // The application is given to TrackerConfig before a mapped event is expected to reach
        // Adjust.
        TrackerConfig.setApplication(RuntimeEnvironment.getApplication());
        AdjustTracker.setEventTokenMap(Collections.singletonMap("shop", "tok-shop"));
        ShadowLog.clear();
        AnalyticsFacade.logMapEvent("shop", Collections.<String, Object>singletonMap("item", "sword"));
        // The map's entries are not passed as revenue, currency or order id, so all three print as
        // null.
        assertEquals("event tok-shop null null null", ShadowLog.getLogsForTag("Adjust").get(0).msg);
    }
}
