/*
 * Handles notification broadcasts that carry an integer action and a string value. On a click it
 * logs an event when AppState has a live activity, then opens AppState.activityClass with the
 * string attached. On a dismiss it only writes a debug log. A missing or unknown action falls to
 * the default case and does nothing.
 */
package com.vallalia.pool.knows.sdk.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.permission.AppState;
import app.util.EventTimer;
import app.util.Logger;

import ads.text.XorCipher;

public class SlideyFbNotificationBroadcast extends BroadcastReceiver{
    /**
     * Extra keys that onReceive reads the action code and the data string from.
     */
    public static String actionExtraKey = XorCipher.xorToString(new byte[]{}, "");
    public static String dataExtraKey = XorCipher.xorToString(new byte[]{}, "");
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;
    /**
     * Used when the action extra is missing, and also as the fallback in getIntExtra, so it lands
     * in the default case.
     */
    public static final int ACTION_NONE = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        String extraKey = XorCipher.xorToString(new byte[]{}, "");
        // If the extra exists but isn't a String, getStringExtra gives null. openTargetActivity
        // then skips it through its isEmpty check.
        if(intent.hasExtra(dataExtraKey))
            extraKey = intent.getStringExtra(dataExtraKey);

        int action = ACTION_NONE;
        if(intent.hasExtra(actionExtraKey))
            action = intent.getIntExtra(actionExtraKey, ACTION_NONE);

        switch (action){

            case ACTION_CLICK:
                // The event is logged only when an activity is recorded, but the target activity
                // is still opened even when none is.
                if(AppState.activity != null){
                    EventTimer.logKeyValue(AppState.activity, XorCipher.xorToString(new byte[]{}, ""), extraKey);
                }

                Logger.d(XorCipher.xorToString(new byte[]{}, ""));

                openTargetActivity(context, extraKey);

                break;
            case ACTION_DISMISS:

                Logger.d(XorCipher.xorToString(new byte[]{}, ""));
                break;
            default:
                break;
        }
    }

    /**
     * Returns without doing anything when AppState.activityClass is null. An empty key means the
     * intent carries no data extra.
     */
    private void openTargetActivity(Context context, String extraKey) {

        if(AppState.activityClass == null) {
            return;
        }

        Intent intent = new Intent(context, AppState.activityClass);

        if(!TextUtils.isEmpty(extraKey)){
            intent.putExtra(XorCipher.xorToString(new byte[]{}, "") , extraKey);
        }

        // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP reuses an
        // existing instance of the class and closes any activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            |Intent.FLAG_ACTIVITY_CLEAR_TOP
                            |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        context.startActivity(intent);
    }
}
