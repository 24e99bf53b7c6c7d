/*
 * Tests DeviceUtils' screen size, SIM state and global-setting flags, and the URL and market
 * openers, on Robolectric's application.
 */
package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.britelix.core.rendering.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the application so DeviceUtils calls that take no Context have one to use.
        AppContextProvider.setApplication(app);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void reportsScreenSimAndGlobalFlags() {
        // 360 by 640 dp at xhdpi, a density factor of 2, gives 720 by 1280 pixels.
        assertEquals("720x1280", DeviceUtils.getScreenSize(app));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(TelephonyManager.SIM_STATE_ABSENT, DeviceUtils.getSimState());

        assertFalse(DeviceUtils.isGlobalFlagOne());
        // Both flags read the global setting stored under key ""; it is unset at first, and once
        // it is 1 both report true.
        Settings.Global.putInt(app.getContentResolver(), "", 1);
        assertTrue(DeviceUtils.isGlobalFlagOne());
        assertTrue(DeviceUtils.isGlobalFlagSix());
    }

    @Test
    public void opensTheUrlAndFallsBackToItWhenNoMarketAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // openUrl starts an ACTION_VIEW intent whose data is the URL.
        DeviceUtils.openUrl(activity, "https://example.org/a");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/a"), started.getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/b"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the fallback URL gets a handler; with checkActivities on, starting an intent that
        // no activity resolves throws ActivityNotFoundException.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        // The market intent has no handler, so openMarket falls back to viewing the URL.
        DeviceUtils.openMarket(activity, "org.example.game", "https://example.org/b");
        assertEquals(Uri.parse("https://example.org/b"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
