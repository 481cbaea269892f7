/*
 * Shared integer and string codes grouped by use. The nested classes hold the stock-taking,
 * main-screen, role, receive-source and finished-product codes, and nothing here has state or
 * behaviour.
 */
package com.fentafen.common;

/**
 * 常量
 */
public class Constants {

    /**
     * TableCategory's delete sets enable to -1, a value different from this one.
     */
    public static final int STATE_ENABLE = 1;

    public static final String PRODUCT_TAG_GROUP = "生产组";

    public static final int PRODUCT_TAG_GROUP_ALL_UID = 34231231;
    public static final long UID_ALL_CATEGORY = 666666;

    public static final long INIT_SELECT_UID = -1;
    //orientation
    public static final int ORIENTATION_LEFT = 1000;
    /**
     * The four orientation codes run from 1000 to 1003 and do not overlap the handler codes (200,
     * 201) or the num codes (100 to 103).
     */
    public static final int ORIENTATION_RIGHT = 1001;
    public static final int ORIENTATION_TOP = 1002;
    public static final int ORIENTATION_BOTTOM = 1003;

    public static final int HANDLER_BATCH_RECEIVE_QUERY = 200;
    public static final int HANDLER_REFRESH_PRODUCT = 201;

    public static final int num_ok = 100;
    public static final int num_del = 101;
    public static final int num_clear = 102;
    public static final int num_dot = 103;

    public static final String GUIDER_LABEL_ENTITY_TYPE_PRODUCT = "product";

    /**
     * Role type codes 1 to 3, named with the same suffixes as the strings in RoleLists.
     */
    public static final int GUIDER_ROLE_TYPE_CANG = 1;
    public static final int GUIDER_ROLE_TYPE_ZHI = 2;
    public static final int GUIDER_ROLE_TYPE_PEI = 3;

    public static class StockTakingOperateType {
        public static final int SHOW_STOCK = 1;
        public static final int HIDE_STOCK = 2;
    }

    public static class StockTakingType {
        public static final int BATCH_STOCK = 11;//批次盘点
        public static final int RECEIVE_BATCH_STOCK = 22;//入库批次盘点
    }

    public static class MainUI {
        public static final int TYPE_MAIN_PRODUCT = 2;//产品
        public static final int TYPE_MAIN_OPERATE = 3;
        public static final int TYPE_MAIN_PLAN = 4;
    }

    public static class RoleLists {
        public static final String ROLE_CANG_STR = "仓库人员";
        public static final String ROLE_PEI_STR = "配料人员";
        public static final String ROLE_ZHI_STR = "制作人员";
    }

    public static class ReceiveInfoType {
        /**
         * ReceiveInfoType and FinishedProductType both use 1 and 2, so a value has meaning only
         * together with the group it came from.
         */
        public static final int FROM_PRODUCT_BATCH = 1;//来自于产品添加的批次
        public static final int FROM_RECEIVE = 2;//来自于入库
    }

    public static class FinishedProductType {
        public static final int GOOD_PRODUCT = 1;//良品
        public static final int NO_GOOD_PRODUCT = 2;//非良品
    }
}
