// Stand-in for the Facebook SDK's Graph API response (com.facebook.GraphResponse).
package com.facebook;

public class GraphResponse {
    private final GraphRequest request;
    private final FacebookException error;

    GraphResponse(GraphRequest request, FacebookException error) {
        this.request = request;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public FacebookException getError() {
        return error;
    }
}
