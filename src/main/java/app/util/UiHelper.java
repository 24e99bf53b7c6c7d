/*
 * Builds a small loading dialog and shows short toasts, each guarded against a finishing or
 * destroyed Activity. createLoadingDialog puts an indeterminate spinner and a text label in a
 * horizontal layout on a rounded colored background. It sets the window width through
 * AppHelper.dpToPx and returns the dialog whether or not it was shown. showToast applies the same
 * lifecycle check before showing anything.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.text.XorCipher;
import app.billing.AppHelper;

public class UiHelper {

    /**
     * Returns the dialog even when the Activity is finishing and the dialog was never shown. The
     * caller keeps the reference and is responsible for dismissing it.
     */
    @SuppressLint("")
    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(layoutParams);
        // This padding and the corner radius of 8 are raw pixels, not dp. Only the window width
        // below is converted from dp.
        layout.setPadding(16, 20, 16, 20);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        drawable.setColor(Color.parseColor(XorCipher.xorToString(new byte[]{}, "")));
        layout.setBackground(drawable);
        final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressParams);
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        // Separates the label from the spinner by 24 raw pixels.
        textParams.leftMargin = 24;
        textView.setLayoutParams(textParams);
        textView.setText(XorCipher.xorToString(new byte[]{}, ""));
        layout.addView(progressBar);
        layout.addView(textView);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is changed, to 280 dp in pixels. The height keeps the window's existing
        // value.
        params.width = AppHelper.dpToPx(activity, 280);
        window.setAttributes(params);
        // A transparent window background lets the rounded GradientDrawable corners show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // isDestroyed exists only from API 17, so older devices can check only isFinishing.
        // Showing a dialog on a finishing or destroyed Activity throws
        // WindowManager.BadTokenException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        } else {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static void showToast(Activity activity, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        } else if (activity.isFinishing()) {
            return;
        }
        // Uses the Activity as the toast context, which is why the lifecycle check above runs
        // first.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
