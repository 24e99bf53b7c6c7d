// Stand-in for the Glide image loader (com.bumptech.glide.Glide): with(context).load(url).into(view) fetches
// the image on a background thread and sets it on the view on the main thread. No cache, no transforms.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * Ignores the context, unlike Glide, which ties requests to its lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
