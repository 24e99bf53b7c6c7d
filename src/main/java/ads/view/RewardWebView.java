/*
 * Hosts a reward ad page: a colored header above a WebView that loads the ad's URL. When the ad's
 * urlRule equals one deciphered string, the header grows taller and adds a progress bar, a
 * countdown label and a close area. Once the host calls startCountdown, a timer fills the bar,
 * then sets rewardGranted and fires onReward, and only after that does the close area respond. The
 * close image and an unhandled back key both go to onBackRequested. Every callback goes through
 * the optional H5Listener and is dropped if no listener is set.
 */
package ads.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.vallalia.pool.knows.R;

import adreward.AdInfo;
import ads.text.XorCipher;

public class RewardWebView extends LinearLayout {

    private WebView webView;
    private AdInfo ad;
    public H5Listener h5Listener;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true only in the timer's onFinish and is cleared by replay, so it gates the close
     * area.
     */
    private boolean rewardGranted = false;
    /**
     * Both stay null unless buildHeader took the countdown branch, which is why every use checks
     * for null.
     */
    private TextView countdownText;
    private ProgressBar progressBar;

    /**
     * Builds nothing and leaves ad null, so calling startCountdown or replay on this instance
     * throws NullPointerException.
     */
    public RewardWebView(Context context) {
        super(context);
    }

    public RewardWebView(Context context, AdInfo ad) {
        super(context);
        this.ad = ad;
        init(context);
    }

    /**
     * The header is added before the WebView so it sits on top in this vertical layout, and
     * buildHeader needs ad to be set first.
     */
    private void init(final Context context) {
        setOrientation(VERTICAL);
        // 顶部标题
        buildHeader(context);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        addView(webView, contentParams);

        webView.setWebViewClient(new WebViewClient() {
            // This overload of shouldOverrideUrlLoading exists only from API 21, which the
            // annotation records.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    if (TextUtils.isEmpty(url)) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                    // URLs that start with any of three deciphered prefixes go to another app as
                    // an Intent with the URL as its data; returning true keeps the WebView from
                    // loading them.
                    if (url.startsWith(XorCipher.xorToString(new byte[]{}, ""))
                            || url.startsWith(XorCipher.xorToString(new byte[]{}, ""))
                            || url.startsWith(XorCipher.xorToString(new byte[]{}, ""))) {
                        Intent startIntent = new Intent(XorCipher.xorToString(new byte[]{}, ""));
                        startIntent.setData(Uri.parse(url));
                        context.startActivity(startIntent);
                        return true;
                    }
                } catch (Exception e) {
                    // If building or starting the intent throws, for example when no activity
                    // handles it, the error is only logged and loading falls through to the
                    // default behavior.
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // 启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用 DOM 存储
        webSettings.setDomStorageEnabled(true);
        // 加载 URL
        webView.loadUrl(ad.url);

        // Receives key events only while the WebView has focus.
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The else belongs to the inner if: back first steps back through WebView history,
                // and only when none is left is the listener asked to handle back, with false
                // returned so the event goes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else onBackRequested();
                return false;
            }
        });

    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Rounds to the nearest pixel, for example 63 dp at density 2.75 gives 173.25 + 0.5 = 173.75,
     * truncated to 173.
     */
    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void buildHeader(final Context context) {
        int headerHeight;
        // The countdown rule needs 153 dp of height to hold the bar and label at the 60 dp top
        // margin, and the other rules use 63 dp.
        if (TextUtils.equals(ad.urlRule, XorCipher.xorToString(new byte[]{}, ""))) {
            headerHeight = dpToPx(context, 153);
        } else {
            headerHeight = dpToPx(context, 63);
        }
        LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        RelativeLayout headerLayout = new RelativeLayout(context);
        // Color.parseColor throws IllegalArgumentException if the deciphered text is not a color
        // it can parse.
        headerLayout.setBackgroundColor(Color.parseColor(XorCipher.xorToString(new byte[]{}, "")));
        addView(headerLayout, headerParams);

        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cancelParams.leftMargin = dpToPx(context, 10);
        cancelParams.topMargin = dpToPx(context, 10);
        ImageView closeImg = new ImageView(context);
        closeImg.setImageResource(R.drawable.reward_close);
        closeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackRequested();
            }
        });
        headerLayout.addView(closeImg, cancelParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = dpToPx(context, 15);
        TextView titleView = new TextView(context);
        titleView.setText(XorCipher.xorToString(new byte[]{}, ""));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        headerLayout.addView(titleView, titleParams);

        // Uses the same check as the header height above and as startCountdown, so the bar and
        // label exist exactly when a timer can run.
        if (TextUtils.equals(ad.urlRule, XorCipher.xorToString(new byte[]{}, ""))) {
            RelativeLayout.LayoutParams dyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dyParams.topMargin = dpToPx(context, 60);
            ConstraintLayout dyLayout = new ConstraintLayout(context);
            headerLayout.addView(dyLayout, dyParams);
            dyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 倒计时结束、奖励到手后才可关闭
                    if (rewardGranted) {
                        onCloseRequested();
                    }
                }
            });

            ConstraintLayout.LayoutParams signImgParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            signImgParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            signImgParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            signImgParams.rightMargin = dpToPx(context, 10);
            ImageView signImg = new ImageView(context);
            signImg.setId(View.generateViewId());
            signImg.setImageResource(R.drawable.reward_mark);
            dyLayout.addView(signImg, signImgParams);

            // MATCH_CONSTRAINT gives the bar the width between the parent's left edge plus 40 dp
            // and the mark image minus 10 dp, and the top and bottom constraints center it
            // vertically on the mark.
            ConstraintLayout.LayoutParams barParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, dpToPx(context, 15));
            barParams.leftMargin = dpToPx(context, 40);
            barParams.rightMargin = dpToPx(context, 10);
            barParams.topToTop = signImg.getId();
            barParams.bottomToBottom = signImg.getId();
            barParams.rightToLeft = signImg.getId();
            barParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // The maximum is in milliseconds to match the timer's ticks, for example 15 s gives
            // 15000; with a duration of zero or less it keeps the ProgressBar default.
            if (ad.displayDuration > 0) {
                progressBar.setMax((int) (ad.displayDuration * 1000));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.reward_countdown_bar, null));
            dyLayout.addView(progressBar, barParams);

            ConstraintLayout.LayoutParams tipsParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsParams.leftToLeft = progressBar.getId();
            tipsParams.rightToRight = progressBar.getId();
            tipsParams.topToBottom = progressBar.getId();
            tipsParams.topMargin = dpToPx(context, 10);
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            // Shows the full duration in seconds between a deciphered prefix and suffix; replay
            // writes the same text again.
            countdownText.setText(XorCipher.xorToString(new byte[]{}, "") + ad.displayDuration + XorCipher.xorToString(new byte[]{}, ""));
            dyLayout.addView(countdownText, tipsParams);
        }
    }

    /**
     * Does nothing unless the duration is positive and the countdown rule applies, and in that
     * case rewardGranted stays false and onReward never fires.
     */
    public void startCountdown() {
        if (ad.displayDuration > 0 && TextUtils.equals(ad.urlRule, XorCipher.xorToString(new byte[]{}, ""))) {
            long durationMillis = ad.displayDuration * 1000;
            // Ticks every 50 ms so the bar fills smoothly.
            countDownTimer = new CountDownTimer(durationMillis, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is elapsed milliseconds, for example a 15 s ad with 12000 ms left
                    // shows 3000 of 15000.
                    int progress = (int) (ad.displayDuration * 1000 - millisUntilFinished);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    if (countdownText != null) {
                        countdownText.setText(XorCipher.xorToString(new byte[]{}, ""));
                    }
                    if (progressBar != null) {
                        // The last tick can land short of the end, so the bar is set to full
                        // explicitly.
                        progressBar.setProgress(progressBar.getMax());
                    }
                    // The flag is set before onReward so a listener that reacts at once already
                    // sees the close area enabled.
                    rewardGranted = true;
                    onReward();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Clears the flag and stops any running timer before restarting, so the close area stays
     * disabled until the new countdown finishes.
     */
    public void replay() {
        rewardGranted = false;
        cancelCountdown();
        if (countdownText != null) {
            countdownText.setText(XorCipher.xorToString(new byte[]{}, "") + ad.displayDuration + XorCipher.xorToString(new byte[]{}, ""));
        }
        startCountdown();
    }

    /**
     * Can be called after construction because no callback fires until the user acts or the timer
     * finishes.
     */
    public void setH5Listener(H5Listener h5Listener) {
        this.h5Listener = h5Listener;
    }

    private void onReward() {
        if (h5Listener != null) {
            h5Listener.onReward();
        }
    }

    private void onCloseRequested() {
        if (h5Listener != null) {
            h5Listener.onCloseRequested();
        }
    }

    private void onBackRequested() {
        if (h5Listener != null) {
            h5Listener.onBackRequested();
        }
    }

    /**
     * Setting the reference to null makes repeated calls harmless, and cancelling stops any later
     * onTick or onFinish, so onReward is not called.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Callbacks to the host: onCloseRequested after the reward is granted, onBackRequested from
     * the close image or back key, and onReward when the countdown ends.
     */
    public interface H5Listener {

        void onCloseRequested();

        void onBackRequested();

        void onReward();
    }
}
