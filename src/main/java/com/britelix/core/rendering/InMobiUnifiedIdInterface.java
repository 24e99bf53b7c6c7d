package com.britelix.core.rendering;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.p_2;
import com.britelix.core.rendering.platforms.IOnFeedViewEventListener;
import ads2.AdListener;
import com.britelix.inmobi.sdk.ads.seltera.seltera.SelteRaCtrl;

import analytics.AdjustTracker;
import app.analytics.AnalyticsFacade;
import app.billing.DebugLog;
import app.analytics.UidProvider;
import app.billing.AppHelper;
import app.billing.BillingConstants;
import app.billing.BillingContext;
import app.billing.BillingFacade;
import app.billing.BillingCallback;
import ads.callbacks.AdEventListener;
import app.config.AppConfig;
import device.info.DeviceUtils;
import ads3.EventCallback;
import sdk.facade.MediationSdk;
import crash.CrashListener;
import ads.sdk.SdkEventListener;
import analytics2.AnalyticsTracker;
import app.mediation.MediationBootstrap;
import seltera.SelteRaCallback;
import seltera.SelteRaManager;
import extension.ExtensionListener;
import purchases.PurchaseReporter;
import app.referrer.InstallReferrerManager;
import app.reporting.CrashReporter;
import ads5.RetentionTracker;
import app.revenue.RevenueTracker;
import app.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import com.vallalia.pool.knows.AppUtils;
import app.util.RootDetector;

import static ads.text.XorCipher.xorToString;

public class InMobiUnifiedIdInterface {
    private static final InMobiUnifiedIdInterface instance = new InMobiUnifiedIdInterface();
    private final String TAG = xorToString(new byte[]{}, "");
    private boolean isInit = false;
    private boolean mIsDebug = false;
    private AdListener bannerAdListener = null;
    private AdListener interstitialAdListener = null;
    private AdListener videoAdListener = null;
    private AdListener iconAdListener = null;
    private AdListener gSpaceAdListener = null;
    private IOnFeedViewEventListener billingListener = null;
    private AdListener offerWallCallBackListener = null;
    private AdListener selteRaListener = null;

    private InMobiUnifiedIdInterface() {
    }

    public static InMobiUnifiedIdInterface getInstance() {
        return instance;
    }

    public void setVerboseLogging(boolean shouldLog) {
        DebugLog.setDebug(shouldLog);
    }

    public boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public InMobiUnifiedIdInterface initEngine(Application application) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        return init(application, xorToString(new byte[]{}, ""));
    }

    @Deprecated
    public InMobiUnifiedIdInterface init(Application application, String uid) {
        if (this.isInit) {
            return this;
        }
        AppContextProvider.setApplication(application);
        if (!AppUtils.isMainProcess(application)) {
            return this;
        }
        mIsDebug = isDebug(application);

        AppContextProvider.initContext(application);

        SettingsManager.getInstance().init();
        this.isInit = true;

        Log.d(TAG, xorToString(new byte[]{}, "") + SettingsManager.getInstance().getHostName());
        DebugLog.verbose(TAG, SettingsManager.getInstance().getPrimaryValue() + xorToString(new byte[]{}, "") + SettingsManager.getInstance().getTertiaryValue() + xorToString(new byte[]{}, "") + String.valueOf(SettingsManager.getInstance().getValues()));

        InstallReferrerManager.getInstance().init(application);

        AnalyticsFacade.init(application, uid);
        CrashReporter.init(application, SettingsManager.getInstance().getTertiaryValue());
        AdjustTracker.init(application, SettingsManager.getInstance().getPrimaryValue());
        MediationSdk.getInstance().init(application);
        if (AppConfig.isFlagOn()) {
            SelteRaManager.getInstance().init(application);
            SelteRaManager.getInstance().addListener(new SelteRaCallback() {
                @Override
                public void onChanged(boolean isSuccess) {
                    if (selteRaListener != null) {
                        String str = isSuccess ? xorToString(new byte[]{}, "") : xorToString(new byte[]{}, "");
                        selteRaListener.onAdLoaded(str);
                    }

                }
            });
        }
        AnalyticsTracker.getInstance().init();
        RevenueTracker.getInstance().init();

        application.registerActivityLifecycleCallbacks(new AdEventLogger());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new InmobiAppLifecycleObserver());

        return this;
    }

    public InMobiUnifiedIdInterface init(final Activity activity, ViewGroup viewGroup) {
        AppContextProvider.setActivity(activity);


        AnalyticsFacade.startPinging(activity);
        try {
            HashMap<String, Object> params = new HashMap<String, Object>() {{
                put(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
                put(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
            }};
            AnalyticsFacade.logMapEvent(xorToString(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MediationSdk.getInstance().attachBanner(activity, viewGroup);
            MediationBootstrap.setListener(new EventCallback() {
                @Override
                public void onEvent(String json) {
                    AnalyticsTracker.getInstance().onRevenueJson(json);
                    RevenueTracker.getInstance().trackRevenueJson(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MediationSdk.getInstance().setRewardedListener(new AdEventListener() {
                @Override
                public void onAdLoaded(String s) {
                    if (videoAdListener != null) videoAdListener.onAdLoaded(s);
                }

                @Override
                public void onAdLoadFailed(String s) {
                    if (videoAdListener != null) videoAdListener.onAdLoadFailed(s);
                }

                @Override
                public void onAdShow(String s) {
                    RetentionTracker.getInstance().recordSession();
                    if (videoAdListener != null) videoAdListener.onAdShow(s);
                }

                @Override
                public void onAdClicked(String s) {
                    if (videoAdListener != null) videoAdListener.onAdClicked(s);
                }

                @Override
                public void onAdRewarded(String s) {
                    if (videoAdListener != null) videoAdListener.onAdRewarded(s);
                }

                @Override
                public void onAdClosed(String s) {
                    if (videoAdListener != null) videoAdListener.onAdClosed(s);
                }
            });
            MediationSdk.getInstance().setInterstitialListener(new AdEventListener() {
                @Override
                public void onAdLoaded(String s) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdLoaded(s);
                }

                @Override
                public void onAdLoadFailed(String s) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdLoadFailed(s);
                }

                @Override
                public void onAdShow(String s) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdShow(s);
                }

                @Override
                public void onAdClicked(String s) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdClicked(s);
                }

                @Override
                public void onAdRewarded(String s) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdRewarded(s);
                }

                @Override
                public void onAdClosed(String s) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdClosed(s);
                }
            });
            MediationSdk.getInstance().setBannerListener(new AdEventListener() {
                @Override
                public void onAdLoaded(String s) {
                    if (bannerAdListener != null) bannerAdListener.onAdLoaded(s);
                }

                @Override
                public void onAdLoadFailed(String s) {
                    if (bannerAdListener != null) bannerAdListener.onAdLoadFailed(s);
                }

                @Override
                public void onAdShow(String s) {
                    if (bannerAdListener != null) bannerAdListener.onAdShow(s);
                }

                @Override
                public void onAdClicked(String s) {
                    if (bannerAdListener != null) bannerAdListener.onAdClicked(s);
                }

                @Override
                public void onAdRewarded(String s) {
                    if (bannerAdListener != null) bannerAdListener.onAdRewarded(s);
                }

                @Override
                public void onAdClosed(String s) {
                    if (bannerAdListener != null) bannerAdListener.onAdClosed(s);
                }
            });
            MediationSdk.getInstance().setIconListener(new SdkEventListener() {
                @Override
                public void onImpression(String s) {
                    if (iconAdListener != null) iconAdListener.onAdShow(s);
                }

                @Override
                public void onClick(String s) {
                    if (iconAdListener != null) iconAdListener.onAdClicked(s);
                }

                @Override
                public void onReward(String s) {
                    if (iconAdListener != null) iconAdListener.onAdRewarded(s);
                }

                @Override
                public void onClose(String s) {
                    if (iconAdListener != null) iconAdListener.onAdLoaded(s);
                }
            });
            MediationSdk.getInstance().addCrashListener(new CrashListener() {
                @Override
                public void onRewarded(String s) {
                    if (gSpaceAdListener != null) gSpaceAdListener.onAdRewarded(s);
                }
            });
            MediationSdk.getInstance().setExtensionListener(new ExtensionListener() {
                @Override
                public void onRewardEarned(String s) {
                    if (offerWallCallBackListener != null) offerWallCallBackListener.onAdRewarded(s);
                }

                @Override
                public void onRewardClaimed(String s) {
                    if (offerWallCallBackListener != null) offerWallCallBackListener.onAdRewarded(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BillingFacade.initialize(activity, new BillingCallback() {
                @Override
                public void onBillingResponse(int i) {
                    if (billingListener != null) billingListener.biliBuyResult(i);
                }

                @Override
                public void onSubscriptionPurchased(String s) {
                    if (billingListener != null) billingListener.subsBiliBuy(s);
                }

                @Override
                public void onSkuDetailsLoaded() {
                    if (billingListener != null) billingListener.requestBiliBuyInfoFinish();
                }


                @Override
                public void onInAppPurchased(String s, String s1) {
                    if (billingListener != null) billingListener.iapBiliBuy(s, s1);
                }

                @Override
                public void onPurchaseResult(h_2 billingResult, p_2 purchase, String iapSubsProduct) {
                    if (billingResult.getResponseCode() == 0) {
                        if (purchase == null) {
                            return;
                        }
                        try {
                            ArrayList<String> skus = purchase.ho();
                            String productId = "";
                            if (skus.size() > 0) {
                                productId = skus.get(0);
                            }
                            if (TextUtils.isEmpty(productId)) {
                                return;
                            }
                            double priceAmount = BillingFacade.getPriceMicros(productId) / (double) 1000000;
                            String currency = BillingFacade.getCurrencyCode(productId);
                            String orderId = purchase.getOrderId();
                            double dollar = AppHelper.convertCurrency(currency, priceAmount);
                            if (!TextUtils.isEmpty(purchase.getOrderId()))
                                new PurchaseReporter().reportPurchase(iapSubsProduct, dollar, orderId);

                            RevenueTracker.getInstance().logPurchase(purchase, iapSubsProduct, productId);

                            if (!TextUtils.isEmpty(purchase.getOrderId())) {
                                AnalyticsTracker.getInstance().logEvent(iapSubsProduct, dollar);
                            }

                            String type = xorToString(new byte[]{}, "");
                            if (TextUtils.equals(iapSubsProduct, xorToString(new byte[]{}, "")))
                                type = xorToString(new byte[]{}, "");
                            try {
                                CrashReporter.logValue(BillingContext.activity.getApplicationContext(), type, BillingFacade.getPrice(productId) + xorToString(new byte[]{}, "") + currency + xorToString(new byte[]{}, "") + BillingFacade.getPriceMicros(productId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public String mediationSdk() {

        return MediationBootstrap.mediationSdk();
    }

    public InMobiUnifiedIdInterface useSelteRa(boolean flag) {
        AnalyticsFacade.setReportEnabled(flag);
        return this;
    }

    public InMobiUnifiedIdInterface setBannerAdListener(AdListener adListener) {
        bannerAdListener = adListener;
        return this;
    }

    public InMobiUnifiedIdInterface setInterstitialAdListener(AdListener adListener) {
        interstitialAdListener = adListener;
        return this;

    }

    public InMobiUnifiedIdInterface setVideoAdListener(AdListener adListener) {
        videoAdListener = adListener;
        return this;
    }

    public InMobiUnifiedIdInterface setBillingListener(IOnFeedViewEventListener listener) {
        billingListener = listener;
        return this;
    }

    public boolean fadeVideoAd(final String placement) {
        return MediationSdk.getInstance().hasRewardedVideo(placement);
    }

    public void logVideoRewardAd(final String placement) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().logVideoRequest(placement);
    }

    public boolean touchVideoRewardAd(final String placement) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().logVideoShow(placement);
        if (MediationSdk.getInstance().hasRewardedVideo(placement)) {
            AppContextProvider.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    MediationSdk.getInstance().playRewardedVideo(placement);
                }
            });
            return true;
        } else {
            return false;

        }
    }

    public void seeVideoAd(String placement) {
        MediationSdk.getInstance().showRewardedVideo(placement);
    }

    public boolean hasInterstitialAdOk(final String placement) {
        return MediationSdk.getInstance().hasInterstitialAd(placement);
    }

    public void seeInterstitialAd(String placement) {
        MediationSdk.getInstance().showInterstitialAd(placement);
    }

    public void seeBannerAd(int position) {
        MediationSdk.getInstance().showBannerAd(position);
    }

    public void lostBannerAd() {
        MediationSdk.getInstance().hideBannerAd();
    }

    public boolean isBillingTestPackName(Context context) {
        return BillingConstants.isBillingTestPackName(context);
    }

    public void trackEveByKey(String key) {
        AdjustTracker.trackMappedEventSimpleLogged(key);
    }

    public void adjustSetTrackEventTokenMap(Map<String, String> map) {
        AdjustTracker.setEventTokenMap(map);
        if (!map.isEmpty())
            new PurchaseReporter().flush();
    }

    public void logEveUser(String eventName, int count) {
        AnalyticsFacade.logIntEvent(eventName, count);
    }

    public void logStatusUser(String eventName, String value) {
        AnalyticsFacade.logStringEvent(eventName, value);
    }

    public void logNormal(String eventName, String value) {
        AnalyticsFacade.logNormal(eventName, value);
    }

    public void logNormal(String eventName, JSONObject data, boolean immediate) {
        AnalyticsFacade.logNormal(eventName, data, immediate);
    }

    public void logNormalStr(String eventName, String json) {
        AnalyticsFacade.logJsonText(eventName, json);
    }

    public void logUserInvite(String type, String target) {
        AnalyticsFacade.logUserInvite(type, target);
    }

    public void effectiveFX() {
        AnalyticsFacade.logPing();
    }

    public void onStart(Activity activity) {
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().onActivityStarted(activity);
        }
    }

    public void onResume(Activity activity) {
        CrashReporter.onResume(activity);
        BillingFacade.onResume(activity);
        AdjustTracker.onResume();
        MediationBootstrap.onResume(activity);
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().onActivityResumed(activity);
        }
    }

    public void onPause(Activity activity) {
        CrashReporter.onPause(activity);
        AdjustTracker.onPause();
        MediationBootstrap.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        BillingFacade.onDestroy(activity);
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().onActivityDestroyed(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void showMediationDebugger(Activity activity) {
        MediationBootstrap.showMediationDebugger(activity);
    }

    public void loginOk(final String str) {
        BillingFacade.setAccountId(str);
    }

    public void loginOk(final String key, final String url) {
        AnalyticsFacade.configureUpload(key, url);
        InstallReferrerManager.getInstance().restoreReferrer();
    }

    public void loginOk(final long appId, final String token, final String url) {
        AnalyticsFacade.startSession(appId, token, url);
        InstallReferrerManager.getInstance().restoreReferrer();
    }

    public void fadeBiliPurchaseHis() {
        BillingFacade.restorePurchases();
    }

    public void fadeBiliProductInfos(String[] arrayList, String[] puList) {
        BillingFacade.setSkus(arrayList, puList);
    }

    public boolean isPayOk() {
        return BillingFacade.isReady();
    }

    public void beginBiliFlow(final String str) {
        BillingFacade.purchase(str);
    }

    public void beginBiliFlow(final String str, final String str2, final String str3) {
        BillingFacade.purchaseOnUiThread(str, str2,str3);
    }

    public String getPayProductPrice(String str) {
        return BillingFacade.getPrice(str);
    }

    public String getPayProductBeforePrice(String str) {
        return BillingFacade.getOriginalPrice(str);
    }

    public double getPayPriceAmount(String str) {
        return BillingFacade.getPriceMicros(str) / 1000000D;
    }

    public long getBillingPriceAmountMicros(String str) {
        return BillingFacade.getPriceMicros(str);
    }

    public String getPayPriceCurrencyCode(String str) {
        return BillingFacade.getCurrencyCode(str);
    }

    public void logAd(final String adPlatform, final String adUnitId, final String adType, final String adPlacement, final String currency, final double value, final String networkName, final String networkUnitId, final String precisionType, final String countryCode) {
        AnalyticsFacade.logAd(adPlatform, adUnitId, adType, adPlacement, currency, value, networkName, networkUnitId, precisionType, countryCode);
    }

    public void setAdsConfigVideo(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setNetworkConfig(s);
    }

    public void setConfigChapingAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setPlacementConfig(s);
    }

    public void setConfigIconAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setLoadConfig(s);
    }

    public String getInstallReferrer() {
        return InstallReferrerManager.getInstance().getInstallReferrer();
    }

    public void setWebOptConfig(String config, String extra) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        if (mIsDebug) {
            Log.v(TAG, "" + config);
        }
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().setSelteRaConfig(config, extra);
        }
    }

    public void setConfigEngine(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        if (mIsDebug) {
            Log.v(TAG, "" + s);
        }
        if (TextUtils.isEmpty(s)) {
            SettingsManager.getInstance().saveRawValue("");
        } else {
            SettingsManager.getInstance().saveValue(s);
        }
    }

    public void reportError(String s) {
        CrashReporter.reportError(s);
    }

    public void reportError(Context context, String message) {
        CrashReporter.reportError(context, message);

    }

    public void reportError(Context context, Throwable th) {
        CrashReporter.reportError(context, th);
    }

    public void onUpdateLtv24HJson(String json) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        AnalyticsTracker.getInstance().onUpdateLtv24HJson(json);
    }

    public void adsNBConf(String adConfig) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().loadBanner(adConfig);
    }

    public InMobiUnifiedIdInterface setIconAdListener(final AdListener adListener) {
        iconAdListener = adListener;
        return this;
    }

    public InMobiUnifiedIdInterface setGSpaceListener(final AdListener adListener) {
        gSpaceAdListener = adListener;
        return this;
    }

    public InMobiUnifiedIdInterface setOfferWallListener(final AdListener adListener) {
        offerWallCallBackListener = adListener;
        return this;
    }

    public InMobiUnifiedIdInterface setSelteRaListener(final AdListener adListener) {
        selteRaListener = adListener;
        return this;
    }

    public void seeNewbyearAd(final Activity act, final String slotId, final int width,
                              final int height, final int x, final int y) {
        MediationSdk.getInstance().showBanner(act, slotId, width, height, x, y);
    }

    public void lostNewbyearAd(final String slotId) {
        MediationSdk.getInstance().hideBanner(slotId);
    }

    public void seeInteractiveBynewbyear(final String slotId) {
        MediationSdk.getInstance().showContainer(slotId);
    }

    public void lostInteractiveBynewbyear(final String slotId) {
        MediationSdk.getInstance().hideContainer(slotId);
    }

    public String rdType() {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        String cc = AdjustTracker.resolveNetwork();
        Log.v(TAG, xorToString(new byte[]{}, "") + cc);
        return cc;
    }

    public void actionGSpaceOrder(String packageName) {
        Log.v(TAG, xorToString(new byte[]{}, "") + packageName);
    }

    public void seeOfferWall(String tag, boolean switchStatus) {
        MediationSdk.getInstance().setEnabled(tag, switchStatus);
    }

    public String getUID() {
        return "" + UidProvider.getUidLong();
    }

    public boolean webOptSuccUsed() {
        boolean bUsed = false;
        if (AppConfig.isFlagOn()) {
            bUsed = SelteRaCtrl.getInstance().isSuccessUsed();
        }
        Log.v(TAG, xorToString(new byte[]{}, "") + bUsed);
        return bUsed;
    }

    public void selteRaSwitch(int flag) {
        Log.v(TAG, xorToString(new byte[]{}, "") + flag);
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().selteRaCtrl(flag);
        }
    }

    public void testOnRevenue(double v) {
        try {
            JSONObject object = new JSONObject();
            object.put(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
            object.put(xorToString(new byte[]{}, ""), v);
            MediationBootstrap.notifyListener(object.toString());
        } catch (Exception e) {
        }
    }

    public void setConfigIconMediationAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setNetworkArrayConfig(s);
    }

    public void setConfigStrategyAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setWaterfallConfig(s);

    }

    public String information() {
        String vpn = xorToString(new byte[]{}, "");
        String proxy = xorToString(new byte[]{}, "");
        if (!AppHelper.hasVpnInterface()) {
            vpn = "";
        }
        if (!AppHelper.isProxy()) {
            proxy = "";
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put(xorToString(new byte[]{}, ""), (TimeZone.getDefault().getRawOffset()) / (60 * 60 * 1000));
            jo.put(xorToString(new byte[]{}, ""), TimeZone.getDefault().getID());
            jo.put(xorToString(new byte[]{}, ""), xorToString(new byte[]{}, ""));
            jo.put(xorToString(new byte[]{}, ""), Build.VERSION.RELEASE);
            jo.put(xorToString(new byte[]{}, ""), Build.VERSION.SDK_INT);
            jo.put(xorToString(new byte[]{}, ""), AppHelper.normalizeSpaces(Build.MANUFACTURER));
            jo.put(xorToString(new byte[]{}, ""), AdjustTracker.getLocale(AppContextProvider.getContext()));
            jo.put(xorToString(new byte[]{}, ""), AppHelper.normalizeSpaces(Build.MODEL));
            jo.put(xorToString(new byte[]{}, ""), AppHelper.getNetworkName(AppContextProvider.getContext()));

            JSONArray physicalArray = new JSONArray();

            if (!TextUtils.isEmpty(vpn))
                physicalArray.put(vpn);
            if (!TextUtils.isEmpty(proxy))
                physicalArray.put(proxy);

            if (physicalArray.length() > 0)
                jo.put(xorToString(new byte[]{}, ""), physicalArray);
            jo.put(xorToString(new byte[]{}, ""), RootDetector.isDeviceRooted() ? 1 : 0);
            jo.put(xorToString(new byte[]{}, ""), DeviceUtils.getScreenSize(AppContextProvider.getContext()));
            jo.put(xorToString(new byte[]{}, ""), DeviceUtils.getBuildProperty());



            if (createSettings() != null)
                jo.put(xorToString(new byte[]{}, ""), createSettings());
            jo.put(xorToString(new byte[]{}, ""), DeviceUtils.getSimState());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }


    private JSONObject createSettings() {
        JSONObject jo = new JSONObject();
        try {
            if (DeviceUtils.isGlobalFlagOne())
                jo.put(xorToString(new byte[]{}, ""), 1);
            if (DeviceUtils.isGlobalFlagTwo())
                jo.put(xorToString(new byte[]{}, ""), 1);
            if (DeviceUtils.isGlobalFlagThree())
                jo.put(xorToString(new byte[]{}, ""), 1);
            if (DeviceUtils.isGlobalFlagSix())
                jo.put(xorToString(new byte[]{}, ""), 1);
            if (DeviceUtils.isGlobalFlagFour())
                jo.put(xorToString(new byte[]{}, ""), 1);
            if (DeviceUtils.isGlobalFlagFive())
                jo.put(xorToString(new byte[]{}, ""), 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jo.length() == 0)
            return null;
        else
            return jo;

    }


}
