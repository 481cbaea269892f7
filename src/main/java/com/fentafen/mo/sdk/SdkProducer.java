/*
 * Producer row: work number, name, phone, role code and enable flag, all filled through setters.
 * role and enable are Integer, so they can be null when unset, while the primitive uid and userId
 * default to 0.
 */
package com.fentafen.mo.sdk;

/**
 * 生产人员 (table producer). The logged-in producer is also saved as Gson JSON by ManagerData.
 */
public class SdkProducer {
    private int userId;
    private long uid;
    private String number;//工号
    private String name;
    private String tel;
    private Integer role;//1仓库，2制作，3配料
    private Integer enable;//1可用
    private String createdDatetime;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Returns null when role was never set; unboxing that value into an int throws
     * NullPointerException.
     */
    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    /**
     * Returns null when enable was never set, so comparing it with 1 needs a null check or equals.
     */
    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }
}
