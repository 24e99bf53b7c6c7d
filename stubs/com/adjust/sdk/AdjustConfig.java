// Stand-in for the Adjust SDK's start settings (com.adjust.sdk.AdjustConfig).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel;
    OnAttributionChangedListener listener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context.getApplicationContext();
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Only stored here; Adjust itself sets its logger's level from it.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }
}
