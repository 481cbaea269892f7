/*
 * Tag group row: a named group of product tags, with a groupType code and an orderIndex. Every
 * field is set in the constructor and only read afterwards, since there are no setters, so a group
 * does not change once it is built.
 */
package com.fentafen.mo.sdk;

/**
 * 商品标签组 (table producttaggroup).
 */
public class SdkProductTagGroup {
    private int userId;
    private long uid;
    private String name;
    private int groupType;
    private int orderIndex;

    public SdkProductTagGroup(int userId, long uid, String name, int groupType, int orderIndex) {
        this.userId = userId;
        this.uid = uid;
        this.name = name;
        this.groupType = groupType;
        this.orderIndex = orderIndex;
    }

    public int getUserId() {
        return userId;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getOrderIndex() {
        return orderIndex;
    }
}
