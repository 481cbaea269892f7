package com.fentafen.mo;

import com.fentafen.manager.RamStatic;

/**
 * Request sent as JSON over the socket sync channel:
 * {"method":..., "account":..., "parameter":{"datetime":...}}.
 * account is the login account (RamStatic.loginAccount) when the object is built.
 */
public class SocketSync {
    private String method;
    private String account;
    private Parameter parameter = new Parameter();

    public SocketSync() {
        if (RamStatic.loginAccount != null) {
            account = RamStatic.loginAccount.getAccount();
        }
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public static class Parameter {
        private String datetime;//上次推送时间

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }
}
