package app.tasks;

import app.viewability.AdSessionRegistry;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Queued task that serializes its event JSON in the background and then passes the string with its
 * timestamp to the publisher of each registered ad session in its id set. Unlike SaveStateTask, it
 * never changes the holder and sends without checking for changes.
 */
public class SendStateTask extends SessionTask {
    public SendStateTask(JsonHolder jsonHolder, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonHolder, sessionIds, json, timestamp);
    }

    private void notifyPublisher(String jsonString) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            Iterator<a_2> it = registry.getAllSessions().iterator();
            while (it.hasNext()) {
                a_2 next = it.next();
                if (this.sessionIds.contains(next.getAdSessionId())) {
                    next.getAdSessionStatePublisher().a(jsonString, this.timestamp);
                }
            }
        }
    }

    protected String toJsonString(Object... params) {
        return this.json.toString();
    }

    @Override
    protected void notifyListener(String result) {
        // Publishing comes before super, so the queue starts the next task only after the sessions
        // have been notified.
        notifyPublisher(result);
        super.notifyListener(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return toJsonString(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }
}
