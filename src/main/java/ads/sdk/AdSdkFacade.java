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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        AdManager.getInstance().parseConfig(config);
    }

    public void disableAds(String placementId) {
        AdManager.getInstance().releaseAd(placementId);
    }

    public void showBanner(Activity activity, String placementId, int gravity, int adWidthPx, int adHeightPx, int adSpacePx) {
        AdManager.getInstance().showOverlay(activity, placementId, gravity, adWidthPx, adHeightPx, adSpacePx);
    }

    public void pause(String placementId) {
        AdManager.getInstance().showAd(placementId);
    }

    public void resume(String placementId) {
        AdManager.getInstance().hideAd(placementId);
    }

    public void setListener(SdkEventListener listener) {
        AdManager.getInstance().setListener(listener);
    }
}
