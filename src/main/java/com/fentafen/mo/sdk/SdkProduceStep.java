/*
 * Produce step row holding a name and the role code of the producers who perform it; it offers
 * setters only.
 */
package com.fentafen.mo.sdk;

/**
 * 生产步骤 (table producestep).
 */
public class SdkProduceStep {
    private int userId;
    private long uid;
    private String name;
    private int role;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
