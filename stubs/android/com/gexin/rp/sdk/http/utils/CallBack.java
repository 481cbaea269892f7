// Stand-in for the push server SDK's CallBack, told the fastest host by ApiUrlRespectUtils.
package com.gexin.rp.sdk.http.utils;

public interface CallBack {

    void setFasterHost(String host);
}
