// Stand-in for the Facebook SDK's access token (com.facebook.AccessToken). Nobody signs in here,
// so there is no current token.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
