// Stand-in for Glide's request builder (com.bumptech.glide.RequestBuilder): loads its URL into an image
// view, decoding the image off the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {

    private static final String TAG = "Glide";

    private final String url;

    RequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Each call starts its own fetch and cancels none, so an older fetch that finishes late can
     * overwrite a newer image; Glide clears the view's earlier request first.
     */
    public void into(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        Log.w(TAG, "not an image: " + url);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "failed to load " + url, e);
                }
            }
        }).start();
    }
}
