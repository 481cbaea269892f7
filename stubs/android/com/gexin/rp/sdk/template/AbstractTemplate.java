// Stand-in for the push server SDK's AbstractTemplate, the base of StartActivityTemplate.
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.dto.GtReq;

import java.util.List;

public abstract class AbstractTemplate {

    protected abstract List<GtReq.ActionChain> getActionChain();

    public abstract String getTransmissionContent();

    public abstract String getPushType();
}
