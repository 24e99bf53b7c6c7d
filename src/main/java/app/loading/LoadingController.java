package app.loading;

import android.app.Activity;
import android.app.Dialog;

import app.util.UiHelper;

/**
 * A part that shows a loading dialog while it works. Subclasses start their work in init()
 * and show their result in show(); showLoading and hideLoading only show and dismiss the dialog.
 */
public abstract class LoadingController {
    protected Activity activity;
    private Dialog loadingDialog;

    public LoadingController(Activity activity) {
        this.activity = activity;
    }

    public abstract void init();

    public abstract void show();

    public void showLoading() {
        hideLoading();
        loadingDialog = UiHelper.createLoadingDialog(activity);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
