/*
 * Stores sync records in an SQLite table named sync, one row per uid, with the sender and receiver
 * users flattened into id, account and company columns. The single shared instance takes its
 * database handle from DatabaseHelper when it is built and again in createTable. insertData,
 * deleteData and editData each look the uid up through searchDatas first. They return without
 * writing when the row already exists or is absent. searchDatas rebuilds SdkSync and SdkUser
 * objects from rows by column position.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.mo.sdk.SdkSync;
import com.fentafen.mo.sdk.SdkUser;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述 ：SkdSync数据表
 */
public class TableSync {

    /**
     * Created lazily by getInstance; the write methods call searchDatas through this field, which
     * is set whenever an instance exists because the constructor is private.
     */
    private static TableSync tableSync;
    private SQLiteDatabase mDatabase;

    private TableSync() {
        mDatabase = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized on the class so two threads racing on the first call cannot build two
     * instances.
     */
    public synchronized static TableSync getInstance() {
        if (tableSync == null) {
            tableSync = new TableSync();
        }
        return tableSync;
    }

    /**
     * 创建数据表
     */
    public boolean createTable() {
        // Re-reads the handle so the table is created on, and later calls use, the database
        // DatabaseHelper returns now.
        mDatabase = DatabaseHelper.getDatabase();
        // The column order here fixes the cursor indexes 0 to 14 that searchDatas reads. A new
        // column belongs at the end, or those indexes must be shifted to match. UNIQUE(uid) makes
        // the database itself refuse a second row with the same uid.
        String SqlCreateTable =
                "CREATE TABLE IF NOT EXISTS sync (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,stockFlowId INTEGER,fromUserId INTEGER,toUserId INTEGER,syncTypeNumber INTEGER DEFAULT 0,json TEXT,datetime TEXT,remarks TEXT,confirmed INTEGER DEFAULT 0,hasSent INTEGER DEFAULT 0,fromUser TEXT,toUser TEXT,fromUserCompany TEXT,toUserCompany TEXT,UNIQUE(uid));";
        mDatabase.execSQL(SqlCreateTable);
        return true;
    }

    /**
     * 保存SkdSync数据到数据库表sync中
     */
    public synchronized void insertData(SdkSync sdkSync) {
        // Duplicate uid: the method returns without writing, so an existing row is never changed
        // here; editData handles updates.
        List<SdkSync> sdkSyncs = tableSync.searchDatas("uid=?", new String[]{"" + sdkSync.getUid()});
        if (sdkSyncs.size() > 0) {
            return;
        }
        SdkUser fromSdkUser = sdkSync.getFromSdkUser();
        SdkUser toSdkUser = sdkSync.getToSdkUser();
        ContentValues values = new ContentValues();
        values.put("id", sdkSync.getId());
        values.put("uid", sdkSync.getUid());
        values.put("stockFlowId", sdkSync.getStockFlowId());
        // Only id, account and company of each user are kept, so other SdkUser fields are not
        // restored by searchDatas. A null from or to user throws NullPointerException here.
        values.put("fromUserId", fromSdkUser.getId());
        values.put("toUserId", toSdkUser.getId());
        values.put("syncTypeNumber", sdkSync.getSyncTypeNumber());
        values.put("json", sdkSync.getJson());
        values.put("datetime", sdkSync.getDatetime());
        values.put("remarks", sdkSync.getRemarks());
        values.put("confirmed", sdkSync.getConfirmed());
        values.put("hasSent", sdkSync.getHasSent());
        values.put("fromUser", fromSdkUser.getAccount());
        values.put("toUser", toSdkUser.getAccount());
        values.put("fromUserCompany", fromSdkUser.getCompany());
        values.put("toUserCompany", toSdkUser.getCompany());
        mDatabase.insert("sync", null, values);
    }

    /**
     * 删除该条记录
     */
    public synchronized void deleteData(SdkSync sdkSync) {
        // The lookup only avoids issuing a delete for an absent uid; the delete itself matches by
        // uid alone.
        List<SdkSync> sdkSyncs = tableSync.searchDatas("uid=?", new String[]{"" + sdkSync.getUid()});
        if (sdkSyncs.size() == 0) {
            return;
        }
        mDatabase.delete("sync", "uid=?", new String[]{"" + sdkSync.getUid()});
    }

    /**
     * 更新该条记录的值
     */
    public synchronized void editData(SdkSync sdkSync) {
        // Only an existing row is updated; a missing uid is not inserted.
        List<SdkSync> sdkSyncs = tableSync.searchDatas("uid=?", new String[]{"" + sdkSync.getUid()});
        if (sdkSyncs.size() == 0) {
            return;
        }
        SdkUser fromSdkUser = sdkSync.getFromSdkUser();
        SdkUser toSdkUser = sdkSync.getToSdkUser();
        ContentValues values = new ContentValues();
        values.put("id", sdkSync.getId());
        values.put("uid", sdkSync.getUid());
        values.put("stockFlowId", sdkSync.getStockFlowId());
        values.put("fromUserId", fromSdkUser.getId());
        values.put("toUserId", toSdkUser.getId());
        values.put("syncTypeNumber", sdkSync.getSyncTypeNumber());
        values.put("json", sdkSync.getJson());
        values.put("datetime", sdkSync.getDatetime());
        values.put("remarks", sdkSync.getRemarks());
        values.put("confirmed", sdkSync.getConfirmed());
        values.put("hasSent", sdkSync.getHasSent());
        values.put("fromUser", fromSdkUser.getAccount());
        values.put("toUser", toSdkUser.getAccount());
        values.put("fromUserCompany", fromSdkUser.getCompany());
        values.put("toUserCompany", toSdkUser.getCompany());
        // Every column, id and uid included, is rewritten from the object on the row matched by
        // uid.
        mDatabase.update("sync", values, "uid=?", new String[]{"" + sdkSync.getUid()});
    }

    /**
     * 条件查询
     */
    public List<SdkSync> searchDatas(String searchKeywords, String[] searchValues) {
        long id;
        long uid;
        long stockFlowId;
        long fromUserId;
        long toUserId;
        int syncTypeNumber;
        String json;
        String datetime;
        String remarks;
        int confirmed;
        int hasSent;
        List<SdkSync> getSdkSyncs = new LinkedList<SdkSync>();
        // datetime is TEXT, so newest-first means string order, which is chronological only while
        // all values share one fixed-width format such as yyyy-MM-dd HH:mm:ss.
        String orderBy = "datetime DESC";
        // Null columns select every column in table order, which the numeric getters below depend
        // on; a null searchKeywords selects all rows.
        Cursor cursor = mDatabase.query("sync", null, searchKeywords,
                searchValues, null, null, orderBy);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    id = cursor.getLong(0);
                    uid = cursor.getLong(1);
                    stockFlowId = cursor.getLong(2);
                    fromUserId = cursor.getLong(3);
                    toUserId = cursor.getLong(4);
                    syncTypeNumber = cursor.getInt(5);
                    json = cursor.getString(6);
                    datetime = cursor.getString(7);
                    remarks = cursor.getString(8);
                    confirmed = cursor.getInt(9);
                    hasSent = cursor.getInt(10);
                    String fromUser = cursor.getString(11);
                    String toUser = cursor.getString(12);
                    String fromUserCompany = cursor.getString(13);
                    String toUserCompany = cursor.getString(14);
                    Integer isSynced = null;
                    if (!cursor.isNull(13)) {
                        isSynced = cursor.getInt(13);
                    }
                    // Creation time has no column, so both rebuilt users get the same fixed
                    // epoch-start time.
                    SdkUser fromSdkUser = new SdkUser(fromUserId);
                    fromSdkUser.setAccount(fromUser);
                    fromSdkUser.setCompany(fromUserCompany);
                    fromSdkUser.setCreatedDatetime("1970-01-01 00:00:00");
                    SdkUser toSdkUser = new SdkUser(toUserId);
                    toSdkUser.setCreatedDatetime("1970-01-01 00:00:00");
                    toSdkUser.setAccount(toUser);
                    toSdkUser.setCompany(toUserCompany);
                    // The constructor takes remarks before datetime, the reverse of their column
                    // order.
                    SdkSync sdkSync = new SdkSync(id, uid, stockFlowId, fromSdkUser, toSdkUser,
                            syncTypeNumber, json, remarks, datetime, confirmed, hasSent);
                    getSdkSyncs.add(sdkSync);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return getSdkSyncs;
    }

    /**
     * 条件查询获取记录总个数
     */
    public int getCount(String searchKeywords, String[] searchValues) {
        // Same filter as searchDatas without ordering; only the row count is used. Example: uid=?
        // with {"5"} gives 0 or 1, because uid is unique.
        Cursor cursor = mDatabase.query("sync", null, searchKeywords,
                searchValues, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        // A null cursor counts as no rows.
        return 0;
    }
}
