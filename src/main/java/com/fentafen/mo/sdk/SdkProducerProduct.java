/*
 * Join row linking a producer to a product by uid. productUid is a boxed Long, so a row can hold
 * no product at all; getProductUid is the only getter, and it returns null in that case.
 */
package com.fentafen.mo.sdk;

/**
 * Link of a producer to a product it may operate (table producerproduct).
 */
public class SdkProducerProduct {
    private int userId;
    private long uid;
    private long producerUid;
    private Long productUid;
    private String createdDatetime;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setProducerUid(long producerUid) {
        this.producerUid = producerUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }
}
