/*
 * Fills a select result by running the SQL a subclass builds through the shared SQL executor, then
 * appending each returned row's values to the matching result row.
 */
package cn.garravan.pospal.sync.mapping;

import cn.garravan.pospal.sync.SyncDefinitionItem;
import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.Expression;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectResult;

import java.util.Collections;
import java.util.List;

public abstract class SqlSelectResultProvider implements SelectResultProvider {

	public void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem, Mapping mapping,
			List<Expression> mappedAssignExpressions, Condition mappedCondition) throws Exception {
		String sql = buildSelectSql(mappedAssignExpressions);
		// A limit is added only for a positive size; with start unset and size 50 the SQL gets "
		// limit 0,50".
		if(syncDefinitionItem.getLimitSize() != null && syncDefinitionItem.getLimitSize() > 0) {
			Integer start = syncDefinitionItem.getLimitStart();
			if(start == null) {
				start = 0;
			}
			sql += " limit " + start + "," + syncDefinitionItem.getLimitSize();
		}
		
		for (Expression expression : mappedAssignExpressions) {
			selectResult.getFields().add(expression.getField());
		}

		// The query runs with an empty parameter list, so the built SQL must carry all its values
		// inline.
		List<RowResult> rowResults = SyncConfigurationContainer.getInstance()
		.getSqlExecutor().query(sql, Collections.emptyList());
		//补齐结果数量
		while(selectResult.getRowResults().size() != rowResults.size()) {
			selectResult.getRowResults().add(new RowResult());
		}
		
		// Values are appended to existing rows rather than replacing them, so row i gains the
		// columns of returned row i.
		for(int i = 0; i < selectResult.getRowResults().size(); i++) {
			selectResult.getRowResults().get(i).getValues().addAll(rowResults.get(i).getValues());
		}
	}
	
	protected abstract String buildSelectSql(List<Expression> mappedAssignExpressions);

}
