package app.analytics;

import io.JsonSerializable;

/**
 * Receives the events and the app's lifecycle from {@link AnalyticsFacade}.
 */
public interface EventTracker {

    void onMessage(String type, JsonSerializable event, boolean immediate);

    void onForeground();

    void onCreate();

    void onVisibilityChanged(boolean visible);

    void onBackground();

    void onPause();

    void onResume();
}
