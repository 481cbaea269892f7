/*
 * Category row kept as a plain holder: the constructor requires only uid, and every other field is
 * set afterwards. parentUid links a category to its parent by uid, while enable, categoryOrder and
 * the two datetime texts are carried as they are given.
 */
package com.fentafen.mo.sdk;

/**
 * 商品分类 (table category).
 */
public class SdkCategory {
    private int userId;
    private long uid;
    private long parentUid;
    private String name;
    private int enable;
    private int categoryOrder;
    /**
     * Datetimes are held as text, not Date, so they pass between the row and the object without
     * any parsing or formatting.
     */
    private String createdDatetime;
    private String updatedDatetime;

    /**
     * A new category starts with parentUid 0, enable 0, categoryOrder 0 and a null name and
     * datetimes until the setters run.
     */
    public SdkCategory(long uid) {
        this.uid = uid;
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

    public long getParentUid() {
        return parentUid;
    }

    public void setParentUid(long parentUid) {
        this.parentUid = parentUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
