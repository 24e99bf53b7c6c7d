package app.tasks;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base for tasks aimed at specific ad sessions, holding the target session ids, a JSON payload and
 * its timestamp.
 */
public abstract class SessionTask extends QueuedTask {
    protected final HashSet<String> sessionIds;
    protected final JSONObject json;
    protected final long timestamp;

    public SessionTask(JsonHolder jsonHolder, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonHolder);
        // Copies the ids so later changes to the caller's set do not alter this task's targets.
        this.sessionIds = new HashSet<>(sessionIds);
        this.json = json;
        this.timestamp = timestamp;
    }
}
