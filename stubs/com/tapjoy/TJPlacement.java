// Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement): a request finds content at once,
// and showing it shows and then dismisses it, each on the main looper.
package com.tapjoy;

import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        Tapjoy.HANDLER.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError("not connected"));
                return;
            }
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        Log.d("Tapjoy", "content shown " + name);
        Tapjoy.HANDLER.post(() -> listener.onContentShow(this));
        Tapjoy.HANDLER.post(() -> listener.onContentDismiss(this));
    }
}
