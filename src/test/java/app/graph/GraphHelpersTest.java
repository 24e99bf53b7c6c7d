/*
 * Calls the Graph helpers FacebookShare, FriendsFetcher and GraphDeleter, then inspects each
 * GraphRequest handed back with its response: its HTTP method, parameters and path. The results
 * are checked right after the calls, so every callback must already have run by the time the
 * helpers return.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.Sharer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Graph paths and parameter names are hidden strings, "" at run time. Nobody is signed in, so
// every request completes with an error response.
@RunWith(RobolectricTestRunner.class)
public class GraphHelpersTest {

    private final List<GraphRequest> sent = new ArrayList<>();
    /**
     * Each response must carry an error; the request it answers is recorded so its method and
     * parameters can be read.
     */
    private final GraphRequest.Callback callback = response -> {
        assertNotNull(response.getError());
        sent.add(response.getRequest());
    };

    @Test
    public void helpersSendTheirRequests() {
        FacebookShare.fetchFeed(callback);
        FacebookShare.postMessage("hello", callback);
        FriendsFetcher.fetchFriends(callback);
        GraphDeleter.deleteObject("12345", callback);

        assertEquals(4, sent.size());
        assertEquals(HttpMethod.GET, sent.get(0).getHttpMethod());
        assertEquals("", sent.get(0).getParameters().getString(""));
        assertEquals(HttpMethod.POST, sent.get(1).getHttpMethod());
        // The posted text travels as a request parameter.
        assertEquals("hello", sent.get(1).getParameters().getString(""));
        assertEquals(HttpMethod.GET, sent.get(2).getHttpMethod());
        assertEquals(HttpMethod.DELETE, sent.get(3).getHttpMethod());
        // Deletion sends the object id itself as the Graph path.
        assertEquals("12345", sent.get(3).getGraphPath());
    }

    @Test
    public void photoShareHandsOnTheCallback() {
        List<String> results = new ArrayList<>();
        FacebookShare.sharePhoto(Uri.parse("file:///photo.png"), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                results.add("success");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onError(FacebookException error) {
                results.add("error");
            }
        });
        // The share reports failure through onError only, once, and before sharePhoto returns.
        assertEquals(List.of("error"), results);
    }
}
