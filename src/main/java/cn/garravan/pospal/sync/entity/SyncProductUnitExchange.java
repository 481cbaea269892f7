/*
 * Serializable bean linking a product uid to a product unit uid with an exchange quantity, plus a
 * user id and three int flags; every field has a getter and a setter and nothing is computed.
 */
package cn.garravan.pospal.sync.entity;

import java.math.BigDecimal;

/**
 * 商品单位换算
 */
public class SyncProductUnitExchange extends Entity {

    private int userId;

    private long productUid;

    private long productUnitUid;

    /**
     * BigDecimal keeps the quantity exact, e.g. 0.1 stays 0.1 instead of a binary fraction; it is
     * null until set.
     */
    private BigDecimal exchangeQuantity;

    /**
     * isBase, isRequest and enable are ints, not booleans, so any int value can be stored.
     */
    private int isBase;

    private int isRequest;

    private int enable;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getExchangeQuantity() {
        return exchangeQuantity;
    }

    public void setExchangeQuantity(BigDecimal exchangeQuantity) {
        this.exchangeQuantity = exchangeQuantity;
    }

    public int getIsBase() {
        return isBase;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public int getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
