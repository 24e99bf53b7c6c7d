package com.britelix.core.rendering;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.mediation.MediationBootstrap;
import sdk.facade.AppContext;

/**
 * Activity lifecycle callbacks registered on the application: hands the activity
 * starts, resumes, pauses and destroys to the mediation (app-open ads).
 */
public class AdEventLogger implements Application.ActivityLifecycleCallbacks {

    public static boolean isDebug(Context context) {
        return AppContext.isDebug(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MediationBootstrap.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MediationBootstrap.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MediationBootstrap.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MediationBootstrap.onActivityDestroyed(activity);
    }
}
