/*
 * Gathers the values for one receipt entry. These are the producer and product, an optional source
 * producer, a configured quantity with its unit uid, the batch uid and number, a remark, and a
 * source receipt uid with an optional type. It is a plain holder with no Parcelable support and no
 * logic; values go in through the constructor or setters and come out through getters.
 */
package com.fentafen.mo;

import java.math.BigDecimal;

public class ReceiveInfo {
    private long producerUid;
    private long productUid;
    /**
     * fromProducerUid and receiveInfoType are boxed and may be null; the other numeric fields are
     * primitives that default to 0.
     */
    private Long fromProducerUid;
    private BigDecimal configurationQuantity;
    private long configurationQuantityUnit;
    /**
     * batchUid and batchNo are set separately, and nothing here checks that they refer to the same
     * batch.
     */
    private long batchUid;
    private String batchNo;
    private String remark;
    /**
     * transient excludes productName from Java serialization, and from any serializer that honours
     * the modifier, so its value lives only in memory.
     */
    private transient String productName;
    private long fromReceiveInfoUid;
    private Integer receiveInfoType;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getConfigurationQuantity() {
        return configurationQuantity;
    }

    public void setConfigurationQuantity(BigDecimal configurationQuantity) {
        this.configurationQuantity = configurationQuantity;
    }

    public long getConfigurationQuantityUnit() {
        return configurationQuantityUnit;
    }

    public void setConfigurationQuantityUnit(long configurationQuantityUnit) {
        this.configurationQuantityUnit = configurationQuantityUnit;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getFromReceiveInfoUid() {
        return fromReceiveInfoUid;
    }

    public void setFromReceiveInfoUid(long fromReceiveInfoUid) {
        this.fromReceiveInfoUid = fromReceiveInfoUid;
    }

    public long getBatchUid() {
        return batchUid;
    }

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    public long getProducerUid() {
        return producerUid;
    }

    public void setProducerUid(long producerUid) {
        this.producerUid = producerUid;
    }

    public Integer getReceiveInfoType() {
        return receiveInfoType;
    }

    public void setReceiveInfoType(Integer receiveInfoType) {
        this.receiveInfoType = receiveInfoType;
    }

    public Long getFromProducerUid() {
        return fromProducerUid;
    }

    public void setFromProducerUid(Long fromProducerUid) {
        this.fromProducerUid = fromProducerUid;
    }

    /**
     * Sets every field except remark, which stays null until setRemark is called. productName is
     * accepted here even though it is transient.
     */
    public ReceiveInfo(long producerUid, long productUid, Long fromProducerUid, BigDecimal configurationQuantity, long configurationQuantityUnit, long batchUid, String batchNo, String productName, long fromReceiveInfoUid, Integer receiveInfoType) {
        this.producerUid = producerUid;
        this.productUid = productUid;
        this.fromProducerUid = fromProducerUid;
        this.configurationQuantity = configurationQuantity;
        this.configurationQuantityUnit = configurationQuantityUnit;
        this.batchUid = batchUid;
        this.batchNo = batchNo;
        this.productName = productName;
        this.fromReceiveInfoUid = fromReceiveInfoUid;
        this.receiveInfoType = receiveInfoType;
    }
}
