/*
 * Stores a charge rule as plain fields with getters and setters and no logic. userId and uid are
 * primitives and read 0 until set. Every other field is a reference type that reads null until
 * set, so callers must check for null before unboxing any Integer or Long getter.
 */
package cn.garravan.pospal.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncChargeRule extends Entity {

    private int userId;

    private long uid;

    private Long customerCategoryUid;

    private BigDecimal requireAmount;

    private Integer chargeType;

    private Long chargeShoppingCardRuleUid;

    private BigDecimal giftAmount;

    private Integer giftType;

    private Long giftShoppingCardRuleUid;

    private Date startdate;

    private Date expiredDate;

    private Integer enable;

    private Integer rewardType;

    private Integer rewardTimes;

    private Integer rewardCycle;

    private BigDecimal giftPoint;

    private Long giftCouponUid;

    private Long upgradeCustomerCategoryUid;

    private Integer ruleUseTimesForOneCustomer;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns null when customerCategoryUid was never set or was set to null.
     */
    public Long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    /**
     * A call with an int or long literal such as 7 binds to this primitive overload and is stored
     * as 7L; a Long argument, including a null one, binds to the Long overload further down.
     */
    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    /**
     * BigDecimal keeps the amount exact; equals also compares scale, so 10.0 and 10.00 are unequal
     * by equals but equal by compareTo.
     */
    public BigDecimal getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(BigDecimal requireAmount) {
        this.requireAmount = requireAmount;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public Long getChargeShoppingCardRuleUid() {
        return chargeShoppingCardRuleUid;
    }

    public void setChargeShoppingCardRuleUid(Long chargeShoppingCardRuleUid) {
        this.chargeShoppingCardRuleUid = chargeShoppingCardRuleUid;
    }

    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public Long getGiftShoppingCardRuleUid() {
        return giftShoppingCardRuleUid;
    }

    public void setGiftShoppingCardRuleUid(Long giftShoppingCardRuleUid) {
        this.giftShoppingCardRuleUid = giftShoppingCardRuleUid;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this rule; the same holds for getExpiredDate.
     */
    public Date getStartdate() {
        return startdate;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    /**
     * Writes the same field as the long overload; setCustomerCategoryUid(null) resolves here
     * because null cannot convert to long, and this is the only way to clear the field.
     */
    public void setCustomerCategoryUid(Long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * Null when unset, and unboxing it, as in getEnable() == 1, then throws NullPointerException.
     */
    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public Integer getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(Integer rewardTimes) {
        this.rewardTimes = rewardTimes;
    }

    /**
     * rewardType, rewardTimes and rewardCycle are set separately, and nothing here checks that
     * they agree.
     */
    public Integer getRewardCycle() {
        return rewardCycle;
    }

    public void setRewardCycle(Integer rewardCycle) {
        this.rewardCycle = rewardCycle;
    }

    public BigDecimal getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(BigDecimal giftPoint) {
        this.giftPoint = giftPoint;
    }

    public Long getGiftCouponUid() {
        return giftCouponUid;
    }

    public void setGiftCouponUid(Long giftCouponUid) {
        this.giftCouponUid = giftCouponUid;
    }

    public Long getUpgradeCustomerCategoryUid() {
        return upgradeCustomerCategoryUid;
    }

    public void setUpgradeCustomerCategoryUid(Long upgradeCustomerCategoryUid) {
        this.upgradeCustomerCategoryUid = upgradeCustomerCategoryUid;
    }

    public Integer getRuleUseTimesForOneCustomer() {
        return ruleUseTimesForOneCustomer;
    }

    public void setRuleUseTimesForOneCustomer(Integer ruleUseTimesForOneCustomer) {
        this.ruleUseTimesForOneCustomer = ruleUseTimesForOneCustomer;
    }
}
