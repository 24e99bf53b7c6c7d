package app.graph;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import util.StringDecoder;

public class GraphDeleter {

    private static String rootPath = StringDecoder.decode(new byte[] {}, "");
    private static String appKey = StringDecoder.decode(new byte[] {}, "");


    public static void deleteObject(
            String objectId, GraphRequest.Callback callback){
        String path = objectId.equals(appKey) ? rootPath : StringDecoder.decode(new byte[] {}, "") + objectId;
        GraphRequest request = GraphRequest.b(AccessToken.getCurrentAccessToken(), path, callback);
        request.setHttpMethod(HttpMethod.DELETE);
        request.qE();
    }
}
