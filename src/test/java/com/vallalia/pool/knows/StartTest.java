/*
 * Drives UnityPlayerActivity through its lifecycle and checks what each stage does: the splash
 * inside the game view, the connectivity receiver, the billing connection, SDK resume and pause,
 * network changes sent to the game, the share result and the notification relaunch. setUp builds
 * the activity through an ActivityController that is kept, so tests can pause, resume, stop and
 * destroy the same instance. Messages to the game are read from UnityPlayer.messages, cleared
 * before the build so startup messages count too. idle() drives the main looper for delayed work
 * such as the splash removal.
 */
package com.vallalia.pool.knows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.britelix.core.rendering.AppContextProvider;
import com.britelix.core.rendering.InMobiUnifiedIdInterface;
import com.unity3d.player.UnityPlayer;
import com.vallalia.pool.knows.sdk.upush.SlideyFbNotificationBroadcast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = EngineConsole.Device.class)
public class StartTest {
    /**
     * Kept so tests can move this same activity through pause, resume, stop and destroy.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // Cleared before the build, so the first test can check that startup sent messages.
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsTheAppAndTheGameInsideTheFrame() {
        // The application instance is the one InMobiApp.instance points to, and AppContextProvider
        // tracks this activity as current.
        assertSame(activity.getApplication(), InMobiApp.instance);
        assertSame(activity, AppContextProvider.getCurrentActivity());
        ViewGroup frame = (ViewGroup) shadowOf(activity).getContentView();
        // The content frame holds the game view first and a second child that starts hidden.
        assertSame(activity.mUnityPlayer, frame.getChildAt(0));
        assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
        // The game view's one child is the splash, still there until 11 s of looper time have
        // passed.
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        idle(11000);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
        // The connectivity receiver is registered on the application, not on the activity.
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        int sent = UnityPlayer.messages.size();
        assertTrue(sent > 0);
        controller.pause();
        // Pausing sends the game exactly one more message.
        assertEquals(sent + 1, UnityPlayer.messages.size());
    }

    @Test
    public void destroyUnregistersTheReceiverAndClosesBilling() {
        // isPayOk is true once startup has run and false after destroy, which shows destroy closes
        // billing.
        assertTrue(InMobiUnifiedIdInterface.getInstance().isPayOk());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        assertFalse(InMobiUnifiedIdInterface.getInstance().isPayOk());
    }

    @Test
    public void resizableWindowStillResumesAndPausesTheSdks() {
        // The activity is paused first, so the resume and pause below each run once with
        // multi-window mode on.
        controller.pause();
        shadowOf(activity).setInMultiWindowMode(true);
        ShadowLog.clear();
        controller.resume();
        controller.pause();
        // One FirebaseCrashlytics log for the resume and one for the pause: multi-window mode
        // skips neither.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());
    }

    @Test
    public void networkChangesReachTheGame() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers the same ConnectivityManager under the name "", so a lookup by that name sees
        // the network state the test changes.
        shadowOf(activity.getApplication()).setSystemService("", cm);
        UnityPlayer.messages.clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        // With no active network the second broadcast reports false, after the first reported
        // true.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals("[UnitySendMessage(, , true), UnitySendMessage(, , false)]", UnityPlayer.messages.toString());
    }

    @Test
    public void shareResultReachesTheGameOnce() {
        ShareHelper.share(activity, null, "join me");
        // Four seconds lets the share flow's posted work run before the messages are cleared.
        idle(4000);
        UnityPlayer.messages.clear();
        controller.pause().resume();
        controller.pause().resume();
        // Two pause and resume cycles report the share result as true only once.
        assertEquals(1, UnityPlayer.messages.stream().filter(m -> m.endsWith(", true)")).count());
    }

    @Test
    public void notificationClickRelaunchesTheGame() {
        SlideyFbNotificationBroadcast receiver = new SlideyFbNotificationBroadcast();
        // The action is passed under extra key ""; a dismiss starts nothing.
        receiver.onReceive(activity, new Intent().putExtra("", SlideyFbNotificationBroadcast.ACTION_DISMISS));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        receiver.onReceive(activity, new Intent().putExtra("", SlideyFbNotificationBroadcast.ACTION_CLICK));
        Intent relaunch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), relaunch.getComponent().getClassName());
        // A click starts UnityPlayerActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
