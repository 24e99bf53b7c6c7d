/*
 * Checks that DataCollectionSettings defaults to enabled, saves an explicit choice so a new
 * instance for the same context and name reads it back, clears it on null, and publishes one event
 * only when the value changes.
 */
package datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.firebase.b_2;
import events.Event;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Boolean> published = new ArrayList<>();

    private DataCollectionSettings settings() {
        // Every instance uses the same context and name "app", so a fresh one shows what an
        // earlier one saved; the publisher checks each event's type is b_2 and records its enabled
        // field.
        return new DataCollectionSettings(context, "app", event -> {
            assertEquals(b_2.class, event.getType());
            published.add(((b_2) event.getPayload()).enabled);
        });
    }

    @Test
    public void enabledByDefaultThenSetPersistedAndReset() {
        DataCollectionSettings settings = settings();
        assertTrue(settings.isEnabled());

        settings.setDataCollectionEnabled(false);
        // Setting the same value twice publishes once: published ends with just one false.
        settings.setDataCollectionEnabled(false);
        assertFalse(settings.isEnabled());
        assertFalse(settings().isEnabled());

        // null removes the saved choice, so both this instance and a new one fall back to enabled.
        settings.setDataCollectionEnabled(null);
        assertTrue(settings.isEnabled());
        assertTrue(settings().isEnabled());
        assertEquals(List.of(false, true), published);
    }
}
