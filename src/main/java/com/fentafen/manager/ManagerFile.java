/*
 * Picks a storage root, derives a fixed tree of working directories under it into static fields,
 * and copies input streams into files inside those directories. getSDCardStatue chooses the root:
 * external storage when it is mounted, otherwise the app's private files directory. It then calls
 * setAllPaths, which fills every POSPAL_* field. Until getSDCardStatue has run, those fields are
 * null, so it must be called before save2SDCard or any path field is read. Only the ad directory
 * is created eagerly; save2SDCard creates other parent directories when it writes.
 */
package com.fentafen.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.fentafen.common.D;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ManagerFile {

	// 手机手机下载根路径
	public static String SDCARD_ROOT = "/mnt/SDCard";

	/**
	 * Null until setAllPaths runs; ends with "/" so subdirectory names can be appended directly.
	 */
	public static String POSPAL_ROOT;
	public static String POSPAL_TMP_ROOT; // 缓存目录
	public static String POSPAL_CACHE_ROOT;
	public static String POSPAL_BAK_ROOT;
	public static String POSPAL_CONF_ROOT;
	public static String POSPAL_DOWNLOAD_ROOT;
	// 广告
	public static String POSPAL_AD_ROOT;

	public static String POSPAL_DISH_MENU_ROOT;// 菜单

	public static String POSPAL_CRASH_ROOT; // 崩溃报告

	public static String POSPAL_IMAGE_ROOT;
	
	// 通用
	public static String POSPAL_RAW_DATA_ROOT;
	public static String POSPAL_RAW_SD_ROOT;

	/**
	 * Arbitrary distinct codes that pick the target root in save2SDCard; any other value makes
	 * save2SDCard write nothing.
	 */
	public static final int SAVE_TYPE_TMP = 67800;// 临时
	public static final int SAVE_TYPE_CACHE = 67801;// 固定缓存
	public static final int SAVE_TYPE_BAK = 67802;// 重要文件
	public static final int SAVE_TYPE_CONF = 67803;// 配置文件
	public static final int SAVE_TYPE_DOWNLOAD = 67804;// 下载文件
	public static final int SAVE_TYPE_DOWNLOAD_AD = 67805;// 广告文件
	public static final int SAVE_TYPE_DISH_MENU = 67806;// 餐牌

	/**
	 * Return codes of getSDCardStatue; the three SPACE codes are only produced when external
	 * storage is mounted.
	 */
	public static final int SDCARD_STATUE_UNMOUNT = 98701;// 没有sd卡或sd卡挂载失败
	public static final int SDCARD_STATUE_SPACE_ENOUGH = 98702;
	public static final int SDCARD_STATUE_SPACE_WARING = 98703;
	public static final int SDCARD_STATUE_SPACE_CLEAR = 98704;

	/**
	 * Has a side effect beyond the returned status: each call reassigns SDCARD_ROOT and rebuilds
	 * every path field through setAllPaths, so paths can move between external and internal
	 * storage from one call to the next.
	 */
	public static int getSDCardStatue(Context ctx) {
		int rs = SDCARD_STATUE_UNMOUNT;

		String sdStatus = Environment.getExternalStorageState();
		D.out("AAAAAAAA getSDCardStatue = " + sdStatus);
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			SDCARD_ROOT = file.getAbsolutePath();
			setAllPaths(SDCARD_ROOT + "/");
			D.out("AAAAAA sdcardDir = " + file.getAbsolutePath());

			// Free space is measured on the external storage directory that was just chosen as the
			// root.
			StatFs stat = new StatFs(file.getPath());

			// 获取block的SIZE
			int blockSize = stat.getBlockSize();

			// 获取可用BLOCK数量
			int availableBlocks = stat.getAvailableBlocks();

			// 可使用的容量,以MB计算
			long tSizeInMB = (long) blockSize * availableBlocks / 1024 / 1024;
			D.out("AAAAAAA POSPAL_ROOT = " + POSPAL_ROOT);
			// The block product is taken as long before dividing, so large cards do not overflow
			// int. Example: 4096-byte blocks with 12800 available give 52,428,800 bytes, which is
			// 50 MB; 50 is not above 50 but is above 20, so the result is SPACE_WARING.
			if (tSizeInMB > 50) {
				rs = SDCARD_STATUE_SPACE_ENOUGH;
			} else if (tSizeInMB > 20) {
				rs = SDCARD_STATUE_SPACE_WARING;
			} else {
				rs = SDCARD_STATUE_SPACE_CLEAR;
			}
		} else {
			// Fallback to internal app storage; no space check is made here, and the status stays
			// UNMOUNT even though the paths are usable.
			SDCARD_ROOT = ctx.getFilesDir().getAbsolutePath();
			setAllPaths(SDCARD_ROOT + "/");
			D.out("AAAAAAA POSPAL_ROOT = " + POSPAL_ROOT);
			rs = SDCARD_STATUE_UNMOUNT;
		}
		return rs;
	}

	/**
	 * rootPath must end with a separator, because every path is built by plain concatenation.
	 */
	private static void setAllPaths(String rootPath) {
		POSPAL_ROOT = rootPath + "Pospal/kitchen/";
		POSPAL_TMP_ROOT = POSPAL_ROOT + "tmp/";// 缓存目录
		POSPAL_CACHE_ROOT = POSPAL_ROOT + "cache/";
		POSPAL_BAK_ROOT = POSPAL_ROOT + "bak/";
		POSPAL_CONF_ROOT = POSPAL_ROOT + "conf/";
		POSPAL_DOWNLOAD_ROOT = POSPAL_ROOT + "download/";
		// 广告
		POSPAL_AD_ROOT = POSPAL_ROOT + "ad/";

		POSPAL_DISH_MENU_ROOT = POSPAL_ROOT + "dishMune/";// 菜单

		POSPAL_CRASH_ROOT = POSPAL_ROOT + "crash/";// 崩溃报告
		
		POSPAL_IMAGE_ROOT = POSPAL_ROOT + ".image/";

		// Unlike POSPAL_RAW_SD_ROOT, this one sits directly under the storage root, outside
		// Pospal/kitchen.
		POSPAL_RAW_DATA_ROOT = rootPath + "raw/";
		POSPAL_RAW_SD_ROOT = POSPAL_ROOT + "raw/";
		
		// Creates only the ad directory; other directories are left for save2SDCard to create on
		// demand.
		createPaths();
	}

	private static void createPaths() {
		File adPath = new File(POSPAL_AD_ROOT);
		if (!adPath.exists()) {
			adPath.mkdirs();
		}
	}

	public static boolean isFileExist(String path) {
		File f = new File(path);
		return f.exists();
	}

	public static boolean isFileExist(File f) {
		return f.exists();
	}

	/**
	 * Returns true when nothing exists at the path, so false only means an existing entry could
	 * not be deleted.
	 */
	public static boolean deleteFile(String path) {
		File f = new File(path);
		if (f.exists()) {
			return f.delete();
		}
		return true;
	}

	public static boolean deleteFile(File f) {
		if (f.exists()) {
			return f.delete();
		}
		return true;
	}

	/**
	 * sdcardDirPath is appended to the save type's root unless it already starts with it, and may
	 * contain subdirectories. The string "null" is rejected like a real null, and an existing
	 * file is never overwritten.
	 */
	public static void save2SDCard(String sdcardDirPath, int saveType, InputStream is) {
		if (sdcardDirPath == null || sdcardDirPath.equalsIgnoreCase("null") || is == null) {
			return;
		}
		String fullPath = sdcardDirPath;

		// The prefix check stops the root from being added twice when the caller already passes a
		// full path. Example: SAVE_TYPE_CONF with "a/b.txt" becomes POSPAL_CONF_ROOT + "a/b.txt",
		// which ends in "Pospal/kitchen/conf/a/b.txt".
		switch (saveType) {
		case SAVE_TYPE_TMP:
			if (!sdcardDirPath.startsWith(POSPAL_TMP_ROOT)) {
				fullPath = POSPAL_TMP_ROOT + sdcardDirPath;
			}
			break;
		case SAVE_TYPE_CACHE:
			if (!sdcardDirPath.startsWith(POSPAL_CACHE_ROOT)) {
				fullPath = POSPAL_CACHE_ROOT + sdcardDirPath;
			}
			break;
		case SAVE_TYPE_BAK:
			if (!sdcardDirPath.startsWith(POSPAL_BAK_ROOT)) {
				fullPath = POSPAL_BAK_ROOT + sdcardDirPath;
			}
			break;
		case SAVE_TYPE_CONF:
			if (!sdcardDirPath.startsWith(POSPAL_CONF_ROOT)) {
				fullPath = POSPAL_CONF_ROOT + sdcardDirPath;
			}
			break;
		case SAVE_TYPE_DOWNLOAD:
			if (!sdcardDirPath.startsWith(POSPAL_DOWNLOAD_ROOT)) {
				fullPath = POSPAL_DOWNLOAD_ROOT + sdcardDirPath;
			}
			break;
		case SAVE_TYPE_DOWNLOAD_AD:
			if (!sdcardDirPath.startsWith(POSPAL_AD_ROOT)) {
				fullPath = POSPAL_AD_ROOT + sdcardDirPath;
			}
			break;
		case SAVE_TYPE_DISH_MENU:
			if (!sdcardDirPath.startsWith(POSPAL_DISH_MENU_ROOT)) {
				fullPath = POSPAL_DISH_MENU_ROOT + sdcardDirPath;
			}
			break;
		default:
			fullPath = null;
		}
		if (fullPath != null) {
			File file = new File(fullPath);
			// If the file exists, or if its parent directory cannot be created, the method returns
			// without reading or closing is, so the caller keeps ownership of the stream in those
			// cases.
			if (!ManagerFile.isFileExist(file)) {
				File parent = new File(file.getParent());
				// 父目录不存在时先创建
				boolean parentReady = ManagerFile.isFileExist(parent)
						&& parent.isDirectory();
				if (!parentReady) {
					parentReady = parent.mkdirs();
				}
				if (parentReady) {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						byte[] buffer = new byte[1024];
						int len;
						// Copies in 1 KB chunks until read returns -1 at end of stream.
						while ((len = is.read(buffer)) > -1) {
							fos.write(buffer, 0, len);
						}
						fos.flush();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						// 未写完的文件删除，下次保存时重新写入
						deleteFile(file);
					} finally {
						// Once a write is attempted, both streams are closed here, including the
						// caller's input stream.
						try {
							if (is != null) {
								is.close();
							}
							if (fos != null) {
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	}
}
