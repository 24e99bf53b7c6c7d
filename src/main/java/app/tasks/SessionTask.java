package app.tasks;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionTask extends QueuedTask {
    protected final HashSet<String> sessionIds;
    protected final JSONObject json;
    protected final long timestamp;

    public SessionTask(JsonHolder json, HashSet<String> sessionIds, JSONObject jsonObject, long ept) {
        super(json);
        this.sessionIds = new HashSet<>(sessionIds);
        this.json = jsonObject;
        this.timestamp = ept;
    }
}
