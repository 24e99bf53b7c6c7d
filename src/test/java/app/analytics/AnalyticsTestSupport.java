/*
 * Tests call startFacade first, since queued expects the facade's static tracker to be set and to
 * hold a pendingEvents list.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.session.SessionTracker;

/**
 * The facade keeps its tracker and session tracker in static fields that outlive a test:
 * start it afresh, and read what its uploader has queued.
 */
public final class AnalyticsTestSupport {

    public static void startFacade(String uid) {
        // These fields are cleared before init, so init finds no tracker or session state left
        // from an earlier test.
        ReflectionHelpers.setStaticField(AnalyticsFacade.class, "tracker", null);
        ReflectionHelpers.setStaticField(AnalyticsFacade.class, "sessionTracker", null);
        ReflectionHelpers.setStaticField(SessionTracker.class, "initialized", false);
        ReflectionHelpers.setStaticField(SessionTracker.class, "started", false);
        AnalyticsFacade.init(RuntimeEnvironment.getApplication(), uid);
    }

    public static List<TaskRecord> queued() {
        Object tracker = ReflectionHelpers.getStaticField(AnalyticsFacade.class, "tracker");
        List<TaskRecord> pending = ReflectionHelpers.getField(tracker, "pendingEvents");
        // The copy is taken while holding the list's lock, so the caller gets a snapshot that the
        // upload thread cannot change while it is being read.
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }
}
