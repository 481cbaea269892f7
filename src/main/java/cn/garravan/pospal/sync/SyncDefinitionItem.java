/*
 * Mutable bean for one sync item: an id, action and entity names, assignment expressions, a
 * condition, a creation time and two row limits, each with a getter and setter so a JSON mapper
 * can read and write it.
 */
package cn.garravan.pospal.sync;

import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.Expression;

import java.util.Date;
import java.util.List;

/**
 * One action on one entity. Travels as JSON inside SyncDefinition; the limits matter for select
 * only, and a null start means 0.
 */
public class SyncDefinitionItem {

    private int id;

    private String actionName;

    private String entityName;

    /**
     * Starts null, not empty, unlike the item list in SyncDefinition, so readers must allow null.
     */
    private List<Expression> assignExpressions;

    private Condition condition;

    /**
     * A java.util.Date, so its JSON form follows the mapper's date settings.
     */
    private Date createdDateTime;

    /**
     * Boxed so an absent value stays null instead of collapsing into 0.
     */
    private Integer limitStart;

    /**
     * Boxed for the same reason; null here means no size was sent.
     */
    private Integer limitSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public List<Expression> getAssignExpressions() {
        return assignExpressions;
    }

    public void setAssignExpressions(List<Expression> assignExpressions) {
        this.assignExpressions = assignExpressions;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public Integer getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(Integer limitStart) {
        this.limitStart = limitStart;
    }

    public Integer getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(Integer limitSize) {
        this.limitSize = limitSize;
    }
}
