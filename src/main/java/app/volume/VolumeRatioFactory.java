/*
 * Creates a new VolumeRatioCalculator on each call.
 */
package app.volume;

public class VolumeRatioFactory {

    public VolumeRatioCalculator createCalculator() {
        return new VolumeRatioCalculator();
    }
}
