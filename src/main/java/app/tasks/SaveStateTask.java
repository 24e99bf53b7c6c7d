package app.tasks;

import android.text.TextUtils;

import app.viewability.AdSessionRegistry;
import id.JsonUtils;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Queued task that stores a new state JSON in the holder only when it differs from the one held.
 * It then passes the JSON string to the publishers of the listed ad sessions.
 */
public class SaveStateTask extends SessionTask {
    public SaveStateTask(JsonHolder jsonHolder, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonHolder, sessionIds, json, timestamp);
    }

    private void notifyChanged(String jsonString) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            Iterator<a_2> it = registry.getAllSessions().iterator();
            while (it.hasNext()) {
                a_2 next = it.next();
                // Only sessions whose id is in this task's copied id set receive the string and
                // timestamp.
                if (this.sessionIds.contains(next.getAdSessionId())) {
                    next.getAdSessionStatePublisher().b(jsonString, this.timestamp);
                }
            }
        }
    }

    protected String saveIfChanged(Object... params) {
        // Returning null for equal JSON makes notifyListener skip publishing, while still letting
        // the queue move on.
        if (JsonUtils.isEqual(this.json, this.jsonHolder.getJson())) {
            return null;
        }
        this.jsonHolder.setJson(this.json);
        return this.json.toString();
    }

    @Override
    protected void notifyListener(String result) {
        // Empty or null results mean nothing changed, so no session is told.
        if (!TextUtils.isEmpty(result)) {
            notifyChanged(result);
        }
        super.notifyListener(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveIfChanged(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }
}
