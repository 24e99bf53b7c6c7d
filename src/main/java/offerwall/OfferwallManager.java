/*
 * Holds one offerwall wrapper for each network whose key in Constants is non-empty, and forwards
 * init and show calls to whichever exist. A network with an empty key keeps a null field, and
 * every call for it is skipped. hideAll clears the loading state on the manager and on both
 * wrappers.
 */
package offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.vallalia.pool.knows.Constants;

import app.loading.LoadingController;

public class OfferwallManager extends LoadingController {

    private IronSourceOfferwall ironSource;
    private TapjoyOfferwall tapjoy;

    /**
     * Wrappers are created only here, so key changes after construction do not change which
     * networks exist.
     */
    public OfferwallManager(Activity activity) {
        super(activity);
        if(!TextUtils.isEmpty(Constants.ironSourceKey))
            ironSource = new IronSourceOfferwall(activity);
        if(!TextUtils.isEmpty(Constants.tapjoyKey))
            tapjoy = new TapjoyOfferwall(activity);
    }


    @Override
    public void init() {
        if(ironSource!=null){
            ironSource.init();
        }
        if(tapjoy!=null) {
            tapjoy.init();
        }
    }

    @Override
    public void show() {}

    public void showIronSource(){
        if(ironSource!=null) {
            ironSource.show();
        }
    }

    public void showTapjoy() {
        if(tapjoy!=null) {
            tapjoy.show();
        }
    }

    public void hideAll() {
        hideLoading();
        if (ironSource != null) {
            ironSource.hideLoading();
        }
        if (tapjoy != null) {
            tapjoy.hideLoading();
        }
    }
}
