/*
 * Links a product to one product unit with an exchange quantity, three int settings (isBase,
 * isRequest, enable) and the SyncProductUnit itself, and parcels them as a whole. The BigDecimal
 * quantity and the nested unit are written with Java serialization, so SyncProductUnit has to be
 * Serializable. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * and CREATOR calls that constructor.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garravan.pospal.sync.entity.SyncProductUnit;

import java.math.BigDecimal;

/**
 * 多单位实体
 */
public class ProductUnitExchange implements Parcelable {
    private int userId;
    private long productUid;
    private long productUnitUid;
    private BigDecimal exchangeQuantity;
    /**
     * Kept as an int rather than a boolean; the class places no limit on the values it accepts.
     */
    private int isBase;
    private int isRequest;
    private int enable;
    /**
     * Written with writeSerializable, so the whole unit object is Java-serialized inside the
     * parcel and comes back as a separate copy.
     */
    private SyncProductUnit productUnit;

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

    public SyncProductUnit getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(SyncProductUnit productUnit) {
        this.productUnit = productUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeLong(this.productUid);
        dest.writeLong(this.productUnitUid);
        // Both serializable writes record class information along with the data, which makes them
        // larger than the primitive writes around them.
        dest.writeSerializable(this.exchangeQuantity);
        dest.writeInt(this.isBase);
        dest.writeInt(this.isRequest);
        dest.writeInt(this.enable);
        dest.writeSerializable(this.productUnit);
    }

    /**
     * Leaves all ints and uids at 0, and the quantity and unit null.
     */
    public ProductUnitExchange() {
    }

    /**
     * Each read mirrors the write at the same position: enable is the seventh value and
     * productUnit the last.
     */
    protected ProductUnitExchange(Parcel in) {
        this.userId = in.readInt();
        this.productUid = in.readLong();
        this.productUnitUid = in.readLong();
        this.exchangeQuantity = (BigDecimal) in.readSerializable();
        this.isBase = in.readInt();
        this.isRequest = in.readInt();
        this.enable = in.readInt();
        this.productUnit = (SyncProductUnit) in.readSerializable();
    }

    /**
     * enable is not a parameter here, so an object built this way has enable 0 until setEnable is
     * called.
     */
    public ProductUnitExchange(int userId, long productUid, long productUnitUid, BigDecimal exchangeQuantity, int isBase, int isRequest, SyncProductUnit productUnit) {
        this.userId = userId;
        this.productUid = productUid;
        this.productUnitUid = productUnitUid;
        this.exchangeQuantity = exchangeQuantity;
        this.isBase = isBase;
        this.isRequest = isRequest;
        this.productUnit = productUnit;
    }

    public static final Parcelable.Creator<ProductUnitExchange> CREATOR = new Parcelable.Creator<ProductUnitExchange>() {
        @Override
        public ProductUnitExchange createFromParcel(Parcel source) {
            return new ProductUnitExchange(source);
        }

        @Override
        public ProductUnitExchange[] newArray(int size) {
            return new ProductUnitExchange[size];
        }
    };
}
