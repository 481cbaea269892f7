/*
 * Image row of a product: a path, the product name and barcode given at creation, and flags for
 * the cover image and the review state. It keeps a reference to its SdkProduct, from which the
 * productUid column is taken. setSdkProduct is the only setter, so an image can be attached to its
 * product after both objects exist.
 */
package com.fentafen.mo.sdk;

/**
 * 商品图片 (table productimage). The productUid column comes from sdkProduct.
 */
public class SdkProductImage {
    private long uid;
    /**
     * Null if the constructor was passed null and setSdkProduct was never called, and then there
     * is no productUid to read.
     */
    private SdkProduct sdkProduct;
    private String productName;
    private String barcode;
    private String path;
    private int isCover;
    private int isReview;
    private String createdDatetime;
    private String updatedDatetime;

    public SdkProductImage(long uid, SdkProduct sdkProduct, String productName, String barcode, String path, int isCover, int isReview, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        this.sdkProduct = sdkProduct;
        this.productName = productName;
        this.barcode = barcode;
        this.path = path;
        this.isCover = isCover;
        this.isReview = isReview;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public long getUid() {
        return uid;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    /**
     * SdkProduct takes its image list in its constructor, so images can be built first with no
     * product and linked here afterwards.
     */
    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public String getProductName() {
        return productName;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getPath() {
        return path;
    }

    public int getIsCover() {
        return isCover;
    }

    public int getIsReview() {
        return isReview;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }
}
