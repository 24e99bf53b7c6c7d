/*
 * Defines a one-method callback that receives an event as its name string.
 */
package ads3;

public interface EventCallback {
    /**
     * Only the name string is passed; no other event data is passed.
     */
    void onEvent(String eventName);
}
