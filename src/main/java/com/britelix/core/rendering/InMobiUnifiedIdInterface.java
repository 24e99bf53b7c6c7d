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
    public InMobiUnifiedIdInterface init(Application application, String str) {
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

        AnalyticsFacade.init(application, str);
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
            MediationSdk.getInstance().removeAdListener(new AdEventListener() {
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
            MediationSdk.getInstance().addAdStateListener(new AdEventListener() {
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
            MediationSdk.getInstance().addAdListener(new AdEventListener() {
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
            MediationSdk.getInstance().addBannerListener(new SdkEventListener() {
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

    public boolean fadeVideoAd(final String str) {
        return MediationSdk.getInstance().hasRewardedVideo(str);
    }

    public void logVideoRewardAd(final String str) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().trackPurchase(str);
    }

    public boolean touchVideoRewardAd(final String str) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().trackEvent(str);
        if (MediationSdk.getInstance().hasRewardedVideo(str)) {
            AppContextProvider.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    MediationSdk.getInstance().playRewardedVideo(str);
                }
            });
            return true;
        } else {
            return false;

        }
    }

    public void seeVideoAd(String str) {
        MediationSdk.getInstance().showRewardedVideo(str);
    }

    public boolean hasInterstitialAdOk(final String str) {
        return MediationSdk.getInstance().canShowRewardedVideo(str);
    }

    public void seeInterstitialAd(String str) {
        MediationSdk.getInstance().showInterstitialAd(str);
    }

    public void seeBannerAd(int i) {
        MediationSdk.getInstance().setRewardedVideoTimeout(i);
    }

    public void lostBannerAd() {
        MediationSdk.getInstance().destroyAds();
    }

    public boolean isBillingTestPackName(Context context) {
        return BillingConstants.isBillingTestPackName(context);
    }

    public void trackEveByKey(String str) {
        AdjustTracker.trackMappedEventSimpleLogged(str);
    }

    public void adjustSetTrackEventTokenMap(Map<String, String> map) {
        AdjustTracker.setEventTokenMap(map);
        if (!map.isEmpty())
            new PurchaseReporter().flush();
    }

    public void logEveUser(String str, int i) {
        AnalyticsFacade.logIntEvent(str, i);
    }

    public void logStatusUser(String str, String str2) {
        AnalyticsFacade.logStringEvent(str, str2);
    }

    public void logNormal(String str, String str2) {
        AnalyticsFacade.logNormal(str, str2);
    }

    public void logNormal(String str, JSONObject jSONObject, boolean bz) {
        AnalyticsFacade.logNormal(str, jSONObject, bz);
    }

    public void logNormalStr(String str, String str2) {
        AnalyticsFacade.logJsonText(str, str2);
    }

    public void logUserInvite(String str, String str2) {
        AnalyticsFacade.logUserInvite(str, str2);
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

    public void loginOk(final String str, final String str2) {
        AnalyticsFacade.configureUpload(str, str2);
        InstallReferrerManager.getInstance().restoreReferrer();
    }

    public void loginOk(final long j, final String str, final String str2) {
        AnalyticsFacade.startSession(j, str, str2);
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

    public void logAd(final String str, final String str2, final String str3, final String str4, final String str5, final double dj, final String str6, final String str7, final String str8, final String str9) {
        AnalyticsFacade.logAd(str, str2, str3, str4, str5, dj, str6, str7, str8, str9);
    }

    public void setAdsConfigVideo(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setSegment(s);
    }

    public void setConfigChapingAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setCity(s);
    }

    public void setConfigIconAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setGender(s);
    }

    public String getInstallReferrer() {
        return InstallReferrerManager.getInstance().getInstallReferrer();
    }

    public void setWebOptConfig(String str, String str2) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        if (mIsDebug) {
            Log.v(TAG, "" + str);
        }
        if (AppConfig.isFlagOn()) {
            SelteRaCtrl.getInstance().setSelteRaConfig(str, str2);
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

    public void reportError(Context context, String str) {
        CrashReporter.reportError(context, str);

    }

    public void reportError(Context context, Throwable th) {
        CrashReporter.reportError(context, th);
    }

    public void onUpdateLtv24HJson(String str) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        AnalyticsTracker.getInstance().onUpdateLtv24HJson(str);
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

    public void seeNewbyearAd(final Activity act, final String pos, final int left,
                              final int top, final int width, final int height) {
        MediationSdk.getInstance().showBanner(act, pos, left, top, width, height);
    }

    public void lostNewbyearAd(final String pos) {
        MediationSdk.getInstance().hideBanner(pos);
    }

    public void seeInteractiveBynewbyear(final String pos) {
        MediationSdk.getInstance().loadNative(pos);
    }

    public void lostInteractiveBynewbyear(final String pos) {
        MediationSdk.getInstance().showNative(pos);
    }

    public String rdType() {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        String cc = AdjustTracker.resolveNetwork();
        Log.v(TAG, xorToString(new byte[]{}, "") + cc);
        return cc;
    }

    public void actionGSpaceOrder(String str) {
        Log.v(TAG, xorToString(new byte[]{}, "") + str);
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
        MediationSdk.getInstance().setAge(s);
    }

    public void setConfigStrategyAds(String s) {
        Log.v(TAG, xorToString(new byte[]{}, ""));
        MediationSdk.getInstance().setUserId(s);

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
