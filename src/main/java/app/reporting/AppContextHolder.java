/*
 * Holds one process-wide Context; init sets it, getContext reads it back, and the result is null
 * until init has run.
 */
package app.reporting;

import android.content.Context;

public class AppContextHolder {

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context) {
        appContext = context;
    }
}
