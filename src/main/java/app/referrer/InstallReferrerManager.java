/*
 * Connects to the Play Install Referrer service on each init call and reads the referrer details.
 * A non-empty referrer goes to onReferrerReceived only when the service reports an install-begin
 * or click timestamp; that method logs it as an analytics event, stores it through AppHelper under
 * a fixed key and forwards it to the registered ReferrerListener. A single lazily created instance
 * holds the client, the listener and the delayed retry runnable, while the received flag, the
 * retry counter and the Handler are static. When the service disconnects, init runs again at once
 * for the first 100 retries, then on a three-minute delay until the counter reaches 120.
 */
package app.referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.britelix.core.rendering.AppContextProvider;

import java.util.Map;

import static ads.text.XorCipher.xorToString;

import app.analytics.AnalyticsFacade;
import app.billing.AppHelper;

public class InstallReferrerManager {

    public static final String TAG = xorToString(new byte[]{}, "");
    /**
     * Set only after a referrer has been delivered; once true, a disconnect triggers no further
     * retry.
     */
    private static boolean referrerReceived = false;
    /**
     * Counts disconnect retries across all init calls and is never reset, so the limits below
     * apply for the life of the process.
     */
    private static int retryCount = 0;
    private InstallReferrerClient referrerClient;
    private ReferrerListener listener;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * that thread must have one.
     */
    private static final Handler handler = new Handler();
    /**
     * Created on the first delayed retry and reused for every later delayed post.
     */
    private Runnable runnable = null;
    public static InstallReferrerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class.
     */
    private static class InstanceHolder {
        private static final InstallReferrerManager INSTANCE = new InstallReferrerManager();
    }
    private InstallReferrerManager() {
        // Private constructor to prevent instantiation
    }
    /**
     * Initialize the Google Play Install Referrer service
     *
     * @param context The application context
     */
    public void init(Context context) {
        // A restricted context gets no connection and no retry.
        if(context.isRestricted()){
            return;
        }
        // Each call builds a new client and replaces the field, so the callbacks below end and
        // query the most recent client.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        Log.v(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));


                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            long beginTimestampSeconds = response.getInstallBeginTimestampSeconds();
                            long clickTimeStamp = response.getReferrerClickTimestampSeconds();
                            
                            // A referrer is read only when at least one of the two timestamps is
                            // positive; with both zero the response is ignored.
                            if (beginTimestampSeconds > 0L || clickTimeStamp>0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, "") + referrer);
                                if(!TextUtils.isEmpty(referrer)){
                                    onReferrerReceived(context.getApplicationContext(), referrer);
                                    // Set after delivery, so a failure inside onReferrerReceived
                                    // leaves the flag false and later retries stay possible.
                                    referrerReceived=true;


                                }
                            }
                        } catch (Exception e) {
                            // Failures while reading details are only printed; this path schedules
                            // no retry.
                            e.printStackTrace();
                        }
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        Log.v(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        Log.v(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
                        break;
                }
                // The connection is closed after every response code, including ones not handled
                // above, because the details were already read synchronously.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Retry the connection: immediately for the first attempts, then with a delay
                Log.v(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Example: counts 1 to 100 reconnect immediately, counts 101 to 119 each post a
                // delayed init, and reaching 120 removes any pending post and stops.
                if(!referrerReceived && retryCount<100){
                    retryCount++;
                    init(context.getApplicationContext());
                }else if (!referrerReceived) {
                    retryCount++;
                    if(retryCount >= 120 ){
                        if( runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }
                    if( runnable == null)  {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // The delay is 3 * 60 * 1000 ms, three minutes.
                    handler.postDelayed(runnable, 3 * 60 * 1000);
                }
            }
        });
    }

    /**
     * Set the listener for referrer data
     *
     * @param listener The listener to receive referrer data
     */
    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    public String getInstallReferrer() {
        // Reads the saved referrer through AppHelper with the context from AppContextProvider,
        // passing an empty string as the default.
        return AppHelper.getString(AppContextProvider.getContext(),xorToString(new byte[]{}, ""), "");
    }

    /**
     * Replays a stored referrer to analytics only; it neither saves it again nor notifies the
     * listener.
     */
    public void restoreReferrer( ) {
        String referrer =  getInstallReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            logReferrer(referrer);
        }
    }
    /**
     * Log the referrer data as an analytics event
     *
     * @param referrer The install referrer string
     */
    private void logReferrer(String referrer) {
       
        try {
            // Analytics failures are printed and swallowed, so onReferrerReceived still saves the
            // referrer and notifies the listener.
            AnalyticsFacade.logPayloadEvent( xorToString(new byte[]{}, ""), referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when referrer data is received from Google Play
     *
     * @param context  The application context
     * @param referrer The install referrer string
     */
    private void onReferrerReceived(Context context, String referrer) {
        
        // Log the referrer data
        logReferrer(referrer);


        
         
            // Save referrer data for later use
        AppHelper.saveString(context, xorToString(new byte[]{}, ""), referrer);
             
        
        
        // Notify the listener
        if (listener != null) {
           // The listener is read at delivery time, so one set later misses this call and has to
           // use getInstallReferrer.
           listener.onReferrer(referrer);
        }
    }


    /**
     * Adds the parameter under its own name only when it is present and non-empty; otherwise the
     * map is left unchanged.
     */
    private void copyQueryParam(Uri data, String from, Map<String, String> to) {
        String value = data.getQueryParameter(from);
        if (!TextUtils.isEmpty(value)) {
            to.put(from, value);
        }
    }
}
