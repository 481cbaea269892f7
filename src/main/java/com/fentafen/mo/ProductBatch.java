/*
 * Holds one stock batch of a product and parcels all of it: identifiers, supplier, stock figures,
 * dates, enabled flag, source record, and a pending stock edit with its reason. The six-argument
 * constructor fills only identity, batch number, current stock and source, and leaves the rest at
 * null or 0. The Parcel constructor restores every field. getStockEdit substitutes and stores zero
 * when no edit amount was set, so callers can do arithmetic on it without a null check.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ProductBatch implements Parcelable {
    private Integer id;
    private long uid;
    private int userId;
    private long productUid;
    private Integer stockFlowItemId;
    private Long supplierUid;
    private BigDecimal stock;
    private String batchNo;
    private String productionDate;
    private String remarks;
    private String datetime;
    private BigDecimal currentStock;
    private int addType;
    private int enabled; //1可用，0禁用
    private long fromReceiveInfoUid;//来源收货/生产记录单
    private BigDecimal stockEdit;//更改数量
    private String stockEditReasonStr;//更改原因
    private long stockEditReasonUid;//更改原因uid

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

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

    public Integer getStockFlowItemId() {
        return stockFlowItemId;
    }

    public void setStockFlowItemId(Integer stockFlowItemId) {
        this.stockFlowItemId = stockFlowItemId;
    }

    public Long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(Long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public BigDecimal getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(BigDecimal currentStock) {
        this.currentStock = currentStock;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public long getFromReceiveInfoUid() {
        return fromReceiveInfoUid;
    }

    public void setFromReceiveInfoUid(long fromReceiveInfoUid) {
        this.fromReceiveInfoUid = fromReceiveInfoUid;
    }

    public BigDecimal getStockEdit() {
        // Replaces a null with BigDecimal.ZERO and keeps it in the field, so the getter never
        // returns null. Once it has been called, the field itself is no longer null either, which
        // also changes what writeToParcel writes afterwards.
        if (stockEdit == null) {
            stockEdit = BigDecimal.ZERO;
        }
        return stockEdit;
    }

    public void setStockEdit(BigDecimal stockEdit) {
        this.stockEdit = stockEdit;
    }

    public String getStockEditReasonStr() {
        return stockEditReasonStr;
    }

    public void setStockEditReasonStr(String stockEditReasonStr) {
        this.stockEditReasonStr = stockEditReasonStr;
    }

    public long getStockEditReasonUid() {
        return stockEditReasonUid;
    }

    public void setStockEditReasonUid(long stockEditReasonUid) {
        this.stockEditReasonUid = stockEditReasonUid;
    }


    /**
     * userId, addType, enabled and stockEditReasonUid stay 0. id, stockFlowItemId, supplierUid,
     * stock, the date and remark strings and the stock-edit fields stay null until set.
     */
    public ProductBatch(long uid, long productUid, long batchUid, String batchNo, BigDecimal currentStock, long fromReceiveInfoUid) {
        this.uid = uid;
        this.productUid = productUid;
        this.uid = batchUid;
        this.batchNo = batchNo;
        this.currentStock = currentStock;
        this.fromReceiveInfoUid = fromReceiveInfoUid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id, stockFlowItemId and supplierUid are nullable boxed values and go through writeValue;
        // the primitive ints and longs use the fixed-width writers. The Parcel constructor mirrors
        // this 18-value sequence one to one.
        dest.writeValue(this.id);
        dest.writeLong(this.uid);
        dest.writeInt(this.userId);
        dest.writeLong(this.productUid);
        dest.writeValue(this.stockFlowItemId);
        dest.writeValue(this.supplierUid);
        dest.writeSerializable(this.stock);
        dest.writeString(this.batchNo);
        dest.writeString(this.productionDate);
        dest.writeString(this.remarks);
        dest.writeString(this.datetime);
        dest.writeSerializable(this.currentStock);
        dest.writeInt(this.addType);
        dest.writeInt(this.enabled);
        dest.writeLong(this.fromReceiveInfoUid);
        // The raw field is written, not getStockEdit(), so a batch whose getter was never called
        // parcels its stockEdit as it is, possibly null.
        dest.writeSerializable(this.stockEdit);
        dest.writeString(this.stockEditReasonStr);
        dest.writeLong(this.stockEditReasonUid);
    }

    /**
     * Reads in the same order as writeToParcel. Adding a field means inserting it at the same
     * position in both methods, or every value after it shifts.
     */
    protected ProductBatch(Parcel in) {
        // The class loader argument lets readValue resolve the tagged Integer, and the cast
        // accepts a recorded null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uid = in.readLong();
        this.userId = in.readInt();
        this.productUid = in.readLong();
        this.stockFlowItemId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplierUid = (Long) in.readValue(Long.class.getClassLoader());
        this.stock = (BigDecimal) in.readSerializable();
        this.batchNo = in.readString();
        this.productionDate = in.readString();
        this.remarks = in.readString();
        this.datetime = in.readString();
        this.currentStock = (BigDecimal) in.readSerializable();
        this.addType = in.readInt();
        this.enabled = in.readInt();
        this.fromReceiveInfoUid = in.readLong();
        this.stockEdit = (BigDecimal) in.readSerializable();
        this.stockEditReasonStr = in.readString();
        this.stockEditReasonUid = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel; newArray
     * backs typed array creation.
     */
    public static final Parcelable.Creator<ProductBatch> CREATOR = new Parcelable.Creator<ProductBatch>() {
        @Override
        public ProductBatch createFromParcel(Parcel source) {
            return new ProductBatch(source);
        }

        @Override
        public ProductBatch[] newArray(int size) {
            return new ProductBatch[size];
        }
    };

}
