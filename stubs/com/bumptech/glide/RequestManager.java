// Stand-in for Glide's request manager (com.bumptech.glide.RequestManager): starts a request for a URL.
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
