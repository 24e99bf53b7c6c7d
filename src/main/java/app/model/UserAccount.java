/*
 * Immutable account record that pairs an image Uri with five strings, including a token. All of
 * them are fixed at construction and exposed only through getters.
 */
package app.model;

import android.net.Uri;

public class UserAccount {

    private final Uri imageUri;
    private final String label;
    private final String name;
    private final String id;
    private final String email;
    private final String token;

    /**
     * Arguments are stored without checks; five are Strings, so passing them in the wrong order
     * compiles silently.
     */
    public UserAccount(Uri imageUri, String label, String name, String id, String email, String token) {
        this.imageUri = imageUri;
        this.label = label;
        this.name = name;
        this.id = id;
        this.email = email;
        this.token = token;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}
