/*
 * Keeps categories in the category table and converts rows to SdkCategory objects. Writes are
 * keyed by uid: insertData adds a row and returns its row id, and editData rewrites every stored
 * field for an existing uid. deleteData goes through searchDatas and editData to disable a
 * category instead of removing it. All reads pass through getDatasByCursor, which walks the cursor
 * and closes it.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.entity.SyncCategory;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkCategory;

import java.util.LinkedList;
import java.util.List;

/**
 * 分类表操作
 */
public class TableCategory {

    private static TableCategory table_Category = null;
    /**
     * Captured when the singleton is built and replaced in createTable, so writes use whatever
     * handle the last createTable call saw.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private TableCategory() {

    }

    /**
     * 获取TableCategory实例
     *
     * @return 返回实例化对象
     */
    public synchronized static TableCategory getInstance() {
        if (table_Category == null) {
            table_Category = new TableCategory();
        }
        return table_Category;
    }

    /**
     * 创建分类表
     *
     * @return
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) makes inserting an existing uid fail; categoryOrder also defaults to 0 for
        // rows written without it.
        String categoryCreateSql = "CREATE TABLE IF NOT EXISTS " + DatabaseHelper.TABLE_CTG + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER," // 用户标识
                + "uid INTEGER,"
                + "parentUid INTEGER,"
                + "categoryImageId INTEGER,"
                + "name TEXT,"
                + "enable INTEGER,"
                + "categoryOrder INTEGER DEFAULT 0,"
                + "createdDatetime TEXT,"
                + "updatedDatetime TEXT,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(categoryCreateSql);
        return true;
    }

    public synchronized long insertData(SdkCategory data) {
        ContentValues values = new ContentValues();
        // userId, categoryImageId and categoryOrder are always written as 0, whatever the
        // SdkCategory holds.
        values.put("userId", 0);
        values.put("uid", data.getUid());
        values.put("parentUid", data.getParentUid());
        values.put("categoryImageId", 0);
        values.put("name", data.getName());
        values.put("enable", data.getEnable());
        values.put("categoryOrder", 0);
        values.put("createdDatetime", data.getCreatedDatetime());
        values.put("updatedDatetime", data.getUpdatedDatetime());


        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example
        // for a uid already present under UNIQUE(uid).
        return database.insert(DatabaseHelper.TABLE_CTG, null, values);
    }

    /**
     * This does not remove the row; it sets enable to -1 on the first match, so deleting a
     * category again leaves it disabled.
     */
    public synchronized void deleteData(SyncCategory data) {
        List<SdkCategory> delSdkCategories = searchDatas("uid=?", new String[]{data.getUid() + ""});
        D.out("XXXXXX delSdkCategories = " + delSdkCategories);
        // A uid with no stored row is ignored.
        if (delSdkCategories.size() != 0) {
            SdkCategory delSdkCategory = delSdkCategories.get(0);
            delSdkCategory.setEnable(-1);
            editData(delSdkCategory);
        }
    }

    public synchronized void editData(SdkCategory data) {
        D.out("XXXXXX editData = " + data.getEnable());
        List<SdkCategory> delSdkCategories = searchDatas("uid=?", new String[]{data.getUid() + ""});
        // Only an existing uid is updated and an unknown uid is ignored. The fixed zeros for
        // userId, categoryImageId and categoryOrder overwrite whatever was stored.
        if (delSdkCategories.size() != 0) {
            D.out("XXXXXX 2222 editData = " + data);
            ContentValues values = new ContentValues();
            values.put("userId", 0);
            values.put("uid", data.getUid());
            values.put("parentUid", data.getParentUid());
            values.put("categoryImageId", 0);
            values.put("name", data.getName());
            values.put("enable", data.getEnable());
            values.put("categoryOrder", 0);
            values.put("createdDatetime", data.getCreatedDatetime());
            values.put("updatedDatetime", data.getUpdatedDatetime());

            database.update(DatabaseHelper.TABLE_CTG, values, "uid=?", new String[]{data.getUid() + ""});
        }
    }

    private List<SdkCategory> getDatasByCursor(Cursor cursor) {
        // Returns a LinkedList, empty when nothing matches or the cursor is null; a non-null
        // cursor is closed either way.
        List<SdkCategory> sdkCategories = new LinkedList<SdkCategory>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns are read by position in CREATE order, starting at 1 because 0 is the
                    // autoincrement id. The uid at index 2 is used both as the constructor
                    // argument and for setUid.
                    int userId = cursor.getInt(1);
                    long id = cursor.getLong(2);
                    long parentUid = cursor.getLong(3);
                    long categoryImageId = cursor.getLong(4);
                    String syncCategoryName = cursor.getString(5);
                    int enable = cursor.getInt(6);
                    int categoryOrder = cursor.getInt(7);
                    String creationDatetime = cursor.getString(8);
                    String modifiedDatetime = cursor.getString(9);

                    SdkCategory sdkCategory = new SdkCategory(id);

                    sdkCategory.setUserId(userId);
                    sdkCategory.setUid(id);
                    sdkCategory.setParentUid(parentUid);
                    sdkCategory.setName(syncCategoryName);
                    sdkCategory.setEnable(enable);
                    sdkCategory.setCategoryOrder(categoryOrder);
                    sdkCategory.setCreatedDatetime(creationDatetime);
                    sdkCategory.setUpdatedDatetime(modifiedDatetime);

                    sdkCategories.add(sdkCategory);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            cursor = null;
        }
        return sdkCategories;
    }

    public List<SdkCategory> searchDatas(String selections, String[] keywords) {
        // selections and keywords go straight to SQLiteDatabase.query, so passing null for both
        // returns every category, disabled ones included.
        Cursor cursor = database.query(DatabaseHelper.TABLE_CTG, null, selections,
                keywords, null, null, null);
        return getDatasByCursor(cursor);
    }
}
