/*
 * Holds one batch-receipt record and moves it between Android components as a Parcelable. It links
 * a receipt to a user, a batch-add log, a cashier, an optional guider, a product and a product
 * unit. It carries document, base-unit, received and current quantities as BigDecimal, with dates
 * and remarks kept as plain strings. writeToParcel and the Parcel constructor handle the same
 * fields in the same order with matching calls, and CREATOR rebuilds instances through that
 * constructor. productName is transient and is not parcelled, so it has to be set again after
 * either kind of round trip.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 批次接收实体类
 */
public class ProductBatchReceiveInfo implements Parcelable {

    /**
     * 新建
     */
    public static final int STATUS_NEW = 1;

    /**
     * 已接收
     */
    public static final int STATUS_RECEIVED = 10;

    /**
     * 已删除
     */
    public static final int STATUS_DEL = -1;

    /**
     * Boxed, so it may be null. writeValue tags the value with its type, which lets the null case
     * travel through the parcel where writeInt could not.
     */
    private Integer id;

    private long uid;
    /**
     * 用户Id
     */
    private int userId;
    private long productbatchaddlogUid;
    /**
     * 日期
     */
    private String datetime;

    private String remark;
    /**
     * 收银员uid
     */
    private long cashierUid;

    /**
     * 指导员uid
     */
    private Long guiderUid;
    /**
     * 产品uid
     */
    private long productUid;
    /**
     * 产品名称
     */
    private transient String productName;
    /**
     * 批号
     */
    private String batchNo;
    /**
     * 单据数量
     */
    private BigDecimal quantity;
    /**
     * 单据数量（以基本单位为准）
     */
    private BigDecimal baseUnitQuantity;
    /**
     * 接收数量
     */
    private BigDecimal receiveQuantity;
    /**
     * 接收日期
     */
    private String receiveDate;
    /**
     * 接收备注
     */
    private String receiveRemark;
    /**
     * 产品单位uid
     */
    private long productUnitUid;

    /**
     * 状态
     * 1：新建
     * 10：已接收
     * -1：已删除
     */
    private int status;

    /**
     * 拒绝备注
     */
    private String rejectRemark;

    /**
     * 拒绝日期
     */
    private String rejectDate;

    /**
     * 类型
     */
    private int type;

    /**
     * 来源ProductBatchReceiveInfo uid
     */
    private long fromReceiveInfoUid;

    /**
     * 当前剩余数量
     */
    private BigDecimal currentQuantity;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns null on a copy rebuilt from a Parcel, because writeToParcel skips this field;
     * callers must fill it in again with setProductName.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductbatchaddlogUid() {
        return productbatchaddlogUid;
    }

    public void setProductbatchaddlogUid(long productbatchaddlogUid) {
        this.productbatchaddlogUid = productbatchaddlogUid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    /**
     * Unlike the other uid getters this may return null, so unboxing the result into a long throws
     * NullPointerException in that case.
     */
    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(BigDecimal receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getReceiveRemark() {
        return receiveRemark;
    }

    public void setReceiveRemark(String receiveRemark) {
        this.receiveRemark = receiveRemark;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int without checking it. The values the class defines are STATUS_NEW (1),
     * STATUS_RECEIVED (10) and STATUS_DEL (-1).
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getBaseUnitQuantity() {
        return baseUnitQuantity;
    }

    public void setBaseUnitQuantity(BigDecimal baseUnitQuantity) {
        this.baseUnitQuantity = baseUnitQuantity;
    }

    public String getRejectRemark() {
        return rejectRemark;
    }

    public void setRejectRemark(String rejectRemark) {
        this.rejectRemark = rejectRemark;
    }

    public String getRejectDate() {
        return rejectDate;
    }

    public void setRejectDate(String rejectDate) {
        this.rejectDate = rejectDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getCurrentQuantity() {
        return currentQuantity;
    }

    public void setCurrentQuantity(BigDecimal currentQuantity) {
        this.currentQuantity = currentQuantity;
    }

    public long getFromReceiveInfoUid() {
        return fromReceiveInfoUid;
    }

    public void setFromReceiveInfoUid(long fromReceiveInfoUid) {
        this.fromReceiveInfoUid = fromReceiveInfoUid;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format. Each write must match the read at the same
        // position in the Parcel constructor; for example, the third write is an int and the third
        // read is readInt for userId.
        dest.writeValue(this.id);
        dest.writeLong(this.uid);
        dest.writeInt(this.userId);
        dest.writeLong(this.productbatchaddlogUid);
        dest.writeString(this.datetime);
        dest.writeString(this.remark);
        dest.writeLong(this.cashierUid);
        dest.writeValue(this.guiderUid);
        dest.writeLong(this.productUid);
        dest.writeString(this.batchNo);
        // BigDecimal is not Parcelable, so each quantity goes through Java serialization. This is
        // heavier than a primitive write but keeps the exact scale and precision.
        dest.writeSerializable(this.quantity);
        dest.writeSerializable(this.baseUnitQuantity);
        dest.writeSerializable(this.receiveQuantity);
        dest.writeString(this.receiveDate);
        dest.writeString(this.receiveRemark);
        dest.writeLong(this.productUnitUid);
        dest.writeInt(this.status);
        dest.writeString(this.rejectRemark);
        dest.writeString(this.rejectDate);
        dest.writeInt(this.type);
        dest.writeLong(this.fromReceiveInfoUid);
        // Written last. A new field has to be appended here and at the end of the Parcel
        // constructor, or every later read shifts onto the wrong value.
        dest.writeSerializable(this.currentQuantity);
    }

    /**
     * Leaves every field at its default: ids and uids are 0, and quantities, dates and remarks are
     * null. status is also 0, which matches none of the STATUS_ constants.
     */
    public ProductBatchReceiveInfo() {
    }

    protected ProductBatchReceiveInfo(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uid = in.readLong();
        this.userId = in.readInt();
        this.productbatchaddlogUid = in.readLong();
        this.datetime = in.readString();
        this.remark = in.readString();
        this.cashierUid = in.readLong();
        // readValue returns the boxed Long written by writeValue, or null if guiderUid was null
        // when written.
        this.guiderUid = (Long) in.readValue(Long.class.getClassLoader());
        this.productUid = in.readLong();
        this.batchNo = in.readString();
        this.quantity = (BigDecimal) in.readSerializable();
        this.baseUnitQuantity = (BigDecimal) in.readSerializable();
        this.receiveQuantity = (BigDecimal) in.readSerializable();
        this.receiveDate = in.readString();
        this.receiveRemark = in.readString();
        this.productUnitUid = in.readLong();
        this.status = in.readInt();
        this.rejectRemark = in.readString();
        this.rejectDate = in.readString();
        this.type = in.readInt();
        this.fromReceiveInfoUid = in.readLong();
        this.currentQuantity = (BigDecimal) in.readSerializable();
    }

    /**
     * Android looks up this static field by name to unparcel the class. newArray lets it build
     * typed arrays of this class.
     */
    public static final Creator<ProductBatchReceiveInfo> CREATOR = new Creator<ProductBatchReceiveInfo>() {
        @Override
        public ProductBatchReceiveInfo createFromParcel(Parcel source) {
            return new ProductBatchReceiveInfo(source);
        }

        @Override
        public ProductBatchReceiveInfo[] newArray(int size) {
            return new ProductBatchReceiveInfo[size];
        }
    };
}
