/*
 * Stores a customer point rule as plain fields, with no logic. The fields cover a reward side
 * (enable flag, type, required amount, amountExchangePoint), an exchange side (enable flag, type,
 * amounts, pointExchangeOneProduct), and barcodeProductPoint. The enable flags are boxed Integer
 * and read null until set, while the type fields and barcodeProductPoint are primitive int and
 * read 0.
 */
package cn.garravan.pospal.sync.entity;

import java.math.BigDecimal;

public class SyncCustomerPointRule extends Entity {

    private int userId;

    private long uid;

    private Integer enablePointReward;

    private int pointRewardType;

    private BigDecimal pointRewardRequiredAmount;

    private BigDecimal amountExchangePoint;

    private Integer enablePointExchange;

    private int pointExchangeType;

    private BigDecimal pointExchangeAmount;

    private BigDecimal amountToExchange;

    private BigDecimal pointExchangeOneProduct;

    private int barcodeProductPoint;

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

    /**
     * Unboxing a null here, as in getEnablePointReward() == 1, throws NullPointerException, so
     * check for null first; getEnablePointExchange works the same way.
     */
    public Integer getEnablePointReward() {
        return enablePointReward;
    }

    public void setEnablePointReward(Integer enablePointReward) {
        this.enablePointReward = enablePointReward;
    }

    /**
     * This is a primitive, so 0 comes back both when it was never set and when it was set to 0,
     * and the two cases cannot be told apart.
     */
    public int getPointRewardType() {
        return pointRewardType;
    }

    public void setPointRewardType(int pointRewardType) {
        this.pointRewardType = pointRewardType;
    }

    public BigDecimal getPointRewardRequiredAmount() {
        return pointRewardRequiredAmount;
    }

    public void setPointRewardRequiredAmount(BigDecimal pointRewardRequiredAmount) {
        this.pointRewardRequiredAmount = pointRewardRequiredAmount;
    }

    /**
     * A BigDecimal division with no scale or MathContext throws ArithmeticException when the
     * quotient does not terminate, as with 1 divided by 3, so a rate worked out from this value
     * needs an explicit rounding mode.
     */
    public BigDecimal getAmountExchangePoint() {
        return amountExchangePoint;
    }

    public void setAmountExchangePoint(BigDecimal amountExchangePoint) {
        this.amountExchangePoint = amountExchangePoint;
    }

    public Integer getEnablePointExchange() {
        return enablePointExchange;
    }

    public void setEnablePointExchange(Integer enablePointExchange) {
        this.enablePointExchange = enablePointExchange;
    }

    public int getPointExchangeType() {
        return pointExchangeType;
    }

    public void setPointExchangeType(int pointExchangeType) {
        this.pointExchangeType = pointExchangeType;
    }

    public BigDecimal getPointExchangeAmount() {
        return pointExchangeAmount;
    }

    public void setPointExchangeAmount(BigDecimal pointExchangeAmount) {
        this.pointExchangeAmount = pointExchangeAmount;
    }

    public BigDecimal getAmountToExchange() {
        return amountToExchange;
    }

    public void setAmountToExchange(BigDecimal amountToExchange) {
        this.amountToExchange = amountToExchange;
    }

    public BigDecimal getPointExchangeOneProduct() {
        return pointExchangeOneProduct;
    }

    public void setPointExchangeOneProduct(BigDecimal pointExchangeOneProduct) {
        this.pointExchangeOneProduct = pointExchangeOneProduct;
    }

    public int getBarcodeProductPoint() {
        return barcodeProductPoint;
    }

    /**
     * Plain int with no range check, so a negative value is stored as given.
     */
    public void setBarcodeProductPoint(int barcodeProductPoint) {
        this.barcodeProductPoint = barcodeProductPoint;
    }
}
