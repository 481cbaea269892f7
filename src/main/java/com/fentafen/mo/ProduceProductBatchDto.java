/*
 * Carries one produced finished-goods batch across Android Parcel boundaries: its quantity and
 * defect quantity, the producer, and the raw-material batches it consumed. The public constructor
 * fills the fields that describe the batch itself. Remarks, cashier, change items and traceability
 * records are set only through setters. writeToParcel and the Parcel constructor form a matched
 * pair, and CREATOR hands incoming parcels to that constructor. The nested ProductBatchInfo and
 * ProduceReceiveInfoStockCost lists are rebuilt through their own CREATOR fields, while
 * ReceiveInfo entries go through the generic list path.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProduceProductBatchDto implements Parcelable {
    private long uid; //product 单品uid
    private long productUid; //product 商品uid
    private long productUnitUid; //product_unit 单位uid
    private String batchNo;
    private String produceDate;
    private BigDecimal quantity;
    private List<ReceiveInfo> receiveInfos;//成品批次溯源至批次原料
    private Date datetime;
    private String remark;
    private Long cashierUid;
    private Long producerUid; //生产人uid
    private List<ProductBatchInfo> changeItems;

    private List<ProduceReceiveInfoStockCost> receiveInfoStockCostList;//原料消耗批次及数量
    /**
     * Defaults to zero, but the public constructor overwrites it with whatever argument it
     * receives, null included, because field initializers run before the constructor body.
     */
    private BigDecimal defectiveQuantity =BigDecimal.ZERO;
    private Long defectiveQuantityProductUnitUid; //defectiveQuantity 单位

    /**
     * receiveInfos, remark, cashierUid and changeItems are not parameters, so they stay null until
     * their setters run. The list argument is stored by reference, so later changes the caller
     * makes to that list show through getReceiveInfoStockCostList.
     */
    public ProduceProductBatchDto(long uid, long productUid, long productUnitUid, String batchNo, String produceDate, BigDecimal quantity, BigDecimal defectiveQuantity, Long defectiveQuantityProductUnitUid, Date datetime, Long producerUid, List<ProduceReceiveInfoStockCost> receiveInfoStockCostList) {
        this.uid = uid;
        this.productUid = productUid;
        this.productUnitUid = productUnitUid;
        this.batchNo = batchNo;
        this.produceDate = produceDate;
        this.quantity = quantity;
        this.defectiveQuantity = defectiveQuantity;
        this.defectiveQuantityProductUnitUid = defectiveQuantityProductUnitUid;
        this.datetime = datetime;
        this.producerUid = producerUid;
        this.receiveInfoStockCostList = receiveInfoStockCostList;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public List<ReceiveInfo> getReceiveInfos() {
        return receiveInfos;
    }

    public void setReceiveInfos(List<ReceiveInfo> receiveInfos) {
        this.receiveInfos = receiveInfos;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Long getProducerUid() {
        return producerUid;
    }

    public void setProducerUid(Long producerUid) {
        this.producerUid = producerUid;
    }

    public List<ProductBatchInfo> getChangeItems() {
        return changeItems;
    }

    public void setChangeItems(List<ProductBatchInfo> changeItems) {
        this.changeItems = changeItems;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public List<ProduceReceiveInfoStockCost> getReceiveInfoStockCostList() {
        return receiveInfoStockCostList;
    }

    public void setReceiveInfoStockCostList(List<ProduceReceiveInfoStockCost> receiveInfoStockCostList) {
        this.receiveInfoStockCostList = receiveInfoStockCostList;
    }

    public BigDecimal getDefectiveQuantity() {
        return defectiveQuantity;
    }

    public void setDefectiveQuantity(BigDecimal defectiveQuantity) {
        this.defectiveQuantity = defectiveQuantity;
    }

    public Long getDefectiveQuantityProductUnitUid() {
        return defectiveQuantityProductUnitUid;
    }

    public void setDefectiveQuantityProductUnitUid(Long defectiveQuantityProductUnitUid) {
        this.defectiveQuantityProductUnitUid = defectiveQuantityProductUnitUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, not the declaration order, is the wire format: here productUnitUid
        // comes after quantity. The Parcel constructor must read each value in this same sequence,
        // or every later field is decoded from the wrong position.
        dest.writeLong(this.uid);
        dest.writeLong(this.productUid);
        dest.writeString(this.batchNo);
        dest.writeString(this.produceDate);
        // Parcel has no dedicated BigDecimal method, so quantities travel in Serializable form.
        dest.writeSerializable(this.quantity);
        dest.writeLong(this.productUnitUid);
        dest.writeSerializable(this.defectiveQuantity);
        // The boxed Long fields go through writeValue, which tags the value's type, so a null can
        // come back as null; writeLong could not express that.
        dest.writeValue(this.defectiveQuantityProductUnitUid);
        // A null date is encoded as -1 because writeLong cannot hold null. For example, getTime()
        // of 1000 writes 1000 and null writes -1, so a Date whose getTime() is exactly -1 also
        // reads back as null.
        dest.writeLong(datetime != null ? datetime.getTime() : -1);
        dest.writeString(this.remark);
        dest.writeValue(this.cashierUid);
        dest.writeValue(this.producerUid);
        // changeItems and receiveInfoStockCostList use the typed-list form, which writes no
        // per-element class names and relies on the reader passing the matching CREATOR.
        // receiveInfos uses writeList, which tags each element so readList can rebuild it with a
        // class loader.
        dest.writeTypedList(this.changeItems);
        dest.writeList(this.receiveInfos);
        dest.writeTypedList(this.receiveInfoStockCostList);
    }

    /**
     * Reads the values back in exactly the order writeToParcel emitted them; instances are
     * normally rebuilt through CREATOR rather than by calling this directly.
     */
    protected ProduceProductBatchDto(Parcel in) {
        this.uid = in.readLong();
        this.productUid = in.readLong();
        this.batchNo = in.readString();
        this.produceDate = in.readString();
        this.quantity = (BigDecimal) in.readSerializable();
        this.productUnitUid = in.readLong();
        this.defectiveQuantity = (BigDecimal) in.readSerializable();
        // readValue is given Long's class loader to resolve the tagged value, and the cast to Long
        // accepts a null that writeValue recorded.
        this.defectiveQuantityProductUnitUid = (Long) in.readValue(Long.class.getClassLoader());
        long tmpDatetime = in.readLong();
        // Reverses the writer's -1 sentinel back to a null date.
        this.datetime = tmpDatetime == -1 ? null : new Date(tmpDatetime);
        this.remark = in.readString();
        this.cashierUid = (Long) in.readValue(Long.class.getClassLoader());
        this.producerUid = (Long) in.readValue(Long.class.getClassLoader());
        this.changeItems = in.createTypedArrayList(ProductBatchInfo.CREATOR);
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // has to be allocated first.
        this.receiveInfos = new ArrayList<ReceiveInfo>();
        in.readList(this.receiveInfos, ReceiveInfo.class.getClassLoader());
        this.receiveInfoStockCostList = in.createTypedArrayList(ProduceReceiveInfoStockCost.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling; newArray lets the
     * framework build typed arrays of this class.
     */
    public static final Parcelable.Creator<ProduceProductBatchDto> CREATOR = new Parcelable.Creator<ProduceProductBatchDto>() {
        @Override
        public ProduceProductBatchDto createFromParcel(Parcel source) {
            return new ProduceProductBatchDto(source);
        }

        @Override
        public ProduceProductBatchDto[] newArray(int size) {
            return new ProduceProductBatchDto[size];
        }
    };
}
