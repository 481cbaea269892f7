/*
 * Stores product tag groups in the producttaggroup SQLite table through one lazily built instance
 * whose database handle comes from DatabaseHelper and is refreshed by createTable. Writes are
 * synchronized and guarded by a searchDatas lookup on uid, so a uid already present is not
 * inserted again and a missing one is not deleted. getProductionGroup looks a group up by the name
 * held in Constants.PRODUCT_TAG_GROUP; TableProductTag uses it to list that group's tags.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.Constants;
import com.fentafen.mo.sdk.SdkProductTagGroup;
import com.fentafen.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class TableProductTagGroup {

	private static TableProductTagGroup tableProductTagGroup = null;
	private SQLiteDatabase database;

	private TableProductTagGroup() {
		database = DatabaseHelper.getDatabase();
	}

	public static synchronized TableProductTagGroup getInstance() {
		if (tableProductTagGroup == null) {
			tableProductTagGroup = new TableProductTagGroup();
		}
		return tableProductTagGroup;
	}

	public boolean createTable() {
		// Re-reads the handle so later queries use what DatabaseHelper returns now rather than the
		// constructor's copy.
		database = DatabaseHelper.getDatabase();
		// Column order here fixes the cursor indexes in searchDatas: name sits at index 3 and
		// groupType at 4, unlike producttag, where index 3 is groupUid.
		String syncProductTagGroupSql = "CREATE TABLE IF NOT EXISTS producttaggroup ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT," + "userId INTEGER," + "uid LONG," + "name TEXT," + "groupType INTEGER,"
				+ "orderIndex INTEGER,"
				+ "UNIQUE(uid)"
				+ ");";
		database.execSQL(syncProductTagGroupSql);
		return true;
	}

	public synchronized void insertData(SdkProductTagGroup sdkProductTagGroup) {
		// The long uid is turned into a string argument by concatenation, e.g. 42 gives "42".
		ArrayList<SdkProductTagGroup> delProductTagGroupList = this.searchDatas("uid=?", new String[]{sdkProductTagGroup.getUid() + ""});

		//存在就不添加
		if (delProductTagGroupList.size() > 0) {
			return;
		}

		ContentValues args = new ContentValues();
		args.put("userId", sdkProductTagGroup.getUserId());
		args.put("uid", sdkProductTagGroup.getUid());
		args.put("name", sdkProductTagGroup.getName());
		args.put("groupType", sdkProductTagGroup.getGroupType());
		args.put("orderIndex", sdkProductTagGroup.getOrderIndex());
		database.insert("producttaggroup", null, args);
	}

	public synchronized void deleteData(String groupUid) {
		ArrayList<SdkProductTagGroup> delProductTagGroupList = this.searchDatas("uid=?", new String[]{groupUid});
		//不存在就不删除
		if (delProductTagGroupList.size() == 0) {
			return;
		}
		database.delete("producttaggroup", "uid=?", new String[]{groupUid});
	}

	public ArrayList<SdkProductTagGroup> searchDatas(String searchKeywords, String[] values) {
		ArrayList<SdkProductTagGroup> syncProductTagGroups = new ArrayList<>();
		// Null columns fetch every column and no ORDER BY is given, so rows come back in whatever
		// order SQLite returns them.
		Cursor c = database.query("producttaggroup", null, searchKeywords, values, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					int userId = c.getInt(1);
					long uid = c.getLong(2);
					String name = c.getString(3);
					int groupType = c.getInt(4);
					int orderIndex = c.getInt(5);

					SdkProductTagGroup sdkProductTagGroup = new SdkProductTagGroup(userId, uid, name, groupType, orderIndex);
					syncProductTagGroups.add(sdkProductTagGroup);
				}
			}
			c.close();
		}
		return syncProductTagGroups;
	}

	public SdkProductTagGroup getProductionGroup() {
		List<SdkProductTagGroup> productTagGroupList = searchDatas("name=?", new String[]{Constants.PRODUCT_TAG_GROUP});
		// Returns the first match, or null when the list check fails; if several groups share the
		// name, the one picked depends on row order.
		return ListUtil.listIsNotNull(productTagGroupList) ? productTagGroupList.get(0) : null;
	}
}
