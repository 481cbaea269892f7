/*
 * Holds the single app-wide SQLite handle and the schema version. initDatabase opens the file
 * once; initAllTables then brings an older schema up to targetVersion by dropping and recreating
 * tables through the Table singletons; getDatabase hands the same handle to those singletons.
 * initDatabase must run before initAllTables, dropAllTables or any table access, since each of
 * them uses the static handle directly. The table and column checks read sqlite_master rather than
 * a schema kept in code.
 */
package com.fentafen.datebase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.entity.Entity;

import com.fentafen.common.D;
import com.fentafen.manager.ManagerData;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库类
 */
public class DatabaseHelper {

    /**
     * Written as the database version by initAllTables; raising it has an effect only together
     * with a matching branch there.
     */
    public static final int targetVersion = 6;

    public static final String TABLE_CTG = "category";
    public static final String TABLE_PHOTO = "productimage";
    public static final String TABLE_SYNC = "sync";
    public static final String TABLE_PRODUCT = "product";
    public static final String TABLE_CASE_PRODUCT = "caseproductitem";
    public static final String TABLE_GUIDER = "guider";
    public static final String TABLE_GUIDER_PRODUCT_SELECTION_RULE_ITEM = "guiderproductselectionruleitem";
    public static final String TABLE_PRODUCT_UNIT = "productUnit";
    public static final String TABLE_PRODUCT_UNIT_EXCHANGE = "productUnitExchange";
    public static final String TABLE_DISCARD_REASON = "discardreason";

    public static final String TABLE_PRODUCT_TAG = "producttag";
    public static final String TABLE_PRODUCT_TAG_GROUP = "producttaggroup";
    public static final String TABLE_PRODUCT_TAG_MAPPING = "producttagmapping";

    public static final String TABLE_PRODUCER = "producer";
    public static final String TABLE_PRODUCE_STEP = "producestep";
    public static final String TABLE_PRODUCER_PRODUCE_STEP = "producerproducestep";
    public static final String TABLE_PRODUCER_PRODUCT = "producerproduct";


    public static final String TABLE_GUIDER_TAG = "guidertag";
    public static final String TABLE_GUIDER_TAG_MAPPING = "guidertagmapping";

    /**
     * Null until initDatabase runs and again after closeDatabase; shared by every Table singleton.
     */
    private static SQLiteDatabase database;
    public static final String DATABASE_NAME = "fentafen.db";

    /**
     * Entity classes recorded through addUpdateEntities, without duplicates.
     */
    public static List<Class<? extends Entity>> updateEntities = new ArrayList<Class<? extends Entity>>(4);

    public static void initDatabase(Context context) {
        // Opens the database only once; later calls keep the existing handle, even when given a
        // different Context.
        if (database == null) {
            database = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
        }
    }

    public synchronized static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Each createTable uses CREATE TABLE IF NOT EXISTS, so tables already present keep their rows.
     * Each call also refreshes that singleton's handle from getDatabase.
     */
    private static void updateAllTable() {
        TableCategory table_Category = TableCategory.getInstance();
        table_Category.createTable();

        TableProduct tabProduct = TableProduct.getInstance();
        tabProduct.createTable();

        TableCaseProduct tableCaseProduct = TableCaseProduct.getInstance();
        tableCaseProduct.createTable();

        TableProductImage table_productImage = TableProductImage.getInstance();
        table_productImage.createTable();

        TableSync tabSync = TableSync.getInstance();
        tabSync.createTable();

        TableProductUnit tabProductUnit = TableProductUnit.getInstance();
        tabProductUnit.createTable();

        TableProductUnitExchange tableProductUnitExchange = TableProductUnitExchange.getInstance();
        tableProductUnitExchange.createTable();

        TableDiscardReason tableDiscardReason = TableDiscardReason.getInstance();
        tableDiscardReason.createTable();

        TableProductTag tableProductTag = TableProductTag.getInstance();
        tableProductTag.createTable();

        TableProductTagGroup tableProductTagGroup = TableProductTagGroup.getInstance();
        tableProductTagGroup.createTable();

        TableProductTagMapping tableProductTagMapping = TableProductTagMapping.getInstance();
        tableProductTagMapping.createTable();

        TableProducer tableProducer = TableProducer.getInstance();
        tableProducer.createTable();

        TableProducerProduceStep tableProducerProduceStep = TableProducerProduceStep.getInstance();
        tableProducerProduceStep.createTable();

        TableProducerProduct tableProducerProduct = TableProducerProduct.getInstance();
        tableProducerProduct.createTable();

        TableProduceStep tableProduceStep = TableProduceStep.getInstance();
        tableProduceStep.createTable();
    }

    public static void initAllTables() {
        // The branches are checked one after another against the current version, and
        // dropAllTables resets that version to 0. Version 0 creates all tables, then falls into
        // the below-5 branch, which drops and recreates them and clears the sync account. Version
        // 2 first clears the last producer selection and then takes the same path. Version 3 drops
        // and recreates twice. Version 5 only creates the four producer tables, and version 6
        // changes nothing. Every path ends at targetVersion.
        D.out("database.getVersion()" + database.getVersion());
        if (database.getVersion() == 0) {
            updateAllTable();
        }

        if (database.getVersion() == 2) {
            ManagerData.clearLastSelectReceiveProducerUid();
        }

        if (database.getVersion() == 3) {
            dropAllTables();
            updateAllTable();
            ManagerData.clearSyncAccount();
        }

        if (database.getVersion() < 5) {
            dropAllTables();
            updateAllTable();
            ManagerData.clearSyncAccount();
        }

        // Runs for every version below 6, including after the rebuilds above. There IF NOT EXISTS
        // makes it do nothing, while for a version 5 database it adds only the missing tables.
        if (database.getVersion() < 6) {
            //6代表新加了produceStep和producer
            TableProducer tableProducer = TableProducer.getInstance();
            tableProducer.createTable();

            TableProducerProduceStep tableProducerProduceStep = TableProducerProduceStep.getInstance();
            tableProducerProduceStep.createTable();

            TableProducerProduct tableProducerProduct = TableProducerProduct.getInstance();
            tableProducerProduct.createTable();

            TableProduceStep tableProduceStep = TableProduceStep.getInstance();
            tableProduceStep.createTable();
        }

        database.setVersion(targetVersion);
    }

    /**
     * IF EXISTS lets each drop succeed whether or not that table was ever created. Setting the
     * version to 0 makes the next initAllTables rebuild everything.
     */
    public synchronized static void dropAllTables() {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CTG);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_GUIDER);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CASE_PRODUCT);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_SYNC);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOTO);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_GUIDER_PRODUCT_SELECTION_RULE_ITEM);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_UNIT);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_UNIT_EXCHANGE);

        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCARD_REASON);

        database.execSQL("DROP TABLE IF EXISTS " + TABLE_GUIDER_TAG);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_GUIDER_TAG_MAPPING);

        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_TAG);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_TAG_GROUP);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_TAG_MAPPING);

        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCER);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCE_STEP);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCER_PRODUCE_STEP);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCER_PRODUCT);

        database.setVersion(0);
    }

    public synchronized static void closeDatabase() {
        if (database != null) {
            database.close();
            // Cleared so that initDatabase can open the file again. Table singletons keep their
            // old handle until their createTable runs again.
            database = null;
        }
    }

    public static boolean isTableExists(String tableName) {
        boolean result = false;
        // Returns false without querying for a null name or when the database is missing or
        // closed.
        if (tableName != null && database != null && database.isOpen()) {
            Cursor cursor = database.rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                cursor = null;
                // COUNT(*) gives 1 when sqlite_master has a table of that name and 0 otherwise.
                if (count <= 0) {
                    return false;
                }
                return true;
            }
            cursor = null;
        }
        return result;
    }

    /**
     * 添加列
     */
    private static boolean addColumn(String tableName, String columnName, String columnType, String defaultValue) {
        try {
            // 判断是都有该列
            if (!hasColumn(tableName, columnName)) {
                // defaultValue goes into the SQL as written, so a text default must carry its own
                // quotes, e.g. "'abc'". Returns true only when the column was added, and false
                // when it already exists or the ALTER throws.
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName
                        + " " + columnType + " DEFAULT " + defaultValue);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否有该列
     *
     * @param tableName 表名
     * @param columnName 列名
     * @return
     */
    private static boolean hasColumn(String tableName, String columnName) {
        boolean result = false;
        //判断表是否存在
        if (isTableExists(tableName)) {
            String query = "select sql from sqlite_master where type = 'table' and name = '%s'";
            query = String.format(query, tableName);
            Cursor cursor = database.rawQuery(query, null);
            String columns = null;
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    columns = cursor.getString(cursor.getColumnIndex("sql"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            if (columns != null) {
                //判断tableName该表中是否含有指定的列
                if (columns.contains(columnName)) {
                    result = true;
                }
            }
        }
        return result;
    }


    public static void addUpdateEntities(Class<? extends Entity> clazz) {
        // Keeps each class only once, comparing with equals.
        if (!updateEntities.contains(clazz)) {
            updateEntities.add(clazz);
        }
    }

}
