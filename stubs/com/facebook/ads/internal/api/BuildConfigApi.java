// Stand-in for the Facebook Audience Network SDK's build info (com.facebook.ads.internal.api.BuildConfigApi);
// MediationBootstrap only reads its version, which is the stand-in's own.
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {

    public static String getVersionName(Context context) {
        return "stand-in";
    }
}
