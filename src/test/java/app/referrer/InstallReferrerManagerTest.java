/*
 * Checks InstallReferrerManager against a Play Store package installed in Robolectric's package
 * manager, whose referrer service is bound to an in-process stub. init binds to that service,
 * reads the referrer from the bundle the stub returns, and then unbinds. If the service
 * disconnects first, the manager binds again with a new connection. The manager is a singleton
 * with static state, so setUp resets its flags before each test.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import app.analytics.AnalyticsTestSupport;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerManagerTest {

    private static final String STORE = "com.android.vending";
    private static final ComponentName SERVICE =
            new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    private static final String REFERRER = "utm_source=friend&utm_medium=invite";

    private final Application app = RuntimeEnvironment.getApplication();
    private final InstallReferrerManager manager = InstallReferrerManager.getInstance();

    // The host's part: the Play Store with its install referrer service, answering for this install.
    private static class ReferrerService extends IGetInstallReferrerService.Stub {
        @Override
        public Bundle c(Bundle request) {
            Bundle answer = new Bundle();
            answer.putString("install_referrer", REFERRER);
            answer.putLong("referrer_click_timestamp_seconds", 1_700_000_000L);
            answer.putLong("install_begin_timestamp_seconds", 1_700_000_100L);
            return answer;
        }
    }

    @Before
    public void setUp() {
        AnalyticsTestSupport.startFacade("game-7");
        // Both fields are static and outlive a single test, so they are set back by reflection; a
        // capture left from an earlier test would otherwise carry over.
        ReflectionHelpers.setStaticField(InstallReferrerManager.class, "referrerReceived", false);
        ReflectionHelpers.setStaticField(InstallReferrerManager.class, "retryCount", 0);

        ServiceInfo service = new ServiceInfo();
        service.packageName = STORE;
        service.name = SERVICE.getClassName();
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.setLongVersionCode(80837300);
        store.services = new ServiceInfo[] {service};
        // Installing the store package with its service listed makes it visible to the app's
        // package manager.
        shadowOf(app.getPackageManager()).installPackage(store);
        // Binding to SERVICE now connects to the stub, so no real store is reached.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new ReferrerService());
    }

    @Test
    public void theReferrerIsCapturedAndStored() {
        manager.init(app);
        // Running the looper lets the connection callback arrive and the referrer be read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(REFERRER, manager.getInstallReferrer());
        // After reading, the manager has unbound its one connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void whenTheServiceGoesAwayTheClientConnectsAgain() {
        manager.init(app);
        ShadowApplication host = shadowOf(app);
        ServiceConnection first = host.getBoundServiceConnections().get(0);
        // Makes the store's service drop while the manager is connected to it.
        first.onServiceDisconnected(SERVICE);

        List<ServiceConnection> bound = host.getBoundServiceConnections();
        assertEquals(1, bound.size());
        // The old connection is gone and exactly one new one is bound in its place, without the
        // looper having run.
        assertNotSame(first, bound.get(0));
    }
}
