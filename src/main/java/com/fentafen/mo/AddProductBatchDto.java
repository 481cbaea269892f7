/*
 * Fields are set once in the constructor and have no getters, so a serializer must read the
 * private fields directly, as Gson does.
 */
package com.fentafen.mo;

import java.util.List;

/**
 * Sent as JSON under "addProductBatchDto" to pos/v1/productBatch/addProductBatchReceiveInfo.
 */
public class AddProductBatchDto {
    private long uid;
    private String remark;
    private List<ReceiveInfo> receiveInfos;

    public AddProductBatchDto(long uid, String remark, List<ReceiveInfo> receiveInfos) {
        this.uid = uid;
        this.remark = remark;
        this.receiveInfos = receiveInfos;
    }
}
