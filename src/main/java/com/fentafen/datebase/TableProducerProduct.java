/*
 * Reads the link rows between producers and products from a local SQLite table and turns each row
 * into an SdkProducerProduct. One lazily created instance holds the database handle. createTable
 * makes the table, and searchDatas queries it with any WHERE clause.
 * getProducerProductByProducerUid is a shortcut that filters on producerUid through searchDatas.
 */
package com.fentafen.datebase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkProducerProduct;

import java.util.ArrayList;

/**
 * @Description:出品员 出品商品信息表
 */

public class TableProducerProduct {
    private SQLiteDatabase database;
    private static TableProducerProduct tableProducerProduct;

    private TableProducerProduct() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized TableProducerProduct getInstance() {
        if (tableProducerProduct == null) {
            tableProducerProduct = new TableProducerProduct();
        }
        return tableProducerProduct;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Only uid is unique, so one producer can be linked to many products and the same pair can
        // appear twice.
        String sql = "CREATE TABLE IF NOT EXISTS producerproduct ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10),"
                + "uid INT(19) NOT NULL,"
                + "producerUid INT(19) NOT NULL,"
                + "productUid INT(19) NOT NULL,"
                + "createdDatetime TEXT,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    public ArrayList<SdkProducerProduct> searchDatas(String searchKeywords, String[] values) {
        ArrayList<SdkProducerProduct> getProducerProducts = new ArrayList<>();

        D.out("GGG database = " + database + ", tbname = producerproduct, searchKeywords = " + searchKeywords + ", values = " + values);
        // All columns are selected, so indices 1 to 5 map to userId, uid, producerUid, productUid
        // and createdDatetime.
        Cursor cursor = database.query("producerproduct", null, searchKeywords, values, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long producerUid = cursor.getLong(3);
                    long productUid = cursor.getLong(4);
                    String createdDatetime = cursor.getString(5);


                    SdkProducerProduct sdkProducerProduct = new SdkProducerProduct();
                    sdkProducerProduct.setUserId(userId);
                    sdkProducerProduct.setUid(uid);
                    sdkProducerProduct.setProducerUid(producerUid);
                    sdkProducerProduct.setProductUid(productUid);
                    sdkProducerProduct.setCreatedDatetime(createdDatetime);

                    getProducerProducts.add(sdkProducerProduct);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // An empty result gives an empty list.
        return getProducerProducts;
    }

    /**
     * The uid is bound as text; for example, 42 becomes "42" for producerUid=?. A null Long turns
     * into the text "null" through string concatenation.
     */
    public ArrayList<SdkProducerProduct> getProducerProductByProducerUid(Long producerUid) {
        return searchDatas("producerUid=?", new String[]{producerUid + ""});
    }
}
