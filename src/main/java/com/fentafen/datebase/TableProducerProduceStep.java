/*
 * Reads the link rows that tie a producer uid to a production-step uid from a local SQLite table
 * and maps each row to an SdkProducerProduceStep. One lazily created instance holds the database
 * handle. createTable sets up the table with uid as its unique key. searchDatas returns the rows
 * that match a WHERE clause built by the caller.
 */
package com.fentafen.datebase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkProducerProduceStep;

import java.util.ArrayList;

/**
 * @Description:出品员 出品步骤表
 */

public class TableProducerProduceStep {
    private SQLiteDatabase database;
    private static TableProducerProduceStep tableProducerProduceStep;

    private TableProducerProduceStep() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Lazy singleton, synchronized so only one instance is ever created.
     */
    public static synchronized TableProducerProduceStep getInstance() {
        if (tableProducerProduceStep == null) {
            tableProducerProduceStep = new TableProducerProduceStep();
        }
        return tableProducerProduceStep;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Only uid is unique, so the same producerUid and produceStepUid pair may be stored more
        // than once under different uids.
        String sql = "CREATE TABLE IF NOT EXISTS producerproducestep ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10),"
                + "uid INT(19) NOT NULL,"
                + "producerUid INT(19) NOT NULL,"
                + "produceStepUid INT(19) NOT NULL,"
                + "createdDatetime TEXT,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    public ArrayList<SdkProducerProduceStep> searchDatas(String searchKeywords, String[] values) {
        ArrayList<SdkProducerProduceStep> getProducerProduceSteps = new ArrayList<>();

        D.out("GGG database = " + database + ", tbname = producerproducestep, searchKeywords = " + searchKeywords + ", values = " + values);
        // For example, the selection producerUid=? with values {"7"} lists the step links of
        // producer 7. A null selection lists every link.
        Cursor cursor = database.query("producerproducestep", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Column indices follow the CREATE TABLE order because the query selects every
                    // column; id at index 0 is skipped.
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long producerUid = cursor.getLong(3);
                    long produceStepUid = cursor.getLong(4);
                    String createdDatetime = cursor.getString(5);


                    SdkProducerProduceStep sdkProducerProduceStep = new SdkProducerProduceStep();
                    sdkProducerProduceStep.setUserId(userId);
                    sdkProducerProduceStep.setUid(uid);
                    sdkProducerProduceStep.setProducerUid(producerUid);
                    sdkProducerProduceStep.setProduceStepUid(produceStepUid);
                    sdkProducerProduceStep.setCreatedDatetime(createdDatetime);

                    getProducerProduceSteps.add(sdkProducerProduceStep);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Empty list, not null, when nothing matches.
        return getProducerProduceSteps;
    }
}
