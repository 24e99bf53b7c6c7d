package ads.offer;

public interface OfferCallback {

    void onOfferLoaded(Offer offer);

    void onOfferFailed(int code, String message);
}
