/*
 * Static pass-through to AppContextProvider for the readiness flag, Handler, application, current
 * activity and config object, plus one local check for a debuggable build.
 */
package sdk.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.facebook.appevents.h_2;
import com.britelix.core.rendering.AppContextProvider;

public class AppContext {

    public static boolean isReady() {
        return AppContextProvider.isReady();
    }

    public static Handler getHandler() {
        return AppContextProvider.getHandler();
    }

    public static Application getApplication() {
        return AppContextProvider.getApplication();
    }

    public static Activity getCurrentActivity() {
        return AppContextProvider.getCurrentActivity();
    }

    /**
     * Tests the debuggable bit in the application info flags: any flags value with FLAG_DEBUGGABLE
     * set gives a nonzero mask and so true.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static h_2 getConfig() {
        return AppContextProvider.getConfig();
    }

}
