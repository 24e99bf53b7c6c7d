/*
 * Runs NetworkRequests against a local HttpServer started fresh for each test. /report records the
 * request method and body and answers with a code, /config answers a fixed JSON body, and /down
 * always answers 503. The tests check three things: a successful POST returns the response body, a
 * refused one returns null, and fetchAsync delivers its body to an OkHttp Callback.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.britelix.core.rendering.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestsTest {

    private HttpServer server;
    private String base;
    private final StringBuilder received = new StringBuilder();

    @Before
    public void startServer() throws IOException {
        AppContextProvider.setApplication(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, read back into base once the server is bound,
        // so no test depends on a fixed port being free.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler appends method and body to received before replying, so both are in place
        // once postAuthorized has its answer.
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.append(exchange.getRequestMethod()).append(' ')
                        .append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            reply(exchange, 200, "{\"code\":0}");
        });
        server.createContext("/config", exchange -> reply(exchange, 200, "{\"max_id\":41}"));
        server.createContext("/down", exchange -> reply(exchange, 503, "busy"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The headers with the exact byte count must go out before the body is written, so the
        // client knows where the reply ends.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        // Stops at once, with no grace period, releasing the port before the next test starts its
        // own server.
        server.stop(0);
    }

    @Test
    public void aBatchIsPostedAndTheAnswerReturned() {
        String answer = NetworkRequests.postAuthorized(base + "/report", "{\"events\":[1,2]}");
        assertEquals("{\"code\":0}", answer);
        assertEquals("POST {\"events\":[1,2]}", received.toString());
    }

    @Test
    public void aRefusedPostGivesNoAnswerSoTheBatchIsKept() {
        // A 503 yields null instead of the error body.
        assertNull(NetworkRequests.postAuthorized(base + "/down", "{}"));
    }

    @Test
    public void theConfigIsFetchedAsynchronously() throws Exception {
        // The callback may run on another thread, so a future carries the body or the failure back
        // to the test thread.
        CompletableFuture<String> body = new CompletableFuture<>();
        NetworkRequests.fetchAsync(base + "/config", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.body().string());
            }
        });
        // Waiting at most 10 seconds turns a lost callback into a TimeoutException instead of a
        // hung test.
        assertEquals("{\"max_id\":41}", body.get(10, TimeUnit.SECONDS));
    }
}
