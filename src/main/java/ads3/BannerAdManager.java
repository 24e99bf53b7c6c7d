/*
 * Shows a single MAX banner in a PopupWindow laid over the current activity, placed near the
 * bottom of the screen or, with mode 2, at the top. The banner view is a static BannerAdWrapper;
 * attach records the activity, starts the load and computes a full-width 320:50 size and a
 * vertical offset, so it has to run before show for the popup to get a non-zero size. show moves
 * the banner into a popup for the given activity and starts auto-refresh, while reset recycles the
 * banner, loads a new one and dismisses the popup. A failed load is remembered, and the next show
 * call resets instead of displaying.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ads.BannerAdWrapper;
import ads.text.XorCipher;
import sdk.facade.AppContext;

/**
 * 在当前activity上用PopupWindow显示横幅广告。
 * <p>
 * 加载失败时，下次显示前会重新加载。
 */
public class BannerAdManager {
    private static String TAG = "";
    /**
     * Static and created once by loadAd; it is released only by reset, so a changed ad unit id is
     * used only after the wrapper is recycled.
     */
    private static BannerAdWrapper bannerView;
    private static final BannerAdManager instance = new BannerAdManager();
    private PopupWindow popupWindow = null;
    private Activity activity = null;

    private AdEventListener listener = null;
    private Activity currentActivity = null;
    private String adUnitId = "";
    /**
     * Set by the load-failure callback and cleared by each loadAd that passes its checks; while
     * set, show calls reset instead of displaying.
     */
    private boolean loadFailed = false;

    private int topMargin;
    private int width;
    private int height;

    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");
    }

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        currentActivity = activity;
        loadAd();

        width = activity.getResources().getDisplayMetrics().widthPixels;
        // Keeps the 320x50 aspect ratio at full screen width: a 1080-pixel-wide screen gives 1080
        // / 6.4 = 168.75, truncated to 168.
        height = (int) (width / (320f / 50f));
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Puts the popup's top edge height pixels above the bottom of the display; show adds the
        // status bar height. A 2340-pixel screen with a 168-pixel banner gives 2172.
        topMargin = screenHeight - height;

    }

    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        // Returns without loading when the id equals a fixed configured string.
        if (TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{}, ""))) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }
        // Cleared before the existing-banner check, so loadAd with a banner already created only
        // clears the flag and requests nothing.
        loadFailed = false;
        if (bannerView != null) {
            return;
        }

        bannerView = new BannerAdWrapper(adUnitId, activity);

        // Each SDK event is forwarded to the listener when one is set; display failure, expand and
        // collapse are ignored.
        bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdShow("");
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClosed("");
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Recorded so the next show discards this banner through reset, which builds a new
                // wrapper and loads again.
                loadFailed = true;
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed("");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });
        bannerView.loadAd();


    }

    /**
     * Only tests that attach or show recorded an activity; it does not check whether that activity
     * is finishing.
     */
    private boolean isAvailable() {
        return currentActivity != null;
    }

    public void show(Activity activity, int mode) {
        if (loadFailed) {
            reset();
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (bannerView == null) {

            return;
        }
        if (!isAvailable()) {

            return;
        }
        if (bannerView.getView() == null) {

            return;
        }

        //重新加入显示之前，先从父布局移除
        removeBannerFromParent();
        // The old popup is dismissed before a new one may be built, since the banner view can sit
        // in only one parent.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        //activity的变换处理:1.已有popup，但不是同一个activity，2.从未创建过popup
        if ((activity.hashCode() != currentActivity.hashCode()) && popupWindow != null) {
            //都直接创建一波
            currentActivity = activity;
            // Rebuilds the popup for the new activity; createPopup reads currentActivity, which is
            // why it is assigned first.
            createPopup();
        }
        // A popup is created below only on the first show or after reset nulled it; for a changed
        // activity the block above already built one.
        currentActivity = activity;
        if (popupWindow == null) {
            createPopup();
        }
        //显示
        if (!popupWindow.isShowing()) {
            ViewGroup decor = currentActivity.findViewById(android.R.id.content);

            // Mode 2 pins the banner to the top of the content view; any other mode offsets it by
            // topMargin plus the status bar height from the top.
            popupWindow.showAtLocation(decor, Gravity.TOP, 0, mode == 2 ? 0 : topMargin + getStatusBarHeight(activity));
        }
        // Auto-refresh is started on every successful show call, including when the popup was
        // already showing.
        bannerView.startAutoRefresh();
    }


    /**
     * Uses the size computed by attach, which is zero if attach never ran; for a finishing
     * activity it returns and leaves popupWindow as it was.
     */
    private void createPopup() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        popupWindow = new PopupWindow(currentActivity);
        popupWindow.setWidth(width);

        popupWindow.setHeight(height);
        // Not focusable and not outside-touchable, so key events and touches outside the banner go
        // to the activity below.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(bannerView.getView());
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Detaches the view, then recycles and drops the wrapper so loadAd builds a new one, reloads
     * when an activity is known, and last drops the popup so the next show creates a fresh one.
     */
    public void reset() {
        removeBannerFromParent();
        if (bannerView != null) {
            bannerView.recycle();
            bannerView = null;
        }
        if (isAvailable()) {
            loadAd();
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void removeBannerFromParent() {
        if (bannerView == null) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        // Nothing to detach when the view has no parent, as before the first popup is created.
        if (bannerView.getView().getParent() == null) {
            return;
        }
        View view = bannerView.getView();
        ViewGroup parent = (ViewGroup) bannerView.getView().getParent();
        parent.removeView(view);
    }

    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerAdManager updateAdUnitId(String newId) {
        if (TextUtils.isEmpty(newId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        } else if (!TextUtils.equals(newId, adUnitId)) {
            adUnitId = newId;
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            // The reset is posted to the AppContext handler instead of run inline, so view and
            // popup changes happen when that handler runs.
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            });

        } else {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        }
        return this;
    }

    /**
     * Looks up a dimension resource by name and returns its pixel offset, or zero when
     * getIdentifier finds no match.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

}
