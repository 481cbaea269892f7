/*
 * Tests GtHttpClient against a JDK HttpServer on the loopback address and a free port, created
 * again for each test and stopped after it. In the first test the handler records the request's
 * encoding and action headers, gunzips and parses the body, and sends back a gzipped JSON reply,
 * which the client must parse into a map. In the second test the handler fails the first post with
 * 503 and answers the next with 200, and a client built with 2 as its third argument must post
 * twice and return the body.
 */
package com.gexin.rp.sdk.http.client;

import com.gexin.rp.sdk.http.GtHttpProxy;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;

public class GtHttpClientTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postsMapAsGzippedJsonAndParsesGzippedReply() throws Exception {
        final Map<String, Object> seen = new HashMap<String, Object>();
        // Port 0 lets the system choose a free port, which the client URL reads back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/serviceex", exchange -> {
            seen.put("encoding", exchange.getRequestHeaders().getFirst("Content-Encoding"));
            seen.put("accept", exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            seen.put("action", exchange.getRequestHeaders().getFirst("Gt-Action"));
            // Gson reads the body into a Map; every value posted here is a string, so the map
            // equals post, whereas a numeric value would come back as a Double.
            seen.put("body", new Gson().fromJson(new InputStreamReader(
                    new GZIPInputStream(exchange.getRequestBody()), StandardCharsets.UTF_8), Map.class));
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(reply)) {
                gzip.write("{\"result\":\"ok\",\"taskId\":\"t1\"}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // The declared length is that of the compressed bytes, which reply.writeTo then sends
            // unchanged.
            exchange.sendResponseHeaders(200, reply.size());
            try (OutputStream out = exchange.getResponseBody()) {
                reply.writeTo(out);
            }
        });
        server.start();

        GtHttpClient client = new GtHttpClient(5000, 5000, 1);
        client.setProxy(new GtHttpProxy());
        Map<String, Object> post = new HashMap<String, Object>();
        post.put("action", "pushMessageToSingleAction");
        post.put("alias", "7");
        // Both flags set: the checks below show that the request body is gzipped, gzip is
        // accepted, and the map's action goes out as the Gt-Action header.
        Map<String, Object> reply = client.executePostJson(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/serviceex", post, true, true);

        assertEquals("ok", reply.get("result"));
        assertEquals("t1", reply.get("taskId"));
        assertEquals("gzip", seen.get("encoding"));
        assertEquals("gzip", seen.get("accept"));
        assertEquals("pushMessageToSingleAction", seen.get("action"));
        assertEquals(post, seen.get("body"));
    }

    @Test
    public void retriesAFailedPostOnANewConnection() throws Exception {
        final int[] posts = {0};
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/serviceex", exchange -> {
            // The body is read fully before the reply, whichever status is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
            // The first post gets 503 and every later one gets 200, with the same "ok" body each
            // time, so only the status differs.
            exchange.sendResponseHeaders(++posts[0] == 1 ? 503 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();

        GtHttpClient client = new GtHttpClient(5000, 5000, 2);
        client.setProxy(new GtHttpProxy());
        assertEquals("ok", client.executePostString(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/serviceex", "{}", false, false));
        // Exactly two posts: the failed one and one retry, with no extra attempt after the
        // success.
        assertEquals(2, posts[0]);
    }
}
