// Stand-in for the Bigo ads SDK's splash ad (sg.bigo.ads.api.SplashAd): it puts a plain view in the
// container, plays impression, click and finish, then takes the view out.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd implements Ad {

    private SplashAdInteractionListener listener;
    private boolean shown = false;

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInAdContainer(final ViewGroup container) {
        final SplashAdInteractionListener current = listener;
        final View creative = new View(container.getContext());
        if (!shown) {
            container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        StubAds.play(current, shown, new Runnable() {
            @Override
            public void run() {
                current.onAdFinished();
            }
        }, false);
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(creative);
            }
        });
        shown = true;
    }
}
