package app.analytics;

import io.JsonSerializable;

/**
 * One queued event of {@link BatchUploader}: its type, its payload, when it was queued,
 * the id the upload gave it (0 while it has none) and how often it was sent.
 */
public class TaskRecord {
    private final String name;
    private final JsonSerializable callback;
    private final long startTime;
    private long lastTime = 0L;
    private int retryCount = 0;

    public TaskRecord(String name, JsonSerializable callback) {
        this.name = name;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public JsonSerializable getCallback() {
        return callback;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
