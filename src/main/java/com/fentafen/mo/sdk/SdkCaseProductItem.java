/*
 * One ingredient row of a case product. caseProductUid names the combined product and
 * caseItemProductUid the component product, together with the component's quantity and the uid of
 * the unit that quantity is measured in. Each field has a getter and a setter, so a row can be
 * filled field by field when it is read and read back when it is written.
 */
package com.fentafen.mo.sdk;

import java.math.BigDecimal;

/**
 * 组合商品项: one line of a case product's recipe (table caseproductitem).
 */
public class SdkCaseProductItem {
    private long uid;
    private long caseProductUid;
    private long caseItemProductUid;
    /**
     * BigDecimal keeps the quantity exact; it stays null until setCaseItemProductQuantity is
     * called.
     */
    private BigDecimal caseItemProductQuantity;
    private long caseItemProductUnitUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCaseProductUid() {
        return caseProductUid;
    }

    public void setCaseProductUid(long caseProductUid) {
        this.caseProductUid = caseProductUid;
    }

    public long getCaseItemProductUid() {
        return caseItemProductUid;
    }

    public void setCaseItemProductUid(long caseItemProductUid) {
        this.caseItemProductUid = caseItemProductUid;
    }

    public BigDecimal getCaseItemProductQuantity() {
        return caseItemProductQuantity;
    }

    public void setCaseItemProductQuantity(BigDecimal caseItemProductQuantity) {
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    public long getCaseItemProductUnitUid() {
        return caseItemProductUnitUid;
    }

    public void setCaseItemProductUnitUid(long caseItemProductUnitUid) {
        this.caseItemProductUnitUid = caseItemProductUnitUid;
    }
}
