/*
 * Entity holding a single uid, readable through its getter but with no setter here.
 */
package cn.garravan.pospal.sync.entity;

/**
 * 类别
 */
public class SyncCategory extends Entity {

    private long uid;

    public long getUid() {
        return uid;
    }
}
