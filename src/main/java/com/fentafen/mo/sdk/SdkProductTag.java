/*
 * Tag row that belongs to one tag group through groupUid, which holds the uid of an
 * SdkProductTagGroup, together with a name and an orderIndex.
 */
package com.fentafen.mo.sdk;

/**
 * 商品标签 (table producttag). Tags of the "生产组" group are the production groups.
 */
public class SdkProductTag {
    private int userId;
    private long uid;
    private long groupUid;
    private String name;
    private int orderIndex;

    public SdkProductTag(int userId, long uid, long groupUid, String name, int orderIndex) {
        this.userId = userId;
        this.uid = uid;
        this.groupUid = groupUid;
        this.name = name;
        this.orderIndex = orderIndex;
    }

    /**
     * Short form with only uid and name. userId, groupUid and orderIndex then stay 0, so a tag
     * built this way matches no group by groupUid.
     */
    public SdkProductTag(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public long getUid() {
        return uid;
    }

    public long getGroupUid() {
        return groupUid;
    }

    public String getName() {
        return name;
    }

    public int getOrderIndex() {
        return orderIndex;
    }
}
