package app.analytics;

import io.JsonSerializable;

/**
 * Receives the events, the upload settings, the on/off switch and the sessions from {@link AnalyticsFacade}.
 */
public interface EventTracker {

    void onMessage(String type, JsonSerializable event, boolean immediate);

    void flush();

    void onConfigured();

    void setEnabled(boolean enabled);

    void onSessionStart();

    void onPause();

    void onResume();
}
