/*
 * Describes one batch line in a production document, covering product and batch, quantities, unit,
 * supplier, source records and display name, and parcels these values. Three public constructors
 * cover a full batch line and two product-level lines without batch data. copyProductBatchInfo
 * duplicates a line through the full constructor. The isMultipleBatches flag lives only in memory:
 * the full constructor and the copy keep it, but it is never written to a Parcel, so every
 * instance rebuilt by CREATOR has it false. ProduceProductBatchDto carries lists of these as its
 * change items.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ProductBatchInfo implements Parcelable {
    private long productUid;
    private long batchUid;
    private String batchNo;
    private String produceDate;
    private BigDecimal recipeQuantity;//原辅料单口："配方量"  成品单口："批次原料消耗量"
    private BigDecimal quantity;//原辅料单口："实际用量"  成品单口："成品批次量"
    private long productUnit;
    private long supplierUid;
    private BigDecimal batchQuantity;//批次生产数量
    private String productName;

    private long fromReceiveInfoUid;//来源收货/生产记录单
    private long receiveInfoUid;//来源收货/生产记录类型为"生产"记录的单批次记录

    /**
     * isMultipleBatches is assigned here even though its declaration and false initializer appear
     * further down. Instance initializers run before the constructor body, so the argument's value
     * is the one that remains.
     */
    public ProductBatchInfo(long productUid,
                            long batchUid,
                            String batchNo,
                            String produceDate,
                            BigDecimal quantity,
                            long productUnit,
                            long supplierUid,
                            long fromReceiveInfoUid,
                            long receiveInfoUid,
                            BigDecimal batchQuantity,
                            String productName,
                            boolean isMultipleBatches
    ) {
        this.productUid = productUid;
        this.batchUid = batchUid;
        this.batchNo = batchNo;
        this.produceDate = produceDate;
        this.quantity = quantity;
        this.productUnit = productUnit;
        this.supplierUid = supplierUid;
        this.fromReceiveInfoUid = fromReceiveInfoUid;
        this.receiveInfoUid = receiveInfoUid;
        this.batchQuantity = batchQuantity;
        this.productName = productName;
        this.isMultipleBatches = isMultipleBatches;
    }

    /**
     * writeToParcel does not include this flag, so after a Parcel round trip it falls back to this
     * false initializer.
     */
    private transient boolean isMultipleBatches = false;//是否有多个批次，（无法选中合并）

    /**
     * Product-level line with no batch data: batchUid, supplierUid and both receive uids stay 0,
     * while batchNo, produceDate and every quantity stay null.
     */
    public ProductBatchInfo(long productUid, String productName, long productUnit) {
        this.productUid = productUid;
        this.productName = productName;
        this.productUnit = productUnit;

    }

    /**
     * Like the name-and-unit form, but it also carries the used and recipe quantities; batch
     * identifiers remain 0 and batch strings null.
     */
    public ProductBatchInfo(long productUid, String productName, BigDecimal quantity, BigDecimal recipeQuantity, long productUnit) {
        this.productUid = productUid;
        this.productName = productName;
        this.quantity = quantity;
        this.recipeQuantity = recipeQuantity;
        this.productUnit = productUnit;

    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getRecipeQuantity() {
        return recipeQuantity;
    }

    public void setRecipeQuantity(BigDecimal recipeQuantity) {
        this.recipeQuantity = recipeQuantity;
    }

    public long getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(long productUnit) {
        this.productUnit = productUnit;
    }

    public long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public BigDecimal getBatchQuantity() {
        return batchQuantity;
    }

    public void setBatchQuantity(BigDecimal batchQuantity) {
        this.batchQuantity = batchQuantity;
    }

    public long getFromReceiveInfoUid() {
        return fromReceiveInfoUid;
    }

    public void setFromReceiveInfoUid(long fromReceiveInfoUid) {
        this.fromReceiveInfoUid = fromReceiveInfoUid;
    }

    public long getReceiveInfoUid() {
        return receiveInfoUid;
    }

    public void setReceiveInfoUid(long receiveInfoUid) {
        this.receiveInfoUid = receiveInfoUid;
    }

    public boolean isMultipleBatches() {
        return isMultipleBatches;
    }

    public void setMultipleBatches(boolean multipleBatches) {
        isMultipleBatches = multipleBatches;
    }

    public long getBatchUid() {
        return batchUid;
    }

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    /**
     * Builds a new instance through the full constructor, isMultipleBatches included, then copies
     * recipeQuantity, which the constructor does not take. BigDecimal and String references are
     * shared with the source, not duplicated; both types are immutable.
     */
    public static ProductBatchInfo copyProductBatchInfo(ProductBatchInfo productBatchInfo) {
        // Argument order must match the full constructor's parameter order exactly. Several
        // arguments are longs, so a swap such as batchUid with productUid would still compile and
        // silently mislabel the copy.
        ProductBatchInfo copy = new ProductBatchInfo(productBatchInfo.getProductUid(),
                productBatchInfo.getBatchUid(), productBatchInfo.getBatchNo()
                , productBatchInfo.getProduceDate(), productBatchInfo.getQuantity(),
                productBatchInfo.getProductUnit(), productBatchInfo.getSupplierUid(),
                productBatchInfo.getFromReceiveInfoUid(), productBatchInfo.getReceiveInfoUid(),
                productBatchInfo.getBatchQuantity(), productBatchInfo.getProductName(),
                productBatchInfo.isMultipleBatches());
        copy.setRecipeQuantity(productBatchInfo.getRecipeQuantity());
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recipeQuantity is written right after quantity, unlike the full constructor's parameter
        // order. The Parcel constructor reads the same twelve values in this sequence.
        dest.writeLong(this.productUid);
        dest.writeLong(this.batchUid);
        dest.writeString(this.batchNo);
        dest.writeString(this.produceDate);
        dest.writeSerializable(this.quantity);
        dest.writeSerializable(this.recipeQuantity);
        dest.writeLong(this.productUnit);
        dest.writeLong(this.supplierUid);
        dest.writeLong(this.fromReceiveInfoUid);
        dest.writeLong(this.receiveInfoUid);
        dest.writeSerializable(this.batchQuantity);
        dest.writeString(this.productName);
    }

    /**
     * Each BigDecimal is cast back from its Serializable form; a quantity written as null reads
     * back as null.
     */
    protected ProductBatchInfo(Parcel in) {
        this.productUid = in.readLong();
        this.batchUid = in.readLong();
        this.batchNo = in.readString();
        this.produceDate = in.readString();
        this.quantity = (BigDecimal) in.readSerializable();
        this.recipeQuantity = (BigDecimal) in.readSerializable();
        this.productUnit = in.readLong();
        this.supplierUid = in.readLong();
        this.fromReceiveInfoUid = in.readLong();
        this.receiveInfoUid = in.readLong();
        this.batchQuantity = (BigDecimal) in.readSerializable();
        this.productName = in.readString();
    }

    /**
     * ProduceProductBatchDto passes this to createTypedArrayList to rebuild its changeItems list.
     */
    public static final Creator<ProductBatchInfo> CREATOR = new Creator<ProductBatchInfo>() {
        @Override
        public ProductBatchInfo createFromParcel(Parcel source) {
            return new ProductBatchInfo(source);
        }

        @Override
        public ProductBatchInfo[] newArray(int size) {
            return new ProductBatchInfo[size];
        }
    };
}
