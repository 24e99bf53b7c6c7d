/*
 * Exposes one eagerly created instance that forwards every call to AdManager's singleton.
 * Placement ids and the listener are handled there, so this class keeps no state of its own.
 */
package ads.sdk;

import android.app.Activity;
import android.os.Build;

import adreward.AdManager;

public class AdSdkFacade {

    private static final AdSdkFacade INSTANCE = new AdSdkFacade();

    public static AdSdkFacade getInstance() {
        return INSTANCE;
    }

    private AdSdkFacade() {

    }

    public void enableAds(String config) {
        // Below API 21 the config is never parsed, so no ads are set up. The other methods still
        // forward regardless of the device version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        AdManager.getInstance().parseConfig(config);
    }

    public void disableAds(String placementId) {
        AdManager.getInstance().releaseAd(placementId);
    }

    /**
     * Width, height, x and y are passed to showOverlay unchanged.
     */
    public void showBanner(Activity activity, String placementId, int width, int height, int x, int y) {
        AdManager.getInstance().showOverlay(activity, placementId, width, height, x, y);
    }

    public void showContainer(String placementId) {
        AdManager.getInstance().showAd(placementId);
    }

    public void hideContainer(String placementId) {
        AdManager.getInstance().hideAd(placementId);
    }

    public void setListener(SdkEventListener listener) {
        AdManager.getInstance().setListener(listener);
    }
}
