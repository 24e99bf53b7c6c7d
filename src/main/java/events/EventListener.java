/*
 * Result callback reporting either success or an error code with a message.
 */
package events;

public interface EventListener {

    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
