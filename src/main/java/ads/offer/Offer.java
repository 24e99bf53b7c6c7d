package ads.offer;

import ads.core.AdEventListener;

/**
 * An offer of one network at a price: loaded on request, then shown once by dismiss().
 */
public abstract class Offer {

    private final String placement;
    private final double price;
    private OfferCallback offerCallback;
    private AdEventListener adListener;
    private boolean ready = false;

    public Offer(String placement, double price) {
        this.placement = placement;
        this.price = price;
    }

    public void setOfferCallback(OfferCallback callback) {
        offerCallback = callback;
    }

    public void setAdListener(AdEventListener listener) {
        adListener = listener;
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    public String getPlacement() {
        return placement;
    }

    public double getPrice() {
        return price;
    }

    public boolean isReady() {
        return ready;
    }

    public abstract void load();

    /** Shows the loaded offer; it is used up. */
    public void dismiss() {
        if (ready) {
            ready = false;
            show();
        }
    }

    protected abstract void show();

    protected void notifyLoaded() {
        ready = true;
        if (offerCallback != null) {
            offerCallback.onOfferLoaded(this);
        }
    }

    protected void notifyFailed(int code, String message) {
        ready = false;
        if (offerCallback != null) {
            offerCallback.onOfferFailed(code, message);
        }
    }
}
