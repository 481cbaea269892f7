/*
 * Sync message row: a local id and a uid, a stock flow id, the sending and receiving users, a type
 * number, the body as JSON text, remarks, a time and two status flags. Gson fills it through the
 * no-argument constructor when a socket push arrives, and the full constructor builds it from a
 * table row. Fields are read through getters only. For type 140 the json field holds a further
 * SyncDefinition document, which has to be parsed in a second step.
 */
package com.fentafen.mo.sdk;

/**
 * 同步消息 (table sync). Also read with Gson from the "json" of a socket push, where
 * syncTypeNumber 140 carries a SyncDefinition as JSON text in json.
 */
public class SdkSync {
    private long id;
    private long uid;
    private long stockFlowId;
    /**
     * Only SdkUser references are kept; if the sender or receiver is missing, the getter returns
     * null.
     */
    private SdkUser fromSdkUser;
    private SdkUser toSdkUser;
    private int syncTypeNumber;
    /**
     * The class never parses this text; how it is read depends on syncTypeNumber.
     */
    private String json;
    private String remarks;
    private String datetime;
    /**
     * When Gson reads a push, confirmed and hasSent stay 0 unless the JSON supplies them.
     */
    private int confirmed;
    private int hasSent;

    public SdkSync() {
    }

    public SdkSync(long id, long uid, long stockFlowId, SdkUser fromSdkUser, SdkUser toSdkUser, int syncTypeNumber, String json, String remarks, String datetime, int confirmed, int hasSent) {
        this.id = id;
        this.uid = uid;
        this.stockFlowId = stockFlowId;
        this.fromSdkUser = fromSdkUser;
        this.toSdkUser = toSdkUser;
        this.syncTypeNumber = syncTypeNumber;
        this.json = json;
        this.remarks = remarks;
        this.datetime = datetime;
        this.confirmed = confirmed;
        this.hasSent = hasSent;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public long getStockFlowId() {
        return stockFlowId;
    }

    public SdkUser getFromSdkUser() {
        return fromSdkUser;
    }

    public SdkUser getToSdkUser() {
        return toSdkUser;
    }

    public int getSyncTypeNumber() {
        return syncTypeNumber;
    }

    public String getJson() {
        return json;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public int getHasSent() {
        return hasSent;
    }
}
