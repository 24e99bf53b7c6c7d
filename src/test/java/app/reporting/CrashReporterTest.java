/*
 * Checks that CrashReporter and LogReporter reach Crashlytics, read back from Robolectric's log
 * under the FirebaseCrashlytics tag. ERROR entries are recorded reports carrying their throwable,
 * and DEBUG entries are log lines. setUp initialises the reporter and then clears the log, so each
 * test sees only its own output.
 */
package app.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.net.LogReporter;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CrashReporter.init(app, "");
        ShadowLog.clear();
    }

    // What the Crashlytics stand-in wrote: recorded reports (errors) and log lines.
    private static List<ShadowLog.LogItem> crashlytics(int type) {
        List<ShadowLog.LogItem> items = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            // The log priority separates recorded reports from plain lines.
            if (item.type == type) {
                items.add(item);
            }
        }
        return items;
    }

    @Test
    public void anErrorIsRecordedOncePerMessage() {
        CrashReporter.reportError("upload failed");
        CrashReporter.reportError("upload failed");
        CrashReporter.reportError("config failed");

        List<ShadowLog.LogItem> reports = crashlytics(Log.ERROR);
        // The repeated upload failed is dropped; distinct messages are kept in call order.
        assertEquals(2, reports.size());
        assertEquals("upload failed", reports.get(0).throwable.getMessage());
        assertEquals("config failed", reports.get(1).throwable.getMessage());
    }

    @Test
    public void logReporterCallsReachCrashlytics() {
        LogReporter.logStatus(app, "resumed");
        // The null argument is written out as null, giving the line session null 30.
        LogReporter.reportEventWithLevel(app, "session", null, 30);
        LogReporter.logError(app, "network", "max");
        LogReporter.reportError(app, new IllegalStateException("no fill"));

        List<ShadowLog.LogItem> lines = crashlytics(Log.DEBUG);
        assertEquals("resumed", lines.get(0).msg);
        assertEquals("session null 30", lines.get(1).msg);
        ShadowLog.LogItem report = crashlytics(Log.ERROR).get(0);
        assertEquals("no fill", report.throwable.getMessage());
        // The key and value passed to logError travel in the message of the later error report as
        // network=max.
        assertTrue(report.msg.contains("network=max"));
    }
}
