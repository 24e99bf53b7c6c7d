/*
 * Runs the app-open ad path end to end under Robolectric. The activity lifecycle callbacks and the
 * process observer are registered, mediation is configured with one app-open unit, and a listener
 * records the ad events as words. The process lifecycle is then driven by hand through stop and
 * start while the main looper's clock is advanced, to check that an ad loads only on the return to
 * the foreground, is shown once for the current activity, loads again after closing, and is not
 * shown once that activity is destroyed.
 */
package com.britelix.core.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ads3.AdEventListener;
import ads3.AppOpenAdManager;
import ads3.AppOpenManager;
import app.mediation.MediationBootstrap;

@RunWith(RobolectricTestRunner.class)
public class AdEventLoggerTest {

    @Test
    public void appOpenAdLoadsInForegroundAndShowsForCurrentActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // no app-open ad loaded yet, as in a new process (the manager is a singleton that outlives a test)
        ReflectionHelpers.setField(AppOpenManager.getInstance(), "appOpenAd", null);
        // registered as InMobiUnifiedIdInterface.init registers them
        app.registerActivityLifecycleCallbacks(new AdEventLogger());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new InmobiAppLifecycleObserver());
        // Supplies open-1 as the only configured unit id.
        MediationBootstrap.initFromConfigWithAlternates(app, Collections.singletonMap("", "open-1"), false);
        final List<String> events = new ArrayList<>();
        // Each callback appends one word, so the assertions compare the full event sequence at
        // once.
        AppOpenManager.getInstance().setListener(new AdEventListener() {
            public void onAdLoaded(String placement) { events.add("loaded"); }
            public void onAdShow(String placement) { events.add("show"); }
            public void onAdClicked(String placement) { events.add("clicked"); }
            public void onAdClosed(String placement) { events.add("closed"); }
            public void onAdRewarded(String placement) { events.add("rewarded"); }
            public void onAdLoadFailed(String placement) { events.add("loadFailed"); }
        });

        // Setting up the activity and starting the mediation SDK does not load an ad by itself:
        // after the due messages run, none is available.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        MediationBootstrap.initAppLovin(controller.get());
        idle(0);
        assertFalse(AppOpenManager.getInstance().isAdAvailable());

        // the app goes to the background and comes back to the foreground
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // A background-to-foreground transition starts the load; 600 ms of virtual time lets it
        // finish.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle(600);
        assertTrue(AppOpenManager.getInstance().isAdAvailable());
        assertTrue(AppOpenAdManager.getInstance().canShow());

        // showAd reports show and then closed once the looper runs.
        AppOpenManager.getInstance().showAd();
        idle(0);
        assertEquals(List.of("show", "closed"), events);
        // Another 600 ms after the close an ad is available again, so closing leads to a new load.
        idle(600);
        assertTrue(AppOpenManager.getInstance().isAdAvailable());

        // no current activity once it is destroyed: the ready ad is not shown
        controller.pause().stop().destroy();
        assertFalse(AppOpenAdManager.getInstance().canShow());
        // The event list is unchanged, so this showAd did nothing without a current activity.
        AppOpenManager.getInstance().showAd();
        idle(0);
        assertEquals(List.of("show", "closed"), events);
    }

    /**
     * Runs main looper messages due within ms of virtual time; 0 runs only those already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
