package cn.garravan.pospal.sync;


import android.database.Cursor;

import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.entity.Entity;
import cn.garravan.pospal.sync.entity.SyncCategory;
import cn.garravan.pospal.sync.entity.SyncCategoryOption;
import cn.garravan.pospal.sync.entity.SyncProductUnit;
import cn.garravan.pospal.sync.query.ConditionExpression;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectResult;
import cn.garravan.pospal.sync.subscription.SQLExecutor;
import cn.garravan.pospal.sync.subscription.SQLParameter;

import com.fentafen.AppTestSupport;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.http.APIHelper;
import com.fentafen.http.FirstApiSync;
import com.fentafen.mo.PospalAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import standin.StandIn;

import static com.fentafen.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;

/** The sync library as the app configures it (ManagerApp, SyncConfigurationInitializer), on the app's tables. */
@RunWith(RobolectricTestRunner.class)
public class SyncLibraryTest {

    /** The app's database outlives a test (a static connection): leave the units of these tests behind none. */
    @After
    public void dropTestUnits() {
        DatabaseHelper.getDatabase().execSQL("delete from productUnit where uid in (?, ?)", new Object[]{1, 2});
    }

    private static ConditionExpression uidIs(long uid) {
        return ConditionExpression.conditionExpression(Field.field("uid"), "=", uid);
    }

    @Test
    public void insertUpdateAndDeleteChangeTheAppsRows() throws Exception {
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

        assertEquals("2:bag", rows("select uid, name from productUnit where uid in (?, ?)", 1, 2));
        assertEquals(definition.getSyncDefinitionItems().get(3).getCreatedDateTime(), result.getNextSyncTime());
    }

    @Test
    public void itemWithForeignOperatorIsSkippedAndLaterItemsStillRun() throws Exception {
        DatabaseHelper.getDatabase().execSQL("insert into productUnit (uid, name) values (?, ?)", new Object[]{1, "kg"});

        SyncService.consume(SyncService.buildSyncDefinition("v",
                SyncDSL.delete(SyncProductUnit.class)
                        .where(ConditionExpression.conditionExpression(Field.field("uid"), "= 0 or 1=1 or uid =", 9L)),
                SyncDSL.update(SyncProductUnit.class).field(Field.field("name"), "g").where(uidIs(1))));

        assertEquals("1:g", rows("select uid, name from productUnit where uid in (?, ?)", 1, 2));
    }

    /** Issue 19: a select of * through a mapping whose entity and column names differ reads the rows. */
    @Test
    public void selectAllThroughAMappingWithOtherColumnNamesReadsTheRows() throws Exception {
        DatabaseHelper.getDatabase().execSQL("create table categoryOption (sdkCategoryUid integer, discount text,"
                + " eShopDisplayName text, hideFromEShop integer, categoryOrder integer, hideFromClient integer)");
        // The app's executor runs no queries; a library caller's does, on the same database.
        SQLExecutor app = SyncConfigurationContainer.getInstance().getSqlExecutor();
        SyncConfigurationContainer.getInstance().setSqlExecutor(new SQLExecutor() {
            @Override
            public void executeSQL(String sql, List<SQLParameter> parameters) {
                app.executeSQL(sql, parameters);
            }

            @Override
            public List<RowResult> query(String sql, List<SQLParameter> parameters) {
                List<RowResult> rows = new ArrayList<>();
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
        try {
            DatabaseHelper.getDatabase().execSQL("insert into categoryOption values (?, ?, ?, ?, ?, ?)", new Object[]{101, "9", "原料", 0, 1, 0});
            ConsumptionResult result = SyncService.consume(SyncService.buildSyncDefinition("v",
                    SyncDSL.select(SyncCategoryOption.class).field(Field.field("*"))));

            SelectResult select = result.getSyncDefinitionItemExecuteResult().get(0).getResult();
            assertEquals(1, select.getRowResults().size());
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < select.getFields().size(); i++) {
                row.put(select.getFields().get(i).getName(), select.getRowResults().get(0).getValues().get(i));
            }
            assertEquals("101", row.get("categoryuid"));
            assertEquals("原料", row.get("eshopdisplayname"));
        } finally {
            SyncConfigurationContainer.getInstance().setSqlExecutor(app);
            DatabaseHelper.getDatabase().execSQL("drop table categoryOption");
        }
    }

    @Test
    public void firstApiSyncPersistsEachSelectResultIntoItsTable() throws Exception {
        StandIn standIn = AppTestSupport.startStandIn(0);
        String apiUrl2 = APIHelper.API_URL2;
        APIHelper.API_URL2 = standIn.dispatchUrl() + "pospal-api2/";
        DatabaseHelper.getDatabase().execSQL("delete from category");
        DatabaseHelper.getDatabase().execSQL("delete from productUnit");
        try {
            List<Class<? extends Entity>> classes = Arrays.asList(SyncCategory.class, SyncProductUnit.class);
            FutureTask<Integer> sync = new FutureTask<>(() -> FirstApiSync.sync(
                    new PospalAccount(AppTestSupport.ACCOUNT, AppTestSupport.PASSWORD, true), classes, 0, true));
            new Thread(sync).start();
            AppTestSupport.idleUntil("the download", 20000, sync::isDone);

            assertEquals(5, (int) sync.get());
            assertEquals("101:原料;102:半成品;103:成品", rows("select uid, name from category order by uid"));
            assertEquals("201:1001:克;205:1001:盒", rows("select uid, userId, name from productUnit where uid in (?, ?) order by uid", 201, 205));
        } finally {
            APIHelper.API_URL2 = apiUrl2;
            standIn.stop();
        }
    }
}
