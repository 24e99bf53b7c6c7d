/*
 * Checks SettingsManager's round trip: saveValue stores a JSON config that init later reads back
 * as a flat string map, while saveRawValue stores text exactly as given. The application is handed
 * to AppContextProvider before each test, since the manager is a singleton shared by all tests.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.britelix.core.rendering.AppContextProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    private final SettingsManager settings = SettingsManager.getInstance();

    @Before
    public void setUp() {
        AppContextProvider.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedConfigIsReadBackFlatAtTheNextStart() throws Exception {
        // After init the nested object comes back as its JSON text, so ids parses to reward 5, and
        // the empty off value is dropped, leaving 2 entries.
        settings.saveValue("{\"network\":\"max\",\"ids\":{\"reward\":5},\"off\":\"\"}");
        settings.init();

        Map<String, String> values = settings.getValues();
        assertEquals(2, values.size());
        assertEquals("max", values.get("network"));
        assertEquals(5, new JSONObject(values.get("ids")).getInt("reward"));
        assertFalse(values.containsKey("off"));
    }

    @Test
    public void badJsonKeepsTheSavedConfigAndRawValuesAreKeptAsGiven() {
        settings.saveValue("{\"network\":\"max\"}");
        // An unparseable saveValue is refused and the earlier config survives the next init.
        settings.saveValue("not json");
        settings.init();
        assertEquals("max", settings.getValues().get("network"));

        // saveRawValue skips the JSON check: the stored non-JSON text makes getValues null at
        // once, with no init call.
        settings.saveRawValue("not json");
        assertNull(settings.getValues());
        // An empty raw value reads back as no values and no primary value after init.
        settings.saveRawValue("");
        settings.init();
        assertNull(settings.getValues());
        assertNull(settings.getPrimaryValue());
    }
}
