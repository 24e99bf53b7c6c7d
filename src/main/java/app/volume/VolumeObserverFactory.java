/*
 * Builds a VolumeObserver from the given handler, context, calculator and listener; registration
 * waits for the caller to call start on it.
 */
package app.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver createObserver(
            Handler handler,
            Context context,
            VolumeRatioCalculator ratioCalculator,
            VolumeListener listener
    ) {
        return new VolumeObserver(
                handler,
                context,
                ratioCalculator,
                listener
        );
    }
}
