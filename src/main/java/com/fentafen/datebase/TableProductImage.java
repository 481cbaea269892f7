/*
 * Stores SdkProductImage objects in the productimage table through one shared instance, and ties
 * each row to a product by productUid. insertData, editData and deleteData each query by uid first
 * and do nothing when the row's presence does not fit the operation. insertOrEditData uses the
 * same check to choose between insert and edit. TableProduct calls it when it replaces a product's
 * images.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkProductImage;

import java.util.LinkedList;
import java.util.List;

public class TableProductImage {
	private SQLiteDatabase database;
	private static TableProductImage tableProductImage;

	private TableProductImage() {
		database = DatabaseHelper.getDatabase();
	}

	public synchronized static TableProductImage getInstance() {
		if (tableProductImage == null) {
			tableProductImage = new TableProductImage();
		}
		return tableProductImage;
	}

	/**
	 * uid is unique per image, while productUid holds the owning product's uid and is not unique,
	 * so one product can have many images. Column order fixes the indices read in searchDatas.
	 */
	public boolean createTable() {
		database = DatabaseHelper.getDatabase();
		database.execSQL("CREATE TABLE IF NOT EXISTS productimage ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId INTEGER,"
				+ "uid INTEGER,"
				+ "productName TEXT,"
				+ "barcode TEXT,"
				+ "isReview INTEGER,"
				+ "isCover INTEGER,"
				+ "path TEXT,"
				+ "createdDatetime TEXT,"
				+ "updatedDatetime TEXT,"
				+ "productUid INTEGER,"
				+ "UNIQUE(uid)"
				+ ");");
		return false;
	}

	public synchronized void insertData(SdkProductImage image) {
		D.out("QQQQQQQ sdkProductImages insertData = ");
		// An existing uid makes this a no-op, so it does not overwrite; editData or
		// insertOrEditData does that.
		if (searchDatas("uid=?", new String[] { image.getUid() + "" }).size() > 0) {

		} else {
			ContentValues values = new ContentValues();
			values.put("userId", 0);
			values.put("uid", image.getUid());
			values.put("productName", image.getProductName());
			values.put("barcode", image.getBarcode());
			values.put("isReview", image.getIsReview());
			values.put("isCover", image.getIsCover());
			values.put("path", image.getPath());
			values.put("createdDatetime", image.getCreatedDatetime());
			values.put("updatedDatetime", image.getUpdatedDatetime());
			// The image must have its SdkProduct set, because that product's uid becomes
			// productUid.
			values.put("productUid", image.getSdkProduct().getUid());
			database.insert("productimage", null, values);
		}
	}
	
	public synchronized void editData(SdkProductImage image) {
		D.out("QQQQQQQ sdkProductImages editData = ");
		// Only updates a row that already exists; an unknown uid does nothing.
		if (searchDatas("uid=?", new String[] { image.getUid() + "" }).size() == 0) {

		} else {
			ContentValues values = new ContentValues();
			values.put("userId", 0);
			values.put("uid", image.getUid());
			values.put("productName", image.getProductName());
			values.put("barcode", image.getBarcode());
			values.put("isReview", image.getIsReview());
			values.put("isCover", image.getIsCover());
			values.put("path", image.getPath());
			values.put("createdDatetime", image.getCreatedDatetime());
			values.put("updatedDatetime", image.getUpdatedDatetime());
			values.put("productUid", image.getSdkProduct().getUid());
			database.update("productimage", values, "uid=?", new String[] { image.getUid() + "" });
		}
	}


	public synchronized void deleteData(SdkProductImage sdkProductImage) {
		if (this.searchDatas("uid=?", new String[] { sdkProductImage.getUid() + "" }).size() == 0) {

		} else {
			// Removes the row outright, unlike TableProduct's disable-only delete.
			database.delete("productimage", "uid=?", new String[] { sdkProductImage.getUid() + "" });
		}
	}

	/**
	 * Returned images have no SdkProduct attached. id, userId and productUid (indices 0, 1 and 10)
	 * are read but dropped. No ORDER BY is given, so row order is left to SQLite.
	 */
	public List<SdkProductImage> searchDatas(String searchKeywords,
			String[] values) {
		List<SdkProductImage> getPhotos = new LinkedList<SdkProductImage>();
		Cursor cursor = database.query("productimage", null, searchKeywords, values,
				null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String productName, barcode, path, createdDatetime, updatedDatetime;
				int isReview, isCover;
				long uid;
				while (!cursor.isAfterLast()) {
					cursor.getLong(0);
					cursor.getLong(1);
					uid = cursor.getLong(2);
					productName = cursor.getString(3);
					barcode = cursor.getString(4);
					isReview = cursor.getInt(5);
					isCover = cursor.getInt(6);
					path = cursor.getString(7);
					createdDatetime = cursor.getString(8);
					updatedDatetime = cursor.getString(9);
					cursor.getLong(10);
					SdkProductImage getPhoto = new SdkProductImage(uid,
							null, productName, barcode, path, isCover,
							isReview, createdDatetime, updatedDatetime);
					getPhotos.add(getPhoto);
					cursor.moveToNext();
				}

			}
			cursor.close();
		}
		return getPhotos;
	}

	/**
	 * Not synchronized itself, so this existence check and the one inside insertData or editData
	 * are separate steps.
	 */
	public void insertOrEditData(SdkProductImage sdkProductImage) {
		if (searchDatas("uid=?", new String[] { sdkProductImage.getUid() + "" }).size() == 0) {
			D.out("QQQQDDD insertData");
			insertData(sdkProductImage);
		} else {
			D.out("QQQQDDD editData");
			editData(sdkProductImage);
		}
	}

}
