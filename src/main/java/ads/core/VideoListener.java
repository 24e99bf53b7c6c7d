package ads.core;

/**
 * Video-specific playback callbacks.
 */
public interface VideoListener {

    void onVideoStarted(AdTracker ad);

    void onVideoCompleted(AdTracker ad);

    void onVideoSkipped(AdTracker ad);
}
