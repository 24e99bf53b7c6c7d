/*
 * Listener interface whose single method receives event data as a string.
 */
package app.callback;

public interface Callback {
    void onEvent(String jsonData);
}
