// Helper of the Bigo ads SDK stand-in (the SDK has no such class): loads answer on the main thread after
// a short delay, and a shown ad plays its events there in order.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public final class StubAds {

    static final int ERROR_NO_SLOT = 1001;
    static final int ERROR_SHOWN = 1002;
    private static final long DELAY_MILLIS = 100;
    private static AdError nextLoadError = null;
    private static AdError nextShowError = null;

    private StubAds() {
    }

    // Makes the next load fail with this error; only a test calls it.
    public static void failNextLoad(int code, String message) {
        nextLoadError = new AdError(code, message);
    }

    // Makes the next show fail with this error; only a test calls it.
    public static void failNextShow(int code, String message) {
        nextShowError = new AdError(code, message);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, DELAY_MILLIS);
    }

    static <T extends Ad> void load(String slotId, final AdLoadListener<T> listener, final T ad) {
        AdError error = nextLoadError;
        nextLoadError = null;
        if (error == null && (slotId == null || slotId.isEmpty())) {
            error = new AdError(ERROR_NO_SLOT, "no slot id");
        }
        final AdError result = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.onError(result);
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    // Impression, click, the ad's own event (reward, finish), then close where the ad closes; an ad shown
    // before, or one a test makes fail, reports an error.
    static void play(final AdInteractionListener listener, final boolean shownBefore, final Runnable ownEvent,
                     final boolean closes) {
        final AdError failure = shownBefore ? new AdError(ERROR_SHOWN, "ad was shown already") : nextShowError;
        nextShowError = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onAdError(failure);
                    return;
                }
                listener.onAdImpression();
                listener.onAdClicked();
                if (ownEvent != null) {
                    ownEvent.run();
                }
                if (closes) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
