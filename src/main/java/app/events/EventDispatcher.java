package app.events;

import androidx.annotation.VisibleForTesting;

import app.tasks.ClearTask;
import app.tasks.QueuedTask;
import app.tasks.SaveStateTask;
import app.tasks.SendStateTask;
import app.tasks.TaskQueue;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Holds the latest event JSON and routes every change through a TaskQueue, so publish, save and
 * clear run one at a time in enqueue order. Each method only enqueues a task. The tasks read and
 * write the JSON through the JsonHolder accessors on this object.
 */
public class EventDispatcher implements QueuedTask.JsonHolder {
    private JSONObject json;
    private final TaskQueue taskQueue;

    public EventDispatcher(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    @VisibleForTesting
    @Override
    public JSONObject getJson() {
        return json;
    }

    @VisibleForTesting
    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }


    public void publishEvent(JSONObject event, HashSet<String> sessionIds, long ept) {
        // Sent to the matching sessions whether or not the event differs from the held JSON.
        taskQueue.enqueue(new SendStateTask(this, sessionIds, event, ept));
    }


    public void clearJson() {
        taskQueue.enqueue(new ClearTask(this));
    }


    public void saveEvent(JSONObject eventData, HashSet<String> adSessionIds, long ept) {
        // Stored and forwarded only if it differs from the held JSON when the task runs.
        taskQueue.enqueue(new SaveStateTask(this, adSessionIds, eventData, ept));
    }
}
