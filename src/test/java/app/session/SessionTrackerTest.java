/*
 * Drives SessionTracker through a Robolectric activity lifecycle and the main looper's virtual
 * clock, and records every SessionListener callback as a string in calls, so each test can assert
 * their exact order and the millisecond spans they carry. Before each test the tracker's static
 * initialized and started flags are put back to false. Then start registers the listener,
 * startPinging is called on the created activity, and advancing the looper with idle fires the
 * periodic reports. The second test checks that stop silences everything and that a new tracker
 * can start again afterwards.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    /**
     * Shared log of callbacks in arrival order; tests clear it between phases, so the indices they
     * assert restart at zero.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Only the spent value of each report is recorded, because that is what the assertions
     * compare; the activity pause and resume hooks record nothing, so they cannot shift the
     * indices.
     */
    private final SessionListener recorder = new SessionListener() {
        @Override
        public void reportSession(String sessionId, long start, long lastPing, long spent) {
            calls.add("ping " + spent);
        }

        @Override
        public void reportActivity(String sessionId, long start, String activityName, long activityStart, long spent) {
            calls.add("activity " + spent);
        }

        @Override
        public void reportSessionEnd(String sessionId, long start, long spent) {
            calls.add("end " + spent);
        }

        @Override
        public void onSessionStart() {
            calls.add("start");
        }

        @Override
        public void onSessionPause() {
            calls.add("pause");
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }
    };

    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionTracker tracker = new SessionTracker();

    /**
     * The flags are static and outlive a test in the same JVM; resetting them lets each test begin
     * as a new process would, with start producing the first recorded call.
     */
    @Before
    public void freshStatics() {
        ReflectionHelpers.setStaticField(SessionTracker.class, "initialized", false);
        ReflectionHelpers.setStaticField(SessionTracker.class, "started", false);
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every message due by then, so a
     * 30-second idle fires whatever the tracker scheduled within that span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // The game activity is created, attached (pinging starts) and shown.
    private ActivityController<Activity> attachActivity() {
        tracker.start(app, recorder);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // Pinging is started between create and start/resume, the order the game activity goes
        // through.
        tracker.startPinging(controller.get());
        return controller.start().resume();
    }

    @Test
    public void aSessionStartsWhenTheActivityIsAttachedPingsAndEndsWhenItStops() {
        ActivityController<Activity> controller = attachActivity();
        assertEquals("start", calls.get(0));

        // Thirty virtual seconds give one ping whose spent value is 30000, so spans are reported
        // in milliseconds since the session start.
        idle(30);
        assertEquals("ping 30000", calls.get(1));

        calls.clear();
        idle(5);
        // Five seconds after the last ping, pause then stop yields activity 35000 (the whole span
        // since the resume), ping 5000 (the span since the previous ping), then pause, then end
        // 35000.
        controller.pause().stop();
        assertEquals("activity 35000", calls.get(0));
        assertEquals("ping 5000", calls.get(1));
        assertEquals("pause", calls.get(2));
        assertEquals("end 35000", calls.get(3));
    }

    @Test
    public void stopEndsPingsAndCallbacksAndAllowsANewStart() {
        ActivityController<Activity> controller = attachActivity();

        // After stop, 120 idle seconds and a full pause and stop record nothing, so both the
        // scheduled pings and the lifecycle callbacks have ended.
        tracker.stop(app);
        calls.clear();
        idle(120);
        controller.pause().stop();
        assertTrue(calls.isEmpty());

        // A fresh instance starts again after stop; passing the application rather than an
        // activity to startPinging still records start.
        SessionTracker again = new SessionTracker();
        again.start(app, recorder);
        again.startPinging(app);
        assertEquals("start", calls.get(0));
    }
}
