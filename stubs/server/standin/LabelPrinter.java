package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the network label printer (a device, not the back end): listens on TCP (9100 by
 * default) of 127.0.0.1, reads what each connection sends as TSPL text in GBK, prints it to the log
 * and keeps every label (the lines up to and including each "PRINT" command) for tests to read.
 * A connection with no PRINT (the settings' BEEP test) makes no label; every connection's text is
 * kept too.
 */
final class LabelPrinter {

    private final ServerSocket server;
    private final List<String> labels = new ArrayList<>();
    private final List<String> received = new ArrayList<>();
    private volatile boolean running = true;

    LabelPrinter(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (running) {
                try (Socket s = server.accept()) {
                    receive(new String(s.getInputStream().readAllBytes(), Charset.forName("GBK")));
                } catch (IOException e) {
                    if (running) {
                        System.out.println("[stand-in printer] " + e);
                    }
                }
            }
        }, "stand-in-printer");
        t.setDaemon(true);
        t.start();
    }

    private void receive(String text) {
        System.out.println("[stand-in printer] received:\n" + text);
        synchronized (labels) {
            received.add(text);
        }
        StringBuilder label = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            label.append(line).append('\n');
            if (line.startsWith("PRINT")) {
                synchronized (labels) {
                    labels.add(label.toString());
                }
                label.setLength(0);
            }
        }
    }

    int port() {
        return server.getLocalPort();
    }

    List<String> labels() {
        synchronized (labels) {
            return new ArrayList<>(labels);
        }
    }

    List<String> received() {
        synchronized (labels) {
            return new ArrayList<>(received);
        }
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }
}
