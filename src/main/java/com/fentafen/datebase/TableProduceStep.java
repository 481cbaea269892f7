/*
 * Reads the production-step options stored in a local SQLite table and turns each row into an
 * SdkProduceStep. A single lazily created instance holds the database handle. The table must
 * exist, as createTable ensures, before searchDatas can query it. searchDatas is the only reader
 * and takes a WHERE clause built by the caller.
 */
package com.fentafen.datebase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkProduceStep;

import java.util.ArrayList;

/**
 * @Description:出品步骤选项表
 */

public class TableProduceStep {
    private SQLiteDatabase database;
    private static TableProduceStep tableProduceStep;

    private TableProduceStep() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized TableProduceStep getInstance() {
        if (tableProduceStep == null) {
            tableProduceStep = new TableProduceStep();
        }
        return tableProduceStep;
    }

    public boolean createTable() {
        // Re-reads the handle, so the instance uses whatever DatabaseHelper returns when the table
        // is created.
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS producestep ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10),"
                + "uid INT(19) NOT NULL,"
                + "name TEXT,"
                + "role TINYINT(4) NOT NULL,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    public ArrayList<SdkProduceStep> searchDatas(String searchKeywords, String[] values) {
        ArrayList<SdkProduceStep> getProduceStep = new ArrayList<>();

        D.out("GGG database = " + database + ", tbname = producestep, searchKeywords = " + searchKeywords + ", values = " + values);
        // The selection and values go straight into the query. For example, searchDatas("role=?",
        // new String[]{"2"}) returns steps with role 2, and a null selection returns all rows.
        Cursor cursor = database.query("producestep", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Indices follow the table's column order because all columns are selected;
                    // index 0, the id, is not read.
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    int role = cursor.getInt(4);


                    SdkProduceStep sdkProduceStep = new SdkProduceStep();
                    sdkProduceStep.setUserId(userId);
                    sdkProduceStep.setUid(uid);
                    sdkProduceStep.setName(name);
                    sdkProduceStep.setRole(role);

                    getProduceStep.add(sdkProduceStep);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Empty list when no row matches.
        return getProduceStep;
    }


}
