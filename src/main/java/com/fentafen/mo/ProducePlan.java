/*
 * Holds one production plan as Gson builds it from the queryProducePlan data: its name, creation
 * time, remarks and the ProducePlanItem lines that say what to produce.
 */
package com.fentafen.mo;

import java.util.Date;
import java.util.List;

/**
 * 生产计划, read with Gson from the data of pos/v1/production/queryProducePlan.
 */
public class ProducePlan {
    private String planName;
    private Date createDateTime;
    private String remarks;
    /**
     * Gson leaves this null when the JSON has no items field, so callers get null rather than an
     * empty list.
     */
    private List<ProducePlanItem> items;

    public String getPlanName() {
        return planName;
    }

    public Date getCreateDateTime() {
        return createDateTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<ProducePlanItem> getItems() {
        return items;
    }
}
