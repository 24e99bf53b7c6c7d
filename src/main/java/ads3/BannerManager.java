/*
 * Keeps a single banner ad for the app and shows it in a PopupWindow at the top or bottom of the
 * current activity. A caller sets the unit id, then calls init, which starts the load and works
 * out the banner size and its bottom offset from the screen. After that, showBanner either places
 * the loaded view into the popup and starts auto refresh, or, if the last load failed, throws the
 * ad away and loads a new one. The wrapper is held in a static field and the manager is a single
 * instance, so every activity shares one banner.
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

public class BannerManager {

    /**
     * banner 宽高比
     * */
    private static final float BANNER_RATIO_MAX = 6.4F;

    /**
     * Static, so the loaded wrapper outlives activities; loadAd skips creating a new one while
     * this is non-null.
     */
    private static BannerAdWrapper adView;

    private int width;
    private int height;
    private int topMargin;
    private static final BannerManager instance;

    private ViewGroup container = null;
    private Activity activity = null; // 当前 activity
    private AdEventListener listener = null;
    /**
     * Only checked for null by isAvailable, so it stays usable after any init call until replaced
     * by a later showBanner.
     */
    private Activity hostActivity = null;   // popup 宿主 activity, 上一次弹出广告时的 activity

    private PopupWindow pendingPopup = null;
    private String adUnitId = "";

    /**
     * 静态变量
     * */
    private static String TAG;

    static {
        TAG = XorCipher.xorToString(new byte[]{}, "");

        instance = new BannerManager();
    }

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        return instance;
    }

    /**
     * 入口方法，初始化并加载广告
     * */
    public void init(Activity activity, ViewGroup container) {
        this.activity = activity;

        this.hostActivity = activity;

        this.container = container;

        // Starts loading before the size fields are set, which works because loadAd does not read
        // width, height or topMargin.
        loadAd();


        // 获得屏幕的宽度
        width = activity.getResources().getDisplayMetrics().widthPixels;

        // 根据比例适配布局
        height = (int) (width / BANNER_RATIO_MAX);

        // 获得屏幕的高度
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Offset of the banner's top edge measured from the screen top; for example, a 1920 px
        // tall screen with a 168 px banner gives 1752.
        topMargin = screenHeight - height;
    }

    /**
     * banner 加载失败标记
     * */
    private boolean loadFailed = false;
    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            // 广告id不能为 null 或者空字符串
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        // Besides being non-empty, the id must not equal this one reserved value, or no load is
        // started.
        if (TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{}, ""))) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return;
        }

        // Cleared before the early return below, so a repeat call with an existing wrapper also
        // clears an earlier failure.
        loadFailed = false;

        if (adView != null) {
            // 已经初始化过，不需要load
            return;
        }

        adView = new BannerAdWrapper(adUnitId, activity);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Makes the next showBanner call go to destroy, which recycles this wrapper and
                // starts a fresh load.
                loadFailed = true;
                Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + error.getMessage());

                if (listener != null) {
                    listener.onAdLoadFailed("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                if (listener != null) {
                    listener.onAdShow("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClosed("");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        adView.loadAd();
    }

    private boolean isAvailable() {
        return hostActivity != null;
    }

    /**
     * @param mode 为 2 时显示在顶部，否则显示在底部
     * 加载失败时回收并重新加载；否则在 popup 中展示 banner 并开启自动刷新
     */
    public void showBanner(Activity activity, int mode) {
        // After a failed load nothing is shown; destroy throws away the wrapper and loads a new
        // one, so a later call can succeed.
        if (loadFailed) {
            destroy();
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (adView == null) {
            return;
        }
        if (!isAvailable()) {
            return;
        }

        if (adView.getView() == null) {
            return;
        }

        // The banner view must first be taken out of whatever parent holds it, because a view can
        // have only one parent and the popup may reuse it.
        detachView();
        if (popup != null) {
            popup.dismiss();
        }

        // When the calling activity differs from the one that owned the popup, a new popup is
        // built for the new activity, since a PopupWindow belongs to the context it was made with.
        if (activity.hashCode() != hostActivity.hashCode() && popup != null) {
            hostActivity = activity;
            createPopup();
        }

        hostActivity = activity;
        if (popup == null) {
            // 首次弹出，popup 为 null
            createPopup();
        }

        if (!popup.isShowing()) {
            View rootView = hostActivity.findViewById(android.R.id.content);
            if (mode == 2) {
                // 向上
                popup.showAtLocation(rootView, Gravity.TOP, 0, 0);
            } else {
                // 向下
                popup.showAtLocation(rootView, Gravity.TOP, 0, topMargin + getStatusBarHeight(activity));
            }
        }

        // Refresh starts only once the banner has a place on screen.
        adView.startAutoRefresh();

    }

    /**
     * 创建 banner 弹窗
     */
    private PopupWindow popup = null;
    private void createPopup() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        popup = new PopupWindow(hostActivity);
        popup.setWidth(width);
        popup.setHeight(height);
        // banner 的 popup 不需要获取焦点
        popup.setFocusable(false);
        // 不响应 popup 外的点击
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Assumes adView is non-null; showBanner checks this before any call that reaches here.
        popup.setContentView(adView.getView());
    }

    public BannerManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * 回收当前广告，可用时重新加载
     */
    public void destroy() {
        // Order matters: the view is detached before recycling, a new load starts while adView is
        // null so loadAd builds a new wrapper, and the old popup is then dismissed and dropped so
        // showBanner builds one holding the new view.
        detachView();
        if (adView != null) {
            adView.recycle();
            adView = null;
        }
        if (isAvailable()) {
            loadAd();
        }

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    private void detachView() {
        if (adView == null) {
            return;
        }

        // Only checked for null, so an earlier showBanner or init must have set hostActivity,
        // otherwise the view is left attached.
        if (!isAvailable()) {
            return;
        }

        if (adView.getView().getParent() != null) {
            View view = adView.getView();
            ((ViewGroup)adView.getView().getParent()).removeView(view);
        }
    }

    public BannerManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * An empty id or the id already in use is logged and ignored; otherwise the new id is stored
     * at once.
     */
    public BannerManager updateAdUnitId(String newId) {
        if (TextUtils.isEmpty(newId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(newId, adUnitId)) {
            Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
            return this;
        }

        adUnitId = newId;
        Log.v(TAG, XorCipher.xorToString(new byte[]{}, ""));
        // The teardown and reload are posted to AppContext's handler, so they run later, not
        // inside this call.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        });

        return this;
    }

    private int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no resource matches, which makes this method return 0 and
        // so adds no offset.
        int resourceId = context.getResources().getIdentifier(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));

        if (resourceId > 0) {
            return context.getResources().getDimensionPixelOffset(resourceId);
        }
        return 0;
    }




}
