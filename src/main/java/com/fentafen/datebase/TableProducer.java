/*
 * Reads producer records from a local SQLite table into SdkProducer objects, one per row. A single
 * lazily created instance owns the database handle. createTable defines the columns, and
 * searchDatas runs any WHERE clause the caller supplies. getProducerByJobNumber narrows that
 * search to the number column and keeps one result.
 */
package com.fentafen.datebase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkProducer;
import com.fentafen.util.ListUtil;

import java.util.ArrayList;

/**
 * @Description:出品员表
 */

public class TableProducer {
    private SQLiteDatabase database;
    private static TableProducer tableProducer;

    private TableProducer() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Lazy singleton; the synchronized check-then-create stops two threads from each making an
     * instance.
     */
    public static synchronized TableProducer getInstance() {
        if (tableProducer == null) {
            tableProducer = new TableProducer();
        }
        return tableProducer;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Only uid is unique and number is not, so several rows may share a job number.
        String sql = "CREATE TABLE IF NOT EXISTS producer ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10),"
                + "uid INT(19) NOT NULL,"
                + "number TEXT,"
                + "name TEXT,"
                + "tel TEXT,"
                + "role TINYINT(4) NOT NULL,"
                + "enable TINYINT(4) NOT NULL,"
                + "createdDatetime TEXT,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    public ArrayList<SdkProducer> searchDatas(String searchKeywords, String[] values) {
        ArrayList<SdkProducer> getProducers = new ArrayList<>();

        D.out("GGG database = " + database + ", tbname = producer, searchKeywords = " + searchKeywords + ", values = " + values);
        // Every column is fetched, so indices 1 to 8 map to userId, uid, number, name, tel, role,
        // enable and createdDatetime in table order. Index 0, the id, is skipped.
        Cursor cursor = database.query("producer", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String number = cursor.getString(3);
                    String name = cursor.getString(4);
                    String tel = cursor.getString(5);
                    int role = cursor.getInt(6);
                    int enable = cursor.getInt(7);
                    String createdDatetime = cursor.getString(8);


                    SdkProducer sdkProducer = new SdkProducer();
                    sdkProducer.setUserId(userId);
                    sdkProducer.setUid(uid);
                    sdkProducer.setNumber(number);
                    sdkProducer.setName(name);
                    sdkProducer.setTel(tel);
                    sdkProducer.setRole(role);
                    sdkProducer.setEnable(enable);
                    sdkProducer.setCreatedDatetime(createdDatetime);

                    getProducers.add(sdkProducer);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed whether or not it held rows.
            cursor.close();
        }

        return getProducers;
    }

    /**
     * Looks up rows by the number column. When ListUtil.listIsNotNull accepts the result, the
     * first row is returned; otherwise the method returns null. With no ORDER BY, SQLite decides
     * which of several matching rows comes first.
     */
    public SdkProducer getProducerByJobNumber(String jobNumber) {
        SdkProducer sdkProducer = null;
        String where = "number = ?";
        String[] values = new String[]{
                jobNumber
        };
        ArrayList<SdkProducer> sdkProducers = searchDatas(where, values);
        if (ListUtil.listIsNotNull(sdkProducers)) {
            sdkProducer = sdkProducers.get(0);
        }
        return sdkProducer;
    }
}
