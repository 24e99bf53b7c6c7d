/*
 * Builds a new OkHttpClient on each call and issues a GET or POST, either blocking and returning
 * the body as a string or enqueuing with a caller-supplied okhttp3 Callback. The blocking methods
 * catch every exception, print it and report it with the URL through LogReporter, returning null
 * instead of throwing. The async methods only print setup failures and leave all response handling
 * to the callback.
 */
package app.net;

import java.io.IOException;

import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkRequests {
    /**
     * Blocks the calling thread, so on Android it cannot run on the main thread. It returns the
     * body for any HTTP status, error codes included, because it does not check isSuccessful.
     */
    public static String fetchText(String url) {
        String ret = null;

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response once string() has read the body.
            try (Response response = client.newCall(request).execute();) {
                ret = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                LogReporter.reportError(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, "") + url + XorCipher.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * OkHttp runs the callback on its dispatcher thread, not the caller's, so UI work inside it
     * has to be posted back to the main thread.
     */
    public static void fetchAsync(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String postAuthorized(String url, String payload) {
        String ret = null;
        try {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse(XorCipher.xorToString(new byte[]{}, ""));
            RequestBody body = RequestBody.create(mediaType, payload);
            Request request = new Request.Builder().url(url).post(body).build();
            try {
                Response response = client.newCall(request).execute();
                // Only a 2xx response yields a body. Any other status is reported with the URL,
                // then the IOException thrown below is caught by the handler underneath, so the
                // failure is reported a second time with its message and the method returns null.
                if (response.isSuccessful()) {
                    ret = response.body().string();
                } else {
                    LogReporter.reportError(
                            AppContextProvider.getContext(),
                            XorCipher.xorToString(new byte[]{}, "") + url
                    );
                    throw new IOException(XorCipher.xorToString(new byte[]{}, "") + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogReporter.reportError(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, "") + url + XorCipher.xorToString(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static void postAsync(String url, Callback callback) {
        try {
            XorCipher.xorToString(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType.parse(XorCipher.xorToString(new byte[]{}, ""));
            // The form body is empty, so this POST carries no parameters.
            RequestBody body = new FormBody.Builder().build();
            Request request = new Request.Builder().url(url).post(body).build();
            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
