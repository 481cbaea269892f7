/*
 * Stores one customer's purchase record for a pass product as plain fields, with no logic. It
 * keeps the purchase price and counts, a separate remaining count, buy, expiry and delete times,
 * and several staff uids. Every field is a reference type, so any unset value reads null. Counts,
 * prices and dates are never checked against each other.
 */
package cn.garravan.pospal.sync.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

public class SyncCustomerPassProduct extends Entity {

    /**
     * Both id and uid are held; nothing here derives one from the other or requires either to be
     * set.
     */
    private Integer id;

    private Long uid;

    private Long customerUid;

    private Integer passProductId;

    private Long passProductUid;

    private BigDecimal buyPrice;

    private Integer buyAvailableTimes;

    private Integer availableTimes;

    private Integer enable;

    private Date buyDate;

    private String payMethod;

    private Long cashierUid;

    private Integer chargeUserId;

    private Long guiderUid;

    private Long delCashierUid;

    private Integer passProductCreateUserId;

    /**
     * expireDate and delDate are java.sql.Timestamp, a Date subclass with nanosecond precision,
     * while buyDate is a plain Date; a Timestamp can be passed where a Date is expected, but not
     * the other way round.
     */
    private Timestamp expireDate;

    private Timestamp delDate;

    private BigDecimal passProductOrignPrice;

    private Integer passProductOrignAvaliableTimes;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getChargeUserId() {
        return chargeUserId;
    }

    public void setChargeUserId(Integer chargeUserId) {
        this.chargeUserId = chargeUserId;
    }

    public Long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
    }

    /**
     * passProductId and passProductUid are independent fields; setting one leaves the other as it
     * was.
     */
    public Integer getPassProductId() {
        return passProductId;
    }

    public void setPassProductId(Integer passProductId) {
        this.passProductId = passProductId;
    }

    public Integer getAvailableTimes() {
        return availableTimes;
    }

    /**
     * This setter does not touch buyAvailableTimes or passProductOrignAvaliableTimes, so a caller
     * that lowers the count here leaves those values unchanged.
     */
    public void setAvailableTimes(Integer availableTimes) {
        this.availableTimes = availableTimes;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changes made through it reach this
     * record.
     */
    public Date getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(Date buyDate) {
        this.buyDate = buyDate;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Long getPassProductUid() {
        return passProductUid;
    }

    public void setPassProductUid(Long passProductUid) {
        this.passProductUid = passProductUid;
    }

    public Integer getPassProductCreateUserId() {
        return passProductCreateUserId;
    }

    public void setPassProductCreateUserId(Integer passProductCreateUserId) {
        this.passProductCreateUserId = passProductCreateUserId;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Timestamp getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Timestamp expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Null when unset; unboxing it with == 1 then throws NullPointerException.
     */
    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Null until a delete time is set; delCashierUid has its own setter and is not filled in along
     * with it.
     */
    public Timestamp getDelDate() {
        return delDate;
    }

    public void setDelDate(Timestamp delDate) {
        this.delDate = delDate;
    }

    public Long getDelCashierUid() {
        return delCashierUid;
    }

    public void setDelCashierUid(Long delCashierUid) {
        this.delCashierUid = delCashierUid;
    }

    /**
     * buyPrice is stored apart from passProductOrignPrice; comparing two BigDecimal values with
     * equals also checks scale, so 5 and 5.00 differ, whereas compareTo treats them as equal.
     */
    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public Integer getBuyAvailableTimes() {
        return buyAvailableTimes;
    }

    public void setBuyAvailableTimes(Integer buyAvailableTimes) {
        this.buyAvailableTimes = buyAvailableTimes;
    }

    public BigDecimal getPassProductOrignPrice() {
        return passProductOrignPrice;
    }

    public void setPassProductOrignPrice(BigDecimal passProductOrignPrice) {
        this.passProductOrignPrice = passProductOrignPrice;
    }

    public Integer getPassProductOrignAvaliableTimes() {
        return passProductOrignAvaliableTimes;
    }

    public void setPassProductOrignAvaliableTimes(Integer passProductOrignAvaliableTimes) {
        this.passProductOrignAvaliableTimes = passProductOrignAvaliableTimes;
    }
}
