/*
 * Requests one Graph path, friendsPath, with GET and a single fixed parameter, under the access
 * token current at call time, and passes the response to the caller's callback.
 */
package app.graph;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import ads.text.XorCipher;

public class FriendsFetcher {

    private static String friendsPath = XorCipher.xorToString(new byte[] {}, "");


    /**
     * A fresh Bundle and request are built on each call, so repeated calls share no request state.
     */
    public static void fetchFriends(GraphRequest.Callback callback){
        Bundle params = new Bundle();
        params.putString(
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""));
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                friendsPath,
                params,
                HttpMethod.GET,
                callback
        ).qE();
    }
}
