/*
 * Volley request that routes each reply to an ApiResponseJsonListener instead of the bus: parsed
 * replies go to success or error by their status, and transport failures become a failed
 * ApiRespondData passed to error.
 */
package com.fentafen.http.volley.api;

import com.android.volley.VolleyError;
import com.fentafen.http.volley.ApiRequest;
import com.fentafen.http.volley.vo.ApiRespondData;

import java.util.Map;

/**
 * An ApiRequest whose reply goes to the listener: success for a "success" reply, error otherwise.
 */
public class ApiRequestData<T> extends ApiRequest<T> {
    private final Integer requestType;
    private final ApiResponseJsonListener listener;

    public ApiRequestData(String url, Map<String, Object> params, Class<T> clazz, Integer requestType, ApiResponseJsonListener listener) {
        super(url, params, clazz, null);
        this.requestType = requestType;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        if (response.isSuccess()) {
            listener.success(response);
        } else {
            listener.error(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Wrapping the VolleyError keeps the listener's error method on one type; the tag is null,
        // as in the constructor.
        listener.error(ApiRespondData.<T>fail(error, null));
    }
}
