package app.analytics;

import io.JsonSerializable;

/**
 * One queued event of {@link BatchUploader}: its type, its payload, when it was queued,
 * the id the upload gave it (0 while it has none) and how often it was sent.
 */
public class TaskRecord {
    private final String name;
    private final JsonSerializable event;
    private final long startTime;
    private long id = 0L;
    private int retryCount = 0;

    public TaskRecord(String name, JsonSerializable event) {
        this.name = name;
        this.event = event;
        this.startTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public JsonSerializable getEvent() {
        return event;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
