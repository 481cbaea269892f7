package com.fentafen.http.volley.vo;

import com.android.volley.VolleyError;
import com.fentafen.common.D;
import com.fentafen.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * A server reply: {"status":"success", "messages":[...], "result":...}. The result is parsed
 * into the request's class, and result.errorCode (when present) is the error code.
 */
public class ApiRespondData<T> {
    private String tag;
    private boolean success;
    private T result;
    private String raw;
    private Integer errorCode;

    /**
     * Never throws: a body that does not parse gives an unsuccessful reply that keeps the raw text.
     */
    public static <T> ApiRespondData<T> parse(String raw, Class<T> clazz, String tag) {
        ApiRespondData<T> apiRespondData = new ApiRespondData<>();
        apiRespondData.tag = tag;
        apiRespondData.raw = raw;
        try {
            JsonObject jsonObject = JsonParser.parseString(raw).getAsJsonObject();
            JsonElement status = jsonObject.get("status");
            apiRespondData.success = status != null && status.isJsonPrimitive()
                    && status.getAsString().equalsIgnoreCase("success");
            JsonElement result = jsonObject.get("result");
            if (result != null && !result.isJsonNull()) {
                if (clazz != null) {
                    apiRespondData.result = GsonUtil.getInstance().fromJson(result, clazz);
                }
                if (result.isJsonObject() && result.getAsJsonObject().has("errorCode")) {
                    apiRespondData.errorCode = result.getAsJsonObject().get("errorCode").getAsInt();
                }
            }
        } catch (RuntimeException e) {
            D.out(e);
            apiRespondData.success = false;
        }
        return apiRespondData;
    }

    /**
     * A failed request: unsuccessful, with the error reply's body (if any) as raw text.
     */
    public static <T> ApiRespondData<T> fail(VolleyError error, String tag) {
        String raw = null;
        if (error.networkResponse != null && error.networkResponse.data != null) {
            raw = new String(error.networkResponse.data, StandardCharsets.UTF_8);
        }
        ApiRespondData<T> apiRespondData = parse(raw, null, tag);
        apiRespondData.success = false;
        return apiRespondData;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getRaw() {
        return raw;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
