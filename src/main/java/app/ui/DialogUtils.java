/*
 * Builds and shows small UI feedback: a rounded progress dialog with a spinner and message, and a
 * short toast. Each is skipped when the activity is finishing or, on API 17 and above, destroyed.
 * createProgressDialog returns the dialog even when it was not shown, so callers always get an
 * object to dismiss.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.text.XorCipher;
import app.billing.AppHelper;

/**
 * DialogUtils - dialog-related helpers.
 */
public class DialogUtils {

    /**
     * Creates and shows a lightweight progress dialog with an indeterminate
     * spinner and a message, with rounded corners.
     *
     * @param  activity current activity
     * @return the dialog
     */
    @SuppressLint("")
    public static Dialog createProgressDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);

        final LinearLayout dialogLayout = new LinearLayout(activity);
        final LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dialogLayout.setOrientation(LinearLayout.HORIZONTAL);
        dialogLayoutParams.setMargins(0, 0, 0, 0);
        dialogLayout.setLayoutParams(dialogLayoutParams);
        // Padding and margins are raw pixels, not dp; only the window width below is converted
        // from dp.
        dialogLayout.setPadding(16, 20, 16, 20);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8f); // Rounded corners
        // The colour comes from a decoded string; Color.parseColor throws IllegalArgumentException
        // if the string is not a valid colour.
        background.setColor(Color.parseColor(XorCipher.xorToString(new byte[]{}, "")));

        dialogLayout.setBackground(background);

        // Progress Bar
        final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        // Indeterminate, so the spinner animates without any progress value.
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));


        // Message TextView
        final TextView message = new TextView(activity);
        // Weight 1 lets the message take the width left beside the spinner.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        messageParams.gravity = Gravity.CENTER_VERTICAL;
        messageParams.leftMargin = 24;
        message.setLayoutParams(messageParams);
        message.setText(XorCipher.xorToString(new byte[]{}, ""));

        dialogLayout.addView(progressBar);
        dialogLayout.addView(message);
        dialog.setContentView(dialogLayout);

        // getWindow is read after setContentView so the width applies to the dialog's own window.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixes the dialog width at 280 dp, converted to pixels for the screen density.
        layoutParams.width = AppHelper.dpToPx(activity,280);
        window.setAttributes(layoutParams);

        // Transparent window background so only the rounded layout background shows
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // isDestroyed exists only from API 17, so older versions check isFinishing alone. Showing
        // on a finishing or destroyed activity can throw WindowManager.BadTokenException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        } else if (!activity.isFinishing()) {
            dialog.show();
        }

        // Returned whether or not it was shown.
        return dialog;
    }


    /**
     * Shows a toast with the given message.
     *
     * @param  activity current activity
     * @param  message  message to display
     */
    public static void showToast(Activity activity, String message) {
        // Same API 17 guard as the dialog, so isDestroyed is called only where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        } else if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
