/*
 * Robolectric tests of the sync library wired up as the app does it, run against the app's own
 * SQLite tables. Each test starts from freshProcess, builds a SyncDefinition from SyncDSL
 * statements and passes it to SyncService.consume, then reads the tables back with
 * AppTestSupport.rows or inspects the ConsumptionResult. Two tests call the SQL building directly,
 * through SQLPersistence.buildSQL and MultiCondition.appendCondition. The select test swaps the
 * container's SQLExecutor for one that also answers queries; the next test's freshProcess replaces
 * the container.
 */
package cn.garravan.pospal.sync;


import android.database.Cursor;

import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.entity.SyncCategoryOption;
import cn.garravan.pospal.sync.entity.SyncProductUnit;
import cn.garravan.pospal.sync.mapping.FieldMapping;
import cn.garravan.pospal.sync.mapping.Mapping;
import cn.garravan.pospal.sync.query.ConditionExpression;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.MultiCondition;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectResult;
import cn.garravan.pospal.sync.sqlbuilder.SQLiteDialect;
import cn.garravan.pospal.sync.subscription.SQLExecutor;
import cn.garravan.pospal.sync.subscription.SQLParameter;
import cn.garravan.pospal.sync.subscription.SQLPersistence;

import com.fentafen.AppTestSupport;
import com.fentafen.datebase.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fentafen.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The sync library as the app configures it (ManagerApp, SyncConfigurationInitializer), on the app's tables. */
@RunWith(RobolectricTestRunner.class)
public class SyncLibraryTest {

    @Before
    public void setUp() throws Exception {
        // Gives the test a new sync configuration container and a reopened app database, so rows
        // and mappings from other tests are absent.
        AppTestSupport.freshProcess();
    }

    private static ConditionExpression uidIs(long uid) {
        // The uid goes in as a parameter, which appendCondition writes as `uid`=? with the value
        // added to the parameter list.
        return ConditionExpression.conditionExpression(Field.field("uid"), "=", uid);
    }

    @Test
    public void insertUpdateAndDeleteChangeTheAppsRows() throws Exception {
        // Items are numbered from 1 in the order given, which the assertions on the fourth item
        // check.
        SyncDefinition definition = SyncService.buildSyncDefinition("v",
                SyncDSL.insert(SyncProductUnit.class).field(Field.field("uid"), 1L).field(Field.field("name"), "kg"),
                SyncDSL.insert(SyncProductUnit.class).field(Field.field("uid"), 2L).field(Field.field("name"), "box"),
                SyncDSL.update(SyncProductUnit.class).field(Field.field("name"), "bag").where(uidIs(2)),
                SyncDSL.delete(SyncProductUnit.class).where(uidIs(1)));
        SyncDefinitionItem last = definition.getSyncDefinitionItems().get(3);
        assertEquals(4, last.getId());
        assertEquals("delete", last.getActionName());
        assertEquals("SyncProductUnit", last.getEntityName());

        ConsumptionResult result = SyncService.consume(definition);

        // Tracing the four items: uid 1 kg and uid 2 box are inserted, uid 2 is renamed to bag and
        // uid 1 is deleted, leaving the single row 2:bag.
        assertEquals("2:bag", rows("select uid, name from productUnit where uid in (?, ?)", 1, 2));
        // With every item run, the next sync time is the created time of the last item.
        assertEquals(definition.getSyncDefinitionItems().get(3).getCreatedDateTime(), result.getNextSyncTime());
    }

    @Test
    public void itemWithForeignOperatorIsSkippedAndLaterItemsStillRun() throws Exception {
        // Row 1 exists beforehand so the assertions can tell whether the delete ran.
        DatabaseHelper.getDatabase().execSQL("insert into productUnit (uid, name) values (?, ?)", new Object[]{1, "kg"});

        // The delete's operator is the whole string given rather than a plain comparison; the
        // update after it targets the same row.
        ConsumptionResult result = SyncService.consume(SyncService.buildSyncDefinition("v",
                SyncDSL.delete(SyncProductUnit.class)
                        .where(ConditionExpression.conditionExpression(Field.field("uid"), "= 0 or 1=1 or uid =", 9L)),
                SyncDSL.update(SyncProductUnit.class).field(Field.field("name"), "g").where(uidIs(1))));

        // Row 1 is still present and renamed to g, so the delete was skipped and the later update
        // still ran.
        assertEquals("1:g", rows("select uid, name from productUnit where uid in (?, ?)", 1, 2));
        // The sync time stays before the failed item, so it is fetched again.
        assertNull(result.getNextSyncTime());
    }

    /** An action other than select, update, delete and insert is not written as the statement. */
    @Test(expected = IllegalArgumentException.class)
    public void unknownActionBuildsNoStatement() {
        SyncDefinitionItem item = SyncService.buildSyncDefinitionItem(
                SyncDSL.insert(SyncProductUnit.class).field(Field.field("name"), "kg"));
        // The action name is changed after the item is built, so only buildSQL sees the unknown
        // action.
        item.setActionName("replace");
        // The first mapping that the app's configuration registered for SyncProductUnit.
        Mapping mapping = SyncConfigurationContainer.getInstance().get("SyncProductUnit").get(0);
        new SQLPersistence().buildSQL(item, mapping, item.getAssignExpressions(), null, new ArrayList<SQLParameter>());
    }

    /** Expressions and child conditions are written in the order they were added. */
    @Test
    public void multiConditionKeepsTheOrderOfItsEntries() {
        MultiCondition condition = new MultiCondition().and(uidIs(1)).and(uidIs(2)).or(uidIs(3)).and(uidIs(4)).or(uidIs(5))
                .and(new MultiCondition().and(uidIs(6)).or(uidIs(7)));
        StringBuilder sql = new StringBuilder();
        List<SQLParameter> parameters = new ArrayList<>();
        // Mapping uid to itself keeps the column name, so the output shows only how the dialect
        // quotes it and how the entries are joined.
        condition.appendCondition(parameters, new SQLiteDialect(), sql, new FieldMapping().map("uid", "uid"));

        // The nested MultiCondition is written in parentheses, and the and and or connectives are
        // not regrouped: each stays where it was added.
        assertEquals(" `uid`=?  and  `uid`=?  or  `uid`=?  and  `uid`=?  or  `uid`=?  and  ( `uid`=?  or  `uid`=? )",
                sql.toString());
        // Parameters come out in the same order, holding 1 to 7.
        for (int i = 0; i < parameters.size(); i++) {
            assertEquals(i + 1L, parameters.get(i).getValue());
        }
    }

    /** A select of * through a mapping whose entity and column names differ reads the rows. */
    @Test(timeout = 60000)
    public void selectAllThroughAMappingWithOtherColumnNamesReadsTheRows() throws Exception {
        // The table's columns differ from the entity's names, e.g. sdkCategoryUid for categoryUid,
        // which the app's mapping translates.
        DatabaseHelper.getDatabase().execSQL("create table categoryOption (sdkCategoryUid integer, discount text,"
                + " eShopDisplayName text, hideFromEShop integer, categoryOrder integer, hideFromClient integer)");
        // The app's executor runs no queries; a library caller's does, on the same database.
        SQLExecutor app = SyncConfigurationContainer.getInstance().getSqlExecutor();
        SyncConfigurationContainer.getInstance().setSqlExecutor(new SQLExecutor() {
            @Override
            public void executeSQL(String sql, List<SQLParameter> parameters) {
                // Writes still go through the app's executor.
                app.executeSQL(sql, parameters);
            }

            @Override
            public List<RowResult> query(String sql, List<SQLParameter> parameters) {
                List<RowResult> rows = new ArrayList<>();
                // Runs the SQL as built and reads each column as a string in cursor order, which
                // is how the select result lines values up with its fields.
                Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    RowResult row = new RowResult();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row.getValues().add(cursor.getString(i));
                    }
                    rows.add(row);
                }
                cursor.close();
                return rows;
            }
        });
        // One row, so the select must return exactly one.
        DatabaseHelper.getDatabase().execSQL("insert into categoryOption values (?, ?, ?, ?, ?, ?)", new Object[]{101, "9", "原料", 0, 1, 0});
        ConsumptionResult result = SyncService.consume(SyncService.buildSyncDefinition("v",
                SyncDSL.select(SyncCategoryOption.class).field(Field.field("*"))));

        SelectResult select = result.getSyncDefinitionItemExecuteResult().get(0).getResult();
        assertEquals(1, select.getRowResults().size());
        Map<String, String> row = new HashMap<>();
        // Pairs each field name with the value at the same index; the names come back in lower
        // case, e.g. categoryuid.
        for (int i = 0; i < select.getFields().size(); i++) {
            row.put(select.getFields().get(i).getName(), select.getRowResults().get(0).getValues().get(i));
        }
        // The value stored under sdkCategoryUid is reported under the entity's field name.
        assertEquals("101", row.get("categoryuid"));
        assertEquals("原料", row.get("eshopdisplayname"));

        // A second mapping of the entity that reads fewer rows keeps the first one's rows.
        DatabaseHelper.getDatabase().execSQL("create table categoryNote (sdkCategoryUid integer)");
        // This second mapping reads an empty table.
        SyncConfigurationContainer.getInstance().add(Mapping.create(SyncCategoryOption.class)
                .setTableName("categoryNote").setFieldMapping(new FieldMapping().map("categoryUid", "sdkCategoryUid")));
        result = SyncService.consume(SyncService.buildSyncDefinition("v",
                SyncDSL.select(SyncCategoryOption.class).field(Field.field("*"))));
        assertEquals(1, result.getSyncDefinitionItemExecuteResult().get(0).getResult().getRowResults().size());
    }
}
