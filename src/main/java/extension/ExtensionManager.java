/*
 * Singleton that forwards reward callbacks to one outer listener, gated by a per-placement on/off
 * map. A placement never passed to setEnabled counts as off, so its rewards are dropped. All
 * rewards are also dropped while no listener is set. init only logs, and the provider name is
 * stored and logged but never changes what is forwarded.
 */
package extension;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The offerwall extension: the game switches it on and off per placement and names its provider.
 * The provider hands its rewards to this manager; those of a placement that is on go on to the
 * game's listener.
 */
public class ExtensionManager implements ExtensionListener {

    private static final String TAG = "ExtensionManager";
    private static final ExtensionManager instance = new ExtensionManager();

    /**
     * A later setEnabled for the same placement overwrites the earlier value. Entries are never
     * removed, only set to false.
     */
    private final Map<String, Boolean> switches = new HashMap<>();
    private ExtensionListener listener;
    private String provider;

    private ExtensionManager() {
    }

    public static ExtensionManager getInstance() {
        return instance;
    }

    public void init(Application application, Map<String, String> config) {
        Log.v(TAG, "init " + application.getPackageName() + " " + config);
    }

    public void setListener(ExtensionListener listener) {
        this.listener = listener;
    }

    public void setEnabled(String placement, boolean on) {
        Log.v(TAG, placement + " on: " + on + " provider: " + provider);
        switches.put(placement, on);
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    private boolean isEnabled(String placement) {
        Boolean on = switches.get(placement);
        // A placement with no entry gives null, which reads as off rather than throwing on
        // unboxing.
        return on != null && on;
    }

    @Override
    public void onRewardEarned(String placement) {
        // Both conditions must hold. A reward for an off placement is not queued, so turning the
        // placement on later does not replay it.
        if (isEnabled(placement) && listener != null) {
            listener.onRewardEarned(placement);
        }
    }

    @Override
    public void onRewardClaimed(String placement) {
        if (isEnabled(placement) && listener != null) {
            listener.onRewardClaimed(placement);
        }
    }
}
