/*
 * Process-wide singleton that passes state-change notifications from SelteRaCtrl on to app
 * callbacks. init must run for any notification to arrive: it initializes SelteRaCtrl with the
 * Application and AppConfig.getSegmentId(), then registers two listeners. One listener feeds the
 * listeners list and the other feeds the realListeners list. Each list has its own lock, so work
 * on one list never blocks the other. Callbacks added before init still receive later
 * notifications, because adding only touches the lists.
 */
package seltera;

import android.app.Application;

import app.config.AppConfig;
import com.britelix.inmobi.sdk.ads.seltera.seltera.SelteRaCtrl;
import com.britelix.inmobi.sdk.ads.seltera.seltera.listener.SelteRaListener;

import java.util.ArrayList;
import java.util.List;

public class SelteRaManager {
    private static final SelteRaManager instance = new SelteRaManager();

    private final Object realListenersLock = new Object();

    private final Object listenersLock = new Object();
    private List<SelteRaCallback> listeners = new ArrayList<SelteRaCallback>();
    private List<SelteRaCallback> realListeners = new ArrayList<SelteRaCallback>();

    private SelteRaManager() {
    }

    public static SelteRaManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        SelteRaCtrl.getInstance().init(app, AppConfig.getSegmentId());

        SelteRaCtrl.getInstance().setSelteRaListener(new SelteRaListener() {
            @Override
            public void w(boolean isSelteRaStart) {
                notifyListeners(isSelteRaStart);
            }
        });
        SelteRaCtrl.getInstance().setRealSelteRaListener(new SelteRaListener() {
            @Override
            public void w(boolean isSelteRaStart) {
                notifyRealListeners(isSelteRaStart);
            }
        });
    }

    /**
     * The contains check ignores a callback that is already registered, so adding it twice still
     * gives one call per notification.
     */
    public void addListener(SelteRaCallback l) {
        synchronized (listenersLock) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Callbacks run while listenersLock is held, so a callback that calls addListener on the same
     * thread re-enters the reentrant monitor. Because size is re-read on each pass, the newly
     * added callback is reached in the same loop. An exception in one callback is printed, and the
     * rest still run.
     */
    private void notifyListeners(boolean selteraStarted) {
        synchronized (listenersLock) {
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onChanged(selteraStarted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same duplicate rule as addListener, but guarded by realListenersLock, so it never waits on
     * the other list.
     */
    public void addRealListener(SelteRaCallback l) {
        synchronized (realListenersLock) {
            if (!realListeners.contains(l)) {
                realListeners.add(l);
            }
        }
    }

    /**
     * Mirrors notifyListeners for the realListeners list, which is driven by the separate real
     * listener registered in init.
     */
    private void notifyRealListeners(boolean selteraStarted) {
        synchronized (realListenersLock) {
            if (realListeners != null && realListeners.size() > 0) {
                for (int i = 0; i < realListeners.size(); i++) {
                    try {
                        realListeners.get(i).onChanged(selteraStarted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
