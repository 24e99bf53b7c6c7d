// Stand-in for the IronSource "gold" version reporter (com.ironsource.gold.GoldSourceVersionF): it only
// writes the app key and value it is started with to the Android log.
package com.ironsource.gold;

import android.util.Log;

public class GoldSourceVersionF {

    private static final GoldSourceVersionF instance = new GoldSourceVersionF();

    public static GoldSourceVersionF getInstance() {
        return instance;
    }

    public void initializeForOnline(String appKey, String value) {
        Log.v("GoldSource", "online " + appKey + " " + value);
    }
}
