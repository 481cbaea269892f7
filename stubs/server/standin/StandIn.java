package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the app's back end, on loopback ports: the dispatch service, the API servers
 * (pospal-api and pospal-api2), the socket sync channel (SyncChannel), the push service's relay
 * and, as a plain device stand-in, the label printer (LabelPrinter). All answers come from one
 * Store seeded from standin/seed.json.
 *
 * HTTP (one port; the API routes go by path suffix, JSON or form bodies, replies are JSON with
 * "status":"success"|"error", "message", "result" or "data"):
 *   pospal-dispatch/dispatch/queryAreaDomainConfig.do?account=   entries for API_URL, API_URL2, wsBase
 *   .../user/signin/                     account, password
 *   .../pos/v1/sync/sync                 account, password, syncDefinition (select items)
 *   .../pos/v1/productBatch/{queryProductBatchByProductUids, addProductBatchReceiveInfo,
 *       queryProductBatchReceiveInfoByProducerUid, receiveFromProductBatchReceiveInfo,
 *       rejectProductBatchReceiveInfo, produceProductBatch, addProductBatchStockTaking,
 *       addProductBatchReceiveInfoStockTaking}
 *   .../pos/v1/production/queryProducePlan
 *   POST /admin/master                   the back office: {"entity":"SyncProduct","row":{...}} adds or
 *                                        changes a row, {"entity":...,"delete":{key}} removes one;
 *                                        the socket channel then hands the change to the app
 * Push relay (pushUrl() is what gexin_default_domainurl names):
 *   HEAD|POST /serviceex                 a push as GtHttpClient posts it (JSON, maybe gzip): its
 *                                        "alias" and "transmissionContent" (else the whole body) are
 *                                        kept for that alias; replies {"result":"ok","status":...}
 *   GET|POST /push/bind?alias=           a device registers the alias it binds
 *   GET /push/poll?alias=                hands over (and forgets) what was pushed to the alias:
 *                                        {"status":"success","data":["<transmissionContent>",...]}
 *
 * Tests: StandIn s = StandIn.start(0); APIHelper.API_DISPATCH = s.dispatchUrl(); ... s.stop().
 * Run alone: main [httpPort [socketPort [printerPort]]] (free ports, printer 9100 by default).
 */
public final class StandIn {

    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-http");
        t.setDaemon(true);
        return t;
    });
    private final SyncChannel channel;
    private final LabelPrinter printer;
    private final Map<String, List<String>> pushes = new HashMap<>();
    private final Set<String> bound = new HashSet<>();

    private StandIn(int httpPort, int socketPort, int printerPort) throws IOException {
        printer = new LabelPrinter(printerPort);
        channel = new SyncChannel(store, socketPort);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts every part on 127.0.0.1, each on a free port (httpPort 0) or the one given. */
    public static StandIn start(int httpPort) throws IOException {
        return new StandIn(httpPort, 0, 0);
    }

    public static StandIn start(int httpPort, int socketPort, int printerPort) throws IOException {
        return new StandIn(httpPort, socketPort, printerPort);
    }

    public static void main(String[] args) throws Exception {
        StandIn s = start(port(args, 0, 0), port(args, 1, 0), port(args, 2, 9100));
        System.out.println("stand-in dispatch " + s.dispatchUrl() + "  (http port " + s.httpPort() + ")");
        System.out.println("stand-in socket   127.0.0.1:" + s.socketPort());
        System.out.println("stand-in printer  127.0.0.1:" + s.printerPort());
        System.out.println("stand-in push     " + s.pushUrl());
        Thread.currentThread().join();
    }

    private static int port(String[] args, int i, int fallback) {
        return args.length > i ? Integer.parseInt(args[i]) : fallback;
    }

    public String dispatchUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public String pushUrl() {
        return "http://127.0.0.1:" + httpPort() + "/serviceex";
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return channel.port();
    }

    public int printerPort() {
        return printer.port();
    }

    /** The labels the printer has received, as TSPL text, oldest first. */
    public List<String> printed() {
        return printer.labels();
    }

    /** Everything the printer has received, one text per connection, oldest first. */
    public List<String> printerReceived() {
        return printer.received();
    }

    /** The socket sync requests received (JSON text, oldest first). */
    public List<String> syncRequests() {
        return channel.requests;
    }

    /** The heartbeats received on the socket sync channel. */
    public int syncHeartbeats() {
        return channel.heartbeats.get();
    }

    /** Drops the socket sync connections; the device is expected to reconnect. */
    public void dropSyncConnections() {
        channel.drop();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        channel.stop();
        printer.stop();
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        JsonObject reply;
        int code = 200;
        try {
            JsonObject request = request(x);
            System.out.println("[stand-in] " + x.getRequestMethod() + " " + path + " " + request);
            if ("HEAD".equals(x.getRequestMethod())) {
                x.sendResponseHeaders(200, -1);
                x.close();
                return;
            }
            reply = route(path.endsWith("/") ? path.substring(0, path.length() - 1) : path, request);
            if (reply == null) {
                code = 404;
                reply = failure("no such path " + path);
            }
        } catch (Store.Refused e) {
            reply = failure(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = failure(String.valueOf(e));
        }
        System.out.println("[stand-in]   -> " + code + " " + abbreviate(reply.toString()));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, JsonObject request) throws IOException {
        if (path.endsWith("/queryAreaDomainConfig.do")) {
            return dispatch(Store.str(request, "account"));
        } else if (path.endsWith("/user/signin")) {
            if (!store.signIn(Store.str(request, "account"), Store.str(request, "password"))) {
                return failure("账号或密码错误");
            }
            JsonObject ok = success(null);
            ok.add("isMaster", store.account.get("isMaster"));
            return ok;
        } else if (path.endsWith("/pos/v1/sync/sync")) {
            return sync(request);
        } else if (path.endsWith("/pos/v1/productBatch/queryProductBatchByProductUids")) {
            return data(store.batchesOf(request));
        } else if (path.endsWith("/pos/v1/productBatch/addProductBatchReceiveInfo")) {
            store.addReceiveInfos(request);
        } else if (path.endsWith("/pos/v1/productBatch/queryProductBatchReceiveInfoByProducerUid")) {
            return data(store.receiveInfosOf(request));
        } else if (path.endsWith("/pos/v1/productBatch/receiveFromProductBatchReceiveInfo")) {
            store.receive(request);
        } else if (path.endsWith("/pos/v1/productBatch/rejectProductBatchReceiveInfo")) {
            store.reject(request);
        } else if (path.endsWith("/pos/v1/productBatch/produceProductBatch")) {
            store.produce(request);
        } else if (path.endsWith("/pos/v1/productBatch/addProductBatchStockTaking")) {
            store.stockTaking(request, 11);
        } else if (path.endsWith("/pos/v1/productBatch/addProductBatchReceiveInfoStockTaking")) {
            store.stockTaking(request, 22);
        } else if (path.endsWith("/pos/v1/production/queryProducePlan")) {
            return data(store.plansOf(request));
        } else if (path.equals("/admin/master")) {
            JsonObject seq = new JsonObject();
            seq.addProperty("seq", store.change(request));
            return success(seq);
        } else if (path.startsWith("/serviceex")) {
            return push(request);
        } else if (path.equals("/push/bind")) {
            synchronized (pushes) {
                bound.add(Store.str(request, "alias"));
            }
        } else if (path.equals("/push/poll")) {
            JsonArray data = new JsonArray();
            synchronized (pushes) {
                List<String> kept = pushes.remove(Store.str(request, "alias"));
                for (int i = 0; kept != null && i < kept.size(); i++) {
                    data.add(kept.get(i));
                }
            }
            return data(data);
        } else {
            return null;
        }
        return success(null);
    }

    /** Entries that point API_URL, API_URL2 and the socket (wsBase) at this stand-in. */
    private JsonObject dispatch(String account) {
        if (!store.accountIs(account)) {
            return failure("账号不存在");
        }
        JsonArray entries = new JsonArray();
        entries.add(entry(1, "/pospal-api/", httpPort()));
        entries.add(entry(2, "/pospal-api2/", httpPort()));
        entries.add(entry(3, "wsBase", socketPort()));
        return success(entries);
    }

    private static JsonObject entry(int id, String contextpath, int port) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("areaid", 1);
        e.addProperty("protocol", "http");
        e.addProperty("domain", "127.0.0.1");
        e.addProperty("port", port);
        e.addProperty("contextpath", contextpath);
        e.addProperty("forapiurl", "");
        return e;
    }

    /** One result per select item, in item order, paged by the item's limitStart/limitSize. */
    private JsonObject sync(JsonObject request) {
        if (!store.signIn(Store.str(request, "account"), Store.str(request, "password"))) {
            return failure("账号或密码错误");
        }
        JsonArray items = request.getAsJsonObject("syncDefinition").getAsJsonArray("syncDefinitionItems");
        JsonArray results = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if ("select".equalsIgnoreCase(Store.str(item, "actionName"))) {
                JsonObject r = new JsonObject();
                r.addProperty("itemId", item.has("id") ? item.get("id").getAsInt() : i + 1);
                r.add("result", store.select(item));
                results.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.add("syncDefinitionItemExecuteResults", results);
        return success(data);
    }

    /** A push for an alias, kept until the device bound to it polls. */
    private JsonObject push(JsonObject request) {
        String alias = Store.str(request, "alias");
        JsonObject reply = new JsonObject();
        if (alias == null) {
            reply.addProperty("result", "error");
            return reply;
        }
        String content = Store.str(request, "transmissionContent");
        synchronized (pushes) {
            pushes.computeIfAbsent(alias, a -> new ArrayList<>()).add(content != null ? content : request.toString());
            reply.addProperty("status", bound.contains(alias) ? "successed_online" : "successed_offline");
        }
        reply.addProperty("result", "ok");
        reply.addProperty("taskId", "relay-" + System.nanoTime());
        return reply;
    }

    /** Query parameters and the body (JSON, or a form whose JSON-looking values are parsed). */
    private static JsonObject request(HttpExchange x) throws IOException {
        JsonObject request = new JsonObject();
        form(x.getRequestURI().getRawQuery(), request);
        byte[] bytes = x.getRequestBody().readAllBytes();
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            }
        }
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                request.add(e.getKey(), e.getValue());
            }
        } else {
            form(body, request);
        }
        return request;
    }

    private static void form(String text, JsonObject into) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            into.add(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), value.startsWith("{") || value.startsWith("[")
                    ? JsonParser.parseString(value) : new JsonPrimitive(value));
        }
    }

    private static JsonObject success(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    private static JsonObject data(JsonArray data) {
        JsonObject o = success(null);
        o.add("data", data);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }
}
