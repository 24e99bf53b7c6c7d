/*
 * Callbacks a session tracker uses to hand out session pings, per-activity durations and session
 * ends, plus session start and pause and activity resume and pause notices; SessionTracker passes
 * all times in milliseconds.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {

    void reportSession(String sessionId, long sessionStartTimestamp, long lastSessionPingTimestamp, long sessionPingSpentTime);

    void reportActivity(String sessionId, long sessionStartTimestamp, String activityName, long activityStartTimestamp, long activitySpentTime);

    void reportSessionEnd(String sessionId, long sessionStartTimestamp, long sessionTimeSpent);

    void onSessionStart();

    void onSessionPause();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
