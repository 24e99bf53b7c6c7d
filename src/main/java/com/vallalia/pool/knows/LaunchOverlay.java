/*
 * Draws a full-screen launch overlay over a caller's FrameLayout, then fades it out and detaches
 * it. buildView makes the overlay: a background image, a logo at the top centre and a progress
 * spinner at the bottom. One shared instance keeps the view from the latest show call. hide and
 * its animation listener both act on that view, so hide only affects what show added most
 * recently.
 */
package com.vallalia.pool.knows;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LaunchOverlay{

    /**
     * The static instance holds overlayView, and so the Activity that built it stays reachable
     * from a static field; the annotation turns off the lint warning for that.
     */
    @SuppressLint("StaticFieldLeak")
    private static LaunchOverlay instance;
    /**
     * Null until the first show; after that it keeps pointing at the last built view, even once
     * hide has removed it from its parent.
     */
    private View overlayView;

    /**
     * Creates the instance on the first call and returns the same one after that. There is no
     * locking.
     */
    public static LaunchOverlay getInstance() {
        if (instance == null) {
            instance = new LaunchOverlay();
        }
        return instance;
    }

    /**
     * Each call builds a new view and overwrites overlayView. The view fills the given layout and
     * is centred in it.
     */
    public void show(Activity activity, FrameLayout layout) {
        overlayView = buildView(activity);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        layout.addView(overlayView, lps);
    }

    private View buildView(Activity activity){
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setBackgroundResource(R.drawable.acffbox_launcher_bg);

        ImageView bgView = new ImageView(activity);
        // The drawable is set as a background, not as image content, so this scale type has no
        // effect on it and it stretches to the view's bounds.
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgView.setBackgroundResource(R.drawable.acffbox_launcher_bg);
        RelativeLayout.LayoutParams bgViewLp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(bgViewLp);

        mainLayout.addView(bgView);

        ImageView logoView = new ImageView(activity);
        logoView.setImageResource(R.drawable.acffbox_launcher_ic);

        RelativeLayout.LayoutParams logoViewLp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo keeps its own size and is pinned to the top edge, centred across the width.
        logoViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoView.setLayoutParams(logoViewLp);
        mainLayout.addView(logoView);

        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams progressLp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Layout margins are in pixels, so this gap is 16 px whatever the screen density.
        progressLp.bottomMargin = 16;
        progressBar.setLayoutParams(progressLp);

        mainLayout.addView(progressBar);

        return mainLayout;
    }

    /**
     * Does nothing unless the overlay is attached. Otherwise it fades alpha from its current value
     * to 0 over 500 ms and detaches the view when the fade ends. A second call after removal finds
     * no parent and returns.
     */
    public void hide() {
        if (overlayView != null && overlayView.getParent() != null){
            overlayView.animate()
                    .alpha(0.f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checks again because the view may have been detached by other code
                            // during the 500 ms fade.
                            if (overlayView != null && overlayView.getParent() != null)
                                ((ViewGroup)overlayView.getParent()).removeView(overlayView);
                        }

                        // If the fade is cancelled, the view stays attached at whatever partial
                        // alpha it had reached.
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }
}
