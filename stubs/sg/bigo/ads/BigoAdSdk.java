// Stand-in for the Bigo ads SDK's entry point (sg.bigo.ads.BigoAdSdk): initialisation reports back on
// the main thread shortly after it is asked for; the ads come from the stand-in loaders in sg.bigo.ads.api.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.StubAds;

public class BigoAdSdk {

    private static boolean initialized = false;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
