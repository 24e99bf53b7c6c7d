/*
 * Checks AppContextProvider's static accessors. After initContext and setActivity it hands back
 * the same application and activity, a config, and a handler whose work runs on the main looper.
 * The second test covers isReady, which follows a day mark stored through AppHelper: ready on the
 * first initContext of a new day and not on the next.
 */
package com.britelix.core.rendering;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import app.billing.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class AppContextProviderTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void handsOutApplicationActivityAndMainHandler() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.initContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.setActivity(activity);

        assertSame(app, AppContextProvider.getApplication());
        assertSame(app, AppContextProvider.getContext());
        assertSame(activity, AppContextProvider.getCurrentActivity());
        assertNotNull(AppContextProvider.getConfig());

        final AtomicBoolean ran = new AtomicBoolean();
        // The runnable only runs once the main looper is idled, and it records whether it ran on
        // that looper.
        AppContextProvider.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ran.set(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    @Test
    public void readyOnlyOnTheFirstRunOfANewDay() {
        Application app = RuntimeEnvironment.getApplication();
        // Backdates the stored mark by one day, so the next initContext sees a new day.
        AppHelper.saveLong(app, "", System.currentTimeMillis() - DAY);
        AppContextProvider.initContext(app);
        assertTrue(AppContextProvider.isReady());

        // A second initContext on the same day is not ready, so the first call moved the mark to
        // today.
        AppContextProvider.initContext(app);
        assertFalse(AppContextProvider.isReady());
    }
}
