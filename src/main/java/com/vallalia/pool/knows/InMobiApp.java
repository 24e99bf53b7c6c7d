/*
 * Entry point of the Application: it stores itself in instance first. Only in the main process
 * does it then start the InMobiUnifiedIdInterface engine and after that the install-referrer
 * manager, so other processes skip both.
 */
package com.vallalia.pool.knows;

import android.app.Application;

import com.britelix.core.rendering.InMobiUnifiedIdInterface;
import com.google.gson.Gson;

import app.permission.AppState;

public class InMobiApp extends Application {
    public static InMobiApp instance;
    public static String UID = "";
    public static String INVITE_CODE = "";

    public static Gson getGson() {
        return AppState.GSON;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (AppUtils.isMainProcess(this)) {
            InMobiUnifiedIdInterface.getInstance().initEngine(this);
            InstallReferrerManager.getInstance().init(this);
        }
    }
}
