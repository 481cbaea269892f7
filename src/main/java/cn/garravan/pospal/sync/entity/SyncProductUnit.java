/*
 * Getter-and-setter bean of a user id, a long uid and a name; as Entity is Serializable, every
 * field here is in the serialized form, so renaming or retyping one changes it.
 */
package cn.garravan.pospal.sync.entity;

/**
 * 商品单位. Written into a Parcel as Serializable by ProductUnitExchange.
 */
public class SyncProductUnit extends Entity {

    private int userId;

    private long uid;

    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
