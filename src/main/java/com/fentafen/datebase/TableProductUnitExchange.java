/*
 * Stores how a product's units convert to its main unit in the productUnitExchange SQLite table,
 * one row per product and unit pair, through one lazily built instance whose database handle comes
 * from DatabaseHelper. Insert, delete and edit are synchronized and each first runs searchDatas on
 * the pair, skipping the write when the row already exists for an insert or is missing for a
 * delete or edit; insertOrUpdateData picks between insert and edit. searchDatas sorts base units
 * first. getProductUnitByProductUid keeps only enabled rows and attaches each row's unit from
 * TableProductUnit, and the two lookups after it filter that list in memory.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.pospal.sync.entity.SyncProductUnitExchange;

import com.fentafen.common.D;
import com.fentafen.mo.ProductUnitExchange;
import com.fentafen.util.NumUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品单位与商品对应
 */
public class TableProductUnitExchange {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static TableProductUnitExchange tableProductUnitExchange = null;
	private SQLiteDatabase database;

	private TableProductUnitExchange() {
		database = DatabaseHelper.getDatabase();
	}

	public static synchronized TableProductUnitExchange getInstance() {
		if (tableProductUnitExchange == null) {
			tableProductUnitExchange = new TableProductUnitExchange();
		}
		return tableProductUnitExchange;
	}

	public boolean createTable() {
		// Re-reads the handle so later queries use what DatabaseHelper returns now.
		database = DatabaseHelper.getDatabase();

		// Column order fixes the cursor indexes in searchDatas: 1 userId, 2 productUid, 3
		// productUnitUid, 4 exchangeQuantity, 5 isBase, 6 isRequest, 7 enable.
		String syncProductUnitExchangeSql = "CREATE TABLE IF NOT EXISTS productUnitExchange ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId INTEGER," //用户id
				+ "productUid INTEGER," //商品uid
				+ "productUnitUid INTEGER,"//商品单位uid
				+ "exchangeQuantity DECIMAL(10,2) NOT NULL,"//转换成主单位的数量
				+ "isBase INT(2) DEFAULT 0,"// 是否为基准单位
				+ "isRequest INT(2) DEFAULT 0,"// 是否为销售必须单位
				+ "enable INT(2) DEFAULT 1,"// 是否启用
				+ "UNIQUE(productUid, productUnitUid)"// 商品 + 商品单位 唯一
				+ ");";

		database.execSQL(syncProductUnitExchangeSql);

		return true;
	}

	public synchronized void insertData(SyncProductUnitExchange syncProductUnit) {
		// The existence check matches both uids, mirroring the UNIQUE pair; uids become strings by
		// concatenation, e.g. 12 gives "12".
		ArrayList<SyncProductUnitExchange> delSyncProductUnitExchanges = this.searchDatas("productUid=? AND productUnitUid=?",
				new String[]{syncProductUnit.getProductUid() + "", syncProductUnit.getProductUnitUid() + ""});

		//存在就不添加
		if (delSyncProductUnitExchanges.size() > 0) {
			return;
		}

		ContentValues args = new ContentValues();
		args.put("userId", syncProductUnit.getUserId());
		args.put("productUid", syncProductUnit.getProductUid());
		args.put("productUnitUid", syncProductUnit.getProductUnitUid());
		// The BigDecimal is stored as the string NumUtil.dcm2String produces, and searchDatas
		// turns it back with NumUtil.str2Decimal.
		args.put("exchangeQuantity", NumUtil.dcm2String(syncProductUnit.getExchangeQuantity()));
		args.put("isBase", syncProductUnit.getIsBase());
		args.put("isRequest", syncProductUnit.getIsRequest());
		args.put("enable", syncProductUnit.getEnable());

		database.insert("productUnitExchange", null, args);
	}

	public synchronized void deleteData(SyncProductUnitExchange syncProductUnitExchange) {
		List<SyncProductUnitExchange> delSyncProductUnitExchanges = this.searchDatas("productUid=? AND productUnitUid=?",
				new String[]{syncProductUnitExchange.getProductUid() + "", syncProductUnitExchange.getProductUnitUid() + ""});
		//不存在就不删除
		if (delSyncProductUnitExchanges.size() == 0) {
			return;
		}
		// Removes only the one row for this product and unit pair.
		database.delete("productUnitExchange", "productUid=? AND productUnitUid=?",
				new String[]{syncProductUnitExchange.getProductUid() + "", syncProductUnitExchange.getProductUnitUid() + ""});
	}

	public synchronized void editData(SyncProductUnitExchange syncProductUnitExchange) {
		//不存在就不编辑
		List<SyncProductUnitExchange> delSyncProductUnitExchanges = this.searchDatas("productUid=? AND productUnitUid=?",
				new String[]{syncProductUnitExchange.getProductUid() + "", syncProductUnitExchange.getProductUnitUid() + ""});
		if (delSyncProductUnitExchanges.size() == 0) {
			return;
		}
		ContentValues args = new ContentValues();
		args.put("userId", syncProductUnitExchange.getUserId());
		args.put("productUid", syncProductUnitExchange.getProductUid());
		args.put("productUnitUid", syncProductUnitExchange.getProductUnitUid());
		args.put("exchangeQuantity", NumUtil.dcm2String(syncProductUnitExchange.getExchangeQuantity()));
		args.put("isBase", syncProductUnitExchange.getIsBase());
		args.put("isRequest", syncProductUnitExchange.getIsRequest());
		args.put("enable", syncProductUnitExchange.getEnable());

		// Both key columns are written back with the values in the WHERE clause, so the pair keeps
		// its key and only the other columns change.
		database.update("productUnitExchange", args, "productUid=? AND productUnitUid=?",
				new String[]{syncProductUnitExchange.getProductUid() + "", syncProductUnitExchange.getProductUnitUid() + ""});
	}

	public ArrayList<SyncProductUnitExchange> searchDatas(String searchKeywords, String[] values) {
		ArrayList<SyncProductUnitExchange> syncProductUnitExchanges = new ArrayList<>();
		// Debug log; the values array prints as its type and hash, not its elements.
		D.out("GGG database = " + database + ", tbname = productUnitExchange" + ", searchKeywords = " + searchKeywords + ", values = " + values);
		// Sorting by isBase descending puts rows with isBase 1 ahead of rows with 0, which
		// getProductUnitIsBaseByProductUid relies on.
		Cursor c = database.query("productUnitExchange", null, searchKeywords, values, null, null, "isBase DESC");
		if (c != null) {
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					int userId = c.getInt(1);
					long productUid = c.getLong(2);
					long productUnitUid = c.getLong(3);
					BigDecimal exchangeQuantity = NumUtil.str2Decimal(c.getString(4));
					int isBase = c.getInt(5);
					int isRequest = c.getInt(6);
					int enable = c.getInt(7);

					SyncProductUnitExchange syncProductUnitExchange = new SyncProductUnitExchange();
					syncProductUnitExchange.setUserId(userId);
					syncProductUnitExchange.setProductUid(productUid);
					syncProductUnitExchange.setProductUnitUid(productUnitUid);
					syncProductUnitExchange.setExchangeQuantity(exchangeQuantity);
					syncProductUnitExchange.setIsBase(isBase);
					syncProductUnitExchange.setIsRequest(isRequest);
					syncProductUnitExchange.setEnable(enable);

					syncProductUnitExchanges.add(syncProductUnitExchange);
				}
			}
			c.close();
		}
		return syncProductUnitExchanges;
	}


	/**
	 * 根据productUid和productUnitUid，插入或更新数据
	 */
	public void insertOrUpdateData(SyncProductUnitExchange syncProductUnitExchange) {
		// This lookup only picks the branch; insertData and editData each repeat the same pair
		// lookup under the lock before writing.
		ArrayList<SyncProductUnitExchange> productUnitExchanges = this.searchDatas("productUid=? AND productUnitUid=?",
				new String[]{syncProductUnitExchange.getProductUid() + "", syncProductUnitExchange.getProductUnitUid() + ""});
		if (productUnitExchanges.size() == 0) {
			insertData(syncProductUnitExchange);
		} else {
			editData(syncProductUnitExchange);
		}
	}


	/**
	 * 获取商品的启用多单位
	 */
	public ArrayList<ProductUnitExchange> getProductUnitByProductUid(long productUid) {
		ArrayList<ProductUnitExchange> productUnitExchanges = new ArrayList<>();
		// Only rows with enable equal to 1 are returned, so disabled units never reach the two
		// lookups below.
		ArrayList<SyncProductUnitExchange> unitExchanges = searchDatas("productUid=? and enable=1", new String[]{productUid + ""});
		for (SyncProductUnitExchange unitExchange : unitExchanges) {
			// Each row costs one more query in TableProductUnit; when no unit has that uid the
			// attached unit is null. isRequest is not passed on.
			productUnitExchanges.add(
					new ProductUnitExchange(
							unitExchange.getUserId(),
							unitExchange.getProductUid(),
							unitExchange.getProductUnitUid(),
							unitExchange.getExchangeQuantity(),
							unitExchange.getIsBase(),
							unitExchange.getEnable(),
							TableProductUnit.getInstance().getProductUnitByUid(unitExchange.getProductUnitUid())));
		}

		return productUnitExchanges;
	}


	/**
	 * 根据商品uid和商品单位uid获取
	 */
	public ProductUnitExchange getProductUnitByProductUidAndProductUnitUid(long productUid, long productUnitUid) {
		ProductUnitExchange targetProductUnitExchange = null;
		// Goes through the enabled list, so a pair that exists but is disabled also yields null.
		ArrayList<ProductUnitExchange> productUnitExchanges = getProductUnitByProductUid(productUid);

		for (ProductUnitExchange productUnitExchange : productUnitExchanges) {
			// Compares primitive longs, so equal uids match by value.
			if (productUnitExchange.getProductUnitUid() == productUnitUid) {
				targetProductUnitExchange = productUnitExchange;
				break;
			}
		}

		return targetProductUnitExchange;
	}

	public ProductUnitExchange getProductUnitIsBaseByProductUid(long productUid) {
		ProductUnitExchange targetProductUnitExchange = null;
		// Because rows arrive base first, the loop stops on the first row when a base exists; e.g.
		// rows unit 3 (isBase 1) and unit 5 (isBase 0) return unit 3.
		ArrayList<ProductUnitExchange> productUnitExchanges = getProductUnitByProductUid(productUid);
		for (ProductUnitExchange productUnitExchange : productUnitExchanges) {
			// A product with no enabled base row falls through and gets null.
			if (productUnitExchange.getIsBase() == 1) {
				targetProductUnitExchange = productUnitExchange;
				break;
			}
		}

		return targetProductUnitExchange;
	}
}
