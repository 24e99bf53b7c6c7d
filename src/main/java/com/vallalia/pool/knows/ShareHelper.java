/*
 * Opens Android share choosers for text or a file, either open to any app or aimed at one
 * installed package that resolveShareIntent finds. Both share paths start the chooser with
 * REQUEST_SHARE and then call resetShareState. That clears the shared shareReady flag and
 * schedules it to turn true again 3500 ms later on HANDLER. Only one pending runnable is kept,
 * because scheduleShareReady first calls recycle to cancel the previous one. isShareReady reports
 * the flag to callers.
 */
package com.vallalia.pool.knows;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import ads.text.XorCipher;

import java.io.File;
import java.util.List;

public class ShareHelper {
    /**
     * Request code that both share and shareFile pass to startActivityForResult, so the result
     * comes back under this number.
     */
    public final static int REQUEST_SHARE = 10;
    public final static int REQUEST_SHARE_ALT = 11;
    /**
     * Public and mutable. resolveShareIntent compares a requested package with this one to decide
     * whether to build a fresh intent or copy the text intent.
     */
    public static String preferredPackage = XorCipher.xorToString(new byte[]{}, "");
    public final static String shareTag = XorCipher.xorToString(new byte[]{}, "");

    /**
     * MIME type for text intents. fileMimeType below is set on file intents and used for the file
     * query in resolveShareIntent.
     */
    private static String textMimeType = XorCipher.xorToString(new byte[]{}, "");
    private static String fileMimeType = XorCipher.xorToString(new byte[]{}, "");
    private static Thread workerThread;

    /**
     * Turns false when a share starts or recycle runs, and true only when the delayed runnable
     * fires.
     */
    private static boolean shareReady = false;
    /**
     * A Handler built with no arguments binds to the Looper of the thread running this class's
     * static initialiser. It throws if that thread has no Looper, so the class must first be
     * loaded on a thread like the main thread.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * The pending delayed task, kept so recycle can remove it before it fires.
     */
    private static Runnable runnable;

    /**
     * If the clipboard service lookup gives null, nothing is copied and no toast is shown. The
     * toast appears only when showTip is non-empty.
     */
    public static void copyToClipboard(final Context context, final String text, String showTip){
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context.getSystemService(XorCipher.xorToString(new byte[]{}, ""));
        android.content.ClipData clip = android.content.ClipData.newPlainText(XorCipher.xorToString(new byte[]{}, ""), text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);

            if (!TextUtils.isEmpty(showTip))
                Toast.makeText(context, showTip, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns false for a null activity, or when a requested package has no matching share
     * activity. Otherwise it adds the text, opens a chooser titled with the app name, resets the
     * ready flag and returns true.
     */
    public static boolean share(final Activity act, String preferredPackage, String text) {
        if (act == null)
            return false;

        Intent shareIntent;

        if(null != preferredPackage){
            shareIntent = ShareHelper.resolveShareIntent(act, preferredPackage);
        }else {
            shareIntent = createShareIntent(act, textMimeType);
        }
        if(shareIntent == null)
            return false;

        shareIntent.putExtra(XorCipher.xorToString(new byte[]{}, ""), text);
        act.startActivityForResult(Intent.createChooser(shareIntent, act.getText(R.string.app_name)), REQUEST_SHARE);
        resetShareState(act);
        return true;
    }

    /**
     * Returns false for a null activity, an empty path, a missing file, or a file whose Uri can't
     * be built. Any exception while building the Uri counts as a failure.
     */
    private static boolean shareFile(final Activity act, String preferredPackage,String text, String path) {
        if (act == null)
            return false;

        if(TextUtils.isEmpty(path))
            return false;
        File shareFile = new File(path);
        if (!shareFile.exists())
            return false;

        Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, "") + shareFile.getAbsolutePath());

        Uri photoUri = null;
        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                photoUri = FileProvider.getUriForFile(act, act.getPackageName() + XorCipher.xorToString(new byte[]{}, ""), shareFile);
            } else {
                photoUri = Uri.fromFile(shareFile);
            }
        } catch (Exception e){
            photoUri = null;
        }

        if(photoUri == null){
            Log.v(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
            return false;
        }

        Intent shareIntent;
        // The targeted path reuses resolveShareIntent's intent, which already carries the app-name
        // extras and the new-task flag. The generic path builds a bare intent without them.
        if(null != preferredPackage){
            shareIntent = ShareHelper.resolveShareIntent(act, preferredPackage);
        }else {
            shareIntent = new Intent(XorCipher.xorToString(new byte[]{}, ""));
        }

        if(shareIntent == null)
            return false;

        // setType replaces the text type that the targeted intent was created with.
        shareIntent.setType(fileMimeType);
        shareIntent.putExtra(XorCipher.xorToString(new byte[]{}, ""), photoUri);
        if(!TextUtils.isEmpty(text))
            shareIntent.putExtra(XorCipher.xorToString(new byte[]{}, ""), text);

        act.startActivityForResult(Intent.createChooser(shareIntent, act.getText(R.string.app_name)), REQUEST_SHARE);
        resetShareState(act);

        return true;
    }

    private static void resetShareState(Activity act) {
        shareReady = false;
        scheduleShareReady();

    }

    /**
     * Builds an intent with the given MIME type, puts the app name under two extra keys, and adds
     * FLAG_ACTIVITY_NEW_TASK so it can start from a non-Activity context.
     */
    private static Intent createShareIntent(Context act, String mimeType){
        Intent intent = new Intent(XorCipher.xorToString(new byte[]{}, ""));;
        intent.setType(mimeType);
        intent.putExtra(XorCipher.xorToString(new byte[]{}, ""), act.getString(R.string.app_name));
        intent.putExtra(XorCipher.xorToString(new byte[]{}, ""), act.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Queries activities for both the text and the file intent, with file matches first, and
     * returns the first one whose package equals preferredPackage, made explicit for that
     * activity. Returns null if none match. An app that handles both types appears twice, but the
     * first match wins.
     */
    public static Intent resolveShareIntent(Context act, String preferredPackage) {
        Intent shareIntent = createShareIntent(act, textMimeType);

        List<ResolveInfo> textMatches = act.getPackageManager().queryIntentActivities(shareIntent, 0);

        Intent fileShareIntent = createShareIntent(act, fileMimeType);
        List<ResolveInfo> fileMatches = act.getPackageManager().queryIntentActivities(fileShareIntent, 0);
        fileMatches.addAll(textMatches);

        for (final ResolveInfo info : fileMatches) {
            final ActivityInfo ai = info.activityInfo;
            if (TextUtils.equals(preferredPackage, ai.packageName)) {

                // The default preferred package gets a fresh text intent, any other a copy of the text intent
                if (TextUtils.equals(preferredPackage, ShareHelper.preferredPackage))
                    shareIntent = createShareIntent(act, textMimeType);
                else
                    shareIntent =  new Intent(shareIntent);

                // The component uses the application's package name together with the activity's
                // class name, so the chooser only offers that one activity.
                shareIntent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));

                return shareIntent;
            }
        }

        return null;
    }

    /**
     * False from the moment a share starts until 3500 ms later, and also after recycle.
     */
    public static boolean isShareReady(){
        return shareReady;
    }

    // Marks the share as ready after a fixed delay
    public static void scheduleShareReady() {
        // Cancelling first keeps at most one pending runnable, so each call restarts the full 3500
        // ms countdown.
        recycle();

        runnable = new Runnable() {
            @Override
            public void run() {
                shareReady = true;
            }
        };

        HANDLER.postDelayed(runnable, 3500);
    }

    /**
     * After this call the flag stays false until scheduleShareReady runs again and its delay
     * passes.
     */
    public static void recycle() {
        shareReady = false;
        if(runnable != null){
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }
}
