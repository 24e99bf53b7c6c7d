/*
 * Keeps a data collection flag taken from a stored setting if present, otherwise from the manifest
 * meta-data entry, otherwise true. The constructor reads the flag once and keeps it in memory.
 * setDataCollectionEnabled stores or clears the setting and publishes an event only when the
 * effective value changes. On API 24 and later the preferences live in device-protected storage,
 * in a file named by the fixed prefix plus persistenceKey.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.google.firebase.b_2;

import events.Event;
import events.Publisher;

public class DataCollectionSettings {
    @VisibleForTesting
    public static final String DEFAULT_ENABLED_KEY = "firebase_data_collection_default_enabled";

    private static final String PREFS_PREFIX = "com.google.firebase.common.prefs:";
    private final SharedPreferences sharedPreferences;
    private final Publisher eventPublisher;
    private final Context appContext;
    private boolean enabled;

    public DataCollectionSettings(Context appContext, String persistenceKey, Publisher eventPublisher) {
        // Must be assigned before sharedPreferences, which is opened through this context.
        this.appContext = createStorageContext(appContext);
        sharedPreferences =
                this.appContext.getSharedPreferences(PREFS_PREFIX + persistenceKey, Context.MODE_PRIVATE);
        this.eventPublisher = eventPublisher;
        this.enabled = readStoredOrManifest();
    }

    private static Context createStorageContext(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ContextCompat.createDeviceProtectedStorageContext(ctx);
        }
        return ctx;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Publishes a b_2 carrying the new value only on a real change, so setting the same value
     * twice sends nothing.
     */
    private synchronized void applyEnabled(boolean newValue) {
        if (this.enabled != newValue) {
            this.enabled = newValue;
            eventPublisher.publish(new Event<>(b_2.class, new b_2(newValue)));
        }
    }

    public synchronized void setDataCollectionEnabled(Boolean enabled) {
        // A null argument clears the stored setting and falls back to the manifest value; for
        // example, if the manifest says false, the flag becomes false.
        if (enabled == null) {
            sharedPreferences.edit().remove(DEFAULT_ENABLED_KEY).apply();
            applyEnabled(readManifestEnabled());
            return;
        }
        boolean value = Boolean.TRUE.equals(enabled);
        // apply writes in the background, while the in-memory flag changes at once below.
        sharedPreferences.edit().putBoolean(DEFAULT_ENABLED_KEY, value).apply();
        applyEnabled(value);
    }

    private boolean readManifestEnabled() {
        try {
            PackageManager pm = appContext.getPackageManager();
            // A missing PackageManager, missing application info, or missing meta-data all count
            // as enabled.
            if (pm == null) {
                return true;
            }
            ApplicationInfo appInfo =
                    pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                return true;
            }
            if (appInfo.metaData.containsKey(DEFAULT_ENABLED_KEY)) {
                return appInfo.metaData.getBoolean(DEFAULT_ENABLED_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to enabled.
        }
        return true;
    }

    private boolean readStoredOrManifest() {
        if (sharedPreferences.contains(DEFAULT_ENABLED_KEY)) {
            // The default true is never used, because contains has just confirmed that the key is
            // present.
            return sharedPreferences.getBoolean(DEFAULT_ENABLED_KEY, true);
        }
        return readManifestEnabled();
    }
}
