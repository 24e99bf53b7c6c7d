/*
 * Wraps the Bigo SDK splash ad so that a single ad is fetched, held, shown and then replaced
 * automatically. If the SDK is not yet initialized at construction, the controller registers
 * itself with ListenerRegistry under the app id and waits for onSuccess before the first load.
 * loadAd runs only after every guard passes and sets the loading flag. The load callback stores
 * the SplashAd and attaches an interaction listener whose skip, finish, error and close events
 * clear the shared state and call loadAd again. isReady and showIn read the cached ad, and both
 * listener setters only forward events outward.
 */
package ads.bigo2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsFacade;
import events.EventListener;
import events.ListenerRegistry;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;
import com.britelix.core.rendering.AppContextProvider;
import ads.text.XorCipher;

/**
 * BigoAdSDK splash ad loader
 */
public class SplashAdController implements EventListener {

        /**
         * Tag passed to every Log call in this class.
         */
        private static String TAG = XorCipher.xorToString(new byte[]{}, "");
        /**
         * The loaded ad waiting to be shown; null means nothing is ready, which makes isReady
         * start a load and showIn do nothing.
         */
        private SplashAd splashAd;

        /**
         * Optional outside listener; load success and load errors are forwarded to it after
         * internal state is updated.
         */
        private AdLoadListener<SplashAd> adLoadListener;

        /**
         * Optional outside listener that receives each interaction event from the current ad; it
         * is read when the event fires, so it can be replaced at any time.
         */
        private SplashAdInteractionListener adInteractionListener;
        /**
         * True from the moment a request is built until the SDK reports a load or an error; it
         * keeps a second request from starting meanwhile.
         */
        private boolean loading = false;
        /**
         * Set in init when the SDK is already up, otherwise in onSuccess; until then loadAd
         * returns at its first check.
         */
        private boolean sdkInitialized = false;
        /**
         * Read only by logDebug.
         */
        private boolean mIsDebug = false;
        /**
         * Set on impression and cleared by skip, finish, display error, close and load error;
         * loadAd refuses to run while it is true.
         */
        private boolean adShowing = false;

        private String slotId = null;
        private String mAppId = null;

        /**
         * Only records ids and wiring; no ad is requested here, so the first load comes from
         * onSuccess or from a caller using isReady or loadAd.
         */
        public SplashAdController(final String appId, final String slotId) {
                init(appId, slotId);
        }


        /**
         * On a rejected app id this returns before storing the ids or registering, so
         * sdkInitialized stays false and every later loadAd returns early.
         */
        public void init(final String appId, String slotId) {
                if(TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCipher.xorToString(new byte[]{}, ""))){
                        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
                        return;
                }
                // A context must already be available here, since isDebug reads its application
                // info.
                mIsDebug = (isDebug(AppContextProvider.getContext()));
                setAppId(appId);
                setSlotId(slotId);
                // When the SDK is not ready, the registry entry keyed by the app id is how
                // onSuccess or onError later reaches this instance.
                if (!BigoAdSdk.isInitialized()) {
                        ListenerRegistry.getInstance().addListener(appId, this);
                } else {
                        this.sdkInitialized = true;
                }
        }

        /**
         * Each guard returns silently without calling adLoadListener; nothing retries on its own,
         * so the next attempt comes only from isReady, onSuccess or an ad's end event.
         */
        public void loadAd() {
                if (!this.sdkInitialized) {
                        return;
                }
                // An empty or rejected slot id leaves the controller permanently unable to load.
                if(TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, XorCipher.xorToString(new byte[]{}, ""))){
                        return;
                }

                // While a request is in flight, repeated calls from isReady polling stop here.
                if (loading) {
                        return;
                }
                // When offline no retry is scheduled; a later isReady call is what tries again.
                if (!isNetworkAvailable(AppContextProvider.getContext())) {
                        return;
                }

                if (adShowing) {
                        // Ad is still showing, no need to load a new ad.
                        return;
                }
                // Set before the request is built so that any call made during loading is turned
                // away by the check above.
                loading = true;

                // The request carries only the slot id.
                SplashAdRequest request =
                        new SplashAdRequest.Builder()
                                .withSlotId(slotId)
                                
                                .build();

                // The listener is a raw AdLoadListener, so onAdLoaded receives a plain Ad and must
                // cast it.
                SplashAdLoader loader =
                        new SplashAdLoader.Builder()
                                .withAdLoadListener(
                                        new AdLoadListener() {
                                                @Override
                                                public void onAdLoaded(@NonNull Ad ad) {
                                                        // Throws ClassCastException if the SDK delivers
                                                        // anything other than a SplashAd.
                                                        handleAdLoaded((SplashAd) ad);
                                                }

                                                @Override
                                                public void onError(@NonNull AdError error) {
                                                        // Splash ad loading failed. Get reason from the error parameter.
                                                        Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + error.getCode() + XorCipher.xorToString(new byte[]{}, "") + error.getMessage());

                                                        // Resetting all three fields lets the next loadAd
                                                        // pass its guards; unlike the interaction handlers,
                                                        // no reload is started here.
                                                        adShowing = false;
                                                        loading = false;
                                                        splashAd = null;
                                                        // Forwarded after the reset so the outside listener
                                                        // sees a controller that is ready to try again.
                                                        if (adLoadListener != null) {
                                                                adLoadListener.onError(error);
                                                        }
                                                }

                                                // The interaction listener is attached before
                                                // adLoadListener is told, so a caller that shows the
                                                // ad at once still gets every event.
                                                public void handleAdLoaded(@NonNull SplashAd ad) {
                                                        loading = false;
                                                        splashAd = ad;
                                                        // Set SplashAdInteractionListener to listen for ad events related to user interaction.
                                                        splashAd.setAdInteractionListener(
                                                                new SplashAdInteractionListener() {
                                                                        @Override
                                                                        public void onAdSkipped() {
                                                                                // Clearing adShowing and splashAd before the reload
                                                                                // below is what lets loadAd pass its showing check.
                                                                                adShowing = false;
                                                                                splashAd = null;
                                                                                if (adInteractionListener != null) {
                                                                                        adInteractionListener.onAdSkipped();
                                                                                }
                                                                                // Loading was already cleared when the ad arrived,
                                                                                // so this starts a fresh request for the next
                                                                                // showing.
                                                                                loadAd();
                                                                        }

                                                                        @Override
                                                                        public void onAdFinished() {
                                                                                // Same reset and reload sequence as a skip.
                                                                                adShowing = false;
                                                                                splashAd = null;
                                                                                // Ad displayed finished.
                                                                                if (adInteractionListener != null) {
                                                                                        adInteractionListener.onAdFinished();
                                                                                }
                                                                                loadAd();
                                                                        }

                                                                        @Override
                                                                        public void onAdError(@NonNull AdError error) {
                                                                                // Splash ad displaying failed. Get reason from the error parameter.
                                                                                Log.d(TAG, XorCipher.xorToString(new byte[]{}, "") + error.getCode() + XorCipher.xorToString(new byte[]{}, "") + error.getMessage());
                                                                                // A display failure is handled like a skip: state
                                                                                // cleared, event forwarded, next ad requested.
                                                                                adShowing = false;
                                                                                splashAd = null;

                                                                                if (adInteractionListener != null) {
                                                                                        adInteractionListener.onAdError(error);
                                                                                }
                                                                                loadAd();
                                                                        }

                                                                        @Override
                                                                        public void onAdImpression() {
                                                                                // From here until an end event, loadAd refuses to
                                                                                // fetch a replacement.
                                                                                adShowing = true;
                                                                                // This ad impression has been recorded in the SDK.
                                                                                if (adInteractionListener != null) {
                                                                                        adInteractionListener.onAdImpression();
                                                                                }
                                                                                // Passes the slot id as both the third and the last
                                                                                // argument and 0.0 as the value, with empty network
                                                                                // name and unit.
                                                                                logAd(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), slotId, XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), 0.0, "", "", XorCipher.xorToString(new byte[]{}, ""), slotId);
                                                                        }

                                                                        @Override
                                                                        public void onAdClicked() {
                                                                                // The ad is clicked by the user.
                                                                                if (adInteractionListener != null) {
                                                                                        adInteractionListener.onAdClicked();
                                                                                }
                                                                                // Logged with the same argument layout as the
                                                                                // impression.
                                                                                logAd(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), slotId, XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), 0.0, "", "", XorCipher.xorToString(new byte[]{}, ""), slotId);
                                                                        }

                                                                        @Override
                                                                        public void onAdOpened() {
                                                                                // Landing page opened.
                                                                                if (adInteractionListener != null) {
                                                                                        // Only forwarded; opening a landing page changes no
                                                                                        // state.
                                                                                        adInteractionListener.onAdOpened();
                                                                                }
                                                                        }

                                                                        @Override
                                                                        public void onAdClosed() {
                                                                                // Close also clears loading, which the skip, finish
                                                                                // and error handlers leave as it is.
                                                                                adShowing = false;
                                                                                splashAd = null;
                                                                                loading = false;
                                                                                // Ad closed.
                                                                                if (adInteractionListener != null) {
                                                                                        adInteractionListener.onAdClosed();
                                                                                }
                                                                                // Starts the request for the next splash ad after
                                                                                // the outside listener has seen the close.
                                                                                loadAd();
                                                                        }
                                                                });

                                                        // Notify adLoadListener of ad loading successfully and pass the ad object in the parameter.
                                                        if (adLoadListener != null) {
                                                                // Receives the same SplashAd object that is now
                                                                // cached in splashAd.
                                                                adLoadListener.onAdLoaded(ad);
                                                        }
                                                }
                                        })
                                .build();

                // Returns at once; the outcome arrives later through the callbacks above.
                loader.loadAd(request);

        }

        /**
         * Doubles as a load trigger: returning false also starts a request when the guards allow
         * it, so polling this eventually yields an ad.
         */
        public boolean isReady() {
                if (splashAd != null) {
                        return true;
                } else {
                        loadAd();
                        return false;
                }
        }

        /**
         * Does nothing when no ad is cached; the ad stays cached after showing until an end event
         * clears it.
         */
        public void showIn(ViewGroup viewGroup) {
                if (splashAd != null) {
                        splashAd.showInAdContainer(viewGroup);
                }
        }

        /**
         * Prints only when the app was built debuggable.
         */
        private void logDebug(String tag, String msg) {
                if (mIsDebug) {
                        Log.v(tag, msg);
                }
        }

        private boolean isDebug(Context context) {
                // For example, flags with the debuggable bit set give a nonzero result and so
                // true; every other bit is masked off.
                return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        }

        private void setAppId(String appId) {
                this.mAppId = appId;
        }

        private void setSlotId(String slotId) {
                this.slotId = slotId;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private static boolean isNetworkAvailable(Context context) {
                try {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCipher.xorToString(new byte[]{}, ""));
                        if (cm == null) {
                                return false;
                        } else {
                                // An active network must exist and report itself available before
                                // the detailed scan runs.
                                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                                if (networkInfo == null) {
                                        return false;
                                } else if (!networkInfo.isAvailable()) {
                                        return false;
                                } else {
                                        // On Lollipop and later only a connected non-VPN network
                                        // counts, so a device whose only connected network is a
                                        // VPN gets false.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                Network[] networks = cm.getAllNetworks();
                                                int networkCount = networks.length;

                                                for (int i = 0; i < networkCount; ++i) {
                                                        Network element = networks[i];
                                                        NetworkInfo info = cm.getNetworkInfo(element);
                                                        if (info != null && info.getType() != ConnectivityManager.TYPE_VPN && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                                                                return true;
                                                        }
                                                }
                                        } else {
                                                // The older path accepts any connected network, VPN
                                                // included.
                                                NetworkInfo[] infos = cm.getAllNetworkInfo();
                                                if (infos == null) {
                                                        return false;
                                                }

                                                int infoCount = infos.length;

                                                for (int i = 0; i < infoCount; ++i) {
                                                        NetworkInfo netInfo = infos[i];
                                                        if (netInfo.isConnected()) {
                                                                return true;
                                                        }
                                                }
                                        }

                                        // Reached when the scan finds no qualifying connection.
                                        return false;
                                }
                        }
                } catch (Exception e) {
                        // The stack trace is printed and the caller simply skips this load.
                        e.printStackTrace();
                        return false;
                }
        }

        /**
         * Only later events see the new listener; events already delivered are not replayed.
         */
        public void setAdLoadListener(AdLoadListener<SplashAd> adLoadListener) {
                this.adLoadListener = adLoadListener;
        }

        public void setAdInteractionListener(SplashAdInteractionListener adInteractionListener) {
                this.adInteractionListener = adInteractionListener;
        }

        private void logAd(String adPlatform, String adUnitId, String adType, String adPlacement, String currency, double value, String networkName, String networkUnitId, String precisionType, String countryCode) {
                AnalyticsFacade.logAd(adPlatform, adUnitId, adType, adPlacement, currency, value, networkName, networkUnitId, precisionType, countryCode);
        }

        /**
         * The listener is removed first, then the flag is set, so loadAd here passes its
         * initialization check.
         */
        @Override
        public void onSuccess() {
                ListenerRegistry.getInstance().removeListener(this.mAppId, this);
                sdkInitialized = true;
                loadAd();
        }

        /**
         * Removes the registration but leaves sdkInitialized false, so this instance will not load
         * unless init is called again.
         */
        @Override
        public void onError(int code, String msg) {
                ListenerRegistry.getInstance().removeListener(this.mAppId, this);
        }
}
