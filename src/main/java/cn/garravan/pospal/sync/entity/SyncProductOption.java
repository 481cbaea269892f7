/*
 * Stores a product's online shop display options, namely a display name, a sell price, an order
 * position and a hide flag, beside userId and productUid, with no logic.
 */
package cn.garravan.pospal.sync.entity;

import java.math.BigDecimal;

/**
 * 产品选项
 */
public class SyncProductOption extends Entity {
    /**
     * userId is a primitive and reads 0 until set; the other fields read null.
     */
    private int userId;
    private Long productUid;
    private String eShopDisplayName;
    private BigDecimal eShopSellPrice;
    private Integer productOrder;
    private Integer hideFromEShop;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Under the JavaBeans naming rule, geteShopDisplayName gives the property name
     * eShopDisplayName, which matches the field, while getEShopDisplayName would give
     * EShopDisplayName; the same applies to the eShopSellPrice accessors.
     */
    public String geteShopDisplayName() {

        return eShopDisplayName;
    }

    public void seteShopDisplayName(String eShopDisplayName) {

        this.eShopDisplayName = eShopDisplayName;
    }

    public Integer getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(Integer productOrder) {
        this.productOrder = productOrder;
    }

    /**
     * A boxed flag that is null until set; unboxing it without a null check throws
     * NullPointerException.
     */
    public Integer getHideFromEShop() {
        return hideFromEShop;
    }

    public void setHideFromEShop(Integer hideFromEShop) {
        this.hideFromEShop = hideFromEShop;
    }

    public BigDecimal geteShopSellPrice() {
        return eShopSellPrice;
    }

    public void seteShopSellPrice(BigDecimal eShopSellPrice) {
        this.eShopSellPrice = eShopSellPrice;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }
}
