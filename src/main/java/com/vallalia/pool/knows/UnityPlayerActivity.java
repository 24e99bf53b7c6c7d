package com.vallalia.pool.knows;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

import ads2.AdBridge;
import app.callback.Callback;
import app.crypto.KeystoreCipher;
import app.model2.StringListModel;
import app.permission.AppState;
import ads.text.XorCipher;
import app.util.EventNames;
import app.util.EventTimer;
import app.util.NetworkPackageHelper;
import app.billing.AppHelper;
import app.util.VibrationUtils;
import app.webview.WebViewManager;
import offerwall.OfferwallManager;

import java.util.Locale;
import java.util.Map;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    public static boolean directorInitSuccess;
    protected UnityPlayer mUnityPlayer;
    public InMobiNetworkReceiver networkChangedReceiver;
    private OfferwallManager mOfferWall;
    private String TAG = XorCipher.xorToString(new byte[]{}, "");

    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {

    }

    /**
     * @return 获取当前语言
     */
    public String acffbox_lang() {
        return DebugLogger.getLanguage();
    }

    public String acffbox_num() {
        Log.e(TAG, DebugLogger.getNum());
        return DebugLogger.getNum();
    }

    public String acffbox_dev_fac() {
        return DebugLogger.getDeviceManufacturer();
    }

    public String acffbox_channel() {
        return DebugLogger.getChannel();
    }

    public int acffbox_sdk_int() {
        return DebugLogger.getSdkInt();
    }

    public String acffbox_dev_model() {
        return DebugLogger.getDeviceModel();
    }

    public String acffbox_network() {
        return DebugLogger.getNetworkType();
    }

    /**
     * 是否Root了系统
     */
    public boolean acffbox_isRoot() {
        return DebugLogger.isRoot();
    }

    public String acffbox_os_ver() {
        return DebugLogger.getOsVersion();
    }

    public boolean acffbox_isProxy() {
        return DebugLogger.isProxy();
    }

    public boolean acffbox_isVPN() {
        return DebugLogger.isVpn();
    }

    public String acffbox_aid() {
        return DebugLogger.getAid();
    }

    public String acffbox_hash() {
        if (DebugLogger.isVerifiedPackage()) {
            return DebugLogger.getHash();
        } else {
            return "";
        }
    }

    public String acffbox_getCountry() {
        return Locale.getDefault().getCountry();
    }

    public boolean acffbox_loginToFrb() {
        return AdBridge.getInstance().isPayReady();
    }

    public void acffbox_setPlayerLevel(int level) {
    }

    public void acffbox_enterFb() {
        AdBridge.getInstance().setResultListener(null);
    }

    public void acffbox_secenceInit() {
        directorInitSuccess = true;
    }

    public void acffbox_signOutFrb() {

    }

    public String acffbox_fbTake() {
        AdBridge.getInstance().refreshPurchases();
        if (DebugLogger.isVerifiedPackage()) {
            return AppHelper.getString4(UnityPlayerActivity.this, XorCipher.xorToString(new byte[]{}, ""), "");
        } else {
            return XorCipher.xorToString(new byte[]{}, "");
        }
    }

    public String acffbox_getAdWords() {
        return AppHelper.getString4(this, XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public void acffbox_clearAdWords() {
        AppHelper.saveString(this, XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public void acffbox_sendEmail(final String email) {
        runOnUiThread(new Runnable() {
            public void run() {
                String receiver = Constants.paramFive;
                if (!TextUtils.isEmpty(email)) {
                    receiver = email;
                }
                DebugLogger.sendEmail(UnityPlayerActivity.this, receiver, R.string.feedback_subject, getString(R.string.feedback_text), InMobiApp.INVITE_CODE, "");
            }
        });
    }

    public void acffbox_sendEmail(final String email, final String content) {
        runOnUiThread(new Runnable() {
            public void run() {
                String receiver = Constants.paramFive;
                if (!TextUtils.isEmpty(email)) {
                    receiver = email;
                }
                String cont = "";
                if (!TextUtils.isEmpty(content)) {
                    cont = content;
                }
                DebugLogger.sendEmail(UnityPlayerActivity.this, receiver, R.string.feedback_subject, getString(R.string.feedback_text), InMobiApp.INVITE_CODE, cont);
            }
        });

    }

    public void acffbox_cloneInfo(String uid, String reason) {
        DebugLogger.cloneInfo(uid, reason);
    }

    public void acffbox_sendShare(String guid) {
        DebugLogger.sendShare(guid);
    }

    public void acffbox_datas(String data) {
        DebugLogger.handleData(data);
    }

    public void acffbox_onProfileSignIn(String code) {
        InMobiApp.INVITE_CODE = code;
    }

    public void acffbox_onEvent(String name) {
        EventTimer.onEvent(this, name);
    }

    public void acffbox_onEventParam(String key, String value) {
        EventTimer.logKeyValue(this, key, value);
    }

    public void acffbox_onEvent(String name, Map<String, String> key_values) {
        EventTimer.logEvent(this, name, key_values);
    }

    public void acffbox_onEventValue(String eventId, int elapsed) {
        EventTimer.logEventWithElapsed(this, eventId, null, elapsed);
    }

    public void acffbox_runAppInGP() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.openInGooglePlay(getPackageName());
            }
        });
    }

    public void acffbox_runAppByGP(final String packageName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.launchApp(packageName);
            }
        });

    }

    public void acffbox_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.openInGooglePlay(getPackageName());
            }
        });
    }

    public int acffbox_ver_code() {
        return DebugLogger.getVersionCode();
    }

    public void acffbox_setAdConfig(String config) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + config);
    }

    public void acffbox_setAdLimitConfig(String config) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + config);
    }

    public void acffbox_setIntstitlAdInterval(int parseInt) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + parseInt);
    }

    public boolean acffbox_finishInterstitialAd(String entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + entrance);
        return AdBridge.getInstance().isRewardedVideoReady(entrance);
    }

    public void acffbox_activeInterstitialAd(final String entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + entrance);
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().showInterstitialAd(entrance);
            }
        });
    }

    public void acffbox_preVideoAd(final String entrance) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().hasRewardedVideo(entrance);
            }
        });
    }

    public boolean acffbox_finishVideoCache(String code) {
        return AdBridge.getInstance().hasRewardedVideo(code);
    }

    public void acffbox_activeVideoRewardAd(String reward_entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + reward_entrance);
        AdBridge.getInstance().logRewardAd(reward_entrance);
    }

    public boolean acffbox_clickVideoRewardAd(String reward_entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + reward_entrance);
        return AdBridge.getInstance().touchRewardAd(reward_entrance);
    }

    public void acffbox_activeVideoAd(final String entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + entrance);
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().showRewardedVideo(entrance);
            }
        });
    }

    public void acffbox_setUID(final String tag) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + tag);
        runOnUiThread(() -> {
            InMobiApp.UID = tag;
            AdBridge.getInstance().loginOk2(tag);
            AppHelper.saveString(UnityPlayerActivity.this, XorCipher.xorToString(new byte[]{}, ""), tag);
            if (null == mOfferWall) {
                mOfferWall = new OfferwallManager(UnityPlayerActivity.this);
                mOfferWall.onLoadingShown();
            }
        });
    }

    public void acffbox_activeFyber() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    mOfferWall.hideAll();
                }
            }
        });
    }

    public void acffbox_activeIronsource() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    mOfferWall.showIronSource();
                }
            }
        });
    }

    public void acffbox_activeTayjor() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, XorCipher.xorToString(new byte[]{}, ""));
                    mOfferWall.showTapjoy();
                }
            }
        });
    }

    public void acffbox_activeBannerAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().showBannerAd();
            }
        });
    }

    public void acffbox_sqawBannerAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().hideBannerAd();
            }
        });
    }

    public void acffbox_closeSplashPg() {
        runOnUiThread(new Runnable() {
            public void run() {
                EventTimer.getElapsedTime(UnityPlayerActivity.this, XorCipher.xorToString(new byte[]{}, ""));
                LaunchOverlay.getInstance().hide();
            }
        });
    }

    public void acffbox_queryPurchaseHistory() {
        runOnUiThread(() -> AdBridge.getInstance().queryPurchaseHistory());
    }

    public void acffbox_gotoGPbyPg(String pkgName) {
        runOnUiThread(() -> DebugLogger.openInGooglePlay(pkgName));
    }

    public void acffbox_joinWeb(String url) {
        runOnUiThread(() -> DebugLogger.openWeb(url));
    }

    public boolean acffbox_isAppActive(String pkgName) {
        return DebugLogger.isAppActive(pkgName);
    }


    public void acffbox_joinApk(String url) {
        runOnUiThread(() -> DebugLogger.openApk(url));
    }


    /**
     * 设置震动
     */
    public void acffbox_activeVibrate(final long duration, final int amplitude) {
        new Thread(new Runnable() {
            public void run() {
                VibrationUtils.vibrate(UnityPlayerActivity.this, duration, amplitude);
            }
        }).start();
    }

    /**
     * 取消震动
     */
    public void acffbox_cancleVibrate() {
        runOnUiThread(() -> VibrationUtils.cancelVibration(UnityPlayerActivity.this));
    }

    public String acffbox_encryptedString(String source, String key, String salt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return KeystoreCipher.getInstance(InMobiApp.instance).encrypt(!TextUtils.isEmpty(salt) ? key + XorCipher.xorToString(new byte[]{}, "") + salt : key, null);
            } catch (Exception e) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + source);
                AdBridge.getInstance().reportError(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, "") + source + XorCipher.xorToString(new byte[]{}, "") + e.toString());
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public String acffbox_decryptedString(String code, String cipher, String salt) {
        if (TextUtils.isEmpty(cipher)) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String decoded = KeystoreCipher.getInstance(InMobiApp.instance).decrypt(cipher, null);
                if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(decoded)) {
                    String endCode = XorCipher.xorToString(new byte[]{}, "") + salt;
                    if (!decoded.endsWith(endCode)) return "";
                    else {
                        int l = decoded.lastIndexOf(endCode);
                        return decoded.substring(0, l);
                    }
                }
                return decoded;
            } catch (Exception e) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + code);
                AdBridge.getInstance().reportError(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, "") + code + XorCipher.xorToString(new byte[]{}, "") + e.toString());
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    public String acffbox_idfa() {
        return DebugLogger.getIdfa();
    }

    public String acffbox_groupIds() {
        return DebugLogger.getGroupIds();
    }

    public void acffbox_pushError(String message) {
        Log.v(XorCipher.xorToString(new byte[]{}, ""), message);
        int hashCode = (acffbox_ver_code() + message).hashCode();
        if (hashCode == AppHelper.getInt4(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), 0)) {
            return;
        }
        AdBridge.getInstance().reportError(InMobiApp.instance, message);

        AppHelper.saveInt(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), hashCode);
    }

    public int acffbox_pgType() {
        if (DebugLogger.isVerifiedPackage()) {
            if (DebugLogger.isSpecialPackage()){
                return 3;
            }
            return 0;
        }

        if (DebugLogger.isSecondaryPackage()) {
            return 1;
        }

        return 2;
    }

    public void acffbox_tryBiliProductInfos(final String jsonStr) {
        runOnUiThread(() -> {
            StringListModel lists = InMobiApp.getGson().fromJson(
                    jsonStr, StringListModel.class);
            AdBridge.getInstance().queryProductInfos(lists.keys, lists.values);
        });

    }

    public void acffbox_tryBiliPurchaseHis() {
        runOnUiThread(() -> AdBridge.getInstance().queryPurchaseHistory());
    }


    public boolean acffbox_isBillingInitFinish() {
        return AdBridge.getInstance().isPaymentOk();
    }

    public void acffbox_sendBiliFlow(String key) {
        runOnUiThread(() -> AdBridge.getInstance().beginPurchase(key));
    }

    public void acffbox_launchBillingFlowCustom(String key, String type, String orderid) {
        runOnUiThread(() -> AdBridge.getInstance().beginPurchaseWithInfo(key, type, orderid));
    }

    public String acffbox_tryBiliProductPrice(String product) {
        return AdBridge.getInstance().getProductPrice(product);
    }

    public String acffbox_tryBiliProductBeforePrice(String product) {
        return AdBridge.getInstance().getProductBeforePrice(product);
    }

    public double acffbox_getBillingPriceAmount(String productId) {
        return AdBridge.getInstance().getPriceAmount(productId);
    }

    public String acffbox_getBillingPriceCurrencyCode(String productId) {
        return AdBridge.getInstance().getPriceCurrencyCode(productId);
    }


    public String acffbox_cfc() {
        return DebugLogger.getCfc();
    }

    public void acffbox_joinTETByMap(String eventData) {
        DebugLogger.trackEventMap(eventData);
    }

    public void acffbox_joinETByKey(String eventKey) {
        AdBridge.getInstance().trackEvent(eventKey);
    }


    /**
     * 获取应用名称
     */
    public String acffbox_setAppName() {
        try {
            return getResources().getString(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public void acffbox_onLoginFinish(String platform, String uid) {
        AdBridge.getInstance().loginOkWithId(platform, uid);
    }

    public void acffbox_onLoginFinish(long timeUsed, String uid, String extra) {
        AdBridge.getInstance().loginOkTimed(timeUsed, uid, extra);
    }

    public void acffbox_sendUserEvent(String name, int previousId) {
        AdBridge.getInstance().logUser(name, previousId);
    }

    public void acffbox_sendUserStatus(String name, String s) {
        AdBridge.getInstance().logUserStatus(name, s);
    }

    public void acffbox_sendNormalEvent(String name, String s) {
        AdBridge.getInstance().logNormal(name, s);
    }

    public void acffbox_sendNormalJson(String name, String message) {
        AdBridge.getInstance().logNormalStr2(name, message);
    }

    public void acffbox_sendLtv24HJson(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().onUpdateLtv24HJson(message);
            }
        });
    }

    public void acffbox_joinEffective() {
        AdBridge.getInstance().enableEffects();
    }

    public void acffbox_joinAdsEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setVideoAdsConfig(message);
            }
        });
    }

    public void acffbox_joinIconEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setIconAdsConfig(message);
            }
        });

    }

    public void acffbox_joinInterstitialEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setChapingAdsConfig(message);
            }
        });
    }

    public void acffbox_joinMarket(String pkgName, String setting_data) {
        runOnUiThread(new Runnable() {
            public void run() {
                DebugLogger.openMarket(pkgName, setting_data);
            }
        });
    }


    public void acffbox_joinSelteRaEvent(String message, String message2) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setWebOptConfig2(message, message2);
            }
        });
    }

    public void acffbox_joinSdkEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setSdkEventConfig(message);
            }
        });
    }

    public void acffbox_pushGame(String game) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().pushGame(game);
            }
        });
    }


    public void acffbox_joinNewbyearEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setAdsNbConfig(message);
            }
        });
    }

    public void acffbox_iconNbAdJoin(String id, int width, int height, int x, int y) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().showNewYearAd(UnityPlayerActivity.this, id, width, height, x, y);
            }
        });

    }

    public void acffbox_iconNbAdDestroy(String id) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().hideNewYearAd(id);
            }
        });
    }

    public void acffbox_interactiveBynbJoin(String placement_id) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().showInteractiveNewYear(placement_id);
            }
        });
    }

    public void acffbox_interactiveBynbDestroy(String placement_id) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().hideInteractiveNewYear(placement_id);
            }
        });
    }

    public void acffbox_webWidth(int width, int height, int x, int y) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerPadding(width, height, x, y);
            }
        });
    }

    public void acffbox_webUrlSend(int id, String js) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerContent(id, js);
            }
        });
    }

    public void acffbox_webUrlFlash(int id, String url, boolean log) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerItem(id, url, log);
            }
        });
    }

    public void acffbox_webActiveState(int state) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerVisibility(state);
            }
        });
    }

    public void acffbox_webCTActive(boolean active) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerEnabled(active);
            }
        });
    }

    public String acffbox_getRdType() {
        return AdBridge.getInstance().getRdType();
    }

    public void acffbox_webCTState(int mode, int width, int height, int x, int y) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerMargins(mode, width, height, x, y);
            }
        });
    }

    public boolean acffbox_selteRaIsFinish() {
        return AdBridge.getInstance().isWebOptSuccUsed();
    }

    public void acffbox_takeGSpaceOrder(String pkgname) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().executeGSpaceOrder(pkgname);
            }
        });
    }

    public void acffbox_selteRaSet(int value) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setSelteRaSwitch(value);
            }
        });
    }
    public static void UnitySendMessage(String methodName, String message) {
        try {
            if (!directorInitSuccess) {
                return;
            }
            UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""),methodName, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void acffbox_setAdsIconMediationConfig(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setIconMediationConfig(message);
            }
        });
    }


    public int acffbox_sendNotchHeight() {
        return NotchHelper.getNotchHeight(this);
    }


    public boolean acffbox_android12Info() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }


    public void acffbox_setNetOptionIncident(String info) {

    }
    public void acffbox_openOfferJoin(String forceType,boolean flash){
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().showOfferWall(forceType,flash);
            }
        });
    }

    public void acffbox_webSetJS(String js) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerUrl(js);
            }
        });
    }
    public String acffbox_deviceLogin() {
        return AdBridge.getInstance().getInformation();
    }
    public void acffbox_setAdsStrategyConfig(String data) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setStrategyAdsConfig(data);
            }
        });
    }
    public void acffbox_webViewSetLayerTop(int fitstState) {
        runOnUiThread(new Runnable() {
            public void run() {
                AdBridge.getInstance().setBannerSlot(fitstState);
            }
        });
    }

    public void acffbox_clickInAppBtn(String s) {
    }

    public void acffbox_clickSubscribeBtn(String s) {
    }

    public void acffbox_failLevel(String s) {
    }

    public void acffbox_finishLevel(String s) {
    }

    public void acffbox_firetLevel(String s) {
    }

    public String acffbox_imsi() {
        return "";
    }

    public void acffbox_logAd(String s, String s1, String s2, String s3, String s4, double d) {
    }

    public void acffbox_onFBEvent(String s) {
    }

    public void acffbox_onFBEvent(String s, double d) {
    }

    public void acffbox_onFBEvent(String s, double d, String s1) {
    }

    public void acffbox_onFBEvent(String s, String s1) {
    }

    public void acffbox_phoneNum(String s) {
    }

    public void acffbox_runTogle() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        super.onCreate(savedInstanceState);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(XorCipher.xorToString(new byte[]{}, "")));
        getIntent().putExtra(XorCipher.xorToString(new byte[]{}, ""), cmdLine);
        calculateLauncherPage();
        AppState.setCurrentActivity(this);
        receiverPushMessage(getIntent());
        initNetWork();
        mUnityPlayer = new UnityPlayer(this, this);

        if (Constants.enabled) {
            FrameLayout fl = new FrameLayout(this);
            WebViewManager.getInstance().attach(fl, mUnityPlayer);
            setContentView(fl);
        } else {
            setContentView(mUnityPlayer);
        }

        mUnityPlayer.requestFocus();
        InMobiApp.UID = AppHelper.getString4(this, XorCipher.xorToString(new byte[]{}, ""), "");

        LaunchOverlay.getInstance().show(this,  mUnityPlayer);
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                LaunchOverlay.getInstance().hide();
            }
        }, 10000);
        statisticsOsArch();
        directorInitSuccess = true;
        AppHelper.saveInt(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), 0);

        AdBridge.getInstance().attachAdViews(this,mUnityPlayer);
        AdBridge.getInstance().enableUnityMessages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            setIntent(intent);
            mUnityPlayer.newIntent(intent);
            receiverPushMessage(intent);//接收notification发送的推送消息
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        try {
            unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
            mUnityPlayer.destroy();
            super.onDestroy();
            if (networkChangedReceiver != null)
                unregisterReceiver(networkChangedReceiver);
            AdBridge.getInstance().onDestroy(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 如果你的activity不启用多窗口支持，那么可以将下列代码注释
    // 避免在OnPause()方法中调用UnityPlayer.unload方法
    @Override
    protected void onStop() {
        // 在多窗口模式下，播放器的暂停和销毁必须不依赖于任何在到达OnStop()方法前的未确定性事件
        super.onStop();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.pause();
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
    }

    @Override
    protected void onStart() {
        // 在多窗口模式下，播放器的恢复必须不依赖于任何在到达OnResume()方法后的未确定性事件
        super.onStart();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.resume();
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
        AdBridge.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在多窗口模式下，播放器的暂停和销毁必须不依赖于任何在到达OnStop()方法前的未确定性事件
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.pause();
        AdBridge.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在多窗口模式下，播放器的恢复必须不依赖于任何在到达OnResume()方法后的未确定性事件
        if (MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.resume();
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
        calculateOnResume();
        if (ShareHelper.isShareReady()) {
            UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), String.valueOf(ShareHelper.isShareReady()));
            ShareHelper.recycle();
        }
        AdBridge.getInstance().onResume(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API 12 */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdBridge.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void statisticsOsArch() {
        String arch = XorCipher.xorToString(new byte[]{}, "");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abis = Build.SUPPORTED_64_BIT_ABIS;
                if (abis.length > 0) {
                    arch = XorCipher.xorToString(new byte[]{}, "");
                }
            }
        } catch (Exception e) {
            arch = XorCipher.xorToString(new byte[]{}, "");
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            arch += "" + Build.MODEL;
        }
        EventTimer.logKeyValue(this, XorCipher.xorToString(new byte[]{}, ""), arch);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    private void receiverPushMessage(Intent intent) {
        String message = intent.getStringExtra(XorCipher.xorToString(new byte[]{}, ""));
        if (message != null) {
            Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + message);
        }
    }

    private void initNetWork() {
        networkChangedReceiver = new InMobiNetworkReceiver(this);
        AppState.setListener(new Callback() {
            @Override
            public void onEvent(String name) {
                UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), name);
            }
        });
    }

    public void calculateLauncherPage() {
        EventTimer.onEvent(this, XorCipher.xorToString(new byte[]{}, ""));
        EventTimer.recordStart(this, XorCipher.xorToString(new byte[]{}, ""));
        if (DebugLogger.isExtraTrackingEnabled()) {
            EventTimer.onEvent(this, XorCipher.xorToString(new byte[]{}, ""));
            EventTimer.recordStart(this, XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    public void calculateOnResume() {
        EventTimer.onEvent(this, EventNames.eventParam);
        if (DebugLogger.isExtraTrackingEnabled()) {
            EventTimer.onEvent(this, EventNames.eventValue);
        }
    }

    public void unityOnLifecycle(String name) {
        UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), name);
    }

    public boolean acffbox_isNetUsing() {
        return NetworkPackageHelper.isNetworkAvailable(this);
    }

    public int acffbox_num_client() {
        return DebugLogger.getVersionCode();
    }

    public String acffbox_gamePG() {
        String pgName = XorCipher.xorToString(new byte[]{}, "");
        if (AdBridge.getInstance().isBillingTestPackName(this))
            pgName += XorCipher.xorToString(new byte[]{}, "");
        return pgName;
    }

    public boolean acffbox_debug() {
        return DebugLogger.isDebug();
    }

}
