package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    private static volatile ListenerRegistry instance;

    private Map<String, List<EventListener>> listeners = new HashMap<>();

    private ListenerRegistry() {
    }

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

    public void addListener(String tag, EventListener listener) {
        List<EventListener> listeners2 = this.listeners.get(tag);
        if (listeners2 == null) {
            listeners2 = new ArrayList<>();
        }
        listeners2.add(listener);
        this.listeners.put(tag, listeners2);
    }

    public void removeListener(String tag, EventListener listener) {
        List<EventListener> listeners2 = this.listeners.get(tag);
        if (listeners2 != null) {
            listeners2.remove(listener);
        }
        this.listeners.put(tag, listeners2);
    }

    public void clearListeners(String tag) {
        List<EventListener> listeners2 = this.listeners.get(tag);
        if (listeners2 != null) {
            listeners2.clear();
        }
        this.listeners.put(tag, listeners2);
    }

    public void notifySuccess(String tag) {
        List<EventListener> listeners2 = this.listeners.get(tag);
        if (listeners2 != null && listeners2.size() > 0) {
            for (EventListener listener : new ArrayList<>(listeners2)) {
                listener.onSuccess();
            }
        }
    }

    public void notifyError(String tag, int errorCode, String errorMessage) {
        List<EventListener> listeners2 = this.listeners.get(tag);
        if (listeners2 != null && listeners2.size() > 0) {
            for (EventListener listener : new ArrayList<>(listeners2)) {
                listener.onError(errorCode, errorMessage);
            }
        }
    }

}
