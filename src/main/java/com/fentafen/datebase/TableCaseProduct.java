/*
 * Stores the items of a combined product in the caseproductitem table, one row per item uid, and
 * maps those rows to SdkCaseProductItem objects. Every write first looks the uid up through
 * searchDatas. insertData adds only unseen uids, editData and deleteData touch only existing ones,
 * and insertOrUpdateData picks between insert and edit from the same kind of lookup. The quantity
 * is stored as the text from NumUtil.dcm2String and read back into a BigDecimal.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.mo.sdk.SdkCaseProductItem;
import com.fentafen.util.NumUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 组合商品项表操作
 */
public class TableCaseProduct {

    private static TableCaseProduct tableCaseProduct = null;
    /**
     * Taken when the singleton is built. createTable replaces it with the current handle, so a
     * newly opened database is used only after createTable runs.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private TableCaseProduct() {

    }

    /**
     * 获取 TableCaseProduct的实例
     *
     * @return 返回实例化对象
     */
    public synchronized static TableCaseProduct getInstance() {
        if (tableCaseProduct == null) {
            tableCaseProduct = new TableCaseProduct();
        }
        return tableCaseProduct;
    }

    /**
     * 创建组合商品项表
     *
     * @return
     */
    public boolean createTable() {
        // Refreshes the handle so the table is created on the database that is open now.
        database = DatabaseHelper.getDatabase();

        // userId is declared but never written by this class, so it stays NULL. UNIQUE(uid) makes
        // SQLite reject a second row for the same uid.
        String createSql = "CREATE TABLE IF NOT EXISTS " + DatabaseHelper.TABLE_CASE_PRODUCT + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "caseProductUid INTEGER,"
                + "caseItemProductUid INTEGER,"
                + "caseItemProductQuantity decimal(10,2),"
                + "caseItemProductUnitUid INTEGER,"
                + "UNIQUE(uid)"
                + ");";
        database.execSQL(createSql);
        return true;
    }

    public synchronized void insertData(SdkCaseProductItem data) {
        List<SdkCaseProductItem> delSdkCaseProductItems = searchDatas("uid=?", new String[]{data.getUid() + ""});
        // An existing uid leaves the stored row untouched; updating it takes insertOrUpdateData or
        // editData.
        if (delSdkCaseProductItems.size() <= 0) {

            ContentValues values = new ContentValues();
            values.put("uid", data.getUid());
            values.put("caseProductUid", data.getCaseProductUid());
            values.put("caseItemProductUid", data.getCaseItemProductUid());
            values.put("caseItemProductQuantity", NumUtil.dcm2String(data.getCaseItemProductQuantity()));
            values.put("caseItemProductUnitUid", data.getCaseItemProductUnitUid());

            database.insert(DatabaseHelper.TABLE_CASE_PRODUCT, null, values);
        }

    }

    public synchronized void deleteData(SdkCaseProductItem data) {
        List<SdkCaseProductItem> delSdkCaseProductItems = searchDatas("uid=?", new String[]{data.getUid() + ""});
        if (delSdkCaseProductItems.size() != 0) {
            database.delete(DatabaseHelper.TABLE_CASE_PRODUCT, "uid=?", new String[]{data.getUid() + ""});
        }
    }

    public synchronized void editData(SdkCaseProductItem data) {
        List<SdkCaseProductItem> delSdkCaseProductItems = searchDatas("uid=?", new String[]{data.getUid() + ""});
        if (delSdkCaseProductItems.size() != 0) {
            ContentValues values = new ContentValues();
            values.put("uid", data.getUid());
            values.put("caseProductUid", data.getCaseProductUid());
            values.put("caseItemProductUid", data.getCaseItemProductUid());
            values.put("caseItemProductQuantity", NumUtil.dcm2String(data.getCaseItemProductQuantity()));
            values.put("caseItemProductUnitUid", data.getCaseItemProductUnitUid());

            database.update(DatabaseHelper.TABLE_CASE_PRODUCT, values, "uid=?", new String[]{data.getUid() + ""});
        }
    }

    public ArrayList<SdkCaseProductItem> searchByProductUid(long caseProductUid) {
        return searchDatas("caseProductUid=?", new String[]{caseProductUid + ""});
    }

    public ArrayList<SdkCaseProductItem> searchDatas(String selections, String[] keywords) {
        ArrayList<SdkCaseProductItem> getSdkCaseProductItems = new ArrayList<SdkCaseProductItem>();
        Cursor cursor = database.query(DatabaseHelper.TABLE_CASE_PRODUCT, null, selections,
                keywords, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns are read by position in CREATE order: 0 id, 1 userId, 2 uid, 3
                    // caseProductUid, 4 caseItemProductUid, 5 quantity, 6 unit uid. A column
                    // placed anywhere but at the end would shift these indexes.
                    long uid = cursor.getLong(2);
                    long caseProductUid = cursor.getLong(3);
                    long caseItemProductUid = cursor.getLong(4);
                    // The stored quantity is read as text and parsed into a BigDecimal rather than
                    // through a floating-point getter.
                    BigDecimal caseItemProductQuantity = new BigDecimal(cursor.getString(5));

                    long caseItemProductUnitUid = cursor.getLong(6);

                    SdkCaseProductItem data = new SdkCaseProductItem();
                    data.setUid(uid);
                    data.setCaseProductUid(caseProductUid);
                    data.setCaseItemProductUid(caseItemProductUid);
                    data.setCaseItemProductQuantity(caseItemProductQuantity);
                    data.setCaseItemProductUnitUid(caseItemProductUnitUid);

                    getSdkCaseProductItems.add(data);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            cursor = null;
        }
        // Returns an empty list, not null, when nothing matches or the cursor is null.
        return getSdkCaseProductItems;
    }

    public void insertOrUpdateData(SdkCaseProductItem syncCaseProductItem) {
        List<SdkCaseProductItem> getSdkCaseProductItems = searchDatas("uid=?", new String[]{syncCaseProductItem.getUid() + ""});
        // The lookup here and the one repeated inside insertData or editData are separate queries.
        // Only the inner calls are synchronized, so the choice and the write do not form one
        // atomic step.
        if (getSdkCaseProductItems.size() == 0) {
            insertData(syncCaseProductItem);
        } else {
            editData(syncCaseProductItem);
        }

    }
}
