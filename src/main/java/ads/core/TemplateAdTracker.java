/*
 * Template ad tracker that keeps its own shown count, read through AppHelper at construction and
 * saved after each impression under a key built from the placement. Its limit checks combine
 * inherited loop and impression counters with that shown cap. isReady requires the subclass to
 * report a loaded ad that is not limited. It also holds plain layout state, template type and URL
 * values.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;
import app.billing.AppHelper;

/**
 * Base class for template ads that persist their own shown count.
 */
public abstract class TemplateAdTracker extends PricedAd {

    private static String keyPrefix = XorCipher.xorToString(new byte[]{},"");

    private int    layoutState;
    private int    templateType = 1;
    private String url          = null;

    private int shownCount    = 0;
    private int maxShownCount = -1; // -1 = unlimited

    public TemplateAdTracker(Context context, String placement) {
        super(context, placement);
        this.layoutState = 0;
        setAdType(XorCipher.xorToString(new byte[]{},""));
        // Reads the stored count under getPrefKey, built from the placement the super constructor
        // received; it defaults to 0 when nothing is stored.
        this.shownCount = AppHelper.getInt(context, getPrefKey(), 0);
    }

    public int getMaxShownCount() {
        return maxShownCount;
    }

    public void setMaxShownCount(int maxShownCount) {
        this.maxShownCount = maxShownCount;
    }

    @Override
    protected void recordImpression() {
        super.recordImpression();
        // The local count rises after the inherited impression bookkeeping. It is then saved using
        // the context from AppContextProvider, not the constructor's context.
        shownCount++;
        AppHelper.saveInt(AppContextProvider.getContext(),getPrefKey(),this.shownCount);
    }

    @Override
    public boolean isLimited() {
        // Inherited caps are ignored when zero or below, but the shown cap is ignored only at -1.
        // Example: maxShownCount 10 with a stored count of 10 keeps a new instance limited,
        // because the count is reloaded in the constructor.
        boolean loopReached    = loopLimit > 0 && loopCount >= loopLimit;
        boolean impReached     = maxImpressions > 0 && impressions >= maxImpressions;
        boolean shownReached   = shownCount >= maxShownCount && maxShownCount != -1;
        boolean result         = loopReached || impReached || shownReached;

        Log.v(XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},"") + getAdType()
                + XorCipher.xorToString(new byte[]{},"") + placement + XorCipher.xorToString(new byte[]{},"") + result
                + XorCipher.xorToString(new byte[]{},"") + loopCount + XorCipher.xorToString(new byte[]{},"") + loopLimit
                + XorCipher.xorToString(new byte[]{},"") + impressions + XorCipher.xorToString(new byte[]{},"") + maxImpressions
                + XorCipher.xorToString(new byte[]{},"") + maxShownCount + XorCipher.xorToString(new byte[]{},"") + shownCount);
        return result;
    }

    @Override
    public boolean isNearLimit() {
        // One short of the loop or impression cap counts as nearly reached, while the shown part
        // uses the full cap. Example: maxImpressions 5 gives true from impressions 4.
        boolean loopNearly   = loopLimit > 0 && loopCount >= (loopLimit - 1);
        boolean impNearly    = maxImpressions > 0 && impressions >= (maxImpressions - 1);
        boolean shownNearly  = shownCount >= maxShownCount && maxShownCount != -1;
        boolean result       = loopNearly || impNearly || shownNearly;
        Log.v(XorCipher.xorToString(new byte[]{},""), placement + XorCipher.xorToString(new byte[]{},"") + result);
        return result;
    }

    @Override
    public boolean isReady() {
        // A loaded ad is still not ready once any limit checked in isLimited is reached.
        return isLoaded() && !isLimited();
    }

    public boolean isShownLimitReached() {
        return shownCount >= maxShownCount && maxShownCount != -1;
    }

    public int getLayoutState() {
        return layoutState;
    }

    public void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    String buildKey() {
        // Decoded prefix followed by the placement.
        return keyPrefix + placement;
    }

    @Override
    public abstract boolean isLoaded(); // override in each subclass

    @Override
    public abstract void show(Activity activity, String tag);

    public String getPrefKey() {
        // Built from the placement, so each placement keeps its own stored shown count.
        return XorCipher.xorToString(new byte[]{},"") + placement;
    }
}
