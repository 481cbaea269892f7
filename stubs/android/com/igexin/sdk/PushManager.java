// Stand-in for the push client SDK's PushManager: keeps the context, the registered services and the
// bound alias. The push service it stands in for is the stand-in back end's relay, found through the
// same gexin_default_domainurl property the server SDK reads (the relay shares its HTTP port): the
// bound alias is registered there (/push/bind?alias=) and a small background thread polls it
// (/push/poll?alias=), handing each message for the alias to the registered GTIntentService's
// onReceiveMessageData. Without that property nothing is reached.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;
    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private volatile String alias;
    private Thread pollThread;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
        this.context = context;
        this.pushServiceClass = pushServiceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        this.context = context;
        this.intentServiceClass = intentServiceClass;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        if (pollThread == null) {
            pollThread = new Thread(this::poll, "push-client-poll");
            pollThread.setDaemon(true);
            pollThread.start();
        }
        return true;
    }

    /** Registers the bound alias with the relay (again whenever it changes) and polls it. */
    private void poll() {
        String boundAlias = null;
        String boundRelay = null;
        while (true) {
            try {
                String relay = relay();
                String current = alias;
                if (relay != null && current != null) {
                    String query = "?alias=" + URLEncoder.encode(current, "UTF-8");
                    if (!current.equals(boundAlias) || !relay.equals(boundRelay)) {
                        get(relay + "/push/bind" + query);
                        boundAlias = current;
                        boundRelay = relay;
                    }
                    JsonElement data = JsonParser.parseString(get(relay + "/push/poll" + query)).getAsJsonObject().get("data");
                    if (data != null && data.isJsonArray()) {
                        for (JsonElement message : (JsonArray) data) {
                            deliver(message.getAsString());
                        }
                    }
                }
            } catch (Exception e) {
                boundRelay = null;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void deliver(String payload) throws Exception {
        if (intentServiceClass != null) {
            GTIntentService service = intentServiceClass.getDeclaredConstructor().newInstance();
            service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Scheme, host and port of the first gexin_default_domainurl entry. */
    private static String relay() throws Exception {
        String urls = System.getProperty("gexin_default_domainurl");
        if (urls == null || urls.trim().isEmpty()) {
            return null;
        }
        URL url = new URL(urls.split(",")[0].trim());
        return url.getProtocol() + "://" + url.getHost() + ":" + url.getPort();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
