/*
 * Product row holding prices, stock levels and descriptive fields, along with its category,
 * supplier and image list as objects. The long constructor sets the stored fields. categoryUid,
 * isCaseProduct and quickTick are set afterwards, and productUnitUid and
 * defectiveQuantityProductUnitUid are filled in while a product is being operated. Of the stored
 * fields, only enable, categoryUid, isCaseProduct and quickTick have setters; the rest stay as the
 * constructor set them.
 */
package com.fentafen.mo.sdk;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品 (table product). productUnitUid and defectiveQuantityProductUnitUid are only held while the
 * product is operated and are not stored.
 */
public class SdkProduct {
    private long uid;
    /**
     * The category object comes from the constructor, while categoryUid below is a separate plain
     * uid; nothing here keeps the two in step, so callers must set both to match.
     */
    private SdkCategory sdkCategory;
    private SdkSupplier sdkSupplier;
    /**
     * Each SdkProductImage in this list refers back to a product, so products and images form a
     * two-way link between objects.
     */
    private List<SdkProductImage> sdkProductImages;
    private String name;
    private String barcode;
    /**
     * Prices and stock amounts are BigDecimal so that values stay exact; each one is null if the
     * constructor was passed null.
     */
    private BigDecimal buyPrice;
    private BigDecimal sellPrice;
    private BigDecimal stock;
    private BigDecimal maxStock;
    private BigDecimal minStock;
    private String pinyin;
    private BigDecimal sellPrice2;
    private BigDecimal customerPrice;
    private String productionDate;//生产日期
    private int shelfLife;//保存期限
    private String attribute1;
    private String attribute2;
    private String attribute3;
    private String attribute4;
    /**
     * isPoint is an Integer and may be null, unlike the int flags that follow, which default to 0.
     */
    private Integer isPoint;
    private int isCustomerDiscount;
    private int isGift;
    private String description;
    private int enable;//1可用，-1禁用
    private String createdDatetime;
    private String updatedDatetime;
    /**
     * The constructor does not take this value, so it stays 0 until setCategoryUid is called.
     */
    private long categoryUid;
    /**
     * Also absent from the constructor; isCaseProduct and quickTick are 0 until their setters run.
     */
    private int isCaseProduct;//1组合商品
    private int quickTick;
    /**
     * Starts at 0 on every new object because the constructor leaves it out; it is set only
     * through setProductUnitUid.
     */
    private long productUnitUid;//操作时选的单位, not stored
    private long defectiveQuantityProductUnitUid;//操作时选的次品单位, not stored

    /**
     * Takes every stored field except categoryUid, isCaseProduct and quickTick. The image list and
     * the category and supplier objects are kept as the caller's own references, so later changes
     * to them show through this product.
     */
    public SdkProduct(long uid, SdkCategory sdkCategory, SdkSupplier sdkSupplier, List<SdkProductImage> sdkProductImages, String name, String barcode, BigDecimal buyPrice, BigDecimal sellPrice, BigDecimal stock, BigDecimal maxStock, BigDecimal minStock, String pinyin, BigDecimal sellPrice2, BigDecimal customerPrice, String productionDate, int shelfLife, String attribute1, String attribute2, String attribute3, String attribute4, Integer isPoint, int isCustomerDiscount, int isGift, String description, int enable, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        this.sdkCategory = sdkCategory;
        this.sdkSupplier = sdkSupplier;
        this.sdkProductImages = sdkProductImages;
        this.name = name;
        this.barcode = barcode;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.stock = stock;
        this.maxStock = maxStock;
        this.minStock = minStock;
        this.pinyin = pinyin;
        this.sellPrice2 = sellPrice2;
        this.customerPrice = customerPrice;
        this.productionDate = productionDate;
        this.shelfLife = shelfLife;
        this.attribute1 = attribute1;
        this.attribute2 = attribute2;
        this.attribute3 = attribute3;
        this.attribute4 = attribute4;
        this.isPoint = isPoint;
        this.isCustomerDiscount = isCustomerDiscount;
        this.isGift = isGift;
        this.description = description;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public long getUid() {
        return uid;
    }

    public SdkCategory getSdkCategory() {
        return sdkCategory;
    }

    public SdkSupplier getSdkSupplier() {
        return sdkSupplier;
    }

    /**
     * Returns the held list itself, so adding to or removing from it changes this product's
     * images.
     */
    public List<SdkProductImage> getSdkProductImages() {
        return sdkProductImages;
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public BigDecimal getMaxStock() {
        return maxStock;
    }

    public BigDecimal getMinStock() {
        return minStock;
    }

    public String getPinyin() {
        return pinyin;
    }

    public BigDecimal getSellPrice2() {
        return sellPrice2;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public Integer getIsPoint() {
        return isPoint;
    }

    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public int getIsGift() {
        return isGift;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Per the field note, 1 marks the product usable and -1 disabled; setEnable stores any int as
     * it is given.
     */
    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public int getIsCaseProduct() {
        return isCaseProduct;
    }

    public void setIsCaseProduct(int isCaseProduct) {
        this.isCaseProduct = isCaseProduct;
    }

    public int getQuickTick() {
        return quickTick;
    }

    public void setQuickTick(int quickTick) {
        this.quickTick = quickTick;
    }

    /**
     * Returns 0 until setProductUnitUid has been called for the current operation.
     */
    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    /**
     * Works like productUnitUid, but for the unit of the defective quantity; it is 0 until its
     * setter runs.
     */
    public long getDefectiveQuantityProductUnitUid() {
        return defectiveQuantityProductUnitUid;
    }

    public void setDefectiveQuantityProductUnitUid(long defectiveQuantityProductUnitUid) {
        this.defectiveQuantityProductUnitUid = defectiveQuantityProductUnitUid;
    }
}
