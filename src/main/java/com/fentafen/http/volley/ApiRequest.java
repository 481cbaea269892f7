/*
 * A Volley request that sends a params map as a Gson JSON body and turns every reply into an
 * ApiRespondData. Parsing happens in parseNetworkResponse, then deliverResponse or deliverError
 * hands the result on; subclasses override just those two delivery methods to send it elsewhere.
 */
package com.fentafen.http.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fentafen.common.D;
import com.fentafen.http.volley.vo.ApiRespondData;
import com.fentafen.otto.BusProvider;
import com.fentafen.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs the params as a JSON body. Every reply, success or failure, is posted on the bus as an
 * ApiRespondData carrying the tag; the tag is also the Volley tag, so BaseActivity can cancel it.
 */
public class ApiRequest<T> extends Request<ApiRespondData<T>> {
    private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    protected final Map<String, Object> params;
    protected final Class<T> clazz;
    protected final String tag;

    public ApiRequest(String url, Map<String, Object> params, Class<T> clazz, String tag) {
        // No error listener is passed because deliverError is overridden and never calls one.
        super(Method.POST, url, null);
        this.params = params;
        this.clazz = clazz;
        this.tag = tag;
        setTag(tag);
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE_JSON;
    }

    @Override
    public byte[] getBody() {
        // Serializes params each time Volley asks for the body, so changes made to the map before
        // sending are included.
        return GsonUtil.getInstance().toJson(params).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<ApiRespondData<T>> parseNetworkResponse(NetworkResponse response) {
        String raw;
        try {
            // The charset comes from the Content-Type header, defaulting to UTF-8; an unknown
            // charset falls back to UTF-8.
            raw = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            raw = new String(response.data, StandardCharsets.UTF_8);
        }
        D.out("ApiRequest " + getUrl() + " raw = " + raw);
        // ApiRespondData.parse does not throw, so even a malformed body reaches Volley as a
        // success, carried as an unsuccessful ApiRespondData.
        return Response.success(ApiRespondData.parse(raw, clazz, tag), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        BusProvider.getInstance().post(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        D.out(error);
        BusProvider.getInstance().post(ApiRespondData.<T>fail(error, tag));
    }
}
