package com.fentafen.http;

import com.fentafen.common.D;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.RamStatic;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 异步http请求
 */
public class HttpAsync {
    private static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * POSTs the JSON as the body, with the login account and password added at its top level as
     * every other request of the app carries them. The reply goes to the handler, on the thread
     * that created it.
     */
    public static void postJson(String url, JSONObject jsonObject, AsyncHttpResponseHandler responseHandler) {
        try {
            if (RamStatic.loginAccount != null) {
                jsonObject.put("account", RamStatic.loginAccount.getAccount());
                jsonObject.put("password", RamStatic.loginAccount.getPassword());
            }
        } catch (JSONException e) {
            D.out(e);
        }
        D.out("postJson url = " + url);
        ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
        client.post(ManagerApp.getAppContext(), url, entity, CONTENT_TYPE_JSON, responseHandler);
    }
}
