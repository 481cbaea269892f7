/*
 * Turns each item of a sync definition into SQL against the tables mapped to its entity, running
 * inserts, updates and deletes and collecting select rows into the consumption result. consume
 * looks up the mappings for each item and filters the item's assigned fields and conditions down
 * to fields the mapping knows. It then either fills a shared SelectResult or hands the built
 * statement to the configured SQL executor. buildSQL and its helpers share one StringBuilder and
 * one parameter list, appending placeholders and values in the same order. The dialect, mappings,
 * executor and logger all come from the SyncConfigurationContainer singleton.
 */
package cn.garravan.pospal.sync.subscription;

import cn.garravan.pospal.sync.ConsumptionResult;
import cn.garravan.pospal.sync.ExceptionLogger;
import cn.garravan.pospal.sync.SyncDefinition;
import cn.garravan.pospal.sync.SyncDefinitionItem;
import cn.garravan.pospal.sync.SyncDefinitionItemExecuteResult;
import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.mapping.FieldMapping;
import cn.garravan.pospal.sync.mapping.Mapping;
import cn.garravan.pospal.sync.mapping.SelectResultProvider;
import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.ConditionExpression;
import cn.garravan.pospal.sync.query.Expression;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.MultiCondition;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectResult;
import cn.garravan.pospal.sync.sqlbuilder.Dialect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SQLPersistence  implements Consumer {

	/**
	 * Allowed forms of an expression operator, compared after trimming, collapsing whitespace and
	 * lower-casing, so "NOT  LIKE" passes.
	 */
	private static final Set<String> COMPARISON_OPERATORS = new HashSet<String>(Arrays.asList(
			"=", "<>", "!=", "<", ">", "<=", ">=", "<=>", "like", "not like"));

	/**
	 * Joiners accepted between the expressions of one Condition.
	 */
	private static final Set<String> LOGICAL_OPERATORS = new HashSet<String>(Arrays.asList("and", "or"));

	/**
	 * Item action names that may be written as the statement's SQL verb.
	 */
	private static final Set<String> ACTIONS = new HashSet<String>(Arrays.asList("select", "update", "delete", "insert"));

	/**
	 * Throws IllegalArgumentException unless the normalized operator is in the allowed set; on
	 * success it returns the operator exactly as given, not the normalized form, so the caller's
	 * spelling reaches the SQL.
	 */
	private static String checkOperator(String operator, Set<String> allowed) {
		String normalized = operator.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
		if(!allowed.contains(normalized)) {
			throw new IllegalArgumentException("Unsupported operator: " + operator);
		}
		return operator;
	}

	@Override
	public void consume(SyncDefinition syncDefinition, ConsumptionResult consumptionResult) throws Exception {
		// With no dialect configured the whole definition is skipped and the result is left
		// untouched, including the next sync time.
		Dialect dialect = SyncConfigurationContainer.getInstance().getDialect();
		if(dialect == null) return;
		ExceptionLogger exceptionLogger = SyncConfigurationContainer.getInstance().getExceptionLogger();
		// Once set, no later item may advance the next sync time, even if that item succeeds.
		boolean failed = false;
		for(SyncDefinitionItem syncDefinitionItem : syncDefinition.getSyncDefinitionItems()) {
			// A failing item is logged and skipped. Later items still run, but the sync time stays
			// before the failed item, so it is fetched again.
			try{
				// An entity with no mappings runs no SQL but still counts as done and advances the
				// sync time.
				List<Mapping> mappings = SyncConfigurationContainer.getInstance().get(syncDefinitionItem.getEntityName());
				if(mappings != null && !mappings.isEmpty()) {
					// One SelectResult per select item is registered in the consumption result
					// before any mapping runs, so every mapping of the entity merges its columns
					// into the same result.
					SelectResult selectResult = null;
					if(syncDefinitionItem.getActionName().equalsIgnoreCase("select")) {
						SyncDefinitionItemExecuteResult syncDefinitionItemExecuteResult = new SyncDefinitionItemExecuteResult();
						syncDefinitionItemExecuteResult.setItemId(syncDefinitionItem.getId());
						selectResult = new SelectResult();
						syncDefinitionItemExecuteResult.setResult(selectResult);
						consumptionResult.getSyncDefinitionItemExecuteResult().add(syncDefinitionItemExecuteResult);
					}
					for(Mapping mapping : mappings) {
						FieldMapping fieldMapping = mapping.getFieldMapping();
						List<Expression> mappedAssignExpressions = new ArrayList<Expression>();
						// Deletes take no assigned fields; for other actions only fields the
						// mapping knows are kept, in the item's order.
						if(!"delete".equalsIgnoreCase(syncDefinitionItem.getActionName())) {
							if(syncDefinitionItem.getAssignExpressions() != null){
								for(Expression expression : syncDefinitionItem.getAssignExpressions()){
									if (fieldMapping.getFieldNameOfTable(expression.getField().getName()) != null)
									{
										mappedAssignExpressions.add(expression);
									}else if("*".equals(expression.getField().getName())){
										mappedAssignExpressions.clear();
										for (String fieldNameOfEntity : fieldMapping.getFieldNamesOfEntity() ) {										
											mappedAssignExpressions.add(Expression.expression(Field.field(fieldNameOfEntity)));
										}
										break;
									}
								}
							}
							// A mapping that knows none of the item's fields is skipped, so it
							// neither adds columns to a select nor runs a write.
							if(mappedAssignExpressions.isEmpty()) continue;
							
							// For insert and update the mapping's own assignments fill in fields
							// the item did not set; a field the item did set, compared
							// case-insensitively, keeps the item's value.
							if(!mapping.getAssignExpressions().isEmpty()
								&& ("insert".equalsIgnoreCase(syncDefinitionItem.getActionName())
										||"update".equalsIgnoreCase(syncDefinitionItem.getActionName())))
							{
								for (Expression preDefinedAssignExpression : mapping.getAssignExpressions())
								{
									boolean needToAddPreDefinedAssignExpression = true;
									for (Expression expression : mappedAssignExpressions )
									{
										if (preDefinedAssignExpression.getField().getName().equalsIgnoreCase( expression.getField().getName() ))
										{
											needToAddPreDefinedAssignExpression = false;
										}
									}
									if (needToAddPreDefinedAssignExpression)
									{
										mappedAssignExpressions.add(preDefinedAssignExpression);
									}
								}
							}
						}
						
						// Built fresh per mapping; it takes the item's joining operator only if at
						// least one expression survives the filter, otherwise it stays empty and
						// adds no where clause from the item.
						Condition mappedCondition = new Condition();
						if(syncDefinitionItem.getCondition() != null && !syncDefinitionItem.getCondition().getConditionExpressions().isEmpty()) {
							for(ConditionExpression conditionExpression : syncDefinitionItem.getCondition().getConditionExpressions()) {
								//不在映射列表内的字段跳过
								if(fieldMapping.getFieldNameOfTable(conditionExpression.getField().getName()) != null) {
									mappedCondition.setOperator(syncDefinitionItem.getCondition().getOperator());
									mappedCondition.getConditionExpressions().add(conditionExpression);
								}
							}
						}
						// A mapping with its own SelectResultProvider fills the result itself
						// instead of querying through buildSQL.
						if(syncDefinitionItem.getActionName().equalsIgnoreCase("select")) {
							SelectResultProvider selectResultProvider = mapping.getSelectResultProvider();
							if(selectResultProvider == null) {
								fillSelectResult(selectResult, syncDefinitionItem, mapping, mappedAssignExpressions, mappedCondition);
							} else {
								selectResultProvider.fillSelectResult(selectResult, syncDefinitionItem, mapping, mappedAssignExpressions, mappedCondition);
							}
							continue;
						}
						// Each write statement gets its own parameter list, so placeholder
						// numbering restarts at zero per mapping.
						List<SQLParameter> parametersToBePassed = new ArrayList<SQLParameter>();
						String sql = buildSQL(syncDefinitionItem, mapping, mappedAssignExpressions, mappedCondition, parametersToBePassed);
						SyncConfigurationContainer.getInstance().getSqlExecutor().executeSQL(sql, parametersToBePassed);
					}
				}
				// Reached only when every mapping of the item, and every item before it, ran without
				// an exception.
				if(!failed) consumptionResult.setNextSyncTime(syncDefinitionItem.getCreatedDateTime());
			}catch(Exception ex) {
				// The exception ends this item at the failing mapping; its later mappings are not
				// run, but the loop moves on to the next item.
				failed = true;
				exceptionLogger.logError(ex);
			}
		}
		
	}

	/**
	 * Rows are merged by index: a mapping adds the rows that are still missing, and appends its
	 * column values to the rows it returned.
	 */
	private void fillSelectResult(SelectResult selectResult, SyncDefinitionItem syncDefinitionItem,
			Mapping mapping, List<Expression> mappedAssignExpressions,
			Condition mappedCondition) throws Exception {
		List<SQLParameter> parametersToBePassed = new ArrayList<SQLParameter>();
		String sql = buildSQL(syncDefinitionItem, mapping, mappedAssignExpressions, mappedCondition, parametersToBePassed);
		// Field headers are added before the query, in the same order as the select list, so the
		// values appended to each row line up with them.
		for( Expression expression : mappedAssignExpressions) {
			selectResult.getFields().add(expression.getField());
		}
		// If this mapping returns fewer rows than an earlier one, the extra earlier rows get no
		// values for these columns. Example: a first mapping returns 3 rows of 2 values and a
		// second returns 2 rows of 1 value, so rows 0 and 1 end with 3 values and row 2 with 2.
		List<RowResult> rowResults = SyncConfigurationContainer.getInstance().getSqlExecutor().query(sql, parametersToBePassed);
		//合并结果
		while(selectResult.getRowResults().size() < rowResults.size()) {
			selectResult.getRowResults().add(new RowResult());
		}
		//将值添加到结果中
		for(int i = 0; i< rowResults.size();i++) {
			selectResult.getRowResults().get(i).getValues().addAll(rowResults.get(i).getValues());
		}
	}

	/**
	 * The action name is written as the SQL verb, and any but select, update, delete and insert
	 * throws. parametersToBePassed receives values in placeholder order, as positional "?" requires.
	 */
	public String buildSQL(SyncDefinitionItem syncDefinitionItem, Mapping mapping,
			List<Expression> mappedAssignExpressions, Condition condition, List<SQLParameter> parametersToBePassed) {

		Dialect dialect = SyncConfigurationContainer.getInstance().getDialect();
		StringBuilder sql = new StringBuilder();
		sql.append(checkOperator(syncDefinitionItem.getActionName(), ACTIONS));
		FieldMapping fieldMapping = mapping.getFieldMapping();
		// Select list entries go through appendConditionExpression, so an entry with an operator
		// also becomes a comparison with a bound value. Example: fields mapped to columns col_a
		// and col_b with no operators give "select  `col_a` , `col_b` " once the last comma is
		// removed.
		if(syncDefinitionItem.getActionName().equalsIgnoreCase("select")) {
			sql.append(" ");
			for(Expression expression : mappedAssignExpressions) {
				appendConditionExpression(parametersToBePassed, dialect, sql, fieldMapping, expression);
				sql.append(",");
			}
			//去除多余的逗号
			sql.setLength(sql.length() - 1);
			sql.append(" from ");
			sql.append(dialect.openQuote());
			sql.append(mapping.getTableName());
			sql.append(dialect.closeQuote());
			sql.append(" ");
			appendWhereCondition(mapping, parametersToBePassed, dialect, sql, fieldMapping, condition);
			// A limit is added only for a positive size, and a missing start means 0, so size 20
			// with no start gives "limit 0,20"; both numbers are written as literals, not
			// parameters.
			if(syncDefinitionItem.getLimitSize() != null
					&& syncDefinitionItem.getLimitSize() > 0) {
				Integer start = syncDefinitionItem.getLimitStart();
				if(start == null) start = 0;
				sql.append("limit " + start + "," + syncDefinitionItem.getLimitSize());
			}
		} else if (syncDefinitionItem.getActionName().equalsIgnoreCase("update")){
			sql.append(" ");
			sql.append(dialect.openQuote());
			sql.append(mapping.getTableName());
			sql.append(dialect.closeQuote());
			sql.append(" set ");
			
			for(Expression expression : mappedAssignExpressions) {
				appendConditionExpression(parametersToBePassed, dialect, sql, fieldMapping, expression);
				sql.append(",");
			}
			//去除多余的逗号
			sql.setLength(sql.length() - 1);
			appendWhereCondition(mapping, parametersToBePassed, dialect, sql, fieldMapping, condition);
		} else if (syncDefinitionItem.getActionName().equalsIgnoreCase("delete")){
			// With neither a table condition nor a surviving item condition, no where clause is
			// written.
			sql.append(" from ")
				.append(dialect.openQuote())
				.append(mapping.getTableName())
				.append(dialect.closeQuote());
			appendWhereCondition(mapping, parametersToBePassed, dialect, sql, fieldMapping, condition);
		}else if(syncDefinitionItem.getActionName().equalsIgnoreCase("insert")){
			sql.append(" into ")
				.append(dialect.openQuote())
				.append(mapping.getTableName())
				.append(dialect.closeQuote());
			sql.append(" (");
			//field,
			for(Expression expression : mappedAssignExpressions) {
				// Columns and values are written in two passes over the same list, so the nth
				// column pairs with the nth placeholder.
				String fieldNameOfTable = fieldMapping.getFieldNameOfTable(expression.getField().getName());
				sql.append(dialect.openQuote());
				sql.append(fieldNameOfTable);
				sql.append(dialect.closeQuote());
				sql.append(",");
			}
			sql.setLength(sql.length() - 1);
			sql.append(") ");
			
			//value,
			sql.append("values (");
			for(Expression expression : mappedAssignExpressions) {
				String fieldNameOfTable = fieldMapping.getFieldNameOfTable(expression.getField().getName());
				// The parameter name is the column plus its position in the list, e.g. name0 and
				// price1 for two columns; the base dialect ignores it and writes "?".
				sql.append(dialect.quoteParameter(fieldNameOfTable + parametersToBePassed.size()));
				parametersToBePassed.add(new SQLParameter( fieldNameOfTable + parametersToBePassed.size(), expression.getFinalParameter()));
				sql.append(",");
			}
			sql.setLength(sql.length() - 1);
			sql.append(")");			
		}

		return sql.toString();
	}

	/**
	 * Combines the mapping's fixed table condition with the item's filtered condition; when both
	 * exist the item's part is wrapped in parentheses after "and", so an "or" inside it stays
	 * inside. Example: " where  `shop`=?  and ( `id`=?  )".
	 */
	private void appendWhereCondition(Mapping mapping,
			List<SQLParameter> parametersToBePassed, Dialect dialect, StringBuilder sql,
			FieldMapping fieldMapping, Condition condition) {
		boolean haveCondition = false;
		// A MultiCondition renders itself and decides through haveCondition whether it has
		// anything to write; other table conditions need at least one expression.
		if(mapping.getTableCondition() != null 
				&& mapping.getTableCondition() instanceof MultiCondition ) {
			MultiCondition tableCondition = ((MultiCondition)mapping.getTableCondition());
			if(tableCondition.haveCondition()) {
				sql.append(" where ");
				haveCondition = true;
				tableCondition.appendCondition(parametersToBePassed, dialect, sql, fieldMapping);
			}
		} 
		else if(mapping.getTableCondition() != null && !mapping.getTableCondition().getConditionExpressions().isEmpty() ) {
			sql.append(" where ");
			haveCondition = true;
			appendCondition(parametersToBePassed, dialect, sql, fieldMapping, mapping.getTableCondition());
		}
		
		if(condition != null && !condition.getConditionExpressions().isEmpty()) {
			if(haveCondition) {
				sql.append(" and (");
				appendCondition(parametersToBePassed, dialect, sql, fieldMapping, condition);
				sql.append(" )");
			} else {
				sql.append(" where ");
				appendCondition(parametersToBePassed, dialect, sql, fieldMapping, condition);
			}
		}
	}

	/**
	 * Writes the expressions joined by the condition's operator, defaulting to "and" when it is
	 * null; each expression ends with a space, so the joiner sits between spaces.
	 */
	private void appendCondition(List<SQLParameter> parametersToBePassed,
			Dialect dialect, StringBuilder sql, FieldMapping fieldMapping,
			Condition condition) {
		String operator = condition.getOperator();
		if(condition.getOperator() == null) {
			operator = "and";
		} else {
			checkOperator(operator, LOGICAL_OPERATORS);
		}
		for(ConditionExpression conditionExpression : condition.getConditionExpressions()) {
			appendConditionExpression(parametersToBePassed, dialect, sql, fieldMapping, conditionExpression);
			sql.append(operator);
		}
		// Removes the joiner written after the last expression, using the operator's own length,
		// so a given "OR" is removed just as "and" is.
		sql.setLength(sql.length() - operator.length());
	}

	/**
	 * Writes the quoted column and, if an operator is present, the checked operator, a placeholder
	 * and its bound value; without an operator only the column is written, which is how select
	 * lists use it. Example: column id with operator "=" and no earlier parameters gives " `id`=?
	 * " and a parameter named id0.
	 */
	private void appendConditionExpression(List<SQLParameter> parametersToBePassed,
			Dialect dialect, StringBuilder sql, FieldMapping fieldMapping,
			Expression expression) {
		String fieldNameOfTable = fieldMapping.getFieldNameOfTable(expression.getField().getName());
		sql.append(" ");
		sql.append(dialect.openQuote());
		sql.append(fieldNameOfTable);
		sql.append(dialect.closeQuote());
		if(expression.getOperator() != null && expression.getOperator().length() > 0){
			sql.append(checkOperator(expression.getOperator(), COMPARISON_OPERATORS));
			// The parameter is added after the placeholder is written, using the same size-based
			// suffix, which keeps list order equal to placeholder order.
			sql.append(dialect.quoteParameter(fieldNameOfTable + parametersToBePassed.size()));
			parametersToBePassed.add(new SQLParameter( fieldNameOfTable + parametersToBePassed.size(), expression.getFinalParameter()));
		} 
		sql.append(" ");
	}

}
