/*
 * Tests that HeaderInterceptor sends requests to a local server and adds the stored user to them.
 * setUp starts a JDK HttpServer that records each request's path, query, uid and token into seen.
 * The first test points the reader.server property at that server and expects requests for both
 * hosts to arrive there with their paths kept. The second test sets no property and places a
 * capturing interceptor after HeaderInterceptor, so the request is checked without any network
 * call. tearDown stops the server and clears the property so neither test depends on the other's
 * order.
 */
package com.book.reader.api.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.book.reader.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** reader.server sends the app's hosts to the local server; the logged-in user rides in headers. */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    /**
     * One entry per request the server received, in arrival order, shaped like
     * "/Book/toRead?book_id=1001 uid=7 token=tk"; an absent header shows as "null".
     */
    private final List<String> seen = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Preferences must be initialised before anything stores or reads UserInfo through
        // SharedPreferencesUtil.getInstance().
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication(), "test_preference", Context.MODE_PRIVATE);
        // Port 0 lets the system pick a free port, which the test later reads back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI() + " uid=" + exchange.getRequestHeaders().getFirst("uid")
                    + " token=" + exchange.getRequestHeaders().getFirst("token"));
            // A length of -1 means no response body; closing the exchange ends the reply so the
            // client's execute returns.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the property keeps a later test from seeing a server that has already stopped.
        System.clearProperty("reader.server");
    }

    @Test
    public void routesBothHostsToTheServerWithTheUser() throws Exception {
        System.setProperty("reader.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // The stored login gives user_id 7 and user_token tk, which is why the server must see
        // uid=7 token=tk.
        SharedPreferencesUtil.getInstance().putString("UserInfo",
                "{\"code\":1,\"msg\":{\"user_id\":\"7\",\"user_token\":\"tk\"}}");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        // execute is synchronous, so the first entry in seen belongs to this call before the
        // second call starts.
        client.newCall(new Request.Builder().url("https://www.reader.example/Book/toRead?book_id=1001").build())
                .execute().close();
        client.newCall(new Request.Builder().url("https://www.reader-app.example/s/content/001/1001/2.txt").build())
                .execute().close();
        assertEquals("/Book/toRead?book_id=1001 uid=7 token=tk", seen.get(0));
        assertEquals("/s/content/001/1001/2.txt uid=7 token=tk", seen.get(1));
    }

    @Test
    public void leavesTheUrlAloneWithoutThePropertyAndSendsNoUserWhenLoggedOut() throws Exception {
        SharedPreferencesUtil.getInstance().putString("UserInfo", "");
        // A one-element array lets the lambda below hand the request back to the test.
        final Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(MediaType.get("text/plain"), "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("https://www.reader.example/s/rank/x.txt").build()).execute().close();
        // With no reader.server property the URL is expected to be unchanged.
        assertEquals("https://www.reader.example/s/rank/x.txt", sent[0].url().toString());
        // An empty UserInfo counts as logged out, so no uid header is added.
        assertNull(sent[0].header("uid"));
    }
}
