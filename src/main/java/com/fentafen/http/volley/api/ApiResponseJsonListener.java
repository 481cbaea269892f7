/*
 * Callback pair given to ApiRequestHelper.post; it receives outcomes as ApiRespondData.
 */
package com.fentafen.http.volley.api;

import com.fentafen.http.volley.vo.ApiRespondData;

public interface ApiResponseJsonListener {
    void error(ApiRespondData apiRespondData);
    void success(ApiRespondData apiRespondData);
}
