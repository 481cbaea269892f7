/*
 * Serializable bean of a uid, a user id, detail text and an int enable value; all fields except
 * userId have setters, so code here can read userId but never change it.
 */
package cn.garravan.pospal.sync.entity;

/**
 * 弃置原因
 */
public class SyncDiscardReason extends Entity {

    private long uid;

    private int userId;

    private String detail;

    private int enable;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
