/*
 * Builds a DELETE Graph request for an object id under the current access token.
 */
package app.graph;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import ads.text.XorCipher;

public class GraphDeleter {

    private static String rootPath = XorCipher.xorToString(new byte[] {}, "");
    private static String appKey = XorCipher.xorToString(new byte[] {}, "");


    public static void deleteObject(
            String objectId, GraphRequest.Callback callback){
        // An id equal to appKey targets rootPath itself, and any other id is appended to a fixed
        // prefix; a null objectId throws here before any request exists.
        String path = objectId.equals(appKey) ? rootPath : XorCipher.xorToString(new byte[] {}, "") + objectId;
        GraphRequest request = GraphRequest.b(AccessToken.getCurrentAccessToken(), path, callback);
        // Set after GraphRequest.b returns, so the request carries DELETE whatever method b gave
        // it.
        request.setHttpMethod(HttpMethod.DELETE);
        request.qE();
    }
}
