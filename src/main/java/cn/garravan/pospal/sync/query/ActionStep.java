package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

/**
 * Holds the action name and the entity name that start a chain.
 */
public class ActionStep<T extends Entity> extends QueryStep<T> {

    private String actionName;

    private String entityName;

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
}
