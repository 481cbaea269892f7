/*
 * Holds one counted line of a stock-taking session: the batch and receipt uids it refers to, the
 * counted quantity, the unit the count is in, and a remark. It is parcelled on its own and as an
 * element of the item list in ProductBatchStockTaking, through CREATOR and the Parcel constructor.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 批次盘点项目明细
 */
public class ProductBatchStockTakingItem implements Parcelable {

    /**
     * 产品批次ID
     */
    private Long productBatchUid;
    /**
     * 产品批次接收信息ID
     */
    private Long productBatchReceiveInfoUid;

    /**
     * 盘点数量
     */
    private BigDecimal takingStock;

    /**
     * 盘点单位
     */
    private long takingStockUnitUid;

    /**
     * 备注
     */
    private String remark;

    public Long getProductBatchUid() {
        return productBatchUid;
    }

    public void setProductBatchUid(Long productBatchUid) {
        this.productBatchUid = productBatchUid;
    }

    public BigDecimal getTakingStock() {
        return takingStock;
    }

    public void setTakingStock(BigDecimal takingStock) {
        this.takingStock = takingStock;
    }

    public long getTakingStockUnitUid() {
        return takingStockUnitUid;
    }

    public void setTakingStockUnitUid(long takingStockUnitUid) {
        this.takingStockUnitUid = takingStockUnitUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getProductBatchReceiveInfoUid() {
        return productBatchReceiveInfoUid;
    }

    public void setProductBatchReceiveInfoUid(Long productBatchReceiveInfoUid) {
        this.productBatchReceiveInfoUid = productBatchReceiveInfoUid;
    }

    public ProductBatchStockTakingItem(Long productBatchUid, Long productBatchReceiveInfoUid, BigDecimal takingStock, long takingStockUnitUid, String remark) {
        this.productBatchUid = productBatchUid;
        this.productBatchReceiveInfoUid = productBatchReceiveInfoUid;
        this.takingStock = takingStock;
        this.takingStockUnitUid = takingStockUnitUid;
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order differs from the field order. productBatchReceiveInfoUid is written
        // last, and the Parcel constructor reads it last to match.
        dest.writeValue(this.productBatchUid);
        // takingStock is a BigDecimal, so it goes through Java serialization, which keeps its
        // exact scale.
        dest.writeSerializable(this.takingStock);
        dest.writeLong(this.takingStockUnitUid);
        dest.writeString(this.remark);
        dest.writeValue(this.productBatchReceiveInfoUid);
    }

    /**
     * Leaves the two batch uids, the quantity and the remark null, and takingStockUnitUid at 0.
     */
    public ProductBatchStockTakingItem() {
    }

    protected ProductBatchStockTakingItem(Parcel in) {
        // Reads must follow the write order exactly. Swapping any two would hand a Long to the
        // BigDecimal cast or shift all the remaining values.
        this.productBatchUid = (Long) in.readValue(Long.class.getClassLoader());
        this.takingStock = (BigDecimal) in.readSerializable();
        this.takingStockUnitUid = in.readLong();
        this.remark = in.readString();
        this.productBatchReceiveInfoUid = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Used by createTypedArrayList in ProductBatchStockTaking to rebuild each item of a session.
     */
    public static final Parcelable.Creator<ProductBatchStockTakingItem> CREATOR = new Parcelable.Creator<ProductBatchStockTakingItem>() {
        @Override
        public ProductBatchStockTakingItem createFromParcel(Parcel source) {
            return new ProductBatchStockTakingItem(source);
        }

        @Override
        public ProductBatchStockTakingItem[] newArray(int size) {
            return new ProductBatchStockTakingItem[size];
        }
    };
}
