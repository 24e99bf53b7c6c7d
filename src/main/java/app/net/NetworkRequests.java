package app.net;

import java.io.IOException;

import ads.text.XorCipher;
import com.britelix.core.rendering.AppContextProvider;
import net.jalvovia.Callback;
import net.jalvovia.FormBody;
import net.jalvovia.HttpClient;
import net.jalvovia.MediaType;
import net.jalvovia.Request;
import net.jalvovia.RequestBody;
import net.jalvovia.Response;

public class NetworkRequests {
    public static String fetchText(String url) {
        String ret = null;

        try {
            HttpClient client = new HttpClient();
            Request request = new Request.Builder().url(url).build();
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

    public static void fetchAsync(String url, Callback callback) {
        try {
            HttpClient client = new HttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String postAuthorized(String url, String payload) {
        String ret = null;
        try {
            HttpClient client = new HttpClient();
            MediaType mediaType = MediaType.parse(XorCipher.xorToString(new byte[]{}, ""));
            RequestBody body = RequestBody.create(mediaType, payload);
            Request request = new Request.Builder().url(url).post(body).build();
            try {
                Response response = client.newCall(request).execute();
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
            HttpClient client = new HttpClient();
            MediaType.parse(XorCipher.xorToString(new byte[]{}, ""));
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
