/*
 * Builds Facebook Graph requests against one shared path held in feedPath, reading it with GET and
 * posting a message to it with POST, both under the access token current at call time. It also
 * shares a photo through ShareApi. Results go only to the caller's callback, and the class keeps
 * no state beyond its static path.
 */
package app.graph;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import ads.text.XorCipher;

public class FacebookShare {

    /**
     * Set once when the class loads; fetchFeed and postMessage both target it, so changing it
     * moves both.
     */
    private static String feedPath = XorCipher.xorToString(new byte[] {}, "");

    public static void fetchFeed(GraphRequest.Callback callback){
        Bundle params = new Bundle();
        params.putString(
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""));
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                feedPath,
                params,
                HttpMethod.GET,
                callback
        ).qE();
    }

    /**
     * The message is the only parameter and is put into the Bundle as given.
     */
    public static void postMessage(String message, GraphRequest.Callback callback){
        Bundle params = new Bundle();
        params.putString(
                XorCipher.xorToString(new byte[] {}, ""), message);
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                feedPath,
                params,
                HttpMethod.POST,
                callback
        ).qE();
    }

    /**
     * The Uri becomes the photo's image URL rather than loaded image data, and the outcome arrives
     * on a FacebookCallback instead of a GraphRequest.Callback.
     */
    public static void sharePhoto(Uri image, FacebookCallback<Sharer.Result> callback){
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(image).build();
        ShareApi.share(new SharePhotoContent.Builder()
                .addPhoto(photo).build(), callback);
    }
}
