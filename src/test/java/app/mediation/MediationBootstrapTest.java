/*
 * Checks how MediationBootstrap feeds ad unit ids and the user id to the ad SDKs under
 * Robolectric. The first test initialises from a config map, loads and shows a rewarded and an
 * interstitial ad, and reads the unit from each revenue report logged under the Adjust tag; it
 * then changes the map and reapplies it. The second test stores the user id through AppHelper
 * after AppLovin has started and counts the AppLovinSdk log lines that pass it on. Looper time is
 * advanced by hand, so delayed loads and later work run only inside idle.
 */
package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.britelix.core.rendering.AppContextProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads.RewardedAdWrapper;
import ads3.InterstitialManager2;
import ads3.RewardedManager;
import app.billing.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class MediationBootstrapTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.setActivity(activity);
        ShadowLog.clear();
    }

    @Test
    public void adUnitIdsComeFromTheConfigMap() {
        // every key is hidden (""): primary and alternate ids stand under the one key
        Map<String, String> config = new HashMap<>();
        config.put("", "unit-7");
        // Changing this same map below and calling applyConfig makes the ads load under the new
        // id.
        MediationBootstrap.initFromConfigWithAlternates(app, config, true);
        RewardedManager.getInstance().prepare(activity);
        InterstitialManager2.getInstance().preload(activity);
        // 600 ms of looper time lets both ads finish loading before they are shown.
        idle(600);
        RewardedManager.getInstance().show(activity, "a");
        InterstitialManager2.getInstance().show(activity, "b");
        idle(0);
        // Each show yields one revenue report naming the network, the unit from the config and the
        // placement passed to show.
        assertEquals(List.of("AppLovin unit-7 a", "AppLovin unit-7 b"), revenueUnits());

        // switched to the alternate ids, the ads load under the ids now in the config
        config.put("", "unit-8");
        MediationBootstrap.applyConfig(true);
        idle(600);
        assertTrue(RewardedAdWrapper.getInstance("unit-8", activity).isReady());
    }

    @Test
    public void sdkGetsTheUserIdOnceTheLoginHasStoredIt() {
        AppContextProvider.setApplication(app);
        // With no user id stored yet, AppLovin starts without one and logs no user identifier
        // line.
        AppHelper.saveString(app, "", "");
        MediationBootstrap.initAppLovin(activity);
        idle(0);
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        assertEquals(0, appLovinLines("user identifier"));

        AppHelper.saveString(app, "", "uid-42");
        // After the id is stored, 2000 ms of looper time lets it reach the SDK, logged exactly
        // once.
        idle(2000);
        assertEquals(1, appLovinLines("user identifier uid-42"));
    }

    // network, unit and placement of each ad revenue reported to Adjust
    private static List<String> revenueUnits() {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            // The last three words of each message are taken, so every Adjust line must hold at
            // least three; a shorter one throws ArrayIndexOutOfBoundsException.
            String[] words = item.msg.split(" ");
            int n = words.length;
            found.add(words[n - 3] + " " + words[n - 2] + " " + words[n - 1]);
        }
        return found;
    }

    private static int appLovinLines(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLovinSdk")) {
            if (item.msg.startsWith(text)) count++;
        }
        return count;
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs whatever falls due; with 0 only
        // tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
