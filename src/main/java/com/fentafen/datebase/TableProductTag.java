/*
 * Keeps product tags in the producttag SQLite table through one lazily built instance holding a
 * SQLiteDatabase from DatabaseHelper. The table must exist, as createTable makes it, before the
 * other methods query it. insertData and deleteData are synchronized and look the uid up through
 * searchDatas first, so an existing uid is not inserted twice and an absent one is not deleted.
 * getProductionGroupSdkProductTag gets the production group from TableProductTagGroup and returns
 * the tags whose groupUid matches it.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.mo.sdk.SdkProductTag;
import com.fentafen.mo.sdk.SdkProductTagGroup;

import java.util.ArrayList;
import java.util.List;

public class TableProductTag {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static TableProductTag tableProductTag = null;
	private SQLiteDatabase database;

	private TableProductTag() {
		database = DatabaseHelper.getDatabase();
	}

	public static synchronized TableProductTag getInstance() {
		if (tableProductTag == null) {
			tableProductTag = new TableProductTag();
		}
		return tableProductTag;
	}


	public boolean createTable() {
		// Re-reads the handle so later queries use what DatabaseHelper returns now, not the one
		// cached by the constructor.
		database = DatabaseHelper.getDatabase();
		String productTagSql = "CREATE TABLE IF NOT EXISTS producttag (" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "userId INTEGER," + "uid LONG," + "groupUid LONG," + "name TEXT," + "orderIndex INTEGER," + "UNIQUE(uid)" + ");";
		database.execSQL(productTagSql);
		return true;
	}

	public synchronized void insertData(SdkProductTag sdkProductTag) {
		// The long uid becomes a string argument by concatenation, e.g. 1001 gives "1001".
		ArrayList<SdkProductTag> delProductTagList = this.searchDatas("uid=?", new String[]{sdkProductTag.getUid() + ""});

		//存在就不添加
		if (delProductTagList.size() > 0) {
			return;
		}

		ContentValues args = new ContentValues();
		args.put("userId", sdkProductTag.getUserId());
		args.put("uid", sdkProductTag.getUid());
		args.put("groupUid", sdkProductTag.getGroupUid());
		args.put("name", sdkProductTag.getName());
		args.put("orderIndex", sdkProductTag.getOrderIndex());
		database.insert("producttag", null, args);
	}

	public synchronized void deleteData(String productTagUid) {
		ArrayList<SdkProductTag> delProductTagList = this.searchDatas("uid=?", new String[]{productTagUid});
		//不存在就不删除
		if (delProductTagList.size() == 0) {
			return;
		}
		database.delete("producttag", "uid=?", new String[]{productTagUid});
	}

	public ArrayList<SdkProductTag> searchDatas(String searchKeywords, String[] values) {
		ArrayList<SdkProductTag> productTags = new ArrayList<>();
		// Null columns select every column in table order, so the reads below are positional: 0 is
		// id and is skipped, then userId, uid, groupUid, name, orderIndex.
		Cursor c = database.query("producttag", null, searchKeywords, values, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					int userId = c.getInt(1);
					long uid = c.getLong(2);
					long groupUid = c.getLong(3);
					String name = c.getString(4);
					int orderIndex = c.getInt(5);

					SdkProductTag sdkProductTag = new SdkProductTag(userId, uid, groupUid, name, orderIndex);
					productTags.add(sdkProductTag);
				}
			}
			c.close();
		}
		return productTags;
	}

	public List<SdkProductTag> getProductionGroupSdkProductTag() {
		SdkProductTagGroup productTagGroup = TableProductTagGroup.getInstance().getProductionGroup();
		// With no production group the caller gets an empty list, never null.
		return productTagGroup != null ? searchDatas("groupUid=?", new String[]{productTagGroup.getUid() + ""}) : new ArrayList<>();
	}
}
