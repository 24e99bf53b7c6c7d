/*
 * Checks the JSON each event type builds: which field is written last, when params or data are
 * nested, that EmptyEvent has none, and when AdEvent adds its VPN flag. ReportFlags.reportEnabled
 * is static, so it is reset after every test.
 */
package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.analytics.ReportFlags;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Every JSON key of these events is a hidden string, "" at run time: each put replaces the one
// before it, so the object holds the last value written.
@RunWith(RobolectricTestRunner.class)
public class EventJsonTest {

    @After
    public void resetFlag() {
        // Turned on in adEventAddsTheVpnFlagOnlyWhenReporting; left on, it would add the flag in
        // other tests' AdEvents.
        ReportFlags.reportEnabled = false;
    }

    @Test
    public void simpleEventsWriteTheirLastField() throws Exception {
        assertEquals(3, new KeyCountEvent("level", 3).toJson().getInt(""));
        assertEquals("v", new NameValueEvent("n", "v").toJson().getString(""));
        assertEquals("v", new NamedValueEvent("n", "v").toJson().getString(""));
        assertEquals("friend", new TypeTargetEvent("invite", "friend").toJson().getString(""));
        assertEquals("utm", new TypeValueEvent("referrer", "utm").toJson().getString(""));
        // EmptyEvent builds no JSON at all and returns null.
        assertNull(new EmptyEvent().toJson());
    }

    @Test
    public void paramsAndDataAreNestedOnlyWhenGiven() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("level", 4);
        params.put("mode", "hard");
        // With params, the last value written is the params map as a nested object.
        JSONObject nested = new ParamsEvent("start", params).toJson().getJSONObject("");
        assertEquals(4, nested.getInt("level"));
        assertEquals("hard", nested.getString("mode"));
        // With null params nothing is nested, so the name "start" is the last value written.
        assertEquals("start", new ParamsEvent("start", null).toJson().getString(""));

        JSONObject data = new JSONObject().put("k", 1);
        assertEquals(1, new JsonDataEvent("name", data).toJson().getJSONObject("").getInt("k"));
        assertEquals("name", new JsonDataEvent("name", null).toJson().getString(""));
    }

    @Test
    public void adEventAddsTheVpnFlagOnlyWhenReporting() throws Exception {
        AdEvent plain = new AdEvent("ad", "video", "1", "n", "c", 0.5, "max", "k", "net", "us", "x", "xv");
        assertEquals("xv", plain.toJson().getString(""));
        // Every put uses the same key, so with reporting off the object ends with one entry, the
        // last argument "xv".
        assertEquals(1, plain.toJson().length());

        ReportFlags.reportEnabled = true;
        JSONObject reported = new AdEvent("ad", "video", "1", "n", "c", 0.5, "max", "k", "net", "us", "x", "xv").toJson();
        // With reporting on, the VPN flag is written last, so the one entry is a Boolean.
        assertTrue(reported.get("") instanceof Boolean);
        // The short form never looks for a VPN, so its flag stays false.
        assertFalse(new AdEvent("ad", "video", "1", "n", "c", 0.5).toJson().getBoolean(""));
    }
}
