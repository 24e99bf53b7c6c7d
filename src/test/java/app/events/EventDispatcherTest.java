/*
 * Checks EventDispatcher's ordering and deduplication. Calls queued through its TaskQueue reach
 * the targeted registered sessions' publishers in call order, publishEvent arriving as a send and
 * saveEvent as a save. A save whose JSON equals the last one saved is dropped until clearJson
 * forgets that state.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.tasks.TaskQueue;
import app.viewability.AdSessionRegistry;
import com.iab.omid.library.pubnativenet.adsession.a_2;
import com.iab.omid.library.pubnativenet.publisher.AdSessionStatePublisher;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    private final List<String> published = new ArrayList<>();
    private final a_2 session = session("s1");
    private final a_2 other = session("s2");

    /**
     * Builds a session whose publisher appends "<id> send ..." from a and "<id> save ..." from b,
     * so one list shows which session got which call, and in what order.
     */
    private a_2 session(String id) {
        return new a_2(id, null, new AdSessionStatePublisher() {
            @Override
            public void a(String json, long timestamp) {
                published.add(id + " send " + json + " " + timestamp);
            }

            @Override
            public void b(String json, long timestamp) {
                published.add(id + " save " + json + " " + timestamp);
            }
        });
    }

    @After
    public void removeSessions() {
        // The registry is a shared singleton, so both sessions are removed to keep them out of
        // later tests.
        AdSessionRegistry.getInstance().removeSession(session);
        AdSessionRegistry.getInstance().removeSession(other);
    }

    @Test
    public void queuedTasksRunInOrderAndOnlyChangedStateIsSaved() throws Exception {
        AdSessionRegistry.getInstance().registerSession(session);
        AdSessionRegistry.getInstance().registerSession(other);
        EventDispatcher dispatcher = new EventDispatcher(new TaskQueue());
        // Only s1 is targeted; s2 is registered too and must receive nothing.
        HashSet<String> ids = new HashSet<>(Set.of("s1"));

        dispatcher.saveEvent(new JSONObject("{\"a\":{\"b\":[1]}}"), ids, 1);
        dispatcher.publishEvent(new JSONObject("{\"c\":2}"), ids, 2);
        // Same JSON as the save at timestamp 1, so it is skipped; the expected list has no entry
        // stamped 3.
        dispatcher.saveEvent(new JSONObject("{\"a\":{\"b\":[1]}}"), ids, 3);
        dispatcher.saveEvent(new JSONObject("{\"a\":{\"b\":[2]}}"), ids, 4);
        // Forgets the last saved state, so the identical save at 5 is delivered again.
        dispatcher.clearJson();
        dispatcher.saveEvent(new JSONObject("{\"a\":{\"b\":[2]}}"), ids, 5);

        // Delivery finishes after the calls return, so the loop runs the main looper and sleeps
        // until four entries arrive, giving up after 500 rounds of about 5 ms.
        for (int i = 0; i < 500 && published.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(List.of(
                "s1 save {\"a\":{\"b\":[1]}} 1",
                "s1 send {\"c\":2} 2",
                "s1 save {\"a\":{\"b\":[2]}} 4",
                "s1 save {\"a\":{\"b\":[2]}} 5"), published);
    }
}
