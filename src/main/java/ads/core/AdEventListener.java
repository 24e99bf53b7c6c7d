package ads.core;

public interface AdEventListener {
    /** Ad was shown. */
    void onAdImpression();
    /** Ad was clicked. */
    void onAdClicked();
    /** Ad was skipped. */
    void onAdSkipped();
    /** Ad playback finished. */
    void onAdFinished();
    /** Ad was closed. */
    void onAdClosed();
}
