/*
 * Carries one stock-taking session as a Parcelable: a session uid, the time it was taken, a
 * producer uid, an operation type and the list of counted items. The date travels as its
 * millisecond value, with -1 standing for null. The items travel as a typed list whose elements
 * parcel themselves through ProductBatchStockTakingItem.CREATOR.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * 批次盘点实体类
 */
public class ProductBatchStockTaking implements Parcelable {

    private Long uid;
    /**
     * 盘点时间
     */
    private Date createdDateTime;

    private Long producerUid;

    /**
     * 盘点方式
     */
    private Integer operateType;
    /**
     * 盘点项目列表
     */
    private List<ProductBatchStockTakingItem> items;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public Long getProducerUid() {
        return producerUid;
    }

    public void setProducerUid(Long producerUid) {
        this.producerUid = producerUid;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public List<ProductBatchStockTakingItem> getItems() {
        return items;
    }

    public void setItems(List<ProductBatchStockTakingItem> items) {
        this.items = items;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are visible through
     * getItems.
     */
    public ProductBatchStockTaking(Long uid, Date createdDateTime, Long producerUid, Integer operateType, List<ProductBatchStockTakingItem> items) {
        this.uid = uid;
        this.createdDateTime = createdDateTime;
        this.producerUid = producerUid;
        this.operateType = operateType;
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid, producerUid and operateType are boxed and written with writeValue, so each may be
        // null on either side of the parcel.
        dest.writeValue(this.uid);
        // -1 marks a missing date
        dest.writeLong(this.createdDateTime != null ? this.createdDateTime.getTime() : -1);
        dest.writeValue(this.producerUid);
        dest.writeValue(this.operateType);
        // Writes the item count and then each item through its own writeToParcel.
        dest.writeTypedList(this.items);
    }

    protected ProductBatchStockTaking(Parcel in) {
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        long tmpCreatedDateTime = in.readLong();
        // A stored -1 is read back as no date. Every other value, including 0 for the epoch,
        // becomes a new Date.
        this.createdDateTime = tmpCreatedDateTime == -1 ? null : new Date(tmpCreatedDateTime);
        this.producerUid = (Long) in.readValue(Long.class.getClassLoader());
        this.operateType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Must use the item CREATOR so the elements come back as ProductBatchStockTakingItem. The
        // result is a newly built list, not the list that was written.
        this.items = in.createTypedArrayList(ProductBatchStockTakingItem.CREATOR);
    }

    public static final Creator<ProductBatchStockTaking> CREATOR = new Creator<ProductBatchStockTaking>() {
        @Override
        public ProductBatchStockTaking createFromParcel(Parcel source) {
            return new ProductBatchStockTaking(source);
        }

        @Override
        public ProductBatchStockTaking[] newArray(int size) {
            return new ProductBatchStockTaking[size];
        }
    };
}
