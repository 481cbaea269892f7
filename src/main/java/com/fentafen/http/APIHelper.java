/*
 * Holds the base addresses of the backend services and the relative paths of its endpoints, and
 * joins them into full request URLs. The base addresses are mutable statics with built-in
 * defaults. initDispatchAreaDomains overwrites them, along with the socket domain and port in
 * SyncFun, from a list of area domain configs. URLs built through getUrl or getUrl2 therefore use
 * the addresses of the last applied config, and calls made before that get the defaults.
 */
package com.fentafen.http;

import com.fentafen.Service.fun.SyncFun;
import com.fentafen.common.D;
import com.fentafen.mo.AreaDomainConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class APIHelper {

    public static String API_DISPATCH = "https://dispatch.backend.example/";
    public static String API_URL = "https://dev.backend.example:18443/pospal-api/api/";
    public static String STORE_API_URL = "http://storeapi.dev.backend.example:12080/";
    /**
     * Derived once at class load by swapping the path segment, so .../pospal-api/api/ becomes
     * .../pospal-api2/. Later changes to API_URL do not carry over, which is why
     * initDispatchAreaDomains sets this separately.
     */
    public static String API_URL2 = API_URL.replace("pospal-api/api", "pospal-api2");
    public static String URL_IMAGE_ROOT = "http://order.dev.backend.example:12080/";
    /**
     * METHOR_RECEIPTS_UPLOAD is declared below but is a compile-time constant, so its value is
     * already in place here. This full URL is replaced only by a config whose forapiurl contains
     * the upload path.
     */
    public static String API_TICKET_ADD = API_URL2 + APIHelper.METHOR_RECEIPTS_UPLOAD;

    public static final String METHOR_QUERY_AREADOMAIN_CONFIG = "pospal-dispatch/dispatch/queryAreaDomainConfig.do?account=";

    /**
     * 用户登录
     */
    public static final String METHOR_USER_SIGNIN = "user/signin/";

    /**
     * 收据接收类
     */
    public static final String METHOR_RECEIPTS_UPLOAD = "pos/v1/ticket/add";

    /**
     * Sync同步
     */
    public static final String METHOR_SYNC_NEW = "pos/v1/sync/sync";

    /**
     * 生产单请求
     */
    public static final String METHOR_PRODUCT_RECEIVE_FROM_PRODUCT_BATCH = "pos/v1/productBatch/receiveFromProductBatchReceiveInfo";
    public static final String METHOR_QUERY_PRODUCT_BATCH = "pos/v1/productBatch/queryProductBatchByProductUids";
    public static final String METHOR_PRODUCT_BATCH_RECEIVE_INFO_BY_GUIDER_UID = "pos/v1/productBatch/queryProductBatchReceiveInfoByGuiderUid";
    public static final String METHOR_PRODUCT_BATCH_RECEIVE_INFO_BY_PRODUCER_UID = "pos/v1/productBatch/queryProductBatchReceiveInfoByProducerUid";
    public static final String METHOR_DISPATCH_RECEIVE_PRODUCT = "pos/v1/productBatch/dispatchReceiveProduct";
    public static final String METHOR_REJECT_PRODUCT_BATCH = "pos/v1/productBatch/rejectProductBatchReceiveInfo";
    public static final String METHOR_PRODUCT_BATCH = "pos/v1/productBatch/produceProductBatch";
    public static final String METHOR_DEL_PRODUCT_BATCH = "pos/v1/productBatch/delProductBatchs";
    public static final String METHOR_DEL_PRODUCT_RECEIVE_BATCH = "pos/v1/productBatch/delReceiveInfo";
    public static final String METHOR_ADD_PRODUCT_BATCH = "pos/v1/productBatch/addProductBatchReceiveInfo";
    public static final String METHOD_PRODUCT_BATCH_STOCK_TAKING = "pos/v1/productBatch/addProductBatchStockTaking";
    public static final String METHOD_PRODUCT_RECEIVE_BATCH_STOCK_TAKING = "pos/v1/productBatch/addProductBatchReceiveInfoStockTaking";
    public static final String METHOD_GET_PRODUCE_PLAN = "pos/v1/production/queryProducePlan";
    public static final String METHOD_GET_PRODUCTION_PLAN = "pos/v1/production/queryProductionPlan";



    /**
     * Plain concatenation, so the path constants carry no leading slash; the default API_URL ends
     * in one.
     */
    public static String getUrl(String methor) {
        if (methor != null) {
            return API_URL + methor;
        }
        return null;
    }

    /**
     * Delegates with API_URL2, which always matches the first branch of the two-argument form.
     */
    public static String getUrl2(String methor) {
        if (methor != null) {
            return getUrl(API_URL2, methor);
        }
        return null;
    }

    /**
     * 获取url
     */
    public static String getUrl(String urlHost, String methor) {
        // Only the current values of API_URL2 and STORE_API_URL are recognized, compared with
        // equals. Any other host yields null, and so does a copy of one of them taken before
        // initDispatchAreaDomains replaced it, or a null method. A null urlHost with a non-null
        // method throws NullPointerException.
        if (methor != null) {
            if (urlHost.equals(API_URL2)) {
                return API_URL2 + methor;
            } else if (urlHost.equals(STORE_API_URL)) {
                return STORE_API_URL + methor;
            }

        }
        return null;
    }


    /**
     * 初始化调度域名获取等域名
     */
    public static void initDispatchAreaDomains(List<AreaDomainConfig> areaDomainConfigs) {
        // A null list leaves every address unchanged.
        if (areaDomainConfigs != null) {
            D.out(areaDomainConfigs.toString());
            URL url;
            try {
                // Each config is claimed by the first test it passes, and continue skips the rest,
                // so the order of the tests matters. A later config of the same kind overwrites an
                // earlier one.
                for (AreaDomainConfig areaDomainConfig : areaDomainConfigs) {
                    // Tested first and on forapiurl rather than contextpath, so the receipt upload
                    // config never becomes a general API base.
                    if (areaDomainConfig.getForapiurl().contains(METHOR_RECEIPTS_UPLOAD)) {
                        url = new URL(areaDomainConfig.getProtocol(),
                                areaDomainConfig.getDomain(),
                                areaDomainConfig.getPort(),
                                areaDomainConfig.getContextpath());
                        API_TICKET_ADD = url.toString() + METHOR_RECEIPTS_UPLOAD;
                        continue;
                    }
                    // Tested before the API_URL case, whose test also excludes this path, so a
                    // context path holding both markers sets only API_URL2.
                    if (areaDomainConfig.getContextpath().contains(AreaDomainConfig.API_URL2_CONTEXTPATH)) {
                        url = new URL(areaDomainConfig.getProtocol(),
                                areaDomainConfig.getDomain(),
                                areaDomainConfig.getPort(),
                                areaDomainConfig.getContextpath());
                        API_URL2 = url.toString();
                        continue;
                    }
                    if (areaDomainConfig.getContextpath().contains(AreaDomainConfig.API_URL_CONTEXTPATH)&&!areaDomainConfig.getContextpath().contains(AreaDomainConfig.API_URL2_CONTEXTPATH)) {
                        url = new URL(areaDomainConfig.getProtocol(),
                                areaDomainConfig.getDomain(),
                                areaDomainConfig.getPort(),
                                areaDomainConfig.getContextpath().replace("/pospal-api/", "/pospal-api/api/"));
                        API_URL = url.toString();
                        continue;
                    }
                    /**
                     * 自提点接口
                     */
                    if (areaDomainConfig.getContextpath().contains(AreaDomainConfig.STORE_API_CONTEXTPATH)) {
                        // Only scheme, host and port are kept; the path is reset to /.
                        url = new URL(areaDomainConfig.getProtocol(),
                                areaDomainConfig.getDomain(),
                                areaDomainConfig.getPort(), "/");
                        STORE_API_URL = url.toString();
                        continue;
                    }
                    /**
                     * 自提点店铺图片
                     */
                    if (areaDomainConfig.getContextpath().contains(AreaDomainConfig.STORE_IMAGE_CONTEXTPATH)) {
                        url = new URL(areaDomainConfig.getProtocol(),
                                areaDomainConfig.getDomain(),
                                areaDomainConfig.getPort(), "/");
                        URL_IMAGE_ROOT = url.toString();
                        continue;

                    }
                    /**
                     * socket 地址
                     */
                    if (areaDomainConfig.getContextpath().contains(AreaDomainConfig.WS_BASE_CONTEXTPATH)) {
                        // The socket endpoint is stored as a separate domain and port in SyncFun
                        // rather than as a URL, and the protocol is not used.
                        SyncFun.SOCKET_DOMAIN = areaDomainConfig.getDomain();
                        SyncFun.SOCKET_PORT = areaDomainConfig.getPort();
                        continue;

                    }

                }
                D.out("API_URL = " + API_URL);
                D.out("STORE_API_URL = " + STORE_API_URL);
            } catch (MalformedURLException e) {
                // A malformed config stops the loop: configs handled before it stay applied, the
                // rest are not read, and both summary logs are skipped.
                D.out(e);
            }

        }

    }

}
