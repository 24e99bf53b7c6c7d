/*
 * Immutable holder for six notification strings, all fixed in the constructor and read only
 * through getters; nulls are kept as passed.
 */
package app.model;

public class NotificationPayload {

    private final String message;
    private final String category;
    private final String timestamp;

    private final String id;
    private final String title;
    private final String body;

    /**
     * Parameter order differs from field order (message, title, id, body, category, timestamp).
     * Because all six are Strings, a swapped argument still compiles and goes unnoticed.
     */
    public NotificationPayload(String message, String title, String id, String body, String category, String timestamp) {
        this.message = message;
        this.category = category;
        this.timestamp = timestamp;

        this.id = id;
        this.title = title;
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getCategory() {
        return category;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
