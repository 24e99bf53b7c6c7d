/*
 * Calls the activity's non-ad methods the way the game does, on the same device as EngineConsole,
 * and checks what each leaves behind: return values, started intents, toasts, clipboard content,
 * log entries, vibrator state and the web-layer views. setUp builds a fresh activity and keeps its
 * application shadow, so each test can drain the intents its own calls started. Tests that need a
 * system service install it on the application first, and the install-referrer test swaps in
 * StoreDevice so the Play Store service is present before the app starts.
 */
package com.vallalia.pool.knows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidkeystore.AndroidKeyStoreProvider;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = EngineConsole.Device.class)
public class GameCallsTest {
    private UnityPlayerActivity activity;
    private ShadowApplication app;

    @Before
    public void setUp() {
        // A fresh activity per test, so started intents and views from one test never reach the
        // next.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        app = shadowOf(activity.getApplication());
        // INVITE_CODE is static, so a value left by another test would carry over; every test
        // starts with the empty code.
        InMobiApp.INVITE_CODE = "";
    }

    // The device answers the service name the code hides ("" at run time) with this service.
    private void hiddenService(Object service) {
        shadowOf(activity.getApplication()).setSystemService("", service);
    }

    @Test
    public void deviceInfoAndLogin() throws Exception {
        // These values come straight from the device: locale, SDK level and release string.
        assertEquals(Locale.getDefault().toString(), activity.acffbox_lang());
        assertEquals(Build.VERSION.SDK_INT, activity.acffbox_sdk_int());
        assertEquals(Build.VERSION.RELEASE, activity.acffbox_os_ver());
        assertEquals(activity.getString(R.string.app_name), activity.acffbox_setAppName());
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // Changing the version code only shows once the package is installed again with the new
        // info, after which both version calls must return 42.
        info.setLongVersionCode(42);
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals(42, activity.acffbox_ver_code());
        assertEquals(42, activity.acffbox_num_client());
        // The login info is a JSON object with at least one field.
        assertTrue(new JSONObject(activity.acffbox_deviceLogin()).length() > 0);
    }

    @Test
    public void flavourChecks() {
        // On this build the package type is 3.
        assertEquals(3, activity.acffbox_pgType());
        // Debug reporting follows the application's FLAG_DEBUGGABLE bit, read each time: setting
        // it gives true and clearing it gives false.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(activity.acffbox_debug());
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(activity.acffbox_debug());
    }

    @Test
    public void storeWebAndAppLinks() {
        // The code given at sign-in must appear at the end of the store link opened next, with the
        // package name directly before it.
        activity.acffbox_onProfileSignIn("code7");
        activity.acffbox_gotoGPbyPg("com.example.other");
        // No separator is inserted, so com.example.other and code7 give
        // com.example.othervallalia_pool_knowscode7.
        assertEquals("com.example.othervallalia_pool_knowscode7", app.getNextStartedActivity().getDataString());
        activity.acffbox_joinMarket("com.example.other", "gift");
        // joinMarket likewise appends its second argument directly to the package name.
        assertEquals("com.example.othergift", app.getNextStartedActivity().getDataString());
        activity.acffbox_rateStar();
        // Rating opens a link to this app's own package.
        assertEquals(activity.getPackageName(), app.getNextStartedActivity().getDataString());
        activity.acffbox_joinWeb("https://example.com/news");
        assertEquals("https://example.com/news", app.getNextStartedActivity().getDataString());
        activity.acffbox_joinApk("https://example.com/game.apk");
        assertEquals("https://example.com/game.apk", app.getNextStartedActivity().getDataString());
        // A package counts as active only if it is installed; this app's own package is.
        assertTrue(activity.acffbox_isAppActive(activity.getPackageName()));
        assertFalse(activity.acffbox_isAppActive("com.example.none"));
        activity.acffbox_runAppByGP(activity.getPackageName());
        // Launching an installed package starts its launch activity, here UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        activity.acffbox_runAppByGP("com.example.none");
        assertNull(app.getNextStartedActivity());
        // Launching a package that is not installed starts nothing and shows one toast, the only
        // toast in this test.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackMailNeedsAMailApp() throws Exception {
        activity.acffbox_sendEmail("help@example.com");
        // With no app to handle the mail intent, nothing starts and a toast is shown.
        assertNull(app.getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter("");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("");
        // Registering an activity with this filter gives the mail intent something to resolve to.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        // The two-argument call adds a text that ends up in the mail link's path.
        activity.acffbox_sendEmail("help@example.com", "level 3");
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The address leads the data, with @ percent-encoded as %40.
        assertTrue(mailIntent.getDataString().startsWith("help%40example.com"));
        assertTrue(mailIntent.getData().getPath().contains("level 3"));
    }

    @Test
    public void clipboardShareAndInvite() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is reached only through this service lookup; without it the copy has
        // nowhere to go.
        hiddenService(clipboard);
        activity.acffbox_cloneInfo("uid-9", "copied");
        assertEquals("uid-9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The second argument of cloneInfo is shown as the toast.
        assertEquals("copied", ShadowToast.getTextOfLatestToast());
        activity.acffbox_sendShare("{\"caption\":\"play with me\"}");
        // sendShare reads caption from its JSON, copies it to the clipboard and offers it in a
        // chooser.
        assertEquals("play with me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("play with me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));
    }

    @Test
    public void pushErrorIsSentOncePerMessage() {
        activity.acffbox_pushError("boom");
        activity.acffbox_pushError("boom");
        activity.acffbox_pushError("bang");
        activity.acffbox_pushError("boom");
        // Counts the throwables logged under the FirebaseCrashlytics tag whose message is boom or
        // bang; lines without a throwable are ignored.
        long reports = ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().filter(l -> l.throwable != null && l.throwable.getMessage().matches("boom|bang")).count();
        // Three of the four calls give a report: boom, boom, bang, boom yields three, so the
        // repeated boom right after the first one is the call that is skipped.
        assertEquals(3, reports);
    }

    @Test
    public void encryptAndDecrypt() {
        // Encryption needs the key-store provider installed first.
        AndroidKeyStoreProvider.install();
        String sealed = activity.acffbox_encryptedString("save", "gold=12", "salt");
        assertNotEquals("", sealed);
        // The sealed text must not contain the plain text.
        assertFalse(sealed.contains("gold"));
        assertEquals("gold=12", activity.acffbox_decryptedString("save", sealed, "salt"));
        // With a different salt, decryption returns the empty string instead of throwing.
        assertEquals("", activity.acffbox_decryptedString("save", sealed, "pepper"));
        // Base64 text that encryptedString never produced also yields the empty string.
        assertEquals("", activity.acffbox_decryptedString("save", "bm90IHNlYWxlZA==", "salt"));
    }

    @Test
    public void vibrateAndCancel() throws Exception {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The first argument is the duration in milliseconds and must reach the vibrator
        // unchanged.
        activity.acffbox_activeVibrate(300, 128);
        // Polls up to 100 times at 10 ms, about one second, because the vibration may start off
        // the test thread.
        for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++) Thread.sleep(10);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        activity.acffbox_cancleVibrate();
        // The cancel call must reach the same vibrator the device returns.
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    // The Play Store's install referrer service, as the host offers it for this install.
    private static class ReferrerService extends IGetInstallReferrerService.Stub {
        @Override
        public Bundle c(Bundle request) {
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=friends");
            answer.putLong("install_begin_timestamp_seconds", 1_700_000_100L);
            return answer;
        }
    }

    // A device whose Play Store offers the install referrer service before the app starts.
    public static class StoreDevice extends EngineConsole.Device {
        @Override
        public void onCreate() {
            // The log is emptied before startup, so the referrer message checked later can only
            // come from this start.
            UnityPlayer.messages.clear();
            ServiceInfo service = new ServiceInfo();
            service.packageName = "com.android.vending";
            service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
            PackageInfo store = new PackageInfo();
            store.packageName = service.packageName;
            store.setLongVersionCode(80837300);
            store.services = new ServiceInfo[] {service};
            shadowOf(getPackageManager()).installPackage(store);
            // Binding to the Play Store's referrer component hands back ReferrerService, so no
            // real store is needed.
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(store.packageName, service.name), new ReferrerService());
            // The package and the binding are set before the app starts, so its startup request
            // for the referrer finds both.
            super.onCreate();
        }
    }

    @Test
    @Config(application = StoreDevice.class)
    public void installReferrerReachesTheGameAndAdWords() {
        // The referrer answer arrives through main-looper tasks, so the message and the stored
        // value appear only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // The referrer text must reach the game unchanged, as the last field of a Unity message.
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage(, , utm_source=friends)"));
        assertEquals("utm_source=friends", activity.acffbox_getAdWords());
        activity.acffbox_clearAdWords();
        // After clearAdWords, the stored referrer reads back as the empty string.
        assertEquals("", activity.acffbox_getAdWords());
    }

    @Test
    public void screenSizes() {
        // The lookup is answered with the activity's window manager, so ScreenUtils measures the
        // display Robolectric reports.
        shadowOf(activity.getApplication()).setSystemService("", activity.getSystemService(Context.WINDOW_SERVICE));
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(height, ScreenUtils.getScreenHeight(activity));
        // Available height equals the full display height on this device.
        assertEquals(height, ScreenUtils.getAvailableHeight(activity));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ScreenUtils.getScreenWidth(activity));
        // A null context gives 0 instead of throwing.
        assertEquals(0, ScreenUtils.getScreenHeight(null));
        // This device reports a notch height of 0.
        assertEquals(0, activity.acffbox_sendNotchHeight());
    }

    @Test
    public void webLayerOverTheGame() {
        ViewGroup frame = (ViewGroup) shadowOf(activity).getContentView();
        // The web layer is the frame's second child, above the Unity player at index 0.
        ViewGroup layer = (ViewGroup) frame.getChildAt(1);
        activity.acffbox_webUrlFlash(1, "https://example.com/event", true);
        activity.acffbox_webActiveState(1);
        // The first argument becomes the layer width and the fourth its top margin, as checked
        // below.
        activity.acffbox_webWidth(300, 200, 10, 20);
        assertEquals(View.VISIBLE, layer.getVisibility());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layer.getLayoutParams();
        assertEquals(300, lp.width);
        assertEquals(20, lp.topMargin);
        // The page is the layer's first child; the shadow records what it loads and evaluates.
        WebView page = (WebView) layer.getChildAt(0);
        assertEquals("https://example.com/event", shadowOf(page).getLastLoadedUrl());
        activity.acffbox_webUrlSend(1, "score(5)");
        // Text sent to page 1 is run as JavaScript exactly as given.
        assertEquals("score(5)", shadowOf(page).getLastEvaluatedJavascript());
        activity.acffbox_webSetJS("init()");
        assertEquals("init()", shadowOf(page).getLastEvaluatedJavascript());
        // The first argument is used as the layer's gravity.
        activity.acffbox_webCTState(Gravity.BOTTOM | Gravity.END, 100, 50, 5, 6);
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) layer.getLayoutParams()).gravity);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.acffbox_webCTActive(false);
        // With touch turned off, the layer must not consume a press.
        assertFalse(layer.dispatchTouchEvent(down));
        activity.acffbox_webViewSetLayerTop(0);
        // Passing 0 moves the Unity player to index 1, the top of the two; passing 1 puts the web
        // layer back on top.
        assertSame(activity.mUnityPlayer, frame.getChildAt(1));
        activity.acffbox_webViewSetLayerTop(1);
        assertSame(layer, frame.getChildAt(1));
        activity.acffbox_webActiveState(0);
        // Passing 0 hides the layer with GONE, so it also takes no layout space.
        assertEquals(View.GONE, layer.getVisibility());
    }
}
