/*
 * Counts launches on one shared instance and reports a single mapped event through AdjustTracker,
 * on the first call only.
 */
package analytics;

import ads.text.XorCipher;

public class LaunchTracker {
    /**
     * Created eagerly when the class loads, so the count lives as long as the class.
     */
    private final static LaunchTracker INSTANCE = new LaunchTracker();

    private long launchCount = 0;

    private LaunchTracker() {
    }

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    public void onLaunch() {
        launchCount++;
        // Exactly one pass sees a count of 1, so later calls only raise the count and the event
        // goes out once per loaded class.
        if (launchCount == 1) { 
            AdjustTracker.trackMappedEventSimple(
                    XorCipher.xorToString(new byte[]{}, "")
            );
        }
    }
}
