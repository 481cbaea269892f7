/*
 * Holds one pass product definition as plain fields, with no logic. The fields cover owner and
 * creator ids, a linked product uid, a use count and price, an enable flag, a duration, a
 * begin/end time window, commission values, two shop visibility flags, usage limits and a
 * promotion rule link. Each value is stored on its own, and nothing relates the time window,
 * duration, count and limit fields to one another.
 */
package cn.garravan.pospal.sync.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 通票产品
 */
public class SyncPassProduct extends Entity {
   /**
    * All fields are boxed, and their getters return null for a value that is not set.
    */
   private Long uid;
   private Integer userId;
   private String description;
    private Long productUid;
    /**
     * times is separate from usageLimitTimes; each has its own setter, and neither bounds the
     * other.
     */
    private Integer times;
    private BigDecimal price;
    private Integer enable;
    private Integer createUserId;
    private Integer durationInDays;
    private Integer timeLimitType;
    /**
     * limitBeginDateTime and limitEndDateTime are not compared, so an end earlier than the begin
     * is stored as given.
     */
    private Timestamp limitBeginDateTime;
    private Timestamp limitEndDateTime;
    private Integer commissionType;
    /**
     * commissionValue keeps the scale it was given: 5 and 5.00 are equal by compareTo but not by
     * equals.
     */
    private BigDecimal commissionValue;
    private Integer showInEshop;
    private Integer usageLimitType;
    private Integer usageLimitTimes;
    private Integer passProductType;
    /**
     * The promotion link is two fields, each with its own setter, so one can be set while the
     * other stays null.
     */
    private Integer promotionRuleUserId;
    private Long promotionRuleUid;
    /**
     * Like showInEshop, this flag reads null until set, so check for null before unboxing it.
     */
    private Integer showInRShop;
    private Integer timeLimitable;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getEnable() {
        return enable;
    }

    /**
     * An int argument such as 1 picks this overload first, before boxing is considered, and is
     * stored as Integer 1 in the field shared with setEnable(Integer).
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Writes the same field as setEnable(int); setEnable(null) binds here because null cannot
     * convert to int, and it clears the flag to null.
     */
    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getDurationInDays() {
        return durationInDays;
    }

    public void setDurationInDays(Integer durationInDays) {
        this.durationInDays = durationInDays;
    }

    public Integer getTimeLimitType() {
        return timeLimitType;
    }

    public void setTimeLimitType(Integer timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    /**
     * Returns the stored Timestamp itself, not a copy, so changing it also changes this
     * definition; getLimitEndDateTime does the same.
     */
    public Timestamp getLimitBeginDateTime() {
        return limitBeginDateTime;
    }

    public void setLimitBeginDateTime(Timestamp limitBeginDateTime) {
        this.limitBeginDateTime = limitBeginDateTime;
    }

    public Timestamp getLimitEndDateTime() {
        return limitEndDateTime;
    }

    public void setLimitEndDateTime(Timestamp limitEndDateTime) {
        this.limitEndDateTime = limitEndDateTime;
    }

    public Integer getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(Integer commissionType) {
        this.commissionType = commissionType;
    }

    public BigDecimal getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(BigDecimal commissionValue) {
        this.commissionValue = commissionValue;
    }

    public Integer getShowInEshop() {
        return showInEshop;
    }

    public void setShowInEshop(Integer showInEshop) {
        this.showInEshop = showInEshop;
    }

    public Integer getUsageLimitType() {
        return usageLimitType;
    }

    public void setUsageLimitType(Integer usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    public Integer getUsageLimitTimes() {
        return usageLimitTimes;
    }

    public void setUsageLimitTimes(Integer usageLimitTimes) {
        this.usageLimitTimes = usageLimitTimes;
    }

    public Integer getPassProductType() {
        return passProductType;
    }

    public void setPassProductType(Integer passProductType) {
        this.passProductType = passProductType;
    }

    public Integer getPromotionRuleUserId() {
        return promotionRuleUserId;
    }

    public void setPromotionRuleUserId(Integer promotionRuleUserId) {
        this.promotionRuleUserId = promotionRuleUserId;
    }

    public Long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public Integer getShowInRShop() {
        return showInRShop;
    }

    public void setShowInRShop(Integer showInRShop) {
        this.showInRShop = showInRShop;
    }

    public Integer getTimeLimitable() {
        return timeLimitable;
    }

    public void setTimeLimitable(Integer timeLimitable) {
        this.timeLimitable = timeLimitable;
    }
}
