package com.fentafen.geTui;

import com.fentafen.common.D;
import com.gexin.rp.sdk.http.GtHttpProxy;
import com.gexin.rp.sdk.http.client.GtHttpClient;
import com.gexin.rp.sdk.http.utils.GTConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a push message to the device bound to an alias, through the push server SDK's
 * GtHttpClient, to the first host GTConfig names (gexin_default_domainurl overrides the list).
 * Callers run it on a worker thread.
 */
public class PushHelper {

    private static final String APP_ID = "YOUR_GETUI_APP_ID";
    private static final String APP_KEY = "YOUR_GETUI_APP_KEY";

    public static void pushToAlias(String alias, String content) {
        D.out("pushToAlias alias = " + alias + ", content = " + content);
        GtHttpClient client = new GtHttpClient(GTConfig.getHttpConnectionTimeOut(), GTConfig.getHttpSoTimeOut(), GTConfig.getHttpTryCount());
        client.setProxy(new GtHttpProxy());
        Map<String, Object> postData = new HashMap<>();
        postData.put("action", "pushMessageToSingleAction");
        postData.put("appkey", APP_KEY);
        postData.put("appId", APP_ID);
        postData.put("alias", alias);
        postData.put("transmissionContent", content);
        postData.put("isOffline", true);
        postData.put("version", GTConfig.getSDKVersion());
        try {
            Map<String, Object> result = client.executePostJson(GTConfig.getDefaultDomainUrl(false).get(0), postData, false, false);
            D.out("pushToAlias result = " + result);
        } catch (Exception e) {
            D.out("pushToAlias error = " + e);
        }
    }
}
