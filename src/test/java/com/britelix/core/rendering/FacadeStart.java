/*
 * Test helper that starts the app's facade through initEngine and returns a set-up activity, first
 * putting back the static and singleton state an earlier test left behind. start resets the init
 * flag, the analytics and session statics, the banner fields, the config-loaded flags, the ad
 * slots and listeners and the captured log, then runs initEngine, sets a config, starts the
 * mediation SDK and registers two sets of ad units. A test then calls frame, attaches, and calls
 * placeholders; finish afterwards clears what outlives a test. Events records an AdListener's
 * callbacks for assertions.
 */
package com.britelix.core.rendering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.billingclient.api.d_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import ads2.AdListener;
import ads3.AppOpenManager;
import ads3.BannerAdManager;
import ads3.BannerManager;
import ads5.AdManager2;
import app.analytics.AnalyticsFacade;
import app.mediation.MediationBootstrap;
import app.session.SessionTracker;
import sdk.facade.MediationSdk;
import sdk.facade.MediationSdkTest;
import seltera.SelteRaManager;

/**
 * Starts the app as InMobiApp does (initEngine) and brings up a game activity, afresh for each test:
 * the facade, the analytics, the ads and the icon-ad slots keep their start in static fields.
 */
public final class FacadeStart {

    /**
     * Names of the AdManager2 fields that mark a config as loaded; start sets each to false, and
     * the interface test reads them back by name.
     */
    public static final String[] LOADED_FLAGS = {"rewardConfigLoaded", "waterfallConfigLoaded",
            "networkConfigLoaded", "jsonArrayConfigLoaded", "loadConfigLoaded", "placementConfigLoaded"};
    /**
     * Counts calls to start, so each run gets distinct unit ids, for example facade-rewarded-1 and
     * then facade-rewarded-2.
     */
    private static int unit;

    public static Activity start() {
        InMobiUnifiedIdInterface iui = InMobiUnifiedIdInterface.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        // the process check asks for a service by a hidden name ("" at run time): this device answers it
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(Context.ACTIVITY_SERVICE));
        // Runs the androidx startup provider so ProcessLifecycleOwner is set up before the facade
        // observes it.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.vallalia.pool.knows.androidx-startup");
        // With isInit false and the trackers null, initEngine does its full start again in this
        // test.
        ReflectionHelpers.setField(iui, "isInit", false);
        ReflectionHelpers.setStaticField(AnalyticsFacade.class, "tracker", null);
        ReflectionHelpers.setStaticField(AnalyticsFacade.class, "sessionTracker", null);
        ReflectionHelpers.setStaticField(SessionTracker.class, "initialized", false);
        ReflectionHelpers.setStaticField(SessionTracker.class, "started", false);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "bannerView", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "popupWindow", null);
        for (String flag : LOADED_FLAGS) ReflectionHelpers.setField(AdManager2.getInstance(), flag, false);
        // Fresh empty collections drop the slots and listeners an earlier test registered.
        ReflectionHelpers.setField(adreward.AdManager.getInstance(), "adSlots", new HashMap<>());
        ReflectionHelpers.setField(SelteRaManager.getInstance(), "listeners", new ArrayList<>());
        d_2.clear();
        // Clears captured logs, so tests that count log lines see only their own.
        ShadowLog.clear();
        iui.initEngine(app);
        // The service answer is withdrawn right after initEngine, so later code sees the device
        // without it.
        context.setSystemService("", null);

        // The saved SDK config and the start's day mark share the hidden key "", so the config the game
        // sent never outlives a start: the mediation gets it as a start with the keys in clear would.
        iui.setConfigEngine("{\"network\":\"max\"}");
        MediationSdk.getInstance().init(app);
        // The ad-unit ids and the ad kinds are hidden too: the mediation gets what its readers would
        // (as sdk.facade.MediationSdkTest does).
        String run = "-" + ++unit;
        // Every unit id carries this run's suffix, so no id from an earlier start matches this
        // one.
        MediationBootstrap.initSdks(app, "facade-rewarded" + run, "facade-interstitial" + run, "facade-banner" + run,
                "facade-open" + run, null, null);
        MediationBootstrap.initAdapters(app, "facade-rewarded2" + run, "facade-interstitial2" + run,
                "facade-banner2" + run, "facade-open2" + run);
        // setup takes the activity through create, start and resume, so the activity returned is
        // resumed.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    // The banners and the app-open ad outlive a test: leave them as a new process has them.
    public static void finish() {
        // Puts the app-open ad and banner fields back to empty, so the next start finds no ad
        // loaded or shown; adUnitId becomes an empty string, not null.
        ReflectionHelpers.setField(AppOpenManager.getInstance(), "appOpenAd", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "bannerView", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "popupWindow", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "activity", null);
        ReflectionHelpers.setField(BannerAdManager.getInstance(), "adUnitId", "");
        ReflectionHelpers.setStaticField(BannerManager.class, "adView", null);
    }

    // The game's frame in the activity, as the attach call gets it.
    public static FrameLayout frame(Activity activity) {
        // A new FrameLayout becomes the activity's whole content view, so the ads attach under
        // android.R.id.content.
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return frame;
    }

    // After the attach: the rewarded and interstitial lists get the placeholders the code builds for them.
    public static void placeholders() {
        // Adds the placeholders, then advances 600 ms of virtual time so whatever they post has
        // run.
        MediationSdkTest.placeholders(RuntimeEnvironment.getApplication());
        idle(600);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the game's side of an ad listener
    public static class Events implements AdListener {
        /**
         * Each callback appends kind:placement, so a call with an empty placement is recorded as,
         * say, show: alone.
         */
        public final List<String> list = new ArrayList<>();

        public void onAdLoaded(String p) { list.add("loaded:" + p); }
        public void onAdLoadFailed(String p) { list.add("loadFailed:" + p); }
        public void onAdShow(String p) { list.add("show:" + p); }
        public void onAdClicked(String p) { list.add("clicked:" + p); }
        public void onAdRewarded(String p) { list.add("rewarded:" + p); }
        public void onAdClosed(String p) { list.add("closed:" + p); }
    }
}
