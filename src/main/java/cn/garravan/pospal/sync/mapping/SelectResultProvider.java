package cn.garravan.pospal.sync.mapping;

import cn.garravan.pospal.sync.SyncDefinitionItem;
import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.Expression;
import cn.garravan.pospal.sync.query.SelectResult;

import java.util.List;

/**
 * Fills a select result for one mapping instead of the default SQL select.
 */
public interface SelectResultProvider {

    void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem, Mapping mapping,
            List<Expression> mappedAssignExpressions, Condition mappedCondition) throws Exception;
}
