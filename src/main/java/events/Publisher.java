/*
 * Single-method sink that accepts events with any payload type.
 */
package events;

public interface Publisher {
    void publish(Event<?> event);
}
