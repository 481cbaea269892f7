package com.fentafen.http.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.fentafen.http.volley.vo.ApiRespondData;

import java.util.Map;

/**
 * An ApiRequest whose reply goes to a RequestFuture instead of the bus, for a caller that waits.
 */
public class ApiRequestSync<T> extends ApiRequest<T> {
    private final RequestFuture<ApiRespondData<T>> future;

    public ApiRequestSync(String url, Map<String, Object> params, Class<T> clazz, RequestFuture<ApiRespondData<T>> future) {
        super(url, params, clazz, null);
        this.future = future;
        // The caller waits up to 45 s (FirstApiSync), so one attempt may take that long and is
        // not re-sent.
        setRetryPolicy(new DefaultRetryPolicy(45 * 1000, 0, 1f));
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        future.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        future.onErrorResponse(error);
    }
}
