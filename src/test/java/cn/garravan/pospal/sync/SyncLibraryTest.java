package cn.garravan.pospal.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.configuration.ParameterConverter;
import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;
import cn.garravan.pospal.sync.entity.SyncCategory;
import cn.garravan.pospal.sync.entity.SyncCategoryOption;
import cn.garravan.pospal.sync.entity.SyncProductUnit;
import cn.garravan.pospal.sync.mapping.FieldMapping;
import cn.garravan.pospal.sync.mapping.Mapping;
import cn.garravan.pospal.sync.query.ConditionExpression;
import cn.garravan.pospal.sync.query.Field;
import cn.garravan.pospal.sync.query.RowResult;
import cn.garravan.pospal.sync.query.SelectResult;
import cn.garravan.pospal.sync.sqlbuilder.SQLiteDialect;
import cn.garravan.pospal.sync.subscription.SQLExecutor;
import cn.garravan.pospal.sync.subscription.SQLParameter;
import cn.garravan.pospal.sync.subscription.SQLPersistence;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SyncLibraryTest {

    private static SQLiteDatabase db;
    private static final List<Exception> logged = new ArrayList<>();
    private static final Gson gson = new Gson();

    // The container is a process-wide singleton, so it is set up once, the way the app's
    // SyncConfigurationInitializer does: positional binding through SQLiteDatabase, Gson text.
    static {
        SyncConfigurationContainer.getInstance()
                .setExceptionLogger(new ExceptionLogger() {
                    @Override
                    public void logError(Exception exception) {
                        logged.add(exception);
                    }
                })
                .setDialect(new SQLiteDialect())
                .setSqlExecutor(new SQLExecutor() {
                    @Override
                    public void executeSQL(String sql, List<SQLParameter> sqlParameters) {
                        Object[] parameters = new Object[sqlParameters.size()];
                        for (int i = 0; i < parameters.length; i++) {
                            parameters[i] = sqlParameters.get(i).getValue();
                        }
                        db.execSQL(sql, parameters);
                    }

                    @Override
                    public List<RowResult> query(String sql, List<SQLParameter> sqlParameters) {
                        throw new UnsupportedOperationException();
                    }
                })
                .addConsumer(new SQLPersistence())
                .setParameterConverter(new ParameterConverter() {
                    @Override
                    public String convertToString(Object value) {
                        return gson.toJson(value);
                    }

                    @Override
                    public Object convertToObject(String value, String typeCode) {
                        return gson.fromJson(value, "Long".equalsIgnoreCase(typeCode) ? Long.class : String.class);
                    }
                })
                .add(Mapping.create(SyncProductUnit.class).setTableName("productUnit")
                        .setFieldMapping(new FieldMapping().map("uid", "uid").map("name", "name")))
                .add(Mapping.create(SyncCategoryOption.class).setTableName("categoryOption")
                        .setFieldMapping(new FieldMapping().map("categoryUid", "sdkCategoryUid")
                                .map("hidefromclient", "hideFromClient").map("discount", "discount")));
    }

    @Before
    public void openDatabase() {
        logged.clear();
        db = SQLiteDatabase.create(null);
        db.execSQL("create table productUnit (id integer primary key autoincrement, uid integer, name text)");
        db.execSQL("create table categoryOption (sdkCategoryUid integer, hideFromClient integer, discount text)");
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    private static ConditionExpression uidIs(long uid) {
        return ConditionExpression.conditionExpression(Field.field("uid"), "=", uid);
    }

    private static String rows(String sql) {
        StringBuilder text = new StringBuilder();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                text.append(i == 0 ? (text.length() == 0 ? "" : ";") : ":").append(cursor.getString(i));
            }
        }
        cursor.close();
        return text.toString();
    }

    @Test
    public void definitionNumbersItemsAndCarriesActionAndEntityOverJson() {
        SyncDefinition definition = SyncService.buildSyncDefinition("android_bake_6",
                SyncDSL.select(SyncCategory.class).field(Field.field("*")),
                SyncDSL.delete(SyncProductUnit.class).where(uidIs(5)));

        String json = gson.toJson(definition);
        List<SyncDefinitionItem> items = gson.fromJson(json, SyncDefinition.class).getSyncDefinitionItems();

        assertTrue(json, json.contains("\"version\":\"android_bake_6\""));
        assertEquals(1, items.get(0).getId());
        assertEquals("select", items.get(0).getActionName());
        assertEquals("SyncCategory", items.get(0).getEntityName());
        assertEquals("*", items.get(0).getAssignExpressions().get(0).getField().getName());
        assertEquals(2, items.get(1).getId());
        assertEquals("delete", items.get(1).getActionName());
        assertEquals("SyncProductUnit", items.get(1).getEntityName());
        assertEquals(5L, items.get(1).getCondition().getConditionExpressions().get(0).getFinalParameter());
    }

    @Test
    public void insertUpdateAndDeleteChangeTheRows() throws Exception {
        SyncDefinition definition = SyncService.buildSyncDefinition("v",
                SyncDSL.insert(SyncProductUnit.class).field(Field.field("uid"), 1L).field(Field.field("name"), "kg"),
                SyncDSL.insert(SyncProductUnit.class).field(Field.field("uid"), 2L).field(Field.field("name"), "box"),
                SyncDSL.update(SyncProductUnit.class).field(Field.field("name"), "bag").where(uidIs(2)),
                SyncDSL.delete(SyncProductUnit.class).where(uidIs(1)));

        ConsumptionResult result = SyncService.consume(definition);

        assertEquals("2:bag", rows("select uid, name from productUnit"));
        assertEquals(definition.getSyncDefinitionItems().get(3).getCreatedDateTime(), result.getNextSyncTime());
        assertTrue(logged.isEmpty());
    }

    @Test
    public void itemWithForeignOperatorIsLoggedAndLaterItemsStillRun() throws Exception {
        db.execSQL("insert into productUnit (uid, name) values (1, 'kg')");

        SyncService.consume(SyncService.buildSyncDefinition("v",
                SyncDSL.delete(SyncProductUnit.class)
                        .where(ConditionExpression.conditionExpression(Field.field("uid"), "= 0 or 1=1 or uid =", 9L)),
                SyncDSL.update(SyncProductUnit.class).field(Field.field("name"), "g").where(uidIs(1))));

        assertEquals("1:g", rows("select uid, name from productUnit"));
        assertEquals(1, logged.size());
        assertTrue(logged.get(0) instanceof IllegalArgumentException);
    }

    @Test
    public void persistSelectResultWritesRowsUnderTheTableNames() throws Exception {
        SelectResult selectResult = gson.fromJson("{\"fields\":[{\"name\":\"categoryUid\"},{\"name\":\"hideFromClient\"},"
                + "{\"name\":\"notMapped\"}],\"rowResults\":[{\"values\":[\"7\",\"1\",\"x\"]},{\"values\":[\"8\",null,\"y\"]}]}",
                SelectResult.class);

        SyncService.persistSelectResult("SyncCategoryOption", selectResult);

        assertEquals("7:1:null;8:null:null",
                rows("select sdkCategoryUid, hideFromClient, discount from categoryOption order by sdkCategoryUid"));
    }
}
