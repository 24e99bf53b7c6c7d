package net.jalvovia;

import okhttp3.Request;
import okhttp3.WebSocketListener;
import okio.ByteString;
import validation.UnknownNullability;

/**
 * A web socket connection. To construct a web socket, use {@link
 * Factory#newWebSocket(Request, WebSocketListener)}.
 */
public interface WebSocket {
    /**
     * Returns the original request that initiated this web socket.
     */
    Request request();

    /**
     * Returns the number of bytes waiting to be transmitted by this web socket.
     */
    long queueSize();

    /**
     * Attempts to send {@code text} as a text web socket message.
     *
     * @return true if the message was enqueued; false if it will not be sent.
     */
    boolean send(String text);

    /**
     * Attempts to send {@code bytes} as a binary web socket message.
     *
     * @return true if the message was enqueued; false if it will not be sent.
     */
    boolean sendBytes(ByteString bytes);

    /**
     * Attempts to initiate a graceful shutdown of this web socket.
     *
     * @param code   Status code of the close.
     * @param reason Reason for shutting down or {@code null}.
     * @return true if the close was attempted; false otherwise.
     */
    boolean close(int code, @UnknownNullability String reason);

    /**
     * Immediately releases the resources held by this web socket.
     */
    void cancel();

    interface Factory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
