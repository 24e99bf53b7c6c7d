package ads.core;

import android.content.Context;
import android.util.Log;

import ads.text.XorCipher;
import app.billing.AppHelper;

/**
 * Base ad class with impression and loop tracking.
 * Tracks how many times an ad has been shown per placement.
 */
public abstract class BaseAd {

    protected int maxImpressions = -1;    // Max total impressions (-1 = unlimited)
    protected int loopLimit = -1;         // Max impressions per loop (-1 = unlimited)
    protected int loopCount = 0;          // Current loop's impression count
    protected int impressions = 0;        // Total lifetime impressions
    protected String placement = "";
    protected final String TAG = XorCipher.xorToString(new byte[] {},"");

    private String network = "";          // Ad network name
    private String adUnitId = "";         // Ad unit ID
    private String adType = "";           // Ad type
    private boolean resetPending = false; // Reset on next impression
    
    private Context context;

    public BaseAd(Context context, String placement) {
        this.context = context;
        this.placement = placement;
        this.impressions = AppHelper.getInt(context, buildKey(), 0);
    }

    /** Sets the ad unit ID. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Returns the ad unit ID. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** Returns the placement name. */
    public String getPlacement() {
        return placement;
    }

    /** Sets the ad network name. */
    public void setNetwork(String network) {
        this.network = network;
    }

    /** Returns the ad network name. */
    public String getNetwork() {
        return network;
    }

    /** Returns the ad type. */
    public String getAdType() {
        return adType;
    }

    /** Sets the ad type. */
    protected void setAdType(String adType) {
        this.adType = adType;
    }

    private void saveImpressions() {
        AppHelper.saveInt(context, buildKey(), impressions);
    }

    abstract String buildKey();

    /** Returns true if total impressions reached maxImpressions. */
    public boolean hasReachedLimit() {
        return maxImpressions > 0 && impressions >= maxImpressions;
    }

    /** Returns true if ad is limited (loop or total). Logs status. */
    public boolean isLimited(){
        boolean limited = (loopLimit > 0 && loopCount >= loopLimit) || (maxImpressions > 0 && impressions >= maxImpressions);
        Log.v(TAG, XorCipher.xorToString(new byte[] {},"") + adType + XorCipher.xorToString(new byte[] {},"") + placement + XorCipher.xorToString(new byte[] {},"") + limited + XorCipher.xorToString(new byte[] {},"") + loopCount + XorCipher.xorToString(new byte[] {},"") + loopLimit + XorCipher.xorToString(new byte[] {},"") + impressions + XorCipher.xorToString(new byte[] {},"") + maxImpressions);
        return limited;
    }

    /** Returns true if one impression away from limit. */
    public boolean isNearLimit(){
        boolean limitReached = (loopLimit > 0 && loopCount >= (loopLimit - 1)) || (maxImpressions > 0 && impressions >= (maxImpressions - 1));
        Log.v(TAG, placement + XorCipher.xorToString(new byte[] {},"") + limitReached);
        return limitReached;
    }

    /** Resets all counters and saves to storage. */
    public void reset()
    {
        loopCount = 0;
        impressions = 0;
        saveImpressions();
    }

    /** Resets only the loop counter. */
    public void resetLoopCount()
    {
        loopCount = 0;
    }

    /** Sets maximum total impressions before limit. */
    public void setMaxImpressions(int count)
    {
        maxImpressions = count;
    }

    /** Sets impressions per loop before limit. */
    public void setLoopCount(int count)
    {
        loopLimit = count;
    }

    /** Sets reset-pending flag. Reset triggers on next impression. */
    public void setResetPending(boolean val)
    {
        resetPending = val;
    }
    
    /** Increments counters after ad is shown. */
    protected void recordImpression()
    {
        loopCount++;
        impressions++;
        if(resetPending)
        {
            resetLoopCount();
            resetPending = false;
        }
        saveImpressions();
    }

}
