/*
 * Hosts the Unity player and exposes many public instance methods that game scripts call by name
 * to reach native services: device and locale queries, analytics events, ad, offerwall and billing
 * actions, web banner layout, vibration and keystore encryption. Calls that show or change views
 * or SDK screens are posted with runOnUiThread, while plain queries return on the calling thread.
 * Results go back to the game through the static UnitySendMessage, which drops messages until
 * directorInitSuccess is true, and through lifecycle notices sent by unityOnLifecycle. onCreate
 * builds the player, registers the facade listeners and must run before any method that touches
 * mUnityPlayer.
 */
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

import com.britelix.core.rendering.InMobiUnifiedIdInterface;
import com.britelix.core.rendering.platforms.IOnFeedViewEventListener;
import app.callback.Callback;
import app.crypto.KeystoreCipher;
import app.model2.StringListModel;
import app.permission.AppState;
import ads.text.XorCipher;
import ads2.AdListener;
import app.util.EventNames;
import app.util.EventTimer;
import app.util.NetworkPackageHelper;
import app.billing.AppHelper;
import app.billing.BillingFacade;
import app.reporting.PrefsHelper;
import app.util.VibrationUtils;
import app.webview.WebViewManager;
import offerwall.OfferwallManager;
import sdk.facade.MediationSdk;

import org.json.JSONArray;

import java.util.Locale;
import java.util.Map;

/**
 * Implementing IUnityPlayerLifecycleEvents lets the UnityPlayer built in onCreate, which receives
 * this activity as its second argument, report unload and quit back here.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Static flag shared by every instance; onCreate and acffbox_secenceInit set it to true, and
     * nothing in this class resets it. While it is false, the static UnitySendMessage returns
     * without sending anything.
     */
    public static boolean directorInitSuccess;
    /**
     * Created in onCreate; every lifecycle, memory and input override dereferences it, so they all
     * assume onCreate has already run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Built in initNetwork during onCreate; onDestroy unregisters it only when it is non-null.
     */
    public InMobiNetworkReceiver networkChangedReceiver;
    /**
     * Created lazily on the UI thread by acffbox_setUID; until then the offerwall methods below
     * skip their work because of their null checks.
     */
    private OfferwallManager mOfferWall;
    /**
     * Log tag produced by XorCipher.xorToString when the instance is constructed; the bridge's Log
     * calls that take TAG share it.
     */
    private String TAG = XorCipher.xorToString(new byte[]{}, "");

    @Override
    public void onUnityPlayerUnloaded() {
        // Moving the task to the back instead of finishing keeps the activity and its state alive
        // after Unity unloads.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {

    }

    /**
     * @return 获取当前语言
     */
    public String acffbox_lang() {
        return AppUtils.getLocale();
    }

    public String acffbox_num() {
        // Logs the cached device key at error level, then calls the getter a second time for the
        // returned value.
        Log.e(TAG, AppUtils.getCachedDeviceKey());
        return AppUtils.getCachedDeviceKey();
    }

    public String acffbox_dev_fac() {
        return AppUtils.getManufacturer();
    }

    public String acffbox_channel() {
        return AppUtils.getPlatform();
    }

    public int acffbox_sdk_int() {
        return AppUtils.getSdkVersion();
    }

    public String acffbox_dev_model() {
        return AppUtils.getModel();
    }

    public String acffbox_network() {
        return AppUtils.getNetworkType();
    }

    /**
     * 是否Root了系统
     */
    public boolean acffbox_isRoot() {
        return AppUtils.isRoot();
    }

    public String acffbox_os_ver() {
        return AppUtils.getOsVersion();
    }

    public boolean acffbox_isProxy() {
        return AppUtils.isProxy();
    }

    public boolean acffbox_isVPN() {
        return AppUtils.isVpn();
    }

    public String acffbox_aid() {
        return AppUtils.getDeviceIdentifier();
    }

    public String acffbox_hash() {
        // When AppUtils.isEnabled() is false the game receives an empty string rather than the
        // signature digest, so callers must treat "" as no digest.
        if (AppUtils.isEnabled()) {
            return AppUtils.getSignatureDigest();
        } else {
            return "";
        }
    }

    public String acffbox_getCountry() {
        return Locale.getDefault().getCountry();
    }

    public boolean acffbox_loginToFrb() {
        // Reports the facade's billing readiness flag isPayOk, the same value
        // acffbox_isBillingInitFinish returns.
        return InMobiUnifiedIdInterface.getInstance().isPayOk();
    }

    public void acffbox_setPlayerLevel(int level) {
    }

    public void acffbox_enterFb() {
        // Replaces the billing listener installed by enableUnityMessages with null, so the
        // IOnFeedViewEventListener wired there is dropped from the facade.
        InMobiUnifiedIdInterface.getInstance().setBillingListener(null);
    }

    public void acffbox_secenceInit() {
        // Sets the same flag onCreate sets, which opens the static UnitySendMessage gate.
        directorInitSuccess = true;
    }

    public void acffbox_signOutFrb() {

    }

    public String acffbox_fbTake() {
        // refreshPurchases runs on every call before the stored value is read; whether that
        // refresh finishes before the read depends on BillingFacade.
        BillingFacade.refreshPurchases();
        if (AppUtils.isEnabled()) {
            // With isEnabled() true the result is a string stored through AppHelper, defaulting to
            // "" when the key is absent; otherwise a fixed XorCipher string is returned.
            return AppHelper.getString(UnityPlayerActivity.this, XorCipher.xorToString(new byte[]{}, ""), "");
        } else {
            return XorCipher.xorToString(new byte[]{}, "");
        }
    }

    public String acffbox_getAdWords() {
        return AppHelper.getString(this, XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public void acffbox_clearAdWords() {
        // Clearing is done by saving an empty string under the key rather than removing it.
        AppHelper.saveString(this, XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public void acffbox_sendEmail(final String email) {
        // Starting the mail flow touches the UI, so it is posted to the main thread while the
        // Unity caller returns at once.
        runOnUiThread(new Runnable() {
            public void run() {
                String receiver = Constants.feedbackEmail;
                // A null or empty email falls back to Constants.feedbackEmail; for example ""
                // sends to that default, while "a@b" replaces it.
                if (!TextUtils.isEmpty(email)) {
                    receiver = email;
                }
                // The invite code set by acffbox_onProfileSignIn is read at send time and included
                // with the feedback; this overload sends an empty body extra.
                AppUtils.sendFeedbackEmail(UnityPlayerActivity.this, receiver, R.string.feedback_subject, getString(R.string.feedback_text), InMobiApp.INVITE_CODE, "");
            }
        });
    }

    public void acffbox_sendEmail(final String email, final String content) {
        runOnUiThread(new Runnable() {
            public void run() {
                String receiver = Constants.feedbackEmail;
                if (!TextUtils.isEmpty(email)) {
                    receiver = email;
                }
                String cont = "";
                // A null or empty content argument is passed on as "", so
                // AppUtils.sendFeedbackEmail never receives null here.
                if (!TextUtils.isEmpty(content)) {
                    cont = content;
                }
                AppUtils.sendFeedbackEmail(UnityPlayerActivity.this, receiver, R.string.feedback_subject, getString(R.string.feedback_text), InMobiApp.INVITE_CODE, cont);
            }
        });

    }

    public void acffbox_cloneInfo(String uid, String reason) {
        AppUtils.copyToClipboard(uid, reason);
    }

    public void acffbox_sendShare(String guid) {
        AppUtils.sendInvite(guid);
    }

    public void acffbox_datas(String data) {
        AppUtils.launchPackageOrUrl(data);
    }

    public void acffbox_onProfileSignIn(String code) {
        // Stores the code in a static field that both acffbox_sendEmail overloads read later.
        InMobiApp.INVITE_CODE = code;
    }

    public void acffbox_onEvent(String name) {
        EventTimer.onEvent(this, name);
    }

    public void acffbox_onEventParam(String key, String value) {
        EventTimer.logKeyValue(this, key, value);
    }

    public void acffbox_onEvent(String name, Map<String, String> keyValues) {
        EventTimer.logEvent(this, name, keyValues);
    }

    public void acffbox_onEventValue(String eventId, int elapsed) {
        // Passes a null parameter map together with the elapsed value, so only the event id and
        // the number are recorded.
        EventTimer.logEventWithElapsed(this, eventId, null, elapsed);
    }

    public void acffbox_runAppInGP() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the link for this app's own package name; acffbox_rateStar below issues
                // the identical call.
                AppUtils.openLink(getPackageName());
            }
        });
    }

    public void acffbox_runAppByGP(final String packageName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.launchApp(packageName);
            }
        });

    }

    public void acffbox_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.openLink(getPackageName());
            }
        });
    }

    public int acffbox_ver_code() {
        // Version code from PrefsHelper; acffbox_num_client returns the same value and
        // acffbox_pushError mixes it into its duplicate check.
        return PrefsHelper.getVersionCode(this);
    }

    public void acffbox_setAdConfig(String config) {
        // This and the next two setters only write the value to the log; nothing is stored by this
        // class.
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + config);
    }

    public void acffbox_setAdLimitConfig(String config) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + config);
    }

    public void acffbox_setIntstitlAdInterval(int interval) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + interval);
    }

    public boolean acffbox_finishInterstitialAd(String entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + entrance);
        // Logs first, then answers on the calling thread whether the facade reports an
        // interstitial ready for this entrance.
        return InMobiUnifiedIdInterface.getInstance().hasInterstitialAdOk(entrance);
    }

    public void acffbox_activeInterstitialAd(final String entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + entrance);
        runOnUiThread(new Runnable() {
            public void run() {
                // Display is posted to the UI thread, unlike the readiness query above, which runs
                // on the caller's thread.
                InMobiUnifiedIdInterface.getInstance().seeInterstitialAd(entrance);
            }
        });
    }

    public void acffbox_preVideoAd(final String entrance) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().fadeVideoAd(entrance);
            }
        });
    }

    public boolean acffbox_finishVideoCache(String code) {
        // Runs the same fadeVideoAd call that acffbox_preVideoAd posts to the UI thread, but
        // synchronously on the caller's thread, and returns its boolean.
        return InMobiUnifiedIdInterface.getInstance().fadeVideoAd(code);
    }

    public void acffbox_activeVideoRewardAd(String rewardEntrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + rewardEntrance);
        // Runs on the calling thread, unlike the display methods that post to the UI thread.
        InMobiUnifiedIdInterface.getInstance().logVideoRewardAd(rewardEntrance);
    }

    public boolean acffbox_clickVideoRewardAd(String rewardEntrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + rewardEntrance);
        return InMobiUnifiedIdInterface.getInstance().touchVideoRewardAd(rewardEntrance);
    }

    public void acffbox_activeVideoAd(final String entrance) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + entrance);
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().seeVideoAd(entrance);
            }
        });
    }

    public void acffbox_setUID(final String uid) {
        Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + uid);
        // Each step runs on the UI thread in order: the static UID is set, the facade is told of
        // the login, the uid is saved through AppHelper and the offerwall is created if needed.
        runOnUiThread(() -> {
            InMobiApp.UID = uid;
            InMobiUnifiedIdInterface.getInstance().loginOk(uid);
            AppHelper.saveString(UnityPlayerActivity.this, XorCipher.xorToString(new byte[]{}, ""), uid);
            // The null check makes repeat calls reuse the first manager, so init runs at most once
            // per activity instance even when the uid changes.
            if (null == mOfferWall) {
                mOfferWall = new OfferwallManager(UnityPlayerActivity.this);
                mOfferWall.init();
            }
        });
    }

    public void acffbox_activeFyber() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Before acffbox_setUID has run, mOfferWall is null and this call only posts an
                // empty task.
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
                // Shows the banner with the fixed argument 0.
                InMobiUnifiedIdInterface.getInstance().seeBannerAd(0);
            }
        });
    }

    public void acffbox_sqawBannerAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().lostBannerAd();
            }
        });
    }

    public void acffbox_closeSplashPg() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Reads an EventTimer elapsed time for an XorCipher key just before hiding the
                // launch overlay that onCreate showed.
                EventTimer.getElapsedTime(UnityPlayerActivity.this, XorCipher.xorToString(new byte[]{}, ""));
                // onCreate also schedules a hide after ten seconds, so the overlay receives a
                // second hide call whichever one comes first.
                LaunchOverlay.getInstance().hide();
            }
        });
    }

    public void acffbox_queryPurchaseHistory() {
        // Posts the same fadeBiliPurchaseHis call as acffbox_tryBiliPurchaseHis.
        runOnUiThread(() -> InMobiUnifiedIdInterface.getInstance().fadeBiliPurchaseHis());
    }

    public void acffbox_gotoGPbyPg(String pkgName) {
        runOnUiThread(() -> AppUtils.openLink(pkgName));
    }

    public void acffbox_joinWeb(String url) {
        runOnUiThread(() -> AppUtils.openUri(url));
    }

    public boolean acffbox_isAppActive(String pkgName) {
        // Answers on the calling thread with whatever AppUtils.isInstalled reports for the package
        // name.
        return AppUtils.isInstalled(pkgName);
    }


    public void acffbox_joinApk(String url) {
        runOnUiThread(() -> AppUtils.openUri(url));
    }


    /**
     * 设置震动
     */
    public void acffbox_activeVibrate(final long duration, final int amplitude) {
        // A new thread is started for every vibrate request, so the caller is not blocked;
        // duration and amplitude pass unchanged to VibrationUtils.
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
        // Cancelling goes through the UI thread, unlike the vibrate request above, which uses its
        // own thread.
        runOnUiThread(() -> VibrationUtils.cancelVibration(UnityPlayerActivity.this));
    }

    public String acffbox_encryptedString(String source, String key, String salt) {
        // KeystoreCipher is used only on API 23 (M) and later; older devices always get an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The text encrypted is key alone when salt is empty, otherwise key followed by an
                // XorCipher separator and the salt; acffbox_decryptedString checks for that same
                // separator-and-salt suffix when decrypting.
                return KeystoreCipher.getInstance(InMobiApp.instance).encrypt(!TextUtils.isEmpty(salt) ? key + XorCipher.xorToString(new byte[]{}, "") + salt : key, null);
            } catch (Exception e) {
                // On any exception the failure is logged with source, reported through the facade
                // and "" is returned, so the game cannot tell a failure apart from an old OS.
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + source);
                InMobiUnifiedIdInterface.getInstance().reportError(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, "") + source + XorCipher.xorToString(new byte[]{}, "") + e.toString());
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public String acffbox_decryptedString(String code, String cipher, String salt) {
        // An empty or null cipher text returns "" before the keystore is touched.
        if (TextUtils.isEmpty(cipher)) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String decoded = KeystoreCipher.getInstance(InMobiApp.instance).decrypt(cipher, null);
                // A salt is checked only when both the salt and the decoded text are non-empty; an
                // empty salt returns the decoded text unchanged.
                if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(decoded)) {
                    String endCode = XorCipher.xorToString(new byte[]{}, "") + salt;
                    // Rejects text that lacks the separator-and-salt suffix; for decoded
                    // "abc"+sep+"s1", salt "s1" yields "abc" and salt "s2" yields "".
                    if (!decoded.endsWith(endCode)) return "";
                    else {
                        // Because endsWith has just matched, lastIndexOf finds exactly that final
                        // suffix, so a salt that also appears earlier in the text is kept in the
                        // result.
                        int l = decoded.lastIndexOf(endCode);
                        return decoded.substring(0, l);
                    }
                }
                return decoded;
            } catch (Exception e) {
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + code);
                InMobiUnifiedIdInterface.getInstance().reportError(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, "") + code + XorCipher.xorToString(new byte[]{}, "") + e.toString());
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    public String acffbox_idfa() {
        return AppUtils.getIdWithRetry();
    }

    public String acffbox_groupIds() {
        return AppUtils.getIdentityJson();
    }

    public void acffbox_pushError(String message) {
        Log.v(XorCipher.xorToString(new byte[]{}, ""), message);
        // The key is the hash of the version code joined with the message; for example version 12
        // and "boom" hash the string "12boom", so a new version reports the same message again.
        int hashCode = (acffbox_ver_code() + message).hashCode();
        // Only the last reported hash is stored, so only consecutive repeats are suppressed: A, A
        // reports once, while A, B, A reports three times.
        if (hashCode == AppHelper.getInt(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), 0)) {
            return;
        }
        InMobiUnifiedIdInterface.getInstance().reportError(InMobiApp.instance, message);

        // The hash is saved only after reportError returns, so a report that throws is not marked
        // as sent.
        AppHelper.saveInt(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), hashCode);
    }

    public int acffbox_pgType() {
        // isEnabled() takes precedence: enabled and whitelisted gives 3, enabled alone gives 0,
        // not enabled but permitted gives 1, anything else gives 2.
        if (AppUtils.isEnabled()) {
            if (AppUtils.isInWhitelist()){
                return 3;
            }
            return 0;
        }

        if (AppUtils.isPermitted()) {
            return 1;
        }

        return 2;
    }

    public void acffbox_tryBiliProductInfos(final String jsonStr) {
        runOnUiThread(() -> {
            // jsonStr must be a JSON object that Gson can map onto StringListModel, whose keys and
            // values fields are passed to the facade as two parallel lists.
            StringListModel lists = InMobiApp.getGson().fromJson(
                    jsonStr, StringListModel.class);
            InMobiUnifiedIdInterface.getInstance().fadeBiliProductInfos(lists.keys, lists.values);
        });

    }

    public void acffbox_tryBiliPurchaseHis() {
        runOnUiThread(() -> InMobiUnifiedIdInterface.getInstance().fadeBiliPurchaseHis());
    }


    public boolean acffbox_isBillingInitFinish() {
        return InMobiUnifiedIdInterface.getInstance().isPayOk();
    }

    public void acffbox_sendBiliFlow(String key) {
        runOnUiThread(() -> InMobiUnifiedIdInterface.getInstance().beginBiliFlow(key));
    }

    public void acffbox_launchBillingFlowCustom(String key, String type, String orderid) {
        // Same flow as acffbox_sendBiliFlow, with a product type and order id passed to the facade
        // as well.
        runOnUiThread(() -> InMobiUnifiedIdInterface.getInstance().beginBiliFlow(key, type, orderid));
    }

    public String acffbox_tryBiliProductPrice(String product) {
        // This and the next three price queries answer synchronously on the calling thread from
        // the facade's product data.
        return InMobiUnifiedIdInterface.getInstance().getPayProductPrice(product);
    }

    public String acffbox_tryBiliProductBeforePrice(String product) {
        return InMobiUnifiedIdInterface.getInstance().getPayProductBeforePrice(product);
    }

    public double acffbox_getBillingPriceAmount(String productId) {
        return InMobiUnifiedIdInterface.getInstance().getPayPriceAmount(productId);
    }

    public String acffbox_getBillingPriceCurrencyCode(String productId) {
        return InMobiUnifiedIdInterface.getInstance().getPayPriceCurrencyCode(productId);
    }


    public String acffbox_cfc() {
        return AppUtils.getDefaultValue();
    }

    public void acffbox_joinTETByMap(String eventData) {
        // Hands the game's event data string unchanged to AppUtils.setUserProperties.
        AppUtils.setUserProperties(eventData);
    }

    public void acffbox_joinETByKey(String eventKey) {
        InMobiUnifiedIdInterface.getInstance().trackEveByKey(eventKey);
    }


    /**
     * 获取应用名称
     */
    public String acffbox_setAppName() {
        try {
            // Resolves the label resource id from the package's ApplicationInfo; when the lookup
            // throws, for example because the label is not a resource, "" is returned.
            return getResources().getString(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public void acffbox_onLoginFinish(String platform, String uid) {
        // Two overloads report login to the facade, one with a platform and one with time used
        // plus an extra string.
        InMobiUnifiedIdInterface.getInstance().loginOk(platform, uid);
    }

    public void acffbox_onLoginFinish(long timeUsed, String uid, String extra) {
        InMobiUnifiedIdInterface.getInstance().loginOk(timeUsed, uid, extra);
    }

    public void acffbox_sendUserEvent(String name, int previousId) {
        InMobiUnifiedIdInterface.getInstance().logEveUser(name, previousId);
    }

    public void acffbox_sendUserStatus(String name, String value) {
        InMobiUnifiedIdInterface.getInstance().logStatusUser(name, value);
    }

    public void acffbox_sendNormalEvent(String name, String value) {
        InMobiUnifiedIdInterface.getInstance().logNormal(name, value);
    }

    public void acffbox_sendNormalJson(String name, String message) {
        InMobiUnifiedIdInterface.getInstance().logNormalStr(name, message);
    }

    public void acffbox_sendLtv24HJson(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Facade configuration updates from here on are posted to the UI thread, so they
                // apply after the Unity call returns.
                InMobiUnifiedIdInterface.getInstance().onUpdateLtv24HJson(message);
            }
        });
    }

    public void acffbox_joinEffective() {
        InMobiUnifiedIdInterface.getInstance().effectiveFX();
    }

    public void acffbox_joinAdsEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setAdsConfigVideo(message);
            }
        });
    }

    public void acffbox_joinIconEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setConfigIconAds(message);
            }
        });

    }

    public void acffbox_joinInterstitialEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setConfigChapingAds(message);
            }
        });
    }

    public void acffbox_joinMarket(String pkgName, String settingData) {
        runOnUiThread(new Runnable() {
            public void run() {
                AppUtils.openAction(pkgName, settingData);
            }
        });
    }


    public void acffbox_joinSelteRaEvent(String message, String message2) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setWebOptConfig(message, message2);
            }
        });
    }

    public void acffbox_joinSdkEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setConfigEngine(message);
            }
        });
    }

    public void acffbox_pushGame(String game) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Goes to MediationSdk rather than to the InMobiUnifiedIdInterface facade used by
                // the neighbouring configuration calls.
                MediationSdk.getInstance().setVideoConfig(game);
            }
        });
    }


    public void acffbox_joinNewbyearEvent(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().adsNBConf(message);
            }
        });
    }

    public void acffbox_iconNbAdJoin(String id, int width, int height, int x, int y) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The activity itself is passed with the size and position, and the values are
                // forwarded as given.
                InMobiUnifiedIdInterface.getInstance().seeNewbyearAd(UnityPlayerActivity.this, id, width, height, x, y);
            }
        });

    }

    public void acffbox_iconNbAdDestroy(String id) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().lostNewbyearAd(id);
            }
        });
    }

    public void acffbox_interactiveBynbJoin(String placementId) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().seeInteractiveBynewbyear(placementId);
            }
        });
    }

    public void acffbox_interactiveBynbDestroy(String placementId) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().lostInteractiveBynewbyear(placementId);
            }
        });
    }

    public void acffbox_webWidth(int width, int height, int x, int y) {
        runOnUiThread(new Runnable() {
            public void run() {
                // WebViewManager was attached to the layout in onCreate only when
                // Constants.webViewEnabled is true; these web methods call it in either case.
                WebViewManager.getInstance().setBannerPadding(width, height, x, y);
            }
        });
    }

    public void acffbox_webUrlSend(int id, String js) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebViewManager.getInstance().setBannerContent(id, js);
            }
        });
    }

    public void acffbox_webUrlFlash(int id, String url, boolean log) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The log flag is forwarded with the id and url to setBannerItem.
                WebViewManager.getInstance().setBannerItem(id, url, log);
            }
        });
    }

    public void acffbox_webActiveState(int state) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebViewManager.getInstance().setBannerVisibility(state);
            }
        });
    }

    public void acffbox_webCTActive(boolean active) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebViewManager.getInstance().setBannerEnabled(active);
            }
        });
    }

    public String acffbox_getRdType() {
        // Answers synchronously with the facade's rdType string.
        return InMobiUnifiedIdInterface.getInstance().rdType();
    }

    public void acffbox_webCTState(int mode, int width, int height, int x, int y) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebViewManager.getInstance().setBannerMargins(mode, width, height, x, y);
            }
        });
    }

    public boolean acffbox_selteRaIsFinish() {
        return InMobiUnifiedIdInterface.getInstance().webOptSuccUsed();
    }

    public void acffbox_takeGSpaceOrder(String pkgname) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().actionGSpaceOrder(pkgname);
            }
        });
    }

    public void acffbox_selteRaSet(int value) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().selteRaSwitch(value);
            }
        });
    }
    /**
     * The single outlet used by the facade listeners; it returns quietly while directorInitSuccess
     * is false and swallows any exception, so a failing send never propagates back into SDK
     * callbacks.
     */
    public static void UnitySendMessage(String methodName, String message) {
        try {
            if (!directorInitSuccess) {
                return;
            }
            // The target object name comes from XorCipher; methodName and message pass through
            // unchanged.
            UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""),methodName, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void acffbox_setAdsIconMediationConfig(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setConfigIconMediationAds(message);
            }
        });
    }


    public int acffbox_sendNotchHeight() {
        // Notch height is measured against this activity's window by NotchHelper.
        return NotchHelper.getNotchHeight(this);
    }


    public boolean acffbox_android12Info() {
        // True on API 31 (S) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }


    public void acffbox_setNetOptionIncident(String info) {

    }
    public void acffbox_openOfferJoin(String forceType,boolean flash){
        runOnUiThread(new Runnable() {
            public void run() {
                // Both the force type and the flash flag are forwarded to the facade's
                // seeOfferWall.
                InMobiUnifiedIdInterface.getInstance().seeOfferWall(forceType,flash);
            }
        });
    }

    public void acffbox_webSetJS(String js) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebViewManager.getInstance().setBannerUrl(js);
            }
        });
    }
    public String acffbox_deviceLogin() {
        // Returns the facade's information string synchronously.
        return InMobiUnifiedIdInterface.getInstance().information();
    }
    public void acffbox_setAdsStrategyConfig(String data) {
        runOnUiThread(new Runnable() {
            public void run() {
                InMobiUnifiedIdInterface.getInstance().setConfigStrategyAds(data);
            }
        });
    }
    public void acffbox_webViewSetLayerTop(int state) {
        runOnUiThread(new Runnable() {
            public void run() {
                WebViewManager.getInstance().setBannerSlot(state);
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

        // The window feature has to be requested before setContentView, which is why it comes
        // first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        super.onCreate(savedInstanceState);
        // The command line extra is passed through updateUnityCommandLineArguments and written
        // back into the intent before the UnityPlayer is constructed, so the player reads the
        // updated value.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(XorCipher.xorToString(new byte[]{}, "")));
        getIntent().putExtra(XorCipher.xorToString(new byte[]{}, ""), cmdLine);
        calculateLauncherPage();
        AppState.setCurrentActivity(this);
        receivePushMessage(getIntent());
        initNetwork();
        // Constructed only after the current activity, push message and network listener are set
        // up; passing this twice supplies both the context and the lifecycle callback target.
        mUnityPlayer = new UnityPlayer(this, this);

        // With web views enabled, the player sits inside a FrameLayout that WebViewManager shares
        // with its views; otherwise the player is the whole content view.
        if (Constants.webViewEnabled) {
            FrameLayout fl = new FrameLayout(this);
            WebViewManager.getInstance().attach(fl, mUnityPlayer);
            setContentView(fl);
        } else {
            setContentView(mUnityPlayer);
        }

        // Focus is requested so key events reach the player.
        mUnityPlayer.requestFocus();
        // Restores the UID from storage at startup, defaulting to "" when nothing has been saved.
        InMobiApp.UID = AppHelper.getString(this, XorCipher.xorToString(new byte[]{}, ""), "");

        LaunchOverlay.getInstance().show(this,  mUnityPlayer);
        // Fallback that hides the launch overlay after 10000 ms even if the game never calls
        // acffbox_closeSplashPg.
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                LaunchOverlay.getInstance().hide();
            }
        }, 10000);
        statisticsOsArch();
        // From here on the static UnitySendMessage delivers messages.
        directorInitSuccess = true;
        AppHelper.saveInt(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), 0);

        // The facade is initialised with the player before enableUnityMessages installs its
        // listeners, keeping init ahead of listener registration.
        InMobiUnifiedIdInterface.getInstance().init(this,mUnityPlayer);
        enableUnityMessages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // setIntent makes later getIntent calls return the new intent before the player and
            // push handling see it.
            setIntent(intent);
            mUnityPlayer.newIntent(intent);
            receivePushMessage(intent);//接收notification发送的推送消息
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The lifecycle notice goes out while the player still exists, since
            // mUnityPlayer.destroy follows.
            unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
            mUnityPlayer.destroy();
            super.onDestroy();
            if (networkChangedReceiver != null)
                unregisterReceiver(networkChangedReceiver);
            // All steps share one try block, so an exception in an earlier step skips the receiver
            // unregistering and the facade onDestroy.
            InMobiUnifiedIdInterface.getInstance().onDestroy(this);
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
        // With resizable windows allowed, pausing happens here instead of in onPause, whose check
        // is the reverse, so each stop or pause pair pauses the player once.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.pause();
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
    }

    @Override
    protected void onStart() {
        // 在多窗口模式下，播放器的恢复必须不依赖于任何在到达OnResume()方法后的未确定性事件
        super.onStart();
        // The facade's onStart runs before the multi-window check, so it is called whatever the
        // window mode.
        InMobiUnifiedIdInterface.getInstance().onStart(this);
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.resume();
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在多窗口模式下，播放器的暂停和销毁必须不依赖于任何在到达OnStop()方法前的未确定性事件
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
        InMobiUnifiedIdInterface.getInstance().onPause(this);
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在多窗口模式下，播放器的恢复必须不依赖于任何在到达OnResume()方法后的未确定性事件
        calculateOnResume();
        if (ShareHelper.isShareReady()) {
            // Sends directly through UnityPlayer, so unlike the static UnitySendMessage it is not
            // gated by directorInitSuccess; recycle then clears the state so the result is
            // delivered only once.
            UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), String.valueOf(ShareHelper.isShareReady()));
            ShareHelper.recycle();
        }
        InMobiUnifiedIdInterface.getInstance().onResume(this);
        // Mirrors onPause: in resizable mode onStart has already resumed the player.
        if (MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.resume();
        unityOnLifecycle(XorCipher.xorToString(new byte[]{}, ""));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded; other trim levels only reach the
        // superclass.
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
        // Multi-character events do not arrive through onKeyDown or onKeyUp, so they are injected
        // here; all other key events follow the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key, touch and generic motion events are all handed to the player, and its return value
        // decides whether they count as handled.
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
        // The facade sees the result before the superclass.
        InMobiUnifiedIdInterface.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void statisticsOsArch() {
        // Starts from a default label, switches to another when the device reports at least one
        // 64-bit ABI, and takes a third label if reading the ABI list throws.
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
            // The model is appended with no separator, so a 64-bit device of model "X1" gives the
            // 64-bit label followed directly by "X1".
            arch += "" + Build.MODEL;
        }
        EventTimer.logKeyValue(this, XorCipher.xorToString(new byte[]{}, ""), arch);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Returns the argument unchanged; a subclass can override it to alter the command line
        // before the player reads it.
        return cmdLine;
    }

    private void receivePushMessage(Intent intent) {
        String message = intent.getStringExtra(XorCipher.xorToString(new byte[]{}, ""));
        // A pushed message found in the intent extras is only logged.
        if (message != null) {
            Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + message);
        }
    }

    private void initNetwork() {
        networkChangedReceiver = new InMobiNetworkReceiver(this);
        // Names from AppState go straight to UnityPlayer.UnitySendMessage, bypassing the
        // directorInitSuccess gate of the static wrapper.
        AppState.setListener(new Callback() {
            @Override
            public void onEvent(String name) {
                UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), name);
            }
        });
    }

    public void calculateLauncherPage() {
        // One event and one timer start are always recorded; a first launch adds a second pair.
        EventTimer.onEvent(this, XorCipher.xorToString(new byte[]{}, ""));
        EventTimer.recordStart(this, XorCipher.xorToString(new byte[]{}, ""));
        if (AppUtils.isFirstLaunch()) {
            EventTimer.onEvent(this, XorCipher.xorToString(new byte[]{}, ""));
            EventTimer.recordStart(this, XorCipher.xorToString(new byte[]{}, ""));
        }
    }

    public void calculateOnResume() {
        EventTimer.onEvent(this, EventNames.eventParam);
        if (AppUtils.isFirstLaunch()) {
            EventTimer.onEvent(this, EventNames.eventValue);
        }
    }

    public void unityOnLifecycle(String name) {
        // Sends the lifecycle name through UnityPlayer directly, so the notices from onStart,
        // onStop, onPause, onResume and onDestroy do not depend on directorInitSuccess.
        UnityPlayer.UnitySendMessage(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), name);
    }

    public boolean acffbox_isNetUsing() {
        return NetworkPackageHelper.isNetworkAvailable(this);
    }

    public int acffbox_num_client() {
        // Returns the same PrefsHelper version code as acffbox_ver_code.
        return PrefsHelper.getVersionCode(this);
    }

    public String acffbox_gamePG() {
        String pgName = XorCipher.xorToString(new byte[]{}, "");
        // A suffix is appended to the base name when the facade reports a billing test package
        // name.
        if (InMobiUnifiedIdInterface.getInstance().isBillingTestPackName(this))
            pgName += XorCipher.xorToString(new byte[]{}, "");
        return pgName;
    }

    public boolean acffbox_debug() {
        return AppHelper.isDebug(InMobiApp.instance);
    }

    // The facade's listeners hand each ad, offerwall, SelteRa and billing result to the game.
    private void enableUnityMessages() {
        // Each setter returns the facade, allowing one chain; every ad-style listener gets its own
        // UnityMessages with a prefix, so the game can tell callbacks apart, for example
        // "video_onAdLoaded" versus "banner_onAdLoaded".
        InMobiUnifiedIdInterface.getInstance()
                .setVideoAdListener(new UnityMessages("video"))
                .setInterstitialAdListener(new UnityMessages("interstitial"))
                .setBannerAdListener(new UnityMessages("banner"))
                .setIconAdListener(new UnityMessages("icon"))
                .setGSpaceListener(new UnityMessages("gSpace"))
                .setOfferWallListener(new UnityMessages("offerWall"))
                .setSelteRaListener(new UnityMessages("selteRa"))
                .setBillingListener(new IOnFeedViewEventListener() {
                    @Override
                    public void biliBuyResult(int result) {
                        // The integer result is sent as its decimal text, for example 0 becomes
                        // "0".
                        UnitySendMessage("billing_biliBuyResult", String.valueOf(result));
                    }

                    @Override
                    public void subsBiliBuy(String productId) {
                        UnitySendMessage("billing_subsBiliBuy", productId);
                    }

                    @Override
                    public void requestBiliBuyInfoFinish() {
                        // Only signals completion; the payload is an empty string.
                        UnitySendMessage("billing_requestBiliBuyInfoFinish", "");
                    }

                    @Override
                    public void iapBiliBuy(String productId, String token) {
                        // Both values are packed into one JSON array string, for example product
                        // "p1" and token "t1" become ["p1","t1"].
                        UnitySendMessage("billing_iapBiliBuy", new JSONArray().put(productId).put(token).toString());
                    }
                });
    }

    // Sends each callback of one facade listener to the game as UnitySendMessage(<listener>_<callback>, <argument>).
    private static class UnityMessages implements AdListener {
        /**
         * Prefix joined to each callback name with an underscore to form the game-side method
         * name.
         */
        private final String listener;

        UnityMessages(String listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(String adType) {
            // Calls the static UnitySendMessage, so callbacks that fire before directorInitSuccess
            // is true are dropped; with listener "icon" this sends "icon_onAdLoaded" with the ad
            // type.
            UnitySendMessage(listener + "_onAdLoaded", adType);
        }

        @Override
        public void onAdLoadFailed(String adType) {
            UnitySendMessage(listener + "_onAdLoadFailed", adType);
        }

        @Override
        public void onAdClicked(String adType) {
            UnitySendMessage(listener + "_onAdClicked", adType);
        }

        @Override
        public void onAdClosed(String adType) {
            UnitySendMessage(listener + "_onAdClosed", adType);
        }

        @Override
        public void onAdShow(String adType) {
            UnitySendMessage(listener + "_onAdShow", adType);
        }

        @Override
        public void onAdRewarded(String adType) {
            UnitySendMessage(listener + "_onAdRewarded", adType);
        }
    }

}
