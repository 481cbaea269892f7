package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the back end's socket sync channel, as the app's SyncFun speaks it. A frame is
 * int32 length (of what follows), int32 serial number, gzip of UTF-8 JSON; a bare int32 0 is a
 * heartbeat, read and ignored. The byte order is taken from the first frame of a connection.
 * Each request {"method":"queryNotification"|"acceptNotification","parameter":{"datetime":cursor}}
 * gets exactly one reply {"status":"success","result":{"nextQueryTime":cursor, "msgType", "json"}},
 * json being an SdkSync of type 140 whose sync definition holds the master-data changes made after
 * the cursor. acceptNotification with nothing new is held until a change comes or HOLD_MS pass.
 * The cursor is the store's change sequence number; one the stand-in did not give means "now".
 */
final class SyncChannel {

    static final long HOLD_MS = 60_000;
    private static final int SN = 2116028417;

    private final Store store;
    private final ServerSocket server;
    private final List<Socket> open = new CopyOnWriteArrayList<>();
    /** What the device sent: the requests (JSON text, oldest first) and the heartbeats. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final AtomicInteger heartbeats = new AtomicInteger();
    private volatile boolean running = true;

    SyncChannel(Store store, int port) throws IOException {
        this.store = store;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (running) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    if (running) {
                        System.out.println("[stand-in socket] " + e);
                    }
                }
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        drop();
        store.wake();
    }

    /** Drops every open connection, as a server restart or a network cut would. */
    void drop() {
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        ByteOrder order = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] four = new byte[4];
            while (running) {
                in.readFully(four);
                if (order == null && ByteBuffer.wrap(four).getInt() != 0) {
                    int big = ByteBuffer.wrap(four).getInt();
                    order = big > 4 && big <= 10 * 1024 * 1024 + 4 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
                }
                int length = ByteBuffer.wrap(four).order(order == null ? ByteOrder.BIG_ENDIAN : order).getInt();
                if (length == 0) {
                    heartbeats.incrementAndGet();
                    continue; // heartbeat
                }
                byte[] frame = new byte[length];
                in.readFully(frame);
                String text;
                try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(frame, 4, length - 4))) {
                    text = new String(gz.readAllBytes(), StandardCharsets.UTF_8);
                }
                System.out.println("[stand-in socket] " + text);
                JsonObject request = JsonParser.parseString(text).getAsJsonObject();
                JsonObject parameter = request.getAsJsonObject("parameter");
                // Taken when the request arrives: a change made after it is news to this request.
                long cursor = store.cursor(parameter == null || Store.str(parameter, "datetime") == null
                        ? "" : Store.str(parameter, "datetime"));
                requests.add(text);
                final ByteOrder replyOrder = order;
                // Answered on its own thread, so heartbeats are read while the request is held.
                daemon(() -> answer(request, cursor, out, replyOrder));
            }
        } catch (Exception e) {
            if (running) {
                System.out.println("[stand-in socket] connection ends: " + e);
            }
        } finally {
            open.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(JsonObject request, long cursor, OutputStream out, ByteOrder order) {
        try {
            String method = Store.str(request, "method");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("result", store.changesAfter(cursor, "acceptNotification".equals(method) ? HOLD_MS : 0));
            if (!running) {
                return;
            }
            System.out.println("[stand-in socket] -> " + reply);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(reply.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteBuffer frame = ByteBuffer.allocate(8 + zipped.size()).order(order);
            frame.putInt(zipped.size() + 4).putInt(SN).put(zipped.toByteArray());
            synchronized (out) {
                out.write(frame.array());
                out.flush();
            }
        } catch (Exception e) {
            System.out.println("[stand-in socket] reply failed: " + e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-socket");
        t.setDaemon(true);
        t.start();
    }
}
