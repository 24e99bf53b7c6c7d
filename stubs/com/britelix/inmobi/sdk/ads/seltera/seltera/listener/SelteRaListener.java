// Stand-in for the SelteRa SDK's switch listener: w(started) tells whether SelteRa is on.
package com.britelix.inmobi.sdk.ads.seltera.seltera.listener;

public interface SelteRaListener {
    void w(boolean isSelteRaStart);
}
