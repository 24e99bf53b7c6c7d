/*
 * Base lifecycle callbacks with empty bodies, so subclasses override only the events they need.
 */
package com.vallalia.pool.knows;

import android.app.Activity;

public class LifecycleListener {
    public void onAppStart(InMobiApp app) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

}
