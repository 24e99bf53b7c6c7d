/*
 * Checks that ListenerRegistry delivers success and error to every listener under one tag. Each
 * test listener removes itself from the shared singleton while handling the result, so a second
 * notify reaches nobody.
 */
package events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ListenerRegistryTest {

    /**
     * Records every callback in order, as the name followed by the result.
     */
    private final List<String> calls = new ArrayList<>();

    // Like the ad controllers, each listener removes itself once it hears the result.
    private EventListener listener(String tag, String name) {
        return new EventListener() {
            @Override
            public void onSuccess() {
                // Removal happens inside the callback, so the registry must allow removing a
                // listener while it is notifying that tag.
                ListenerRegistry.getInstance().removeListener(tag, this);
                calls.add(name + " ok");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ListenerRegistry.getInstance().removeListener(tag, this);
                calls.add(name + " " + errorCode + " " + errorMessage);
            }
        };
    }

    @Test
    public void successReachesEveryListenerOfItsTagOnce() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.addListener("app1", listener("app1", "a"));
        registry.addListener("app1", listener("app1", "b"));
        registry.addListener("app2", listener("app2", "c"));

        registry.notifySuccess("app1");
        // The second notify finds app1 empty; c, under app2, is never called.
        registry.notifySuccess("app1");

        assertEquals(List.of("a ok", "b ok"), calls);
        // The registry is a singleton, so app2's listener is cleared to keep it out of other
        // tests.
        registry.clearListeners("app2");
    }

    @Test
    public void errorReachesEveryListenerWithItsCode() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.addListener("app3", listener("app3", "a"));
        registry.addListener("app3", listener("app3", "b"));

        // Both listeners get the same code 7 and message, in the order they were added.
        registry.notifyError("app3", 7, "init failed");

        assertEquals(List.of("a 7 init failed", "b 7 init failed"), calls);
    }
}
