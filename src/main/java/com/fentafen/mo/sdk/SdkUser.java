package com.fentafen.mo.sdk;

/**
 * Sender or receiver of an SdkSync; the sync table keeps its id, account and company.
 */
public class SdkUser {
    private long id;
    private String account;
    private String company;
    private String createdDatetime;

    public SdkUser(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }
}
