/*
 * Checks how AnalyticsTracker turns ad revenue JSON into Firebase Analytics events, counting the
 * log lines under the "FirebaseAnalytics" tag. The 24-hour LTV thresholds are set before any
 * revenue arrives, because the counts depend on which thresholds the running total crosses.
 */
package analytics2;

import static org.junit.Assert.assertEquals;

import com.britelix.core.rendering.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private final AnalyticsTracker tracker = AnalyticsTracker.getInstance();

    @Before
    public void setUp() {
        AppContextProvider.initContext(RuntimeEnvironment.getApplication());
        tracker.init();
    }

    // Firebase events logged by one ad revenue JSON, as the mediation's listener hands it on
    private int eventsFor(String json) {
        ShadowLog.clear();
        tracker.onRevenueJson(json);
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    @Test
    public void ltvThresholdsAreReportedOnceCrossed() {
        // the five thresholds stand under hidden keys (""): all take the one value, 1.0
        tracker.onUpdateLtv24HJson("{\"\":1.0}");
        // the revenue JSON itself, the pending revenue, the weighted revenue
        assertEquals(3, eventsFor("{\"\":0.4}"));
        // and the five thresholds crossed
        assertEquals(8, eventsFor("{\"\":1.2}"));
        // The revenues 0.4 and 1.2 add up to 1.6, past every 1.0 threshold. A zero revenue then
        // gives a single event, the JSON itself, because thresholds already crossed are not
        // reported again.
        assertEquals(1, eventsFor("{\"\":0}"));
    }
}
