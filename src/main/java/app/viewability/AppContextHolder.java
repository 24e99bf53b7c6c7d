/*
 * Keeps one application-level Context for code that has none of its own. setContext stores the
 * application context of whatever is passed, so the static field does not hold an Activity.
 */
package app.viewability;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder
{

    @SuppressLint("StaticFieldLeak")
    private static AppContextHolder instance;
    private Context context;

    static {
        instance = new AppContextHolder();
    }

    public static AppContextHolder getInstance()
    {
        return instance;
    }

    private AppContextHolder()
    {
    }


    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        // Passing null clears the stored context.
        this.context = context == null ? null : context.getApplicationContext();
    }
}
