/*
 * Collects tracked events in memory and uploads them in batches from a dedicated background
 * thread. Callers add events through onMessage. Every tenth event, an immediate event, pause,
 * enabling, config arrival and a repeating sixty-second timer each post message 1 to the worker
 * handler, which runs flushPending. A flush needs a network, a positive uid and a token, and a
 * loaded config whose max id seeds the per-record ids; fetchConfig loads it asynchronously and
 * then requests a flush. Failed batches go back to the head of the queue, and the server reply can
 * requeue records rejected on their first attempt.
 */
package app.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.net.LogReporter;
import app.net.NetworkRequests;
import app.util.NetworkPackageHelper;
import io.JsonSerializable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.billing.AppHelper;
import app.billing.DebugLog;
import com.britelix.core.rendering.AppContextProvider;
import app.reporting.PrefsHelper;

public class BatchUploader implements EventTracker {
    private static String TAG;
    static {
        TAG = ads.text.XorCipher.xorToString(new byte[]{}, "");
    }
    private final Context mContext; 
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Queue of events waiting to upload. It is guarded by its own monitor because onMessage adds
     * from caller threads while the worker thread drains it.
     */
    private final List<TaskRecord> pendingEvents = new LinkedList<>();
    private boolean enabled = true;
    private final Map<String, List<TaskRecord>> eventsByKey = new HashMap<>();
    /**
     * Counts events since the last threshold or immediate flush; it is reset to zero whenever a
     * flush is triggered from onMessage.
     */
    private int pendingCount = 0;
    /**
     * Held for a whole flush, so only one batch is built and uploaded at a time; pendingEvents is
     * locked separately and only briefly inside it.
     */
    private final Object lock = new Object();
    /**
     * Set only when a config reply with code 0 arrives; until then flushPending fetches config
     * instead of uploading.
     */
    private boolean configLoaded = false;
    /**
     * Prevents a second config request while one is in flight; each outcome of the request clears
     * it again.
     */
    private boolean fetchingConfig = false;
    /**
     * Repeating timer body: it requests a flush and reposts itself for another minute, so the
     * flush recurs until the callback is removed.
     */
    private final Runnable flushTask = new Runnable() {
        @Override public void run() {
            requestFlush();
            scheduleFlush();
        }
    };
    private boolean mIsDebug = false;

    /**
     * Starts the worker thread before the first timer is scheduled, so requestFlush always has a
     * handler. Config is fetched here only when a non-negative uid and a non-empty token already
     * exist; otherwise a later flush attempt with valid credentials fetches it.
     */
    BatchUploader() {
        this.mContext = AppContextProvider.getContext();
        this.mIsDebug = PrefsHelper.isDebug(this.mContext);

        initHandler();

        scheduleFlush();
        
        long uid = UidProvider.getUidLong();
        String uidToken = UidProvider.getUidToken();
        if (uid < 0 || TextUtils.isEmpty(uidToken)) {
        } else {
            fetchConfig();
        }
    }

    @Override
    public void onMessage(String type, JsonSerializable event, boolean immediate) {
        // The counter is bumped before queuing. Example: after nine plain events the count is 9,
        // and the tenth raises it to 10, which triggers a flush and resets it.
        pendingCount += 1;

        synchronized (pendingEvents) {
            pendingEvents.add(new TaskRecord(type, event));
        }
        DebugLog.verbose(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + type );

        if (pendingCount >= 10 || immediate) {
            pendingCount = 0;
            requestFlush();
        }
    }

    long lastFlushMillis = 0;
    int retryCount = 0;

    /**
     * Removing queued messages with the same code before sending collapses a burst of requests
     * into a single pending flush.
     */
    public void sendWhat(int what) {
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    public void requestFlush() {
        sendWhat(1);
    }

    /**
     * Removes any earlier post first, so repeated calls keep only one pending timer. Exceptions
     * from the main handler are swallowed, so scheduling never throws to callers.
     */
    private void scheduleFlush() {
        try {
            AppContextProvider.getHandler().removeCallbacks(flushTask);
        } catch (Exception ignore) {}
        try {
            AppContextProvider.getHandler().postDelayed(flushTask, 60000);
        } catch (Exception ignore) {}
    }

    private void cancelScheduledFlush() {
        try {
            AppContextProvider.getHandler().removeCallbacks(flushTask);
        } catch (Exception ignore) {}
    }

    /**
     * Only message code 1 is acted on; it runs flushPending serially on this thread's looper.
     */
    private void initHandler() {
        handlerThread = new HandlerThread(ads.text.XorCipher.xorToString(new byte[]{}, ""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    flushPending();
                }
            }
        };
    }

    /**
     * Runs on the worker thread. It returns without touching the queue when offline or without
     * valid credentials, so events stay queued for the next attempt.
     */
    private void flushPending() {
        if (!NetworkPackageHelper.isNetworkAvailable(mContext) || TextUtils.isEmpty(UidProvider.getUidToken()) || UidProvider.getUidLong() <= 0) {
            DebugLog.verbose(TAG, ads.text.XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        // Without a config there is no max id to number records from. The fetch's success requests
        // the flush again.
        if (!configLoaded) {
            fetchConfig();
            return;
        }
        synchronized (lock) {
            if (!enabled) {
                Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, ""));
                return;
            }
            List<TaskRecord> taskRecords;
            // Snapshot and clear under the queue lock, so events arriving during the network call
            // wait for the next batch.
            synchronized (pendingEvents) {
                if (pendingEvents.size() == 0) {
                    return;
                }
                taskRecords = new LinkedList<TaskRecord>();
                for (TaskRecord event : pendingEvents) {
                    taskRecords.add(event);
                }
                pendingEvents.clear();
            }
            if (!taskRecords.isEmpty()) {
                // tmp keeps the original order for requeueing, since uploadBatch changes ids and
                // retry counts on these same record objects.
                List<TaskRecord> tmp = new LinkedList<>(taskRecords);
                
                // On failure, ids are reset to 0 so the next attempt assigns fresh ids above the
                // max id at that time. The records go back in front of newer events, which keeps
                // their order.
                if (!uploadBatch(taskRecords)) {
                    for (TaskRecord record : tmp) {
                        record.setId(0L);
                        record.setRetryCount(0);
                    }
                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0,tmp);
                    }
                    taskRecords.clear();
                }
            }
            
        }
    }

    /**
     * Per-request id. It is incremented for each upload but never falls below the current
     * wall-clock millis. Example: id 1000 with now 999 gives 1001; id 1000 with now 5000 gives
     * 5000.
     */
    private long id = System.currentTimeMillis();
    /**
     * Highest record id known locally or reported by the server; it only moves forward, through
     * advanceMaxId.
     */
    private long maxId = 0L;
    
    /**
     * Returns true when the server accepts the batch or its reply cannot be parsed. Returns false
     * when the request gets no reply, the reply code is non-zero, or the payload cannot be built.
     */
    private boolean uploadBatch(List<TaskRecord> taskRecords) {
        boolean result = false;
        long uid = UidProvider.getUidLong();
        String version = PrefsHelper.getPackageInfo(AppContextProvider.getContext()).versionName;
        int versionCode = PrefsHelper.getVersionCode(AppContextProvider.getContext());
        int now = AppHelper.currentTimeSeconds();
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            Iterator<TaskRecord> iterator = taskRecords.iterator();
            long nextId = getMaxId();
            long lastId = nextId;
            while (iterator.hasNext()) {
                TaskRecord record = iterator.next();
                // The retry count counts attempts; handleUploadResponse treats a value of 1 as a
                // first attempt.
                record.setRetryCount(record.getRetryCount() + 1);
                // Records without an id get the next one after the highest known id.
                if (record.getId() == 0L) {
                    // Example: with max id 40, three new records get ids 41, 42 and 43, and maxId
                    // advances to 43 as they are assigned.
                    nextId ++;
                    advanceMaxId(nextId);
                    record.setId(nextId);
                }
                // lastId ends up as the id of the last record in list order, and that value is
                // sent in the envelope.
                lastId = record.getId(); 
                JSONObject json = new JSONObject();
                json.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), record.getId());
                json.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), record.getStartTime());
                json.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), record.getName());
                json.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), record.getEvent().toJson());
                array.put(json);
            }
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), uid);
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), UidProvider.getUidToken());
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), lastId);
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), now);
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), version);
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), versionCode);
            // The records array is embedded as a string, not as a nested JSON array.
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), array.toString());
            id ++;
            long nowMillis = System.currentTimeMillis();
            if (id < nowMillis) {
                id = nowMillis;
            }
            obj.put(ads.text.XorCipher.xorToString(new byte[]{}, ""), id);
            Log.d(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + lastId + ads.text.XorCipher.xorToString(new byte[]{}, "") + id);
            
            String json = obj.toString();
            if (DebugLog.isEnabled()) {
                DebugLog.verbose(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + json);
            }

            // An empty params string leaves the base URL's own query unchanged.
            String url = buildReportUrl("");
            String resp = NetworkRequests.postAuthorized(url, json);

            if (DebugLog.isEnabled()) {
                DebugLog.verbose(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + resp);
            }

            // A null reply means the request did not complete. It is reported and normally returns
            // false, so the caller requeues the batch.
            if (resp == null) {
                try {
                    LogReporter.reportError(AppContextProvider.getContext(), ads.text.XorCipher.xorToString(new byte[]{}, "") + url);
                } catch (Exception e1) {
                    try {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                return false;
            }

            // Any exception while parsing or handling a code-0 reply, including a non-JSON body,
            // still counts as success, so those records are not resent.
            try {
                JSONObject res = new JSONObject(resp);
                if (res.getLong(ads.text.XorCipher.xorToString(new byte[]{}, ""))!= 0) {
                    return false;
                }
                handleUploadResponse(res.getJSONObject(ads.text.XorCipher.xorToString(new byte[]{}, "")), taskRecords);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Reads the server's max id, a time string and a list of per-record results. A result with
     * status -1 marks a record as rejected; it is requeued with its id and retry count reset only
     * when this was its first attempt, and otherwise it is dropped. The server's max id is then
     * applied, so later ids start above it.
     */
    private void handleUploadResponse(JSONObject data, List<TaskRecord> taskRecords) {
        try {
            // A missing field throws and skips everything below, including the max-id update and
            // the requeue.
            long max_id = data.getLong(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            String stime = data.getString(ads.text.XorCipher.xorToString(new byte[]{}, ""));
            JSONArray shards = data.getJSONArray(ads.text.XorCipher.xorToString(new byte[]{}, ""));

            // Records rejected on their first attempt are queued again.
            List<TaskRecord> requeued = new LinkedList<TaskRecord>();
            if (shards != null && shards.length() > 0 && taskRecords != null && taskRecords.size() > 0) {
                for (int i = 0; i < shards.length(); i++) {
                    JSONObject shard = shards.getJSONObject(i);
                    long shard_id = shard.getLong(ads.text.XorCipher.xorToString(new byte[]{}, ""));
                    int status = shard.getInt(ads.text.XorCipher.xorToString(new byte[]{}, ""));
                    if (status == -1) { 
                        Log.d(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + shard_id);
                        for (TaskRecord taskRecord : taskRecords) {
                            if (taskRecord.getId() == shard_id) {
                                Log.d(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + shard_id + ads.text.XorCipher.xorToString(new byte[]{}, "") + taskRecord.getRetryCount());
                                if (taskRecord.getRetryCount() == 1) {
                                    taskRecord.setId(0L);
                                    taskRecord.setRetryCount(0);
                                    requeued.add(taskRecord);
                                }
                            }
                        }
                    }
                }

            }
            advanceMaxId(max_id);
            if (!requeued.isEmpty()) {
                synchronized (pendingEvents) {
                    // Requeued records go ahead of events queued since the batch was taken.
                    pendingEvents.addAll(0, requeued);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes records whose id is non-zero and not greater than now; records without an id are
     * kept. Example: with now at 100, ids 1 to 100 are dropped and ids 0 and 101 stay.
     */
    private void removeExpiredEvents(List<TaskRecord> taskRecords, int now) {
        for (Iterator<TaskRecord> iterator = taskRecords.iterator(); iterator.hasNext();) {
            TaskRecord taskRecord = iterator.next();
            if (taskRecord.getId() == 0 || now < taskRecord.getId()) continue;
            Log.d(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + taskRecord.getId());
            iterator.remove();
        }
    }

    /**
     * Applies removeExpiredEvents to each list and drops entries whose list becomes empty; a null
     * map is ignored.
     */
    private void removeExpiredEventsByKey(Map<Long,List<TaskRecord>> map, int now) {
        if (map == null) {
            return;
        }

        Iterator<Map.Entry<Long,List<TaskRecord>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            List<TaskRecord> taskRecords = iterator.next().getValue();
            removeExpiredEvents(taskRecords, now);
            if (taskRecords.isEmpty()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void flush() {
        retryCount = 0;
        requestFlush();
    }

    @Override
    public void onConfigured() {
        requestFlush();
    }

    /**
     * Rebuilds a URL from the stored base URL: scheme, host and base path, then path, then the
     * query. Non-empty params are appended to the base query with a separator, or replace it when
     * it is empty or equals one fixed value. Any exception yields an empty string.
     */
    private String buildUrl(String path, String params) {
        String url = "";
        try {
            String baseUrl = AppHelper.getString(AppContextProvider.getContext(), 
            					ads.text.XorCipher.xorToString(new byte[]{}, ""), 
            					"");
            if (DebugLog.isEnabled()) {
                Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + baseUrl);
            }
            Uri srcUrl = Uri.parse(baseUrl);
            String protocol = srcUrl.getScheme();
            String host = srcUrl.getHost();
            String basepath = srcUrl.getPath();
            String orig = srcUrl.getQuery();
            if (!TextUtils.isEmpty(params)) {
                if (!TextUtils.isEmpty(orig) && !TextUtils.equals(orig, ads.text.XorCipher.xorToString(new byte[]{}, ""))) {
                    orig = orig + ads.text.XorCipher.xorToString(new byte[]{}, "") + params;
                } else {
                    orig = params;
                }
            }
            if (DebugLog.isEnabled()) {
                Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + protocol + ads.text.XorCipher.xorToString(new byte[]{}, "") + host + ads.text.XorCipher.xorToString(new byte[]{}, "") + basepath + ads.text.XorCipher.xorToString(new byte[]{}, "") + orig);
            }
            // Only one trailing slash is removed. Example: the base path /api/ becomes /api before
            // path is appended.
            if (!TextUtils.isEmpty(basepath) && basepath.length() > 0 && basepath.charAt(basepath.length() - 1) == '/') {
                basepath = basepath.substring(0, basepath.length() - 1);
            }
            url = protocol + ads.text.XorCipher.xorToString(new byte[]{}, "") + host + basepath + path + (TextUtils.isEmpty(orig)?"":ads.text.XorCipher.xorToString(new byte[]{}, "") + orig);

            if (DebugLog.isEnabled()) {
                Log.v(TAG, ads.text.XorCipher.xorToString(new byte[]{}, "") + path + ads.text.XorCipher.xorToString(new byte[]{}, "") + url);
            }
        } catch (Exception e) {
        }
        return url;
    }

    private String buildConfigUrl(String params) {
        return buildUrl(ads.text.XorCipher.xorToString(new byte[]{}, ""), params);
    }

    private String buildReportUrl(String params) {
        return buildUrl(ads.text.XorCipher.xorToString(new byte[]{}, ""), params);
    }

    /**
     * Starts at most one asynchronous config request at a time, and none once the config is loaded
     * or while offline. A code-0 reply advances maxId to the server value, marks the config loaded
     * and requests a flush. Other replies are reported and leave configLoaded false, so the next
     * flush tries again.
     */
    private void fetchConfig() {
        if (configLoaded || fetchingConfig) {
            return;
        }
        if (!NetworkPackageHelper.isNetworkAvailable(mContext)) {
            return;
        }

        try {
            long uid = UidProvider.getUidLong();
            // The current time in milliseconds is added to the query, so each config request URL
            // differs.
            String url = buildConfigUrl(ads.text.XorCipher.xorToString(new byte[]{}, "") + uid + ads.text.XorCipher.xorToString(new byte[]{}, "") + UidProvider.getUidToken() + ads.text.XorCipher.xorToString(new byte[]{}, "") + System.currentTimeMillis());
            fetchingConfig = true;
            NetworkRequests.fetchAsync(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fetchingConfig = false;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Cleared first, so a later flush can retry whatever happens below.
                    fetchingConfig = false;
                    try {
                        String body = response.body().string();
                        if (body != null) {
                            JSONObject data = new JSONObject(body);
                            long code = data.getLong(ads.text.XorCipher.xorToString(new byte[]{}, ""));
                            if (code == 0) {
                                JSONObject r = data.getJSONObject(ads.text.XorCipher.xorToString(new byte[]{}, ""));
                                long max_id = r.getLong(ads.text.XorCipher.xorToString(new byte[]{}, ""));
                                advanceMaxId(max_id);
                                configLoaded = true;
                                requestFlush();
                                Log.v(ads.text.XorCipher.xorToString(new byte[]{}, ""), ads.text.XorCipher.xorToString(new byte[]{}, "") + max_id);
                                return;
                            } else { 
                                try {
                                    LogReporter.reportError(AppContextProvider.getContext(), ads.text.XorCipher.xorToString(new byte[]{}, "") + code);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                LogReporter.reportError(AppContextProvider.getContext(), ads.text.XorCipher.xorToString(new byte[]{}, "") + url);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fetchingConfig = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            fetchingConfig = false;
        }
    }


    
    /**
     * Raises maxId only when the new value is larger; equal or smaller values are ignored.
     * Example: with maxId 50, toward 30 leaves it at 50 and toward 60 raises it to 60.
     */
    private void advanceMaxId(long toward) {
        if (maxId < toward) {
            maxId = toward;
        } else {
            // #no need to move backward.
            Log.d(TAG, ads.text.XorCipher.xorToString(new byte[]{}, ""));
        }
    }
    
    private long getMaxId() {
        return maxId;
    }

    /**
     * While disabled, flushes upload nothing but events keep queuing; enabling requests a flush at
     * once.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            requestFlush();
        }
    }

    /**
     * Restarts the sixty-second timer from now.
     */
    @Override
    public void onSessionStart() {
        scheduleFlush();
    }

    @Override
    public void onPause() {
        // Requests a flush on pause so queued events are sent.
        this.requestFlush();
    }

    @Override
    public void onResume() {
    }

}
