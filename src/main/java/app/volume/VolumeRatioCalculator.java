/*
 * Turns a stream volume level and its maximum into a ratio clamped to 0 through 1.
 */
package app.volume;

public class VolumeRatioCalculator {

    public float calculate(int current, int max) {
        // Nonpositive inputs give 0, which also prevents division by zero; e.g. 7 of 15 gives
        // about 0.467, and 20 of 15 is clamped to 1.
        if (max <= 0 || current <= 0) return 0.0f;
        float ratio = (float) current / max;
        return ratio > 1.0f ? 1.0f : ratio;
    }
}
