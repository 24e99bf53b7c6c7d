/*
 * Tracks how often one ad placement is shown and decides whether it has reached its limits.
 * recordImpression bumps a session impression count and stamps the first impression time. For the
 * one placement whose id matches a decoded constant, it also bumps a shown count saved under
 * getPrefKey. isLimited and isLimitNearlyReached combine the count cap, the seconds window since
 * the first impression and that shown cap, and log their inputs. Callers configure limits and ad
 * type through the setters before asking.
 */
package ads.core;

import android.content.Context;
import android.util.Log;

import ads.text.XorCipher;
import app.billing.AppHelper;

/**
 * Base class for all ad-tracking objects.
 * Handles: limit counting, shown counting, PlacementID, NetworkName binding.
 */
public abstract class AdTracker {

    /**
     * Log tag decoded from a ciphered string once per instance.
     */
    protected final String TAG = XorCipher.xorToString(new byte[]{},"");

    /**
     * Values of zero or below disable the count check, not just -1, because isLimited tests
     * limitCount > 0.
     */
    protected int limitCount        = -1;     // -1 means no limit
    /**
     * Window length measured from firstImpressionMillis; zero or below disables the time check.
     */
    protected int limitSeconds      = -1;
    protected int impressionCount   = 0;
    /**
     * Zero means no impression yet, which isTimeLimitReached uses to return false before the first
     * impression.
     */
    protected long firstImpressionMillis = 0L;
    protected String placementId = "";
    protected String adType     = "";
    private String extraId = "";
    private String network = "";
    protected String networkName = "";

    private int shownCount     = 0;  // displayed / impression count
    private int maxShownCount  = -1; // -1 = unlimited

    private boolean enabled = false;

    private Context context;

    public AdTracker(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    // ── Shown Counters ─────────────────────────────────────────
    public int getMaxShownCount() {
        return maxShownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public int getShownCount() {
        return shownCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMaxShownCount(int maxShownCount) {
        this.maxShownCount = maxShownCount;
    }

    // ── Network ────────────────────────────────────────────────

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    // ── Limit Counters ─────────────────────────────────────────
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Restarts both the count cap and the time window; shownCount and maxShownCount are left
     * untouched.
     */
    public void resetCounts() {
        this.impressionCount      = 0;
        this.firstImpressionMillis = 0L;
    }

    /**
     * Same effect as resetCounts.
     */
    public void resetCounters() {
        this.impressionCount      = 0;
        this.firstImpressionMillis = 0L;
    }

    // ── Impressions ────────────────────────────────────────────
    public void recordImpression() {
        impressionCount++;
        // Only the first impression sets the timestamp, so the window runs from it rather than
        // from the latest impression.
        if (firstImpressionMillis == 0L) {
            firstImpressionMillis = System.currentTimeMillis();
        }
        // Only the placement matching this decoded id keeps a shown count, saved with
        // AppHelper.saveInt under getPrefKey after every increment.
        if(XorCipher.xorToString(new byte[]{},"").equals(this.placementId)) {
            this.shownCount++;
            AppHelper.saveInt(context,getPrefKey(),this.shownCount);
        }
    }

    public boolean isLimited() {
        // Example: limitCount 3 with impressionCount 3 gives true, while limitCount -1 or 0 never
        // limits by count.
        boolean countReached  = limitCount   > 0 && impressionCount >= limitCount;
        boolean timeReached   = limitSeconds > 0 && isTimeLimitReached();
        boolean shownReached = isMaxShownReached();
        boolean result        = countReached || timeReached || shownReached;

        // The matching placement also logs its shown counters; others log only the count and time
        // inputs.
        if(XorCipher.xorToString(new byte[]{},"").equals(this.placementId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{},"") + adType + XorCipher.xorToString(new byte[]{},"") + placementId + XorCipher.xorToString(new byte[]{},"") + result + XorCipher.xorToString(new byte[]{},"") + timeReached
                    + XorCipher.xorToString(new byte[]{},"") + impressionCount + XorCipher.xorToString(new byte[]{},"") + limitCount
                    + XorCipher.xorToString(new byte[]{},"") + shownCount + XorCipher.xorToString(new byte[]{},"") + maxShownCount);
        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{},"") + adType + XorCipher.xorToString(new byte[]{},"") + placementId + XorCipher.xorToString(new byte[]{},"") + result + XorCipher.xorToString(new byte[]{},"") + timeReached + XorCipher.xorToString(new byte[]{},"") + impressionCount + XorCipher.xorToString(new byte[]{},"") + limitCount);
        }

        return result;
    }

    public boolean isMaxShownReached() {
        if(XorCipher.xorToString(new byte[]{},"").equals(this.placementId)) {
            // A maxShownCount of -1 disables the cap: shownCount 5 with max 5 is reached, with max
            // -1 it never is.
            return shownCount >= maxShownCount && maxShownCount != -1;
        }
       // Any other placement has no shown cap.
       return false;
    }

    public boolean isLimitNearlyReached() {
        // Nearly means one impression short: with limitCount 3 this is true from impressionCount
        // 2. The shown part uses the full cap, and the time window is not considered.
        boolean countNearly = limitCount > 0 && impressionCount >= (limitCount - 1);
        boolean shownNearly = isMaxShownReached();
        boolean result = countNearly || shownNearly;
        if(XorCipher.xorToString(new byte[]{},"").equals(this.placementId)) {
            Log.v(TAG, placementId + XorCipher.xorToString(new byte[]{},"") + result + XorCipher.xorToString(new byte[]{},"") + impressionCount + XorCipher.xorToString(new byte[]{},"") + limitCount
                    + XorCipher.xorToString(new byte[]{},"") + shownCount + XorCipher.xorToString(new byte[]{},"") + maxShownCount);
        } else {
            Log.v(TAG, placementId + XorCipher.xorToString(new byte[]{},"") + result + XorCipher.xorToString(new byte[]{},"") + impressionCount + XorCipher.xorToString(new byte[]{},"") + limitCount);
        }
        return result;
    }

    protected boolean isTimeLimitReached() {
        if (firstImpressionMillis == 0L) return false;
        // Whole seconds, truncated by integer division; the limit trips only once elapsed exceeds
        // limitSeconds, so 30 seconds against a limit of 30 is still false.
        long elapsed = (System.currentTimeMillis() - firstImpressionMillis) / 1000L;
        return elapsed > limitSeconds;
    }

    public String getPrefKey() {
        // The key is a decoded prefix plus adType, so trackers sharing an ad type share one stored
        // shown count.
        return XorCipher.xorToString(new byte[]{},"") + adType;
    }
}
