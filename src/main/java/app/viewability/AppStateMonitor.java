/*
 * Tracks whether the app is in the foreground through Activity lifecycle callbacks and pushes that
 * state to every registered ad session and to one ForegroundListener. register hooks it into the
 * Application. start marks it active and publishes the state, and stop deactivates it and drops
 * the listener. A started activity counts as foreground. A stopped activity counts as background
 * only when process importance is not foreground and no active session's View has window focus.
 * Changes are forwarded only when the state flips and only while started.
 */
package app.viewability;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks
{
    @SuppressLint("StaticFieldLeak")
    private static AppStateMonitor instance = new AppStateMonitor();
    /**
     * Only one listener is kept: setListener replaces any earlier one, and stop clears it.
     */
    private ForegroundListener listener;
    /**
     * Set to true when a stopped activity is judged to be outside the app; start and stop reset it
     * to false.
     */
    private boolean inBackground;
    /**
     * While false, changes are still recorded, but neither the sessions nor the listener are told
     * of them.
     */
    private boolean appStarted;

    public static AppStateMonitor getInstance()
    {
        return instance;
    }

    private AppStateMonitor()
    {
    }

    public void setListener(ForegroundListener foregroundListener)
    {
        listener = foregroundListener;
    }

    /**
     * Registers for application lifecycle notifications, so that the App State
     * Monitor can receive updates when the application foregrounds or backgrounds
     *
     * @param context context
     */
    public void register(@NonNull Context context)
    {
        // Any other Context, such as an Activity, is ignored and no callbacks are registered.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void start()
    {
        appStarted = true;
        // Foreground is assumed on start, so sessions are told they are in the foreground whatever
        // the process state is.
        inBackground = false;

        notifyAdSessionStates();
    }

    public void stop()
    {
        appStarted = false;
        inBackground = false;
        // start does not restore the listener, so after stop only the sessions hear of changes
        // until setListener is called again.
        listener = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @VisibleForTesting
    ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo()
    {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object with the calling process's state, including its
        // importance.
        ActivityManager.getMyMemoryState(state);
        return state;
    }

    ///////////////////// Android Lifecycle Callbacks //////////////////////////

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Any started activity means the app is visible again, so the state flips back to
        // foreground.
        updateForegroundState(false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.RunningAppProcessInfo state = getRunningAppProcessInfo();
            // Any importance other than IMPORTANCE_FOREGROUND, such as visible or cached, counts
            // as backgrounded here.
            boolean backgrounded = state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

            boolean viewFocused = false;
            for (com.iab.omid.library.pubnativenet.adsession.a_2 session : AdSessionRegistry.getInstance().getActiveSessions()) {
                // Sessions for which f() returns false are skipped.
                if (!session.f()) {
                    continue;
                }

                View view = session.c();
                if (view != null) {
                    boolean windowFocus = view.hasWindowFocus();
                    if (windowFocus) {
                        viewFocused = true;
                    }
                }
            }

            // A focused session view keeps the app counted as inside even when importance says
            // otherwise; e.g. backgrounded true and viewFocused true gives false.
            boolean outsideApplication = backgrounded && !viewFocused;
            updateForegroundState(outsideApplication);
        }
    }

    /**
     * Call this method when an activity changes its foreground state.
     *
     * @param outsideApplication True the application is no longer in the foreground. (i.e. All
     *                           activities are backgrounded)
     */
    private void updateForegroundState(boolean outsideApplication)
    {
        // Returns early on no change, so repeated starts or stops give one notification per
        // transition.
        if (inBackground == outsideApplication)
        {
            return;
        }

        inBackground = outsideApplication;

        if (appStarted) {
            notifyAdSessionStates();

            // A local copy means a concurrent stop that nulls the field cannot make the call below
            // dereference null.
            final ForegroundListener tempListener = listener;
            if (tempListener != null) {
                boolean insideApp = !outsideApplication;
                tempListener.onForegroundChanged(insideApp);
            }
        }
    }

    private void notifyAdSessionStates()
    {
        boolean inForeground = currentlyInForeground();

        // Every registered session is told, not only the active ones; volume updates in
        // ViewabilityTracker go only to the active ones.
        for (com.iab.omid.library.pubnativenet.adsession.a_2 adSession : AdSessionRegistry.getInstance().getAllSessions())
        {
            adSession.getAdSessionStatePublisher().a(inForeground);
        }
    }

    private boolean currentlyInForeground()
    {
        return !inBackground;
    }

    public interface ForegroundListener
    {
        void onForegroundChanged(boolean inForeground);
    }

}
