/*
 * Exercises NetworkPackageHelper's static package, intent, stream and connectivity helpers against
 * Robolectric's shadow package manager and connectivity manager. The connectivity tests register
 * the real ConnectivityManager under the service name the helper asks for, then reshape its
 * networks to show which states count as online for isNetworkAvailable and which for
 * isAnyNetworkConnected. The last test also forces an old SDK level to reach the per-type network
 * path.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkPackageHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void packagesAndStoreIntents() {
        // The app's own package counts as installed; an unknown or empty name does not, and an
        // unknown package gives install time 0 and a null context.
        assertTrue(NetworkPackageHelper.isPackageInstalled(app, app.getPackageName()));
        assertFalse(NetworkPackageHelper.isPackageInstalled(app, "com.example.none"));
        assertFalse(NetworkPackageHelper.isPackageInstalled(app, ""));
        assertEquals(0, NetworkPackageHelper.getFirstInstallTime(app, "com.example.none"));
        assertNull(NetworkPackageHelper.createPackageContext(app, "com.example.none"));
        // the store page waits for a network, and none answers to the hidden service name ("")
        assertNull(NetworkPackageHelper.getMarketIntent(app, "com.example.other"));
        // With false, the details intent's data string is the bare package name.
        assertEquals("com.example.other", NetworkPackageHelper.createDetailsIntent(app, "com.example.other", false).getDataString());
        // A null intent is ignored: nothing is started and no exception escapes.
        NetworkPackageHelper.startActivitySafely(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        // réseau plus a space is 7 characters, so the text is 2,100 characters and 2,400 UTF-8
        // bytes because é takes two; readStream must give all of it back unchanged.
        String text = "réseau ".repeat(300);
        assertEquals(text, NetworkPackageHelper.readStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void aVpnAloneIsNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the helper's own service lookup return this shadowed manager, so every change
        // below is what it sees.
        shadowOf(app).setSystemService("", cm);
        // With Robolectric's default active network both checks report online.
        assertTrue(NetworkPackageHelper.isNetworkAvailable(app));
        assertTrue(NetworkPackageHelper.isAnyNetworkConnected(app));
        // A connected VPN network info, to be made the only network.
        NetworkInfo vpn = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED);
        // Once the VPN is the only and active network, isNetworkAvailable is false while
        // isAnyNetworkConnected still counts it.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), vpn);
        shadowOf(cm).setActiveNetworkInfo(vpn);
        assertFalse(NetworkPackageHelper.isNetworkAvailable(app));
        assertTrue(NetworkPackageHelper.isAnyNetworkConnected(app));
    }

    @Test
    public void anOlderDeviceWithoutAMobileRadioIsOfflineWhileItsWifiIsOff() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(app).setSystemService("", cm);
        // Removing the mobile network info leaves the legacy path with no connected mobile network
        // to find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static that later tests read, so the real value is saved and restored in
        // finally even when the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            assertFalse(NetworkPackageHelper.isAnyNetworkConnected(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
