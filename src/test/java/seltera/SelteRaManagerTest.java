/*
 * Checks that SelteRaCtrl's calls with 1 and 0 reach the listeners registered on the shared
 * SelteRaManager once it is initialised with Robolectric's application.
 */
package seltera;

import static org.junit.Assert.assertEquals;

import com.britelix.inmobi.sdk.ads.seltera.seltera.SelteRaCtrl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelteRaManagerTest {

    @Test
    public void theGamesSwitchReachesEveryListener() {
        List<String> heard = new ArrayList<>();
        SelteRaManager manager = SelteRaManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        SelteRaCallback listener = started -> heard.add("listener " + started);
        manager.addListener(listener);
        // The same listener is added again, yet the expected list holds one "listener" entry per
        // call, so a duplicate must not be called twice.
        manager.addListener(listener);
        manager.addRealListener(started -> heard.add("real " + started));

        SelteRaCtrl.getInstance().selteRaCtrl(1);
        SelteRaCtrl.getInstance().selteRaCtrl(0);
        // Call 1 is heard as true and call 0 as false, each by the plain listener before the real
        // one.
        assertEquals(List.of("listener true", "real true", "listener false", "real false"), heard);
    }
}
