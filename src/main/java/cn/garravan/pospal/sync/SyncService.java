/*
 * Builds sync definitions from DSL step chains, runs them through the configured consumers, and
 * writes selected rows into mapped tables. buildSyncDefinition turns each step chain into a
 * numbered item. consume and consumeWithoutException hand one definition and one shared
 * ConsumptionResult to each consumer in registration order. persistSelectResult reads the
 * mappings, the dialect and the SQL executor from the SyncConfigurationContainer singleton, so
 * that singleton must be configured before these calls.
 */
package cn.garravan.pospal.sync;

import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.mapping.FieldMapping;
import cn.garravan.pospal.sync.mapping.Mapping;
import cn.garravan.pospal.sync.query.ActionStep;
import cn.garravan.pospal.sync.query.Condition;
import cn.garravan.pospal.sync.query.ConditionStep;
import cn.garravan.pospal.sync.query.Expression;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.InsertFieldStep;
import cn.garravan.pospal.sync.query.QueryStep;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectFieldStep;
import cn.garravan.pospal.sync.query.SelectResult;
import cn.garravan.pospal.sync.query.UpdateFieldStep;
import cn.garravan.pospal.sync.sqlbuilder.Dialect;
import cn.garravan.pospal.sync.subscription.Consumer;
import cn.garravan.pospal.sync.subscription.SQLParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SyncService {

    /**
     * 消费同步定义
     * @param syncDefinition
     */
    public static ConsumptionResult consume(SyncDefinition syncDefinition) throws Exception {

        // All consumers write into this one result, so later consumers can read context entries
        // put by earlier ones. The first exception from any consumer stops the loop and
        // propagates, and the remaining consumers are skipped.
        ConsumptionResult consumptionResult = new ConsumptionResult();

        for (Consumer consumer :
                SyncConfigurationContainer.getInstance().getConsumers()) {
            consumer.consume(syncDefinition, consumptionResult);
        }

        return consumptionResult;
    }

    public static ConsumptionResult consumeWithoutException(SyncDefinition syncDefinition) {
        ConsumptionResult consumptionResult = new ConsumptionResult();

        for (Consumer consumer :
                SyncConfigurationContainer.getInstance().getConsumers()) {
            // An exception from one consumer is printed and swallowed, so the remaining consumers
            // still run and the partly filled result is still returned.
            try {
                consumer.consume(syncDefinition, consumptionResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return consumptionResult;
    }

    /**
     * Ids follow argument order, so three chains become items 1, 2 and 3.
     */
    public static SyncDefinition buildSyncDefinition(String version, QueryStep... queryExpressions) {
        SyncDefinition syncDefinition = new SyncDefinition();
        syncDefinition.setVersion(version);

        int id = 1;
        for (QueryStep queryStep :
                queryExpressions) {
            SyncDefinitionItem syncDefinitionItem = buildSyncDefinitionItem(queryStep);
            syncDefinitionItem.setId(id++);
            syncDefinition.getSyncDefinitionItems().add(syncDefinitionItem);
        }

        return syncDefinition;
    }

    /**
     * 构建同步项目
     */
    public static SyncDefinitionItem buildSyncDefinitionItem(QueryStep queryStep) {

        // The walk goes from the last step back to the first. If a chain holds several steps of
        // one kind, the step nearest the start wins. Kinds missing from the chain stay null.
        String actionName = null;
        List<Expression> assignExpressions = null;
        Condition condition = null;
        String entityName = null;
        Date createdDateTime = new Date();

        QueryStep step = queryStep;
        while (step != null) {
            if (step instanceof ActionStep) {
                actionName = ((ActionStep) step).getActionName();
                entityName = ((ActionStep) step).getEntityName();
            } else if (step instanceof ConditionStep) {
                condition = ((ConditionStep) step).getCondition();
            } else if (step instanceof UpdateFieldStep) {
                assignExpressions = ((UpdateFieldStep) step).getExpressions();
            } else if (step instanceof InsertFieldStep) {
                assignExpressions = ((InsertFieldStep) step).getExpressions();
            } else if (step instanceof SelectFieldStep) {
                assignExpressions = ((SelectFieldStep) step).getExpressions();
            }
            step = step.getPrev();
        }

        SyncDefinitionItem syncDefinitionItem = new SyncDefinitionItem();
        syncDefinitionItem.setActionName(actionName);
        syncDefinitionItem.setAssignExpressions(assignExpressions);
        syncDefinitionItem.setCondition(condition);
        syncDefinitionItem.setCreatedDateTime(createdDateTime);
        syncDefinitionItem.setEntityName(entityName);

        return syncDefinitionItem;
    }


    /**
     * Inserts every row into each table mapped to the entity, as one statement per row per
     * mapping. It returns without doing anything when there are no rows or no mappings.
     */
    public static void persistSelectResult(String entityName, SelectResult selectResult) throws Exception {

        if (selectResult.getRowResults() == null
                || selectResult.getRowResults().isEmpty()) {
            return;
        }

        List<Mapping> mappings = SyncConfigurationContainer.getInstance().get(entityName);
        if (mappings == null || mappings.isEmpty()) {
            return;
        }

        Dialect dialect = SyncConfigurationContainer.getInstance().getDialect();
        List<Field> fields = selectResult.getFields();

        for (Mapping mapping :
                mappings) {

            FieldMapping fieldMapping = mapping.getFieldMapping();

            List<Integer> mappedFieldNameIndexes = new ArrayList<>();

            // Entity field names are matched to result columns case-insensitively, taking the
            // first matching column. Unmatched names are dropped. Example: entity names [code,
            // name] against result fields [Name, Price, Code] give indexes [2, 0].
            for (String fieldNameOfEntity :
                    fieldMapping.getFieldNamesOfEntity()) {
                for (int i = 0; i < fields.size(); i++) {
                   Field field = fields.get(i);
                    if(fieldNameOfEntity.equalsIgnoreCase(field.getName())){
                        mappedFieldNameIndexes.add(i);
                        break;
                    }
                }
            }

            // A mapping with no matched column is skipped. This also guarantees at least one
            // column, so the trailing-comma trims below never remove a parenthesis.
            if (!mappedFieldNameIndexes.isEmpty()) {

                StringBuilder sqlOfInsertClause = new StringBuilder();
                sqlOfInsertClause.append("insert into ").append(dialect.openQuote()).append(mapping.getTableName()).append(dialect.closeQuote());
                sqlOfInsertClause.append(" (");

                for (int indexOfField : mappedFieldNameIndexes){
                    sqlOfInsertClause.append(dialect.openQuote());
                    // The table column name is looked up by the result's field name, whose case
                    // may differ from the entity name it matched.
                    sqlOfInsertClause.append(fieldMapping.getFieldNameOfTable(fields.get(indexOfField).getName()));
                    sqlOfInsertClause.append(dialect.closeQuote());
                    sqlOfInsertClause.append(",");
                }

                // Drops the trailing comma. With double-quote quoting, insert into "t" ("a","b",
                // becomes insert into "t" ("a","b") values (.
                sqlOfInsertClause.setLength(sqlOfInsertClause.length() - 1);
                sqlOfInsertClause.append(") ");

                sqlOfInsertClause.append("values (");

                for (RowResult rowResult :
                        selectResult.getRowResults()) {

                    StringBuilder sql = new StringBuilder();
                    sql.append(sqlOfInsertClause);

                    List<SQLParameter> parametersToBePassed = new ArrayList<>();
                    for (int indexOfField :
                            mappedFieldNameIndexes) {

                        // Placeholders are named after the result field, and each parameter pairs
                        // that name with the row value at the same column index.
                        sql.append(dialect.quoteParameter(fields.get(indexOfField).getName()));
                        parametersToBePassed.add(new SQLParameter(fields.get(indexOfField).getName(), rowResult.getValues().get(indexOfField)));
                        sql.append(",");
                    }

                    sql.setLength(sql.length() -  1);
                    sql.append(")");

                    // Each row runs as its own statement. An exception from the executor
                    // propagates and stops the loop, after earlier rows have already been passed
                    // to it.
                    SyncConfigurationContainer.getInstance().getSqlExecutor().executeSQL(sql.toString(), parametersToBePassed);
                }
            }
        }
    }
}
