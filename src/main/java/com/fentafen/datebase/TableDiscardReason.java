/*
 * Keeps discard-reason rows in a local SQLite table in step with SyncDiscardReason objects. One
 * lazily created instance holds the database handle. createTable builds the table. The
 * synchronized insert, delete and edit methods key every write on uid. Insert and edit first call
 * searchDatas with uid=? to decide whether to act, so a reason is only added when it is absent and
 * only changed when it is present.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.entity.SyncDiscardReason;

import com.fentafen.common.D;

import java.util.ArrayList;

/**
 * @Description:报损原因表
 */

public class TableDiscardReason {
    /**
     * Handle from DatabaseHelper, taken at construction and taken again by createTable.
     */
    private SQLiteDatabase database;
    private static TableDiscardReason tableDiscardReason;

    private TableDiscardReason() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot build two instances.
     */
    public static synchronized TableDiscardReason getInstance() {
        if (tableDiscardReason == null) {
            tableDiscardReason = new TableDiscardReason();
        }
        return tableDiscardReason;
    }

    /**
     * IF NOT EXISTS makes repeat calls harmless. The result is true whenever execSQL returns,
     * because a failure surfaces as an SQLException rather than as false.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS discardreason ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INT(19) NOT NULL,"
                + "userId INT(10) NOT NULL,"
                + "detail VARCHAR(32) NOT NULL,"
                + "enable TINYINT(2) NOT NULL,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    public synchronized void insertData(SyncDiscardReason syncDiscardReason) {
        // A uid already on file makes the call a silent no-op, so the UNIQUE(uid) constraint is
        // never reached from here.
        ArrayList<SyncDiscardReason> sdkDiscardReasons = searchDatas("uid=?", new String[]{syncDiscardReason.getUid() + ""});
        if (sdkDiscardReasons.size() > 0) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("uid", syncDiscardReason.getUid());
        cv.put("detail", syncDiscardReason.getDetail());
        cv.put("enable", syncDiscardReason.getEnable());
        cv.put("userId", syncDiscardReason.getUserId());
        database.insert("discardreason", null, cv);
    }

    public synchronized void deleteData(SyncDiscardReason syncDiscardReason) {
        // Removes every row whose uid matches. Matching no rows is not an error.
        database.delete("discardreason", "uid=?", new String[]{syncDiscardReason.getUid() + ""});
    }

    public synchronized void editData(SyncDiscardReason syncDiscardReason) {
        ArrayList<SyncDiscardReason> sdkDiscardReasons = searchDatas("uid=?", new String[]{syncDiscardReason.getUid() + ""});
        // An unknown uid means nothing is written, so an edit never creates a row.
        if (sdkDiscardReasons.size() == 0) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("uid", syncDiscardReason.getUid());
        cv.put("detail", syncDiscardReason.getDetail());
        cv.put("enable", syncDiscardReason.getEnable());
        // Only uid, detail and enable are written; the stored userId keeps its value.
        database.update("discardreason", cv, "uid=?", new String[]{syncDiscardReason.getUid() + ""});
    }

    public ArrayList<SyncDiscardReason> searchDatas(String searchKeywords, String[] values) {
        ArrayList<SyncDiscardReason> getSdkDiscardReasons = new ArrayList<>();

        D.out("GGG database = " + database + ", tbname = discardreason, searchKeywords = " + searchKeywords + ", values = " + values);
        // A null column list selects every column, so the indices below follow the CREATE TABLE
        // order: 0 id, 1 uid, 2 userId, 3 detail, 4 enable. A null selection returns every row.
        Cursor cursor = database.query("discardreason", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(1);
                    String detail = cursor.getString(3);
                    int enable = cursor.getInt(4);
                    SyncDiscardReason sdkDiscardReason = new SyncDiscardReason();
                    sdkDiscardReason.setUid(uid);
                    sdkDiscardReason.setDetail(detail);
                    sdkDiscardReason.setEnable(enable);

                    getSdkDiscardReasons.add(sdkDiscardReason);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // When nothing matches, the result is an empty list, never null.
        return getSdkDiscardReasons;
    }
}
