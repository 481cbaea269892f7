/*
 * Stores SdkProduct objects in the SQLite product table through one shared instance, and keeps
 * each product's rows in productimage in step through TableProductImage. insertData and editData
 * first call searchDatas to test whether a row with the same uid or barcode exists. They then
 * build the same ContentValues from the product and insert or update, and with needModifyImg they
 * also replace the product's image rows. Every read goes through searchDatas, which turns a cursor
 * into products in getProductsByCursor and resolves each category through TableCategory.
 * deleteData marks a row disabled through editData instead of removing it.
 */
package com.fentafen.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentafen.common.D;
import com.fentafen.mo.sdk.SdkCategory;
import com.fentafen.mo.sdk.SdkProducerProduct;
import com.fentafen.mo.sdk.SdkProduct;
import com.fentafen.mo.sdk.SdkProductImage;
import com.fentafen.mo.sdk.SdkSupplier;
import com.fentafen.util.NumUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TableProduct {
	/**
	 * Set from DatabaseHelper when the instance is built and set again in createTable.
	 */
	private SQLiteDatabase database;
	private static TableProduct tableProduct;

	private TableProduct() {
		searchCategory = null;
		database = DatabaseHelper.getDatabase();
	}

	/**
	 * Lazily builds the single instance; being synchronized on the class, concurrent first calls
	 * cannot create two.
	 */
	public synchronized static TableProduct getInstance() {
		if (tableProduct == null) {
			tableProduct = new TableProduct();
		}
		return tableProduct;
	}

	// 排序
	public static final String SQL_ORDER = "productOrder asc, name COLLATE LOCALIZED asc, attribute1 COLLATE LOCALIZED asc, attribute2 COLLATE LOCALIZED asc, attribute3 COLLATE LOCALIZED asc, attribute4 COLLATE LOCALIZED asc";

	public boolean createTable() {
		database = DatabaseHelper.getDatabase();
		// Column order here fixes the cursor indices read in getProductsByCursor, so a column
		// added or moved must be matched there. UNIQUE(uid) allows one row per uid. productOrder
		// defaults to 9999999 because insertData never sets it, so new products sort after any
		// product given a smaller order.
		database.execSQL("CREATE TABLE IF NOT EXISTS product ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT," + "userId INTEGER,"
				+ "name TEXT," + "barcode TEXT,"
				+ "buyPrice decimal(10,5)," + "sellPrice decimal(10,5),"
				+ "stock decimal(10,5)," + "maxStock decimal(10,5),"
				+ "minStock decimal(10,5)," + "pinyin TEXT,"
				+ "sellPrice2 decimal(10,5)," + "customerPrice TEXT,"
				+ "productionDate TEXT," + "shelfLife INTEGER,"
				+ "attribute1 TEXT,"+ "attribute2 TEXT,"
				+ "attribute3 TEXT,"+ "attribute4 TEXT,"
				+ "isPoint INTEGER,"
				+ "isCustomerDiscount INTEGER," + "enable INTEGER,"
				+ "description TEXT," + "createdDatetime TEXT,"
				+ "updatedDatetime TEXT,"+ "isGift INTEGER,"
				+ "uid INTEGER," + "categoryUid INTEGER,"
				+ "supplierUid INTEGER,"
				+ "productOrder INTEGER default 9999999,"
				+ "iscaseproduct INTEGER default 0,"
				+ "quickTick INTEGER default 0,"

				+ "UNIQUE(uid)" + ");");
		return true;
	}

	// 新增一筆資料之前需確認資料是否存在；可根據不同的搜尋類型探查Database中屬於舊资料的对象。
	// UID為0時不處理
	public synchronized void insertData(SdkProduct sdkProduct,
			int searchType) {
		// The short insert form replaces images by default, while editData's short form leaves
		// them alone.
		insertData(sdkProduct, searchType, true);
	}

	public synchronized void insertData(SdkProduct sdkProduct,
			int searchType, boolean needModifyImg) {

		// A uid of 0 makes the call do nothing, since uid is the key for both the duplicate check
		// and the image link. With SEARCH_TYPE_UID an existing uid skips the insert, and with
		// SEARCH_TYPE_BARCODE an existing barcode does. Any other type runs no check and goes
		// straight to the insert.
		if (sdkProduct.getUid() != 0) {
			boolean isOldEntity = false;
			if (searchType == SEARCH_TYPE_UID) {
				if (this
						.searchDatas("uid=?",
								new String[] { sdkProduct.getUid() + "" })
						.size() > 0)
					isOldEntity = true;
			} else if (searchType == SEARCH_TYPE_BARCODE) {
				if (this.searchDatas("barcode=?",
						new String[] { sdkProduct.getBarcode() }).size() > 0) {
					isOldEntity = true;
				}
			}

			if (!isOldEntity) {
				ContentValues values = new ContentValues();
				values.put("userId", 0);
				values.put("name", sdkProduct.getName());
				D.out("KKKKK barcode = " + sdkProduct.getBarcode());
				values.put("barcode", sdkProduct.getBarcode());
				values.put("buyPrice",
						NumUtil.dcm2String(sdkProduct.getBuyPrice()));
				values.put("sellPrice",
						NumUtil.dcm2String(sdkProduct.getSellPrice()));
				values.put("stock", NumUtil.dcm2String(sdkProduct.getStock()));
				values.put("maxStock",
						NumUtil.dcm2String(sdkProduct.getMaxStock()));
				values.put("minStock",
						NumUtil.dcm2String(sdkProduct.getMinStock()));
				values.put("pinyin", sdkProduct.getPinyin());
				values.put("sellPrice2",
						NumUtil.dcm2String(sdkProduct.getSellPrice2()));
				values.put("customerPrice",
						NumUtil.dcm2String(sdkProduct.getCustomerPrice()));
				values.put("productionDate", sdkProduct.getProductionDate());
				values.put("shelfLife", sdkProduct.getShelfLife());
				values.put("attribute1", sdkProduct.getAttribute1());
				values.put("attribute2", sdkProduct.getAttribute2());
				values.put("attribute3", sdkProduct.getAttribute3());
				values.put("attribute4", sdkProduct.getAttribute4());
				values.put("isPoint", sdkProduct.getIsPoint());
				values.put("isCustomerDiscount",
						sdkProduct.getIsCustomerDiscount());
				values.put("enable", sdkProduct.getEnable());
				values.put("description", sdkProduct.getDescription());
				values.put("createdDatetime", sdkProduct.getCreatedDatetime());
				values.put("updatedDatetime", sdkProduct.getUpdatedDatetime());
				values.put("isGift", sdkProduct.getIsGift());
				values.put("uid", sdkProduct.getUid());

				// The attached SdkCategory wins over the plain categoryUid; for example, a product
				// with categoryUid 5 and an SdkCategory of uid 8 is stored with 8.
				values.put(
						"categoryUid",
						sdkProduct.getSdkCategory() == null ? sdkProduct
								.getCategoryUid()
								: sdkProduct.getSdkCategory().getUid());

				SdkSupplier sdkSupplier = sdkProduct.getSdkSupplier();
				// A product with no supplier is stored with supplierUid 0.
				long supplierUid = sdkSupplier == null ? 0 : sdkSupplier
						.getUid();
				values.put("supplierUid", supplierUid);
				values.put("iscaseproduct", sdkProduct.getIsCaseProduct());
				values.put("quickTick", sdkProduct.getQuickTick());
				D.out("FFFFFF getQuickTick() = "
						+ sdkProduct.getQuickTick());
				// productOrder is left out, so the column default applies.
				database.insert("product", null, values);

				// Image replacement only runs when this call reached the insert. Each stored image
				// whose productUid matches is deleted first. Then each image in the product's list
				// is linked back with setSdkProduct, which TableProductImage needs in order to
				// fill productUid. A null or empty list leaves the product with no images.
				if (needModifyImg) {
					TableProductImage tableProductImage = TableProductImage
							.getInstance();
					List<SdkProductImage> oldImages = tableProductImage
							.searchDatas(
									"productUid=?",
									new String[] { sdkProduct.getUid() + "" });
					for (SdkProductImage oldImage : oldImages) {
						tableProductImage.deleteData(oldImage);
					}

					List<SdkProductImage> sdkProductImages = sdkProduct
							.getSdkProductImages();
					D.out("QQQQQQQ sdkProductImages = "
							+ sdkProductImages);
					if (sdkProductImages != null && sdkProductImages.size() > 0) {
						for (SdkProductImage sdkProductImage : sdkProductImages) {
							sdkProductImage.setSdkProduct(sdkProduct);
							tableProductImage.insertOrEditData(sdkProductImage);
						}
					}
				}

			}
		}
	}

	// 刪除資料(辨識關鍵字:UID)
	// 此Entity刪除非DB刪除，僅將Entity.Enable設為-1
	public synchronized void deleteData(SdkProduct sdkProduct,
			int searchType) {
		// searchType is not used: the row is found by uid and rewritten by uid. The stored row,
		// not the passed object, is what gets saved, so other changes on the argument are dropped.
		// A uid of 0 or a uid with no row does nothing.
		if (sdkProduct.getUid() != 0) {
			List<SdkProduct> sdkProducts = this
					.searchDatas("uid=?", new String[] { sdkProduct.getUid() + "" });
			if (sdkProducts.size() != 0) {
				SdkProduct delSdkProduct = sdkProducts.get(0);
				// Deleting the product again leaves it disabled.
				delSdkProduct.setEnable(-1);
				// editData's short form leaves the product's image rows untouched.
				this.editData(delSdkProduct, SEARCH_TYPE_UID);
			}
		}
	}

	// 修改一筆資料之前需確認資料是否存在；可根據不同的搜尋類型探查Database中屬於舊资料的對象。
	// UID為0時不處理
	public synchronized void editData(SdkProduct sdkProduct,
			int searchType) {
		// Short form: only the product row is updated, never its images.
		editData(sdkProduct, searchType, false);
	}

	public synchronized void editData(SdkProduct sdkProduct,
			int searchType, boolean needModifyImg) {

		// Unlike insertData, this requires a matching row. For a search type other than uid or
		// barcode the check is skipped, but neither update branch below matches that type, so only
		// the image step can run.
		if (sdkProduct.getUid() != 0) {
			boolean isOldEntity = false;
			if (searchType == SEARCH_TYPE_UID) {
				if (this
						.searchDatas("uid=?",
								new String[] { sdkProduct.getUid() + "" })
						.size() != 0) {
					isOldEntity = true;
				}
			} else if (searchType == SEARCH_TYPE_BARCODE) {
				if (this
						.searchDatas("barcode=?",
								new String[] { sdkProduct.getBarcode() })
						.size() != 0) {
					isOldEntity = true;
				}
			} else {
				// 其他搜尋類型不檢查是否存在
				isOldEntity = true;
			}

			if (isOldEntity) {
				ContentValues values = new ContentValues();
				values.put("userId", 0);
				values.put("name", sdkProduct.getName());
				values.put("barcode", sdkProduct.getBarcode());
				values.put("buyPrice",
						NumUtil.dcm2String(sdkProduct.getBuyPrice()));
				values.put("sellPrice",
						NumUtil.dcm2String(sdkProduct.getSellPrice()));
				values.put("stock", NumUtil.dcm2String(sdkProduct.getStock()));
				values.put("maxStock",
						NumUtil.dcm2String(sdkProduct.getMaxStock()));
				values.put("minStock",
						NumUtil.dcm2String(sdkProduct.getMinStock()));
				values.put("pinyin", sdkProduct.getPinyin());
				values.put("sellPrice2",
						NumUtil.dcm2String(sdkProduct.getSellPrice2()));
				values.put("customerPrice",
						NumUtil.dcm2String(sdkProduct.getCustomerPrice()));
				values.put("productionDate", sdkProduct.getProductionDate());
				values.put("shelfLife", sdkProduct.getShelfLife());
				values.put("attribute1", sdkProduct.getAttribute1());
				values.put("attribute2", sdkProduct.getAttribute2());
				values.put("attribute3", sdkProduct.getAttribute3());
				values.put("attribute4", sdkProduct.getAttribute4());
				values.put("isPoint", sdkProduct.getIsPoint());
				values.put("isCustomerDiscount",
						sdkProduct.getIsCustomerDiscount());
				values.put("enable", sdkProduct.getEnable());
				values.put("description", sdkProduct.getDescription());
				values.put("createdDatetime", sdkProduct.getCreatedDatetime());
				values.put("updatedDatetime", sdkProduct.getUpdatedDatetime());
				values.put("isGift", sdkProduct.getIsGift());

				values.put(
						"categoryUid",
						sdkProduct.getSdkCategory() == null ? sdkProduct
								.getCategoryUid()
								: sdkProduct.getSdkCategory().getUid());

				SdkSupplier sdkSupplier = sdkProduct.getSdkSupplier();
				long supplierUid = sdkSupplier == null ? 0 : sdkSupplier
						.getUid();
				values.put("supplierUid", supplierUid);
				values.put("iscaseproduct", sdkProduct.getIsCaseProduct());
				values.put("quickTick", sdkProduct.getQuickTick());
				D.out("FFFFFF222 getIsCaseProduct = "
						+ sdkProduct.getIsCaseProduct());
				// values carries no uid, so each row keeps its own uid. Matching by barcode writes
				// the same fields to every row with that barcode.
				if (searchType == SEARCH_TYPE_UID) {
					D.out("DDDDDD SEARCH_TYPE_UID = "
							+ sdkProduct.getUid());
					database.update("product", values, "uid=?",
							new String[] { sdkProduct.getUid() + "" });
				} else if (searchType == SEARCH_TYPE_BARCODE) {
					D.out("DDDDDD SEARCH_TYPE_BARCODE = "
							+ sdkProduct.getBarcode());
					database.update("product", values, "barcode=?",
							new String[] { sdkProduct.getBarcode() });
				}

				// Same image replacement as in insertData, run here after the update.
				if (needModifyImg) {
					TableProductImage tableProductImage = TableProductImage
							.getInstance();
					List<SdkProductImage> oldImages = tableProductImage
							.searchDatas(
									"productUid=?",
									new String[] { sdkProduct.getUid() + "" });
					for (SdkProductImage oldImage : oldImages) {
						tableProductImage.deleteData(oldImage);
					}

					List<SdkProductImage> sdkProductImages = sdkProduct
							.getSdkProductImages();
					D.out("QQQQQQQ sdkProductImages = "
							+ sdkProductImages);
					if (sdkProductImages != null && sdkProductImages.size() > 0) {
						for (SdkProductImage sdkProductImage : sdkProductImages) {
							sdkProductImage.setSdkProduct(sdkProduct);
							tableProductImage.insertOrEditData(sdkProductImage);
						}
					}
				}

			}
		}
	}

	/**
	 * Turns each row of the cursor into an SdkProduct and closes the cursor; a null or empty
	 * cursor gives an empty list. Indices follow createTable's column order: 0 (id) is skipped,
	 * while 1 (userId) and 28 (productOrder) are read but not kept.
	 */
	private List<SdkProduct> getProductsByCursor(Cursor cursor,
			boolean isCtgSearch) {
		List<SdkProduct> getSdkProducts = new LinkedList<SdkProduct>();
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				TableCategory tableCategory = TableCategory.getInstance();
				long uid, categoryUid, supplierUid;
				String name, barcode, pinyin, productionDate, attribute1,attribute2,attribute3,attribute4, description, createdDatetime, updatedDatetime;
				int enable, isCustomerDiscount, isGift, iscaseproduct, quickTick;
				int shelfLife;// 保存期限
				BigDecimal buyPrice, sellPrice, stock, maxStock, minStock, sellPrice2, customerPrice;
				while (!cursor.isAfterLast()) {
					cursor.getLong(1);
					name = cursor.getString(2);
					barcode = cursor.getString(3);
					buyPrice = NumUtil.str2Decimal(cursor.getString(4));
					sellPrice = NumUtil.str2Decimal(cursor.getString(5));
					stock = NumUtil.str2Decimal(cursor.getString(6));
					maxStock = NumUtil.str2Decimal(cursor.getString(7));
					minStock = NumUtil.str2Decimal(cursor.getString(8));
					pinyin = cursor.getString(9);
					sellPrice2 = NumUtil.str2Decimal(cursor.getString(10));
					customerPrice = NumUtil.str2Decimal(cursor.getString(11));
					productionDate = cursor.getString(12);
					shelfLife = cursor.getInt(13);
					attribute1 = cursor.getString(14);
					attribute2 = cursor.getString(15);
					attribute3 = cursor.getString(16);
					attribute4 = cursor.getString(17);
					// isPoint keeps a NULL column as null rather than reading it with getInt.
					Integer isPoint = null;
					if (!cursor.isNull(18)) {
						isPoint = cursor.getInt(18);
					}
					isCustomerDiscount = cursor.getInt(19);
					enable = cursor.getInt(20);
					// A NULL description becomes the empty string.
					description = cursor.getString(21) == null ? "" : cursor.getString(21);
					createdDatetime = cursor.getString(22);
					updatedDatetime = cursor.getString(23);
					isGift = cursor.getInt(24);
					uid = cursor.getLong(25);
					categoryUid = cursor.getLong(26);
					supplierUid = cursor.getLong(27);
					cursor.getInt(28);
					iscaseproduct = cursor.getInt(29);
					quickTick = cursor.getInt(30);

					// Outside a category search, each row looks up its own category by
					// categoryUid, and a row whose category is missing gets none. In a category
					// search the first category found is reused for every later row.
					if (!isCtgSearch
							|| (isCtgSearch && searchCategory == null)) {
						List<SdkCategory> sdkCategories = tableCategory.searchDatas(
								"uid=?", new String[] { categoryUid + "" });
						searchCategory = sdkCategories.size() > 0 ? sdkCategories.get(0) : null;
					}
					// The supplier carries only the stored uid; no supplier table lookup is made
					// here.
					SdkSupplier sdkSupplier = new SdkSupplier(supplierUid);
					SdkProduct sdkProduct = new SdkProduct(uid, searchCategory,
							sdkSupplier, null, name, barcode, buyPrice,
							sellPrice, stock, maxStock, minStock, pinyin,
							sellPrice2, customerPrice, productionDate,
							shelfLife, attribute1,attribute2,attribute3,attribute4,isPoint,
							isCustomerDiscount, isGift, description, enable,
							createdDatetime, updatedDatetime);
					// categoryUid is set on its own, so it is kept even when no category row was
					// found and searchCategory is null.
					sdkProduct.setCategoryUid(categoryUid);
					sdkProduct.setIsCaseProduct(iscaseproduct);
					sdkProduct.setQuickTick(quickTick);
					getSdkProducts.add(sdkProduct);
					cursor.moveToNext();
				}

			}
			cursor.close();
		}
		// Reset so the next read starts with a fresh category lookup. The field is shared by every
		// call on the singleton, and searchDatas is not synchronized.
		searchCategory = null;
		return getSdkProducts;
	}

	/**
	 * 根據生產商Uid搜尋產品資料
	 */
	public List<SdkProduct> searchDatasByProducerUid(long producerUid) {
		// Looks up the producer's product links, then fetches each linked product that is enabled.
		// Disabled or missing products add nothing, and a product linked twice appears twice.
		D.out("searchDataByProducerUid:" + producerUid);
		List<SdkProduct> sdkProductList = new ArrayList<>();
		TableProducerProduct tableProducerProduct = TableProducerProduct
				.getInstance();
		List<SdkProducerProduct> sdkProducerProducts = tableProducerProduct
				.getProducerProductByProducerUid(producerUid);
		for (SdkProducerProduct sdkProducerProduct : sdkProducerProducts) {
			sdkProductList.addAll(searchDatasByUidAndEnable(sdkProducerProduct
					.getProductUid()));
		}
		return sdkProductList;
	}

	/**
	 * 取得所有有效產品列表
	 */
	public List<SdkProduct> searchDatasEnable() {
		// Only enable 1 counts, so products set to -1 by deleteData are excluded.
		return searchDatas("enable = ?", new String[] { "1" });
	}

	/**
	 * 根據UID取得有效產品資訊
	 */
	public List<SdkProduct> searchDatasByUidAndEnable(long productUid) {
		// Both conditions must hold, so a disabled uid yields an empty list.
		return searchDatas("enable = ? and uid =?", new String[] { "1",
				productUid + "" });
	}

	/**
	 * searchKeywords is the SQL WHERE clause, with its ? placeholders filled in order from values;
	 * a null clause reads all rows. Rows are sorted by productOrder, then by name and the four
	 * attributes with LOCALIZED collation, the same order as SQL_ORDER.
	 */
	public List<SdkProduct> searchDatas(String searchKeywords,
			String[] values) {
		Cursor cursor = database.query("product", null, searchKeywords, values,
				null, null, "productOrder ASC, name COLLATE LOCALIZED ASC, attribute1 COLLATE LOCALIZED ASC, attribute2 COLLATE LOCALIZED ASC, attribute3 COLLATE LOCALIZED ASC, attribute4 COLLATE LOCALIZED ASC");
		return getProductsByCursor(cursor, false);
	}

	/**
	 * Search types for insertData and editData: match an existing row by uid or by barcode.
	 */
	public final static int SEARCH_TYPE_UID = 0;
	public final static int SEARCH_TYPE_BARCODE = 1;

	/**
	 * FROM clause joining each product to its category row through categoryUid.
	 */
	public final static String JOIN_CTG = "product JOIN category ON product.categoryUid=category.uid ";
	/**
	 * Category cached during one getProductsByCursor pass and cleared at its end.
	 */
	private SdkCategory searchCategory;
}
