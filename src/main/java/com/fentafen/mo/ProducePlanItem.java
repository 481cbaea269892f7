/*
 * One product line of a production plan: which product, how much of it to produce and the name of
 * the unit that amount is in. Gson fills it through the no-argument constructor, and the
 * four-argument constructor builds items locally. setProduceQuantity is the only setter, so the
 * quantity is the one field that can change after construction.
 */
package com.fentafen.mo;

import java.math.BigDecimal;

/**
 * 生产计划项. Read with Gson as part of ProducePlan, and built locally for the raw-material
 * conversion.
 */
public class ProducePlanItem {
    private long productUid;
    private String productName;
    private BigDecimal produceQuantity;
    private String productUnitName;//单位名称

    /**
     * Gson uses this constructor when it reads an item as part of a ProducePlan.
     */
    public ProducePlanItem() {
    }

    public ProducePlanItem(long productUid, String productName, BigDecimal produceQuantity, String productUnitName) {
        this.productUid = productUid;
        this.productName = productName;
        this.produceQuantity = produceQuantity;
        this.productUnitName = productUnitName;
    }

    public long getProductUid() {
        return productUid;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getProduceQuantity() {
        return produceQuantity;
    }

    public void setProduceQuantity(BigDecimal produceQuantity) {
        this.produceQuantity = produceQuantity;
    }

    public String getProductUnitName() {
        return productUnitName;
    }
}
