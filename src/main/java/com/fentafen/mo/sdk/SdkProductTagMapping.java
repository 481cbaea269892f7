/*
 * Join row tying a product to a tag by their uids, with userId and a creation time kept as text.
 * It has no uid of its own, so only the pair of productUid and productTagUid tells two mappings
 * apart. Every field is set in the constructor and only read afterwards.
 */
package com.fentafen.mo.sdk;

/**
 * Link of a product to a tag (table producttagmapping).
 */
public class SdkProductTagMapping {
    private int userId;
    private long productUid;
    private long productTagUid;
    private String createdDateTime;

    public SdkProductTagMapping(int userId, long productUid, long productTagUid, String createdDateTime) {
        this.userId = userId;
        this.productUid = productUid;
        this.productTagUid = productTagUid;
        this.createdDateTime = createdDateTime;
    }

    public int getUserId() {
        return userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public long getProductTagUid() {
        return productTagUid;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }
}
