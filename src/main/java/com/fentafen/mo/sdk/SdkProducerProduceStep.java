/*
 * Join row linking one producer to one produce step by their uids, with its own uid, its userId
 * and its creation time. Each field has a setter and none has a getter.
 */
package com.fentafen.mo.sdk;

/**
 * Link of a producer to a produce step (table producerproducestep).
 */
public class SdkProducerProduceStep {
    private int userId;
    private long uid;
    private long producerUid;
    private long produceStepUid;
    private String createdDatetime;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setProducerUid(long producerUid) {
        this.producerUid = producerUid;
    }

    public void setProduceStepUid(long produceStepUid) {
        this.produceStepUid = produceStepUid;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }
}
