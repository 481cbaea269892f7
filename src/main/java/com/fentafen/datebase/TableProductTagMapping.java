/*
 * Links products to tags in the producttagmapping SQLite table, one row per product and tag pair,
 * through one lazily built instance whose database handle comes from DatabaseHelper. insertData
 * skips a pair that already exists, and deleteData removes every link of a tag at once.
 * searchDatas returns full mapping objects, while searchProductUids runs the same kind of query
 * but collects only the product uids. createTable must have run before queries reach the table.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.mo.sdk.SdkProductTagMapping;

import java.util.ArrayList;
import java.util.List;

public class TableProductTagMapping {

	private static TableProductTagMapping tableProductTagMapping = null;
	private SQLiteDatabase database;

	private TableProductTagMapping() {
		database = DatabaseHelper.getDatabase();
	}

	public static synchronized TableProductTagMapping getInstance() {
		if (tableProductTagMapping == null) {
			tableProductTagMapping = new TableProductTagMapping();
		}
		return tableProductTagMapping;
	}

	public boolean createTable() {
		// Re-reads the handle so later queries use what DatabaseHelper returns now.
		database = DatabaseHelper.getDatabase();
		// Uniqueness is on the pair, so one product may carry many tags and one tag many products;
		// the positional reads below depend on this column order.
		String syncProductTagMappingSql = "CREATE TABLE IF NOT EXISTS producttagmapping ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId INTEGER,"
				+ "productUid LONG,"
				+ "productTagUid LONG,"
				+ "createdDateTime TEXT,"
				+ "UNIQUE(productUid, productTagUid)"
				+ ");";
		database.execSQL(syncProductTagMappingSql);
		return true;
	}

	public synchronized void insertData(SdkProductTagMapping sdkProductTagMapping) {
		// The duplicate check matches both uids, mirroring the UNIQUE pair.
		ArrayList<SdkProductTagMapping> delProductTagList = this.searchDatas("productUid=? AND productTagUid=?",
				new String[]{sdkProductTagMapping.getProductUid() + "", sdkProductTagMapping.getProductTagUid() + ""});

		//存在就不添加
		if (delProductTagList.size() > 0) {
			return;
		}

		ContentValues args = new ContentValues();
		args.put("userId", sdkProductTagMapping.getUserId());
		args.put("productUid", sdkProductTagMapping.getProductUid());
		args.put("productTagUid", sdkProductTagMapping.getProductTagUid());
		args.put("createdDateTime", sdkProductTagMapping.getCreatedDateTime());
		database.insert("producttagmapping", null, args);
	}

	public synchronized void deleteData(String productTagUid) {
		// Looks the tag up alone, not a pair: any mapping for the tag counts as existing.
		ArrayList<SdkProductTagMapping> delProductTagList = this.searchDatas("productTagUid=?", new String[]{productTagUid});
		//不存在就不删除
		if (delProductTagList.size() == 0) {
			return;
		}
		// Deletes every row for this tag across all products, e.g. a tag linked to products 5 and
		// 9 loses both rows.
		database.delete("producttagmapping", "productTagUid=?", new String[]{productTagUid});
	}

	public ArrayList<SdkProductTagMapping> searchDatas(String searchKeywords, String[] values) {
		ArrayList<SdkProductTagMapping> productTagMappings = new ArrayList<>();
		Cursor c = database.query("producttagmapping", null, searchKeywords, values, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					int userId = c.getInt(1);
					long productUid = c.getLong(2);
					long productTagUid = c.getLong(3);
					String createdDateTime = c.getString(4);
					SdkProductTagMapping sdkProductTagMapping = new SdkProductTagMapping(userId, productUid, productTagUid, createdDateTime);

					productTagMappings.add(sdkProductTagMapping);
				}
			}
			c.close();
		}
		return productTagMappings;
	}


	public List<SdkProductTagMapping> getSdkProductTagMappingByProductTagUid(long productTagUid) {
		// The long tag uid becomes a string argument by concatenation, e.g. 300 gives "300".
		return this.searchDatas("productTagUid=?", new String[]{productTagUid + ""});
	}


	public ArrayList<Long> searchProductUids(String searchKeywords, String[] values) {
		ArrayList<Long> productUidLongs = new ArrayList<>();
		// All columns are fetched but only index 2, productUid, is read.
		Cursor c = database.query("producttagmapping", null, searchKeywords, values, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					// A product matched by more than one row, such as through several tags in the
					// selection, appears once per row.
					long productUid = c.getLong(2);
					productUidLongs.add(productUid);
				}
			}
			c.close();
		}
		return productUidLongs;
	}
}
