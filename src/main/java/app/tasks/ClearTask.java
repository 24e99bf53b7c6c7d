package app.tasks;

/**
 * Queued task that sets the holder's JSON to null in the background and returns null as its
 * result.
 */
public class ClearTask extends QueuedTask {
    public ClearTask(JsonHolder jsonHolder) {
        super(jsonHolder);
    }

    protected String clearJson(Object... params) {
        this.jsonHolder.setJson(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return clearJson(params);
    }
}
