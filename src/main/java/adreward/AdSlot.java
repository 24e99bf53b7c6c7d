/*
 * Represents one configured ad placement. AdManager fills in its AdInfo and AdLimiter, and the
 * slot owns a transparent full-screen overlay that holds a small ImageTitleView plus, for reward
 * ads, an AdContainer taken from AdManager. placeAd builds the overlay and the view once,
 * positions the view and records a show only when the view is newly attached; repeated calls just
 * move it. A click acts according to the ad type by opening a link, a store page or the container,
 * and then reports the click. Container callbacks come back through containerListener and are
 * forwarded to AdManager as close and reward events.
 */
package adreward;

import static ads.text.XorCipher.xorToString;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.view.ImageTitleView;
import ads.view.RewardWebView;
import device.info.DeviceUtils;

/**
 * 广告位
 */
public class AdSlot {
    private final String TAG = xorToString(new byte[]{}, "");
    private Activity activity;
    FrameLayout overlayLayout;
    ImageTitleView adView;
    AdContainer container;
    /**
     * Package-private so that AdManager can set info and limiter directly and read info when
     * reporting.
     */
    AdInfo info;
    AdLimiter limiter;

    public void placeAd(Activity activity, int width, int height, int x, int y) {
        Log.v(TAG,
              xorToString(new byte[]{},
                  "") + width + xorToString(new byte[]{}, "") + height + xorToString(new byte[]{}, "") + x + xorToString(new byte[]{},
                                                                                                 "") + y);
        // When the previous activity is finishing, the old views and container are dropped first,
        // so the overlay is rebuilt in the new activity.
        if (this.activity != null && this.activity.isFinishing()) {
            Log.v(TAG,
                  xorToString(new byte[]{}, ""));
            dispose();
        }
        this.activity = activity;
        if (overlayLayout == null) {
            Log.v(TAG, xorToString(new byte[]{}, ""));
            try {
                // 1. 创建容器
                overlayLayout = new FrameLayout(this.activity);
                overlayLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                FrameLayout.LayoutParams contentViewLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(overlayLayout, contentViewLayoutParams);
            } catch (Exception e) {
                Log.v(TAG,
                      xorToString(new byte[]{},
                          ""));
                e.printStackTrace();
            }
        }
        // The view is built once, with the width and height of the first call. Later calls reuse
        // it and change only its position or, when it is re-added, its layout params.
        if (adView == null) {
            // 2. 创建广告视图
            adView = new ImageTitleView(activity, info, width, height);
        }
        // An already attached view is only moved, so repeated calls record no further shows.
        if (adView.getParent() != null) {
            Log.v(TAG, xorToString(new byte[]{}, ""));
            // 如果已经在容器中，更新位置
            adView.setX(x);
            adView.setY(y);
        } else {
            Log.v(TAG, xorToString(new byte[]{}, ""));
            try {
                // 3. 使用 FrameLayout.LayoutParams 设置精准位置
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                adView.setX(x);
                adView.setY(y);
                // 将广告添加到容器
                overlayLayout.addView(adView, layoutParams);
                // Reached only after addView succeeds, so each attach counts once toward the
                // limiter and once toward impression reporting.
                registerShow();
            } catch (Exception e) {
                Log.v(TAG, xorToString(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });

    }

    /**
     * 关闭广告
     */
    public void dispose() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // The reference is cleared only inside the try, so if removing the view throws,
                // the slot keeps the old view.
                adView = null;
            } catch (Exception e) {
                Log.v(TAG,
                      xorToString(new byte[]{},
                          ""));
                e.printStackTrace();
            }
        }
        if (overlayLayout != null) {
            try {
                if (overlayLayout.getParent() != null) {
                    ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
                }
                overlayLayout = null;
            } catch (Exception e) {
                Log.v(TAG,
                      xorToString(new byte[]{},
                          ""));
                e.printStackTrace();
            }
        }
        // The container is recycled last, and recycling it delivers its onRemoved to
        // containerListener before the container field is cleared.
        recycleContainer();
    }

    /**
     * 移除广告容器
     */
    public void recycleContainer() {
        if (container != null) {
            container.recycle();
            container = null;
        }
    }

    /**
     * 显示广告容器
     */
    public void showContainer() {
        if (container != null) {
            container.show();
        }
    }

    /**
     * 隐藏广告容器
     */
    public void hideContainer() {
        if (container != null) {
            container.hide();
        }
    }

    /**
     * 点击事件
     */
    public void onAdClick() {
        // Without config, or while the activity is missing or finishing, a click does nothing and
        // is not reported.
        if (info == null) {
            Log.v(TAG, xorToString(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.v(TAG,
                  xorToString(new byte[]{},
                      ""));
            return;
        }

        // 点击事件
        if (TextUtils.equals(info.type, xorToString(new byte[]{}, ""))) {
            // 打开链接
            if (!TextUtils.isEmpty(info.url)) {
                DeviceUtils.openUrl(activity, info.url);
            }
        } else if (TextUtils.equals(info.type, xorToString(new byte[]{}, ""))) {
            // 跳转应用市场
            if (!TextUtils.isEmpty(info.packageName)) {
                DeviceUtils.openMarket(activity, info.packageName, info.url);
            }
        } else if (TextUtils.equals(info.type, xorToString(new byte[]{}, ""))) {
            // On the first click of a container ad, the container registered by showOverlay is
            // fetched, given this slot's listener, attached full-screen and its countdown started.
            // If no container was registered, nothing opens, but the click is still reported.
            if (container == null) {
                container = AdManager.getInstance().getAdContainers().get(info.id);
                if (container != null) {
                    container.setListener(containerListener);
                    RewardWebView webView = container.getAdView();
                    if (webView != null && webView.getParent() == null) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        activity.addContentView(webView, layoutParams);
                        container.load();
                    }
                }
            } else {
                // Later clicks go through show, which reattaches the view if back had detached it
                // and reloads it. The listener is set again here because onRemoved clears it.
                container.show();
                if (container.getAdView() != null) {
                    container.setListener(containerListener);
                }
            }
        }
        // Every click that passes the guards is reported, including types with no matching branch
        // and ads with an empty url.
        AdManager.getInstance().reportClick(this);
    }

    /**
     * 广告显示
     */
    public void registerShow() {
        if (limiter != null) {
            // The show is counted in the limiter before the impression is reported.
            limiter.recordShow();
        }
        AdManager.getInstance().reportImpression(this);
    }

    /**
     * 广告关闭
     */
    public void onAdClosed() {
        AdManager.getInstance().notifyClosed(this);
    }

    /**
     * 广告奖励
     */
    public void onAdReward() {
        AdManager.getInstance().notifyRewarded(this);
    }

    // 创建一个AdContainer监听
    private final AdContainer.Listener containerListener = new AdContainer.Listener() {
        @Override
        public void onReward() {
            onAdReward();
        }

        @Override
        public void onClosed() {
            onAdClosed();
        }

        @Override
        public void onRemoved() {
            // Clears the listener on the slot's current container, so reward and close events from
            // a detached view are not forwarded until the next click sets the listener again.
            container.setListener(null);
        }
    };
}
