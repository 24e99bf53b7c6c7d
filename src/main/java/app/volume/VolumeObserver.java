/*
 * Watches system settings and turns the music stream's volume into a ratio from
 * VolumeRatioCalculator, passing it to a VolumeListener. start reads and reports the current
 * ratio, then registers for changes under Settings.System. Each change notice rereads the volume,
 * and the listener is called only when the ratio differs from the last one sent. stop unregisters.
 * onChange is delivered on the handler given to the constructor.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeRatioCalculator ratioCalculator;
    private final VolumeListener listener;

    /**
     * Last ratio sent to the listener; it stays 0 until start sets it.
     */
    private float currentVolume;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeRatioCalculator ratioCalculator,
            VolumeListener listener
    ) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ratioCalculator = ratioCalculator;
        this.listener = listener;
    }

    private float readVolumeRatio() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Ratio of current to maximum level, as the calculator clamps it.
        return ratioCalculator.calculate(current, max);
    }

    private boolean isVolumeChanged(float newVolume) {
        // Exact float comparison, so any settings change that leaves the ratio the same is
        // ignored.
        return newVolume != currentVolume;
    }

    private void notifyListener() {
        listener.onVolumeChanged(currentVolume);
    }

    /**
     * Reports once before registering, so the listener has a value even if the volume never
     * changes.
     */
    public void start() {
        currentVolume = readVolumeRatio();
        notifyListener();

        // Passing true also matches descendant URIs, so any system setting change calls onChange,
        // and the comparison there filters out the rest.
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                this
        );
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float volume = readVolumeRatio();
        if (!isVolumeChanged(volume)) return;

        currentVolume = volume;
        notifyListener();
    }
}
