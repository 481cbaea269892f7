package com.fentafen.mo;

/**
 * 登录帐号. Kept in RamStatic.loginAccount and saved field by field by ManagerData.
 */
public class PospalAccount {
    private String account;
    private String password;
    private boolean isMaster;

    public PospalAccount() {
    }

    public PospalAccount(String account, String password, boolean isMaster) {
        this.account = account;
        this.password = password;
        this.isMaster = isMaster;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    /**
     * False when the account or the password is missing, as ManagerData.getSyncAccount returns
     * them when nothing is saved.
     */
    public boolean isCorrect() {
        return account != null && !account.equals("") && password != null && !password.equals("");
    }
}
