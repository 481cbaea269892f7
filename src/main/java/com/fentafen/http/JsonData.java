/*
 * Wraps a server reply string parsed once as a JSON object and reads its common fields: the
 * success flag, the message text, the error code and the "data" array. If parsing fails, jsonData
 * stays null and each getter returns its fallback.
 */
package com.fentafen.http;

import com.fentafen.R;
import com.fentafen.common.D;
import com.fentafen.manager.ManagerApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;
    protected JSONObject jsonData;
    private int updateStatus = STATUS_ERROR;
    /**
     * Built through ManagerApp.getInstance() at construction, so a JsonData can only be created
     * after ManagerApp.onCreate has set that instance.
     */
    private final String jsonError = ManagerApp.getInstance().getString(R.string.json_error);

    public JsonData(String jsonStr) {
        try {
            jsonData = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // Malformed input is only logged, leaving jsonData null rather than throwing.
            D.out(e);
        }
    }

    public int getStatus() {
        if (jsonData != null && jsonData.has("status")) {
            String status = jsonData.optString("status", "error");
            // Only a "status" of "success", in any case, gives STATUS_OK: "SUCCESS" maps to 0,
            // while "fail" or a missing key maps to 1.
            if (status.equalsIgnoreCase("success")) {
                updateStatus = STATUS_OK;
            } else {
                updateStatus = STATUS_ERROR;
            }

        } else {
            updateStatus = STATUS_ERROR;
        }
        return updateStatus;
    }

    /**
     * Returns null when the reply is unparsed or has no "status"; otherwise it uses the "messages"
     * array first, then "message", then the json_error text.
     */
    public String getMsg() {
        String msg = null;
        if (jsonData != null && jsonData.has("status")) {
            if (jsonData.has("messages")) {
                JSONArray msgsJ = jsonData.optJSONArray("messages");
                StringBuffer buffer = new StringBuffer(200);
                try {
                    for (int i = 0; i < msgsJ.length(); i++) {
                        // Elements are joined with no separator, so ["a","b"] becomes "ab".
                        buffer.append(msgsJ.get(i));
                    }
                } catch (
                        JSONException e) {
                    D.out(e);
                }
                msg = buffer.toString();
            } else if (jsonData.has("message")) {
                msg = jsonData.optString("message", jsonError);
            } else {
                msg = jsonError;
            }
        }
        return msg;
    }

    public String getErrorCode() {
        String msg = null;
        // Both "status" and "result" must be present, or null is returned; the json_error text is
        // returned when "result" has no "errorCode".
        if (jsonData != null && jsonData.has("status") && jsonData.has("result")) {
            JSONObject resulltJ = jsonData.optJSONObject("result");
            if (resulltJ.has("errorCode")) {
                msg = resulltJ.optString("errorCode", jsonError);
            } else {
                msg = jsonError;
            }
        }
        return msg;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    /**
     * Returns "" unless "data" is a JSON array, in which case its compact JSON text is returned.
     */
    public String getDataJsonString() {
        String resultJsonString = "";
        if (jsonData != null) {
            JSONArray jsonObject = jsonData.optJSONArray("data");
            if (jsonObject != null) {
                resultJsonString = jsonObject.toString();
            }
        }
        return resultJsonString;
    }
}
