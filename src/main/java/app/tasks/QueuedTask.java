package app.tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * AsyncTask base that works on a shared JsonHolder. Once onPostExecute delivers the result on the
 * main thread, it tells a TaskListener that it finished. runOn starts it on a given executor, and
 * TaskQueue uses the callback to start the next task.
 */
public abstract class QueuedTask extends AsyncTask {
    private TaskListener listener;
    protected final JsonHolder jsonHolder;

    public interface TaskListener {
        void onTaskFinished(QueuedTask finishedTask);
    }

    public interface JsonHolder {
        JSONObject getJson();

        void setJson(JSONObject json);
    }

    public QueuedTask(JsonHolder jsonHolder) {
        this.jsonHolder = jsonHolder;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * The result string is ignored here; subclasses override this to act on it, then call super.
     */
    protected void notifyListener(String result) {
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }

    public void runOn(ThreadPoolExecutor threadPoolExecutor) {
        executeOnExecutor(threadPoolExecutor);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }
}
