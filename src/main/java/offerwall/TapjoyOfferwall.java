/*
 * Wraps the Tapjoy offerwall in a LoadingController. init connects the SDK with
 * Constants.tapjoyKey and a parameter table carrying the user id. show requests a placement only
 * when the SDK reports itself connected, so a show made before the connection completes returns
 * without effect. While connected, show raises the loading indicator and requests the placement's
 * content. The indicator is hidden on request success, just before the content is shown, or on
 * request failure; every other placement event only logs.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.vallalia.pool.knows.InMobiApp;
import com.vallalia.pool.knows.Constants;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import app.loading.LoadingController;
import ads.text.XorCipher;

public class TapjoyOfferwall extends LoadingController {


    public TapjoyOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        try {
            // Hashtable rejects null values, so a null InMobiApp.UID throws here and the catch
            // below prints it without attempting to connect.
            Hashtable<String, Object> params = new Hashtable<>();
            params.put(XorCipher.xorToString(new byte[] {}, ""), InMobiApp.UID);

            // Connect results are only logged; show checks Tapjoy.isConnected itself instead of
            // relying on these callbacks.
            Tapjoy.connect(activity, Constants.tapjoyKey, params, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""),
                            XorCipher.xorToString(new byte[] {}, ""));
                }

                @Override
                public void onConnectFailure() {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""),
                            XorCipher.xorToString(new byte[] {}, ""));
                }

            });
        } catch (Exception e) {
            // Any exception from building the parameters or calling connect is printed and
            // swallowed, so init always returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Both lines log the connection state before the user id is set.
        Log.d(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, "") + Tapjoy.isConnected()); // check if connected
        Log.d(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, "") + Tapjoy.isConnected()); // check if connected
        // The user id is set on every show, even when the SDK is not connected.
        Tapjoy.setUserID(InMobiApp.UID);
        // Without a connection nothing is requested and the loading indicator is never raised.
        if(Tapjoy.isConnected()){
            showLoading();

            // Each connected show builds a new placement and listener, so repeated calls issue
            // separate content requests.
            TJPlacement placement = Tapjoy.getPlacement(XorCipher.xorToString(new byte[] {}, ""), new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    // The indicator is hidden first, then the content is shown from the same
                    // placement passed to the callback.
                    hideLoading();
                    tjPlacement.showContent();
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    // Failure only logs the error text and hides the indicator; nothing is
                    // retried.
                    Log.d(XorCipher.xorToString(new byte[] {}, ""),
                            XorCipher.xorToString(new byte[] {}, "")+tjError.message);
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""));
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""),
                            XorCipher.xorToString(new byte[] {}, "")+tjPlacement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""),
                            XorCipher.xorToString(new byte[] {}, ""));
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""),
                            XorCipher.xorToString(new byte[] {}, ""));
                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
                    Log.d(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""));
                }

                @Override
                public void onClick(TJPlacement tjPlacement) {

                }
            });
            // The request starts only after getPlacement has attached the listener, so each
            // outcome reaches the callbacks above.
            placement.requestContent();

        }
    }
}
