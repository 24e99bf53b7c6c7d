package app.analytics;

import android.util.Log;

import io.JsonSerializable;

/**
 * The tracker used while the uid is the default one: events are only written to the log, nothing is uploaded.
 */
public class DefaultTracker implements EventTracker {
    private static final String TAG = ads.text.XorCipher.xorToString(new byte[]{}, "");

    @Override
    public void onMessage(String type, JsonSerializable event, boolean immediate) {
        Log.v(TAG, type + event.toJson());
    }

    @Override
    public void flush() {
    }

    @Override
    public void onConfigured() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
