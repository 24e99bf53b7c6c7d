/*
 * Wraps one full-screen RewardWebView built from an AdInfo and turns its page callbacks into
 * Listener events. A reward request becomes onReward, a close request becomes onClosed, and a back
 * request detaches the view and fires onRemoved. show attaches the view to the activity's content
 * if it has no parent, then makes it visible, reloads it and replays it. hide makes it invisible
 * and stops its countdown, and load starts the countdown. recycle detaches the view and drops the
 * view and the listener, after which load, hide and show do nothing.
 */
package adreward;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ads.view.RewardWebView;

/**
 * 广告容器
 */
public class AdContainer {
    private RewardWebView adView;
    private Listener listener;
    private WeakReference<Activity> activityRef;

    public RewardWebView getAdView() {
        return adView;
    }

    public AdContainer(Activity activity, AdInfo info) {
        if (adView == null) {
            // Held weakly so that a container kept in AdManager's map does not keep a finished
            // activity from being collected; once the activity is gone, show skips attaching the
            // view.
            activityRef = new WeakReference<>(activity);
            adView = new RewardWebView(activity, info);
            adView.setH5Listener(new RewardWebView.H5Listener() {
                @Override
                public void onReward() {
                    AdContainer.this.onReward();
                }

                @Override
                public void onCloseRequested() {
                    AdContainer.this.onClosed();
                }

                @Override
                public void onBackRequested() {
                    // Back only detaches the view and stops its countdown. The view itself is
                    // kept, so a later show can attach it again.
                    AdContainer.this.remove();
                }
            });
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * remove runs first, while the view and listener still exist, so the view is detached, its
     * countdown stopped and onRemoved delivered before the references are cleared.
     */
    public void recycle() {
        remove();
        adView.h5Listener = null;
        adView = null;
        listener = null;
    }

    public void load() {
        if (adView != null) {
            adView.startCountdown();
        }
    }

    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
            adView.cancelCountdown();
        }
    }

    public void show() {
        if (adView != null) {
            // 添加到Activity
            if (adView.getParent() == null) {
                if (activityRef != null && activityRef.get() != null) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                     ViewGroup.LayoutParams.MATCH_PARENT);
                    activityRef.get().addContentView(adView, layoutParams);
                }
            }

            // 显示广告
            adView.setVisibility(View.VISIBLE);
            adView.reload();
            adView.replay();
        }
    }

    private void remove() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adView.cancelCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onRemoved();
        }
    }

    private void onReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    private void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * 事件监听
     */
    public interface Listener {
        void onReward();

        void onClosed();

        void onRemoved();
    }
}
