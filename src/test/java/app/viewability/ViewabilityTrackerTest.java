/*
 * Follows one ad session through AdSessionRegistry and ViewabilityTracker. Registering and
 * activating the session makes the tracker publish the foreground state and the current
 * music-stream volume ratio to the session's publisher; a system settings change republishes the
 * volume; removing the last session unregisters the settings observer. The publisher records each
 * call as a string, so order and values can be compared as one list.
 */
package app.viewability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import com.iab.omid.library.pubnativenet.adsession.a_2;
import com.iab.omid.library.pubnativenet.publisher.AdSessionStatePublisher;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {

    private final List<String> published = new ArrayList<>();
    private final a_2 session = new a_2("s1", null, new AdSessionStatePublisher() {
        @Override
        public void a(boolean foreground) {
            published.add("foreground " + foreground);
        }

        @Override
        public void a(float deviceVolume) {
            published.add("volume " + deviceVolume);
        }
    });

    @Test
    public void firstActiveSessionStartsTrackingAndLastRemovalStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Half the maximum volume by integer division: with a max of 15, for example, the stream
        // is set to 7 and the expected ratio is 7/15, about 0.467.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        ViewabilityTracker tracker = ViewabilityTracker.getInstance();
        tracker.start(app);
        AdSessionRegistry registry = AdSessionRegistry.getInstance();

        registry.registerSession(session);
        registry.activateSession(session);
        // Activation publishes foreground first, then the volume ratio computed the same way as
        // the expected string.
        assertEquals(List.of("foreground true", "volume " + (float) (max / 2) / max), published);
        // Exactly one observer on the system settings URI: tracking began when the first session
        // became active.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());

        published.clear();
        // Setting full volume, notifying the settings URI and running the main looper republishes
        // only the volume, as 1.0, and getVolume holds that same ratio.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(app.getMainLooper()).idle();
        assertEquals(List.of("volume 1.0"), published);
        assertEquals(1f, tracker.getVolume(), 0f);

        registry.removeSession(session);
        // Removing the only session leaves no observer on the settings URI.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}
