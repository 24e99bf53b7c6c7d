// Stand-in for the Facebook SDK's share API (com.facebook.share.ShareApi). Sharing needs a signed-in
// user, and nobody signs in here (AccessToken has no current token), so every share ends in an error.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) {
            callback.onError(new FacebookException("No access token: nobody is signed in"));
        }
    }
}
