// Stand-in for the Facebook SDK's Graph API request (com.facebook.GraphRequest). The Graph API cannot
// be reached here: a request without an access token (nobody signs in here) completes with an error
// response, as the SDK answers then.
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    // A GET request for the given path (the SDK's newGraphPathRequest).
    public static GraphRequest b(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, null, callback);
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    // Sends the request and hands the response to the callback (the SDK's executeAsync).
    public void qE() {
        // This stub calls the callback on the calling thread before returning, unlike the SDK's
        // background send; a request with a token gets no error and no data.
        FacebookException error = accessToken == null
                ? new FacebookException("No access token: nobody is signed in") : null;
        if (callback != null) {
            callback.onCompleted(new GraphResponse(this, error));
        }
    }
}
