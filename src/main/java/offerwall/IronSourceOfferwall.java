/*
 * Wraps the IronSource offerwall in a LoadingController. init sets the user id, starts the SDK for
 * the offerwall unit with Constants.ironSourceKey and registers a listener. show opens the wall
 * only when the SDK reports it available, raising the loading indicator first. The listener hides
 * the indicator when the wall opens, closes or fails to show.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.vallalia.pool.knows.InMobiApp;
import com.vallalia.pool.knows.Constants;

import app.loading.LoadingController;
import ads.text.XorCipher;

public class IronSourceOfferwall extends LoadingController {

    public IronSourceOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        Log.d(XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, "")+InMobiApp.UID);
        // Set before IronSource.init so the SDK has the user id when it starts.
        IronSource.setUserId(InMobiApp.UID);
        IronSource.init(activity, Constants.ironSourceKey, IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Log.d(XorCipher.xorToString(new byte[] {}, ""),
                        XorCipher.xorToString(new byte[] {}, "") +isAvailable);
            }

            @Override
            public void onOfferwallOpened() {
                hideLoading();
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError error) {
                // A show failure logs the error message and clears the indicator raised in show.
                Log.d(XorCipher.xorToString(new byte[] {}, ""),
                        XorCipher.xorToString(new byte[] {}, "") +error.getErrorMessage());
                hideLoading();
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {

            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }
        });
    }

    @Override
    public void show() {
        // When the wall is unavailable nothing happens, so no loading indicator is left showing.
        if (IronSource.isOfferwallAvailable()) {
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
