package com.fentafen.mo.sdk;

/**
 * 供应商; only its uid is kept (product.supplierUid).
 */
public class SdkSupplier {
    private long uid;

    public SdkSupplier(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
