package app.graph;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import util.StringDecoder;

public class FriendsFetcher {

    private static String friendsPath = StringDecoder.decode(new byte[] {}, "");


    public static void fetchFriends(GraphRequest.Callback callback){
        Bundle params = new Bundle();
        params.putString(
                StringDecoder.decode(new byte[] {}, ""),
                StringDecoder.decode(new byte[] {}, ""));
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                friendsPath,
                params,
                HttpMethod.GET,
                callback
        ).qE();
    }
}
