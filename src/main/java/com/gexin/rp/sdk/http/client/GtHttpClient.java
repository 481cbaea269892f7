/*
 * Sends POST and HEAD requests through HttpURLConnection with a fixed number of attempts, optional
 * gzip of the request and response bodies, and an optional proxy. executePostJson and
 * executePostString turn their input into bytes and pass it to executePostBytes. executePostBytes
 * opens a fresh connection for each attempt through getHttpURLConnection and hands it to
 * executePost, which writes the body and reads the reply. Every request reads the proxy set by
 * setProxy, so setProxy must be given a non-null proxy before any request method is called.
 * Timeouts and the attempt count are fixed when the object is built.
 */
package com.gexin.rp.sdk.http.client;

import com.gexin.fastjson.JSON;
import com.gexin.rp.sdk.base.uitls.GZipUtils;
import com.gexin.rp.sdk.http.GtHttpProxy;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class GtHttpClient {
    private GtHttpProxy proxy;
    // http请求重试次数
    private int maxHttpTryTime = 3;

    /**
     * Both timeouts are in milliseconds. httpSoTimeOut goes to setReadTimeout and
     * httpConnectTimeOut goes to setConnectTimeout on every connection.
     */
    private int httpSoTimeOut;
    private int httpConnectTimeOut;

    /**
     * Any argument that is zero or negative is rejected. A maxHttpTryTime of 1 means a single
     * attempt with no retry.
     */
    public GtHttpClient(int httpConnectTimeOut, int httpSoTimeOut, int maxHttpTryTime) {
        if (httpConnectTimeOut <= 0) {
            throw new IllegalArgumentException("httpConnectTimeOut must be greater than 0.");
        }
        if (httpSoTimeOut <= 0) {
            throw new IllegalArgumentException("httpSoTimeOut must be greater than 0.");
        }
        if (maxHttpTryTime <= 0) {
            throw new IllegalArgumentException("maxHttpTryTime must be greater than 1.");
        }

        this.httpSoTimeOut = httpSoTimeOut;
        this.httpConnectTimeOut = httpConnectTimeOut;
        this.maxHttpTryTime = maxHttpTryTime;
    }

    public Map<String, Object> executePostJson(String url, Map<String, Object> postJson,
                                               boolean postGZip, boolean acceptGZip) throws ProtocolException, IOException, Exception {
    	byte[] postData = JSON.toJSONBytes(postJson);
        // When the map's "action" entry is a String, it is also sent as the Gt-Action header. A
        // non-String value there fails the cast with ClassCastException.
        byte[] responseData = executePostBytes(url, postData, postGZip, acceptGZip, (String)postJson.get("action"));
        // The response bytes must form a JSON object, because they are parsed into a Map.
        return JSON.parseObject(responseData, Map.class);
    }

    public String executePostString(String url, String postData,
                                    boolean postGZip, boolean acceptGZip) throws UnsupportedEncodingException, ProtocolException, IOException, Exception {
        // Both directions use UTF-8, and no Gt-Action header is sent on this path.
        byte[] postDataBytes = postData.getBytes("UTF-8");
        byte[] responseDataBytes = executePostBytes(url, postDataBytes, postGZip, acceptGZip, null);
        return new String(responseDataBytes, "UTF-8");
    }

    public byte[] executePostBytes(String url, byte[] postData,
                                   boolean postGZip, boolean acceptGZip, String action) throws ProtocolException, IOException, Exception {
        // Compression runs once, before the loop, so every attempt resends the same compressed
        // bytes.
        if (postGZip) {
            postData = GZipUtils.compress(postData);
        }
        byte[] response = null;
        int tryTime = 0;

        // 每次尝试用新的连接：用过的连接不能再发送
        while (tryTime < maxHttpTryTime) {
            HttpURLConnection connection = getHttpURLConnection(url);

            try {
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
                if (action != null) {
                	connection.setRequestProperty("Gt-Action", action);
                }
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setConnectTimeout(httpConnectTimeOut);
                connection.setReadTimeout(httpSoTimeOut);

                if (postGZip) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    // Content-Length is the compressed size. For example, 1000 bytes compressed to
                    // 300 gives a header value of 300.
                    connection.setRequestProperty("Content-Length", String.valueOf(postData.length));
                }
                
                if (acceptGZip) {
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                }
                
                if(proxy.isAuthProxy()){
                   connection.setRequestProperty("Proxy-Authorization", proxy.getBasicAuthString());
                }

                try {
                    // executePost throws HttpRetryException, a subclass of IOException, for any
                    // status other than 200, so a bad status is retried just like a network error.
                    // With maxHttpTryTime 3, two failures and then a success return the third
                    // response, while three failures rethrow the third exception.
                    response = executePost(connection, postData);
                    break;
                } catch (IOException e) {
                    tryTime++;
                    if (tryTime >= maxHttpTryTime) {
                        throw e;
                    }
                }
            } finally {
                // This runs after every attempt, including the successful one, because break still
                // passes through finally. By then the response bytes have already been copied out.
                connection.disconnect();
            }
        }

        return response;
    }
    
    private HttpURLConnection getHttpURLConnection(String urlString) throws MalformedURLException, IOException {
        if (!(urlString.toLowerCase().startsWith("http://") || urlString.toLowerCase().startsWith("https://"))) {
            throw new IllegalArgumentException("url(" + urlString + ") must start with \"http://\" or \"https://\"");
        }

        URL url = new URL(urlString);
        HttpURLConnection conn;

        if (proxy.isProxy()) {
            conn = (HttpURLConnection) url.openConnection(proxy.getProxy());
            // Authenticator.setDefault replaces the JVM-wide default authenticator each time a
            // proxied connection is opened, so it also affects other HttpURLConnection users in
            // the same process.
            Authenticator.setDefault(proxy.getAuthenticator());
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        return conn;
    }

    private static byte[] executePost(HttpURLConnection connection, byte[] postData) throws IOException {
        BufferedOutputStream bos = null;
        try {
            // Closing the output stream completes the request body before getResponseCode waits
            // for the reply.
            bos = new BufferedOutputStream(connection.getOutputStream());
            bos.write(postData);
            bos.flush();
        } finally {
            if (bos != null) {
                bos.close();
            }
        }

        int code = connection.getResponseCode();
        // Only 200 counts as success. Any other code, including other 2xx codes, throws
        // HttpRetryException carrying that code.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new HttpRetryException("Http Response Error.", code);
        }

        InputStream inputStream = connection.getInputStream();
        try {
            byte[] buffer = new byte[4096];
            int count;
            // Decompression follows the server's Content-Encoding header, not the acceptGZip flag,
            // so a gzip reply is unpacked even when it was not asked for.
            if ("gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
                inputStream = new GZIPInputStream(inputStream);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The body is read in 4096-byte chunks until end of stream and held in memory as one
            // array.
            while ((count = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }

            return baos.toByteArray();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
    
    /**
     * Returns true on the first attempt that gets status 200. Any Exception, including a non-200
     * code, counts as a failed attempt, and after maxHttpTryTime failures the last exception is
     * thrown.
     */
    public boolean executeHead(String url) throws MalformedURLException, IOException, Exception {
        int tryTime = 0;

        // 每次尝试用新的连接：用过的连接只会给出上次的结果
        while (tryTime < maxHttpTryTime) {
            HttpURLConnection connection = getHttpURLConnection(url);

            try {
                connection.setRequestMethod("HEAD");
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
                // A HEAD request carries no body, so output is turned off.
                connection.setDoOutput(false);
                connection.setDoInput(true);
                connection.setConnectTimeout(httpConnectTimeOut);
                connection.setReadTimeout(httpSoTimeOut);

                try {
                    connection.connect();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new HttpRetryException("Response Code Error", code, url);
                    }
                    return true;
                } catch (Exception e) {
                    tryTime++;
                    if (tryTime >= maxHttpTryTime) {
                        throw e;
                    }
                }
            } finally {
                connection.disconnect();
            }
        }

        return false;
    }

    public void setProxy(GtHttpProxy proxy) {
        this.proxy = proxy;
    }
}
