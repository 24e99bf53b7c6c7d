/*
 * Singleton that starts and stops the tree walker and a volume observer together, and relays
 * volume and foreground changes; AdSessionRegistry drives the start and stop. start(Context) must
 * run before startTracking, because startTracking and stopTracking use the observer that start
 * creates. Each volume change is stored and pushed to every active session. Foreground changes
 * from AppStateMonitor call TreeWalker's h() or g().
 */
package app.viewability;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;

import app.volume.VolumeListener;
import app.volume.VolumeObserver;
import app.volume.VolumeObserverFactory;
import app.volume.VolumeRatioCalculator;
import app.volume.VolumeRatioFactory;

import com.iab.omid.library.pubnativenet.walking.TreeWalker;

public class ViewabilityTracker implements VolumeListener, AppStateMonitor.ForegroundListener {

    private static ViewabilityTracker instance;

    private AdSessionRegistry sessionRegistry;
    private final VolumeObserverFactory observerFactory;
    private final VolumeRatioFactory ratioFactory;
    private VolumeObserver volumeObserver;
    private float volume = 0.0f;

    public static ViewabilityTracker getInstance() {
        // Created lazily with default factories. The public constructor lets other factories be
        // used for a separate instance.
        if (instance == null) {
            VolumeRatioFactory ratioFactory = new VolumeRatioFactory();
            VolumeObserverFactory factory = new VolumeObserverFactory();
            instance = new ViewabilityTracker(factory, ratioFactory);
        }
        return instance;
    }

    private AdSessionRegistry getSessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = AdSessionRegistry.getInstance();
        }
        return sessionRegistry;
    }


    public ViewabilityTracker(VolumeObserverFactory factory, VolumeRatioFactory ratioFactory) {
        this.observerFactory = factory;
        this.ratioFactory = ratioFactory;
    }

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        // Only active sessions receive the new volume, not those that were only registered.
        Collection<com.iab.omid.library.pubnativenet.adsession.a_2> adSessions = getSessionRegistry().getActiveSessions();
        for (com.iab.omid.library.pubnativenet.adsession.a_2 adSession : adSessions) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }


    public void start(Context context) {
        VolumeRatioCalculator calculator = ratioFactory.createCalculator();
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        volumeObserver = observerFactory.createObserver(handler, context, calculator, this);
    }

    @Override
    public void onForegroundChanged(boolean inForeground) {
        if (inForeground) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }


    public float getVolume() {
        return volume;
    }

    public void startTracking() {
        // Replaces any other AppStateMonitor listener. The monitor's start then tells all sessions
        // they are in the foreground.
        AppStateMonitor.getInstance().setListener(this);
        AppStateMonitor.getInstance().start();

        TreeWalker.getInstance().h();
        volumeObserver.start();
    }

    public void stopTracking() {
        TreeWalker.getInstance().j();
        // The monitor's stop also clears this listener, so lifecycle changes stop reaching
        // onForegroundChanged until startTracking runs again.
        AppStateMonitor.getInstance().stop();
        volumeObserver.stop();
    }

}
