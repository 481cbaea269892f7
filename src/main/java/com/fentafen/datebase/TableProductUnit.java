/*
 * Stores product units in the productUnit SQLite table, keyed by a unique uid, through one lazily
 * built instance whose database handle comes from DatabaseHelper. insertData, deleteData and
 * editData are synchronized and each looks the uid up through searchDatas first, skipping the
 * write when the row already exists for an insert or is missing for a delete or edit.
 * insertOrUpdateData chooses between insert and edit, and the two getters return the first unit
 * matching a uid or a name, or null. TableProductUnitExchange calls getProductUnitByUid to attach
 * a unit to each exchange row.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.entity.SyncProductUnit;

import com.fentafen.common.D;
import com.fentafen.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品单位
 */
public class TableProductUnit {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static TableProductUnit tableProductUnit = null;
	private SQLiteDatabase database;

	private TableProductUnit() {
		database = DatabaseHelper.getDatabase();
	}

	public static synchronized TableProductUnit getInstance() {
		if (tableProductUnit == null) {
			tableProductUnit = new TableProductUnit();
		}
		return tableProductUnit;
	}

	/**
	 * 创建商品单位表
	 */
	public boolean createTable() {
		// Re-reads the handle so later queries use what DatabaseHelper returns now rather than the
		// constructor's copy.
		database = DatabaseHelper.getDatabase();
		// Column order fixes the positional reads in searchDatas: 1 userId, 2 uid, 3 name.
		String syncProductUnitSql = "CREATE TABLE IF NOT EXISTS productUnit ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId INTEGER," + "uid INTEGER," + "name VARCHAR(32),"
				+ "UNIQUE(uid)"
				+ ");";
		database.execSQL(syncProductUnitSql);
		return true;
	}

	/**
	 * 插入商品单位
	 */
	public synchronized void insertData(SyncProductUnit syncProductUnit) {
		// The long uid becomes a string argument by concatenation, e.g. 7 gives "7".
		ArrayList<SyncProductUnit> delSyncProductUnits = this.searchDatas("uid=?",
				new String[]{syncProductUnit.getUid() + ""});

		//存在就不添加
		if (delSyncProductUnits.size() > 0) {
			return;
		}

		ContentValues args = new ContentValues();
		args.put("userId", syncProductUnit.getUserId());
		args.put("uid", syncProductUnit.getUid());
		args.put("name", syncProductUnit.getName());

		database.insert("productUnit", null, args);
	}

	/**
	 * 删除商品单位
	 */
	public synchronized void deleteData(SyncProductUnit syncProductUnit) {
		List<SyncProductUnit> delSyncProductUnits = this.searchDatas("uid=?", new String[]{syncProductUnit.getUid() + ""});
		//不存在就不删除
		if (delSyncProductUnits.size() == 0) {
			return;
		}
		// The delete uses the same uid string as the lookup above.
		database.delete("productUnit", "uid=?", new String[]{syncProductUnit.getUid() + ""});
	}

	/**
	 * 编辑商品单位
	 */
	public synchronized void editData(SyncProductUnit syncProductUnit) {
		//不存在就不编辑
		List<SyncProductUnit> delSyncProductUnits = this.searchDatas("uid=?", new String[]{syncProductUnit.getUid() + ""});
		if (delSyncProductUnits.size() == 0) {
			return;
		}

		ContentValues args = new ContentValues();
		args.put("userId", syncProductUnit.getUserId());
		args.put("uid", syncProductUnit.getUid());
		args.put("name", syncProductUnit.getName());

		// uid is written back with the value used in the WHERE clause, so the row keeps its key
		// and only userId and name change.
		database.update("productUnit", args, "uid=?", new String[]{syncProductUnit.getUid() + ""});
	}

	/**
	 * 查询商品单位
	 * @param searchKeywords 查询关键字
	 * @param values 参数列表
	 */
	public ArrayList<SyncProductUnit> searchDatas(String searchKeywords, String[] values) {
		ArrayList<SyncProductUnit> syncProductUnits = new ArrayList<>();
		// Debug log; the values array prints as its type and hash, not its elements.
		D.out("GGG database = " + database + ", tbname = productUnit" + ", searchKeywords = " + searchKeywords + ", values = " + values);
		// Null columns fetch every column in table order; no ORDER BY is given.
		Cursor c = database.query("productUnit", null, searchKeywords, values, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					int userId = c.getInt(1);
					long uid = c.getLong(2);
					String name = c.getString(3);

					SyncProductUnit syncProductUnit = new SyncProductUnit();
					syncProductUnit.setUserId(userId);
					syncProductUnit.setUid(uid);
					syncProductUnit.setName(name);

					syncProductUnits.add(syncProductUnit);
				}
			}
			c.close();
		}
		return syncProductUnits;
	}

	/**
	 * 根据uid，插入或更新数据
	 */
	public void insertOrUpdateData(SyncProductUnit syncProductUnit) {
		// This lookup only picks the branch; insertData and editData each repeat the same uid
		// lookup under the lock before writing.
		ArrayList<SyncProductUnit> productUnits = this.searchDatas("uid=?", new String[]{syncProductUnit.getUid() + ""});
		if (productUnits.size() == 0) {
			insertData(syncProductUnit);
		} else {
			editData(syncProductUnit);
		}
	}


	public SyncProductUnit getProductUnitByUid(long uid) {
		SyncProductUnit syncProductUnit = null;
		// Returns the first row when the list check passes, otherwise null.
		ArrayList<SyncProductUnit> productUnits = searchDatas("uid = ?", new String[]{uid + ""});
		if (ListUtil.listIsNotNull(productUnits)) {
			syncProductUnit = productUnits.get(0);
		}
		return syncProductUnit;
	}

	public SyncProductUnit getProductUnitByName(String name) {
		SyncProductUnit syncProductUnit = null;
		// Concatenation with "" turns a null name into the literal text "null", so that text is
		// what gets searched.
		ArrayList<SyncProductUnit> productUnits = searchDatas("name = ?", new String[]{name + ""});
		if (ListUtil.listIsNotNull(productUnits)) {
			syncProductUnit = productUnits.get(0);
		}
		return syncProductUnit;
	}

}
