package com.vallalia.pool.knows.sdk.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.permission.AppState;
import app.util.EventTimer;
import app.util.Logger;

import codec.StringDecoder;

public class SlideyFbNotificationBroadcast extends BroadcastReceiver{
    public static String actionExtraKey = StringDecoder.decode(new byte[]{}, "");
    public static String dataExtraKey = StringDecoder.decode(new byte[]{}, "");
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;
    public static final int ACTION_NONE = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        String extraKey = StringDecoder.decode(new byte[]{}, "");
        if(intent.hasExtra(dataExtraKey))
            extraKey = intent.getStringExtra(dataExtraKey);

        int action = ACTION_NONE;
        if(intent.hasExtra(actionExtraKey))
            action = intent.getIntExtra(actionExtraKey, ACTION_NONE);

        switch (action){

            case ACTION_CLICK:
                if(AppState.activity != null){
                    EventTimer.logKeyValue(AppState.activity, StringDecoder.decode(new byte[]{}, ""), extraKey);
                }

                Logger.logDebug(StringDecoder.decode(new byte[]{}, ""));

                openTargetActivity(context, extraKey);

                break;
            case ACTION_DISMISS:

                Logger.logDebug(StringDecoder.decode(new byte[]{}, ""));
                break;
            default:
                break;
        }
    }

    private void openTargetActivity(Context context, String extraKey) {

        if(AppState.activityClass == null) {
            return;
        }

        Intent service = new Intent(context, AppState.activityClass);

        if(!TextUtils.isEmpty(extraKey)){
            service.putExtra(StringDecoder.decode(new byte[]{}, "") , extraKey);
        }

        service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            |Intent.FLAG_ACTIVITY_CLEAR_TOP
                            |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        context.startActivity(service);
    }
}
