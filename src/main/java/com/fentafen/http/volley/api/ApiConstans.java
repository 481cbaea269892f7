/*
 * Fixed integer codes, 1 to 8, one for each request kind, of the type ApiRequestHelper.post takes
 * as its requestType argument.
 */
package com.fentafen.http.volley.api;

public class ApiConstans {
    public static final int  REQUEST_LOG=1;
    public static final int REQUEST_LOCAL_LOG=2;
    public static final int REQUEST_ORDER_CANCEL = 3;
    public static final int REQUEST_ORDER_RECEIVE = 4;
    public static final int REQUEST_ORDER_DELIVERY = 5;
    public static final int REQUEST_ORDER_CHCEKOUT = 6;
    public static final int REQUEST_ORDER_MEMBER_INFO = 7;
    public static final int REQUEST_FLOW_IN = 8;
}
