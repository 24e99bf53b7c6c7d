/*
 * Checks AppHelper's static preference helpers against Robolectric's application context. Each
 * typed save must read back through the matching getter. Every getter must fall back to the
 * caller's default when the key is missing, the context is null, or the key holds a value of
 * another type.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void preferencesRoundTripEachType() {
        Context context = RuntimeEnvironment.getApplication();
        AppHelper.saveInt(context, "rt.int", 7);
        // One shifted left by 40 lies beyond the int range, so reading it back intact shows the
        // value is kept as a long and not cut to 32 bits.
        AppHelper.saveLong(context, "rt.long", 1L << 40);
        AppHelper.saveFloat(context, "rt.float", 2.5f);
        AppHelper.saveString(context, "rt.string", "value");
        AppHelper.saveBoolean(context, "rt.boolean", true);

        assertEquals(7, AppHelper.getInt(context, "rt.int", 0));
        assertEquals(1L << 40, AppHelper.getLong(context, "rt.long", 0L));
        assertEquals(2.5f, AppHelper.getFloat(context, "rt.float", 0f), 0f);
        assertEquals("value", AppHelper.getString(context, "rt.string", ""));
        assertTrue(AppHelper.getBoolean(context, "rt.boolean", false));
    }

    @Test
    public void missingKeysAndNoContextGiveTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(3, AppHelper.getInt(context, "none.int", 3));
        assertEquals(4L, AppHelper.getLong(context, "none.long", 4L));
        assertEquals(0.5f, AppHelper.getFloat(context, "none.float", 0.5f), 0f);
        assertEquals("d", AppHelper.getString(context, "none.string", "d"));
        assertFalse(AppHelper.getBoolean(context, "none.boolean", false));

        // A save with a null context must store nothing: the next read of none.int still yields
        // the default 3, not 9.
        AppHelper.saveInt(null, "none.int", 9);
        assertEquals(3, AppHelper.getInt(context, "none.int", 3));
        assertEquals(5, AppHelper.getInt(null, "rt.int", 5));
        // Passing Boolean.TRUE as the default shows that a null context hands back the caller's
        // default as given, not a fixed false.
        assertEquals(Boolean.TRUE, AppHelper.getBoolean(null, "rt.boolean", Boolean.TRUE));
    }

    @Test
    public void aValueOfAnotherTypeUnderTheKeyGivesTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // With a long stored under the key, getString and getInt return their defaults instead of
        // throwing, while getLong still sees 12.
        AppHelper.saveLong(context, "", 12L);
        assertEquals("d", AppHelper.getString(context, "", "d"));
        assertEquals(3, AppHelper.getInt(context, "", 3));
        assertEquals(12L, AppHelper.getLong(context, "", 0L));
    }
}
