package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.entity.Entity;

/**
 * One link of a DSL chain. The first step, an ActionStep, has no previous step.
 */
public abstract class QueryStep<T extends Entity> {

    private QueryStep<T> prev;

    public QueryStep<T> getPrev() {
        return prev;
    }

    public void setPrev(QueryStep<T> prev) {
        this.prev = prev;
    }
}
