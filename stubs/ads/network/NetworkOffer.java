// Stand-in for an ad network's offer that renders into the game's view (ads.network.NetworkOffer): a load
// is answered shortly after on the main thread (it fails without a container to show in); showing puts a
// plain view in the container and reports impression, click and close, then takes the view out.
package ads.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ads.core.AdEventListener;
import ads.offer.Offer;

public class NetworkOffer extends Offer {

    public static final int ERROR_NO_CONTAINER = 1;
    private static final long DELAY_MILLIS = 100;

    private final Context context;
    private final ViewGroup container;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NetworkOffer(Context context, String offerType, String sessionId, String placement, double price,
                        ViewGroup container) {
        super(placement, price);
        this.context = context;
        this.container = container;
    }

    @Override
    public void load() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    notifyFailed(ERROR_NO_CONTAINER, "no container to show in");
                } else {
                    notifyLoaded();
                }
            }
        }, DELAY_MILLIS);
    }

    @Override
    protected void show() {
        final View creative = new View(context);
        container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdEventListener listener = getAdListener();
                if (listener != null) {
                    listener.onAdImpression();
                    listener.onAdClicked();
                }
                container.removeView(creative);
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }, DELAY_MILLIS);
    }
}
