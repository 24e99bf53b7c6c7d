/*
 * Single entry point that forwards an app's ad calls to singleton managers. Listener setters and
 * most show and hide calls go to AdController, string configuration goes to AdManager2, placement
 * banners and containers go to AdSdkFacade, and extension toggles go to ExtensionManager. init
 * reads the stored settings map, bootstraps mediation and starts the tracking and ad modules. When
 * the app flag is on, it also subscribes to SelteRaManager so that each change re-applies config
 * on the AppContext Handler. Several methods do extra network and bid setup only when AppConfig
 * reports the all scope.
 */
package sdk.facade;

import ads.callbacks.AdEventListener;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.gold.GoldSourceVersionF;
import com.britelix.core.rendering.AppContextProvider;

import ads.sdk.AdSdkFacade;
import ads.sdk.SdkEventListener;
import ads.text.XorCipher;
import ads4.BidManager;
import ads4.PromoManager;
import ads4.RewardedAdManager;
import ads5.AdManager2;
import ads5.AdController;
import ads5.AdManager;
import ads5.AnalyticsTracker;
import ads5.RetentionTracker;
import app.config.AppConfig;
import app.mediation.MediationBootstrap;
import app.settings.SettingsManager;
import crash.CrashListener;
import extension.ExtensionListener;
import extension.ExtensionManager;
import ads.network.NetworkConfig;
import seltera.SelteRaCallback;
import seltera.SelteRaManager;

import java.util.Map;

public class MediationSdk {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private final static MediationSdk instance = new MediationSdk();

    private boolean initialized = false;

    private MediationSdk() {
    }

    public static MediationSdk getInstance() {
        return instance;
    }

    /**
     * Each listener setter hands the listener unchanged to AdController, which keeps separate
     * banner, rewarded and interstitial listeners.
     */
    public void setBannerListener(AdEventListener listener) {
        AdController.getInstance().setAdListener(listener);
    }

    public void setRewardedListener(AdEventListener listener) {
        AdController.getInstance().setRewardedListener(listener);
    }

    public void setInterstitialListener(AdEventListener listener) {
        AdController.getInstance().setInterstitialListener(listener);
    }

    public void init(Application application) {
        // A null settings map skips all mediation and module setup and only logs an error. The
        // online initialization further down runs in either case.
        Map<String, String> config = SettingsManager.getInstance().getValues();
        if (config != null) {
            // Read once, then used both for bootstrapping and to decide whether to subscribe to
            // change callbacks below.
            boolean on = AppConfig.isFlagOn();
            MediationBootstrap.initFromConfigWithAlternates(application, config, on);
            if (AppConfig.isMaxSdk()) {
                // When the max SDK flag is set, this overrides the bootstrap's current value after
                // the alternates were applied.
                MediationBootstrap.setCurrentValue(XorCipher.xorToString(new byte[]{}, ""));
            }
            // Module setup receives the same settings map that was used for bootstrapping.
            initModules(application, config);
            if (on) {
                // Subscribes only when the flag is on; with it off, later changes are not applied
                // to mediation.
                SelteRaManager.getInstance().addListener(new SelteRaCallback() {
                    @Override
                    public void onChanged(final boolean enabled) {
                        try {
                            // Posting runs applyConfig on the AppContext Handler's thread instead
                            // of the thread calling onChanged. The catch covers only failures in
                            // getting the handler or posting, not exceptions thrown later inside
                            // applyConfig.
                            AppContext.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    MediationBootstrap.applyConfig(enabled);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else
            Log.e(TAG,
                    XorCipher.xorToString(new byte[]{}, ""));
        // Guarded separately, so a failure in online initialization is printed instead of thrown
        // out of init.
        try {
            if (AppConfig.isMaxMediation()) {
                GoldSourceVersionF.getInstance().initializeForOnline(XorCipher.xorToString(new byte[]{}, ""), AppConfig.getDefaultValue());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private static String TAG = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Starts the retention, analytics and ad managers first. Only under the all scope does it then
     * set up network config and the promo, bid and rewarded managers from the settings map. The
     * extension manager is started in every case.
     */
    private void initModules(Application app, Map<String, String> config) {
        RetentionTracker.getInstance().init();
        AnalyticsTracker.getInstance().init();
        AdManager.getInstance().init();
        if (AppConfig.isScopeAll()) {
            // Passes whether the shared app context is ready at this moment; the value is read
            // once here.
            NetworkConfig.init(app, config, AppContextProvider.isReady());
            PromoManager.getInstance().applyConfig(config);
            BidManager.getInstance().setExtras(config);
            RewardedAdManager.getInstance().configure(config);
        }
        ExtensionManager.getInstance().init(app, config);
    }

    /**
     * Each of these setters forwards the raw string to the matching AdManager2 method, which
     * decides how to apply it.
     */
    public void setWaterfallConfig(String value) {
        AdManager2.getInstance().applyWaterfallConfig(value);
    }

    public void setVideoConfig(String value) {
        AdManager2.getInstance().loadVideoConfig(value);
    }

    public void setNetworkConfig(String value) {
        AdManager2.getInstance().applyNetworkConfig(value);
    }

    public void setLoadConfig(String value) {
        AdManager2.getInstance().applyLoadConfig(value);
    }

    public void setNetworkArrayConfig(String value) {
        AdManager2.getInstance().applyJsonArrayConfig(value);
    }

    public void setPlacementConfig(String value) {
        AdManager2.getInstance().applyPlacementConfig(value);
    }

    /**
     * Shows ads into the given container first. Under the all scope it then attaches network
     * config to the activity and gives the bid manager the same container. Retention milestones
     * and analytics events are checked on every call.
     */
    public void attachBanner(Activity activity, ViewGroup container) {
        AdController.getInstance().showAds(activity, container);
        if (AppConfig.isScopeAll()) {
            NetworkConfig.attach(activity);
            BidManager.getInstance().setContainer(activity, container);
        }
        RetentionTracker.getInstance().checkMilestones();
        AnalyticsTracker.getInstance().trackEvents();
    }

    public boolean hasRewardedVideo(String adTag) {
        return AdController.getInstance().hasRewardedVideo(adTag);
    }

    public void logVideoShow(String adTag) {
        AdManager2.getInstance().logVideoShow(adTag);
    }

    public void logVideoRequest(String adTag) {
        AdManager2.getInstance().logVideoRequest(adTag);
    }

    /**
     * Uses the activity AppContext currently tracks; the overloads further down that take an
     * Activity let the caller supply it instead.
     */
    public void playRewardedVideo(String adTag) {
        AdController.getInstance().showRewardedVideo(AppContext.getCurrentActivity(), adTag);
    }

    /**
     * Interstitial availability is answered by AdController's video-ad check, the same component
     * that showInterstitialAd calls to show it.
     */
    public boolean hasInterstitialAd(String adTag) {
        return AdController.getInstance().hasVideoAd(adTag);
    }

    public void showRewardedVideo(String adTag) {
        AdController.getInstance().showRewardedVideo(AppContext.getCurrentActivity(), adTag);
    }

    /**
     * mode is passed to AdController.showBanner unchanged.
     */
    public void showBannerAd(int mode) {
        AdController.getInstance().showBanner(AppContext.getCurrentActivity(), mode);
    }

    public void showInterstitialAd(String adTag) {
        AdController.getInstance().showVideoAd(AppContext.getCurrentActivity(), adTag);
    }

    public void hideBannerAd() {
        AdController.getInstance().hideBanners();
    }

    /**
     * Outside the all scope the listener is dropped and never registered.
     */
    public void addCrashListener(CrashListener listener) {
        if (AppConfig.isScopeAll())
            NetworkConfig.addCrashListener(listener);
    }

    /**
     * Placement-keyed banners go through AdSdkFacade, separately from the AdController banner
     * path. loadBanner enables ads for the placement and hideBanner disables them.
     */
    public void loadBanner(String placement) {
        AdSdkFacade.getInstance().enableAds(placement);
    }

    public void setExtensionListener(ExtensionListener listener) {
        ExtensionManager.getInstance().setListener(listener);
    }

    public void setIconListener(SdkEventListener listener) {
        AdSdkFacade.getInstance().setListener(listener);
    }

    /**
     * Position and size are passed through as given; their units are up to AdSdkFacade.
     */
    public void showBanner(Activity activity, String placement, int x, int y, int width, int height) {
        AdSdkFacade.getInstance().showBanner(activity, placement, x, y, width, height);
    }

    public void hideBanner(String placement) {
        AdSdkFacade.getInstance().disableAds(placement);
    }

    public void showContainer(String placement) {
        AdSdkFacade.getInstance().showContainer(placement);
    }

    public void hideContainer(String placement) {
        AdSdkFacade.getInstance().hideContainer(placement);
    }

    /**
     * Per-placement enable flag, stored and applied by ExtensionManager.
     */
    public void setEnabled(String placement, boolean on) {
        ExtensionManager.getInstance().setEnabled(placement, on);
    }

    public void setProvider(String placement) {
        ExtensionManager.getInstance().setProvider(placement);
    }

    /**
     * Variants of the show calls above that take an explicit Activity, for callers that do not
     * rely on AppContext's current activity.
     */
    public void showBannerAd(Activity activity, int mode) {
        AdController.getInstance().showBanner(activity, mode);
    }

    public void showInterstitial(Activity activity, String adTag) {
        AdController.getInstance().showVideoAd(activity, adTag);
    }

    public void showRewardedAd(Activity activity, String adTag) {
        AdController.getInstance().showRewardedVideo(activity, adTag);
    }

    public void showVideoAd(Activity activity, String adTag) {
        AdController.getInstance().showRewardedVideo(activity, adTag);
    }
}
