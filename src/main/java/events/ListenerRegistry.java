/*
 * Keeps one shared registry that maps a string tag to the EventListeners added under it, and
 * passes success or error callbacks on to them. Callers get the single instance through
 * getInstance, register with addListener, and later call notifySuccess or notifyError with the
 * same tag. The map is plain instance state with no locking of its own.
 */
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed registry.
     */
    private static volatile ListenerRegistry instance;

    private Map<String, List<EventListener>> listeners = new HashMap<>();

    private ListenerRegistry() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the registry exists, and the
     * inner test stops two threads that both passed the outer test from each building a registry.
     */
    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the list on first use of a tag. Adding the same listener twice stores it twice, so
     * it is called twice per notification.
     */
    public void addListener(String tag, EventListener listener) {
        List<EventListener> tagListeners = this.listeners.get(tag);
        if (tagListeners == null) {
            tagListeners = new ArrayList<>();
        }
        tagListeners.add(listener);
        this.listeners.put(tag, tagListeners);
    }

    public void removeListener(String tag, EventListener listener) {
        List<EventListener> tagListeners = this.listeners.get(tag);
        if (tagListeners != null) {
            tagListeners.remove(listener);
        }
        this.listeners.put(tag, tagListeners);
    }

    public void clearListeners(String tag) {
        List<EventListener> tagListeners = this.listeners.get(tag);
        if (tagListeners != null) {
            tagListeners.clear();
        }
        this.listeners.put(tag, tagListeners);
    }

    /**
     * Does nothing when the tag has no list or its list is empty.
     */
    public void notifySuccess(String tag) {
        List<EventListener> tagListeners = this.listeners.get(tag);
        if (tagListeners != null && tagListeners.size() > 0) {
            // Iterates over a copy, so a listener that adds or removes listeners for this tag
            // inside its callback does not disturb this loop over the live list.
            for (EventListener listener : new ArrayList<>(tagListeners)) {
                listener.onSuccess();
            }
        }
    }

    public void notifyError(String tag, int errorCode, String errorMessage) {
        List<EventListener> tagListeners = this.listeners.get(tag);
        if (tagListeners != null && tagListeners.size() > 0) {
            for (EventListener listener : new ArrayList<>(tagListeners)) {
                listener.onError(errorCode, errorMessage);
            }
        }
    }

}
