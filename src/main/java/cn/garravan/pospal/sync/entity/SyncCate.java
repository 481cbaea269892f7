/*
 * Holds a product's per-user sync settings beside userId and productUid: self-help and weighing
 * flags, a sell state and a printer uid string, with no logic.
 */
package cn.garravan.pospal.sync.entity;

public class SyncCate extends Entity {

    private int userId;

    private long productUid;

    private Integer canSelfHelp;

    private int sellState;

    private String printerUids;

    private Integer isWeighing;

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

    /**
     * canSelfHelp is boxed and takes an Integer, so it can be set back to null; sellState is a
     * primitive and reads 0 until set.
     */
    public Integer getCanSelfHelp() {
        return canSelfHelp;
    }

    public void setCanSelfHelp(Integer canSelfHelp) {
        this.canSelfHelp = canSelfHelp;
    }

    /**
     * Kept as one String; this class neither splits nor parses it.
     */
    public String getPrinterUids() {
        return printerUids;
    }

    public void setPrinterUids(String printerUids) {
        this.printerUids = printerUids;
    }

    /**
     * Returns null when isWeighing was never set, as canSelfHelp does.
     */
    public Integer getIsWeighing() {
        return isWeighing;
    }

    /**
     * This setter takes a primitive, so after one call the field is non-null and no setter here
     * can make it null again.
     */
    public void setIsWeighing(int isWeighing) {
        this.isWeighing = isWeighing;
    }

    public int getSellState() {
        return sellState;
    }

    public void setSellState(int sellState) {
        this.sellState = sellState;
    }
}
