/*
 * Stores app-wide values as strings under ManagerConf keys and rebuilds them when read: the sync
 * account with its encrypted password and master flag, the logged-in producer and dispatch domains
 * as Gson JSON, plus timestamps, the label IP, the last chosen producer uid and a density setting.
 * Each get and save pair uses the same key, and the clear methods write null or "".
 */
package com.fentafen.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentafen.common.D;
import com.fentafen.mo.AreaDomainConfig;
import com.fentafen.mo.PospalAccount;
import com.fentafen.mo.sdk.SdkProducer;
import com.fentafen.util.GsonUtil;
import com.fentafen.util.PasswordUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 本地保存的全局数据管理
 *
 */
public class ManagerData {

	/**
	 * Always returns a new account object, even when nothing is stored; if decryption throws
	 * IOException, the stored string is kept as the password.
	 */
	public static PospalAccount getSyncAccount() {
		PospalAccount account = new PospalAccount();
		account.setAccount(ManagerConf.readFromLocal("sync_account", null));
		String psw = ManagerConf.readFromLocal("sync_password", null);
		String rightPsw = psw;
		if (psw != null && !psw.equals("")) {
			try {
				rightPsw = PasswordUtil.decryptToString(psw);
			} catch (IOException e) {
				D.out(e);
			}
		}
		account.setPassword(rightPsw);

		String isMasterStr = ManagerConf.readFromLocal("sync_isMaster", null);
		if (isMasterStr == null || isMasterStr.equals("")) {
			account.setIsMaster(false);
		} else {
			// Boolean.valueOf gives true only for "true" in any case, so "TRUE" reads true and
			// "yes" reads false.
			Boolean isMaster = Boolean.valueOf(isMasterStr);
			account.setIsMaster(isMaster);
		}
		return account;
	}
	public static void saveSyncAccount(PospalAccount account) {
		ManagerConf.saveToLocal("sync_account", account.getAccount());
		try {
			// If encryption fails, the password is saved unencrypted.
			String accountPsw = PasswordUtil.encryptToString(account.getPassword());
			ManagerConf.saveToLocal("sync_password", accountPsw);
		} catch (IOException e) {
			D.out(e);
			ManagerConf.saveToLocal("sync_password", account.getPassword());
		}
		// Written as concatenated text, which getSyncAccount parses back with Boolean.valueOf.
		ManagerConf.saveToLocal("sync_isMaster", "" + account.getIsMaster());
	}

	public static void clearSyncAccount() {
		ManagerConf.saveToLocal("sync_account", null);
		ManagerConf.saveToLocal("sync_password", null);
		ManagerConf.saveToLocal("sync_isMaster", null);
	}

	/**
	 * Returns null when no producer JSON has been saved.
	 */
	public static SdkProducer getLoginProducer() {
		String getJson = ManagerConf.readFromLocal("login_producer");
		SdkProducer sdkProducer = null;
		if (!TextUtils.isEmpty(getJson)) {
			sdkProducer = GsonUtil.getInstance().fromJson(getJson,SdkProducer.class);
		}

		return sdkProducer;
	}

	public static void saveLoginProducer(SdkProducer sdkProducer) {
		String saveJson= GsonUtil.getInstance().toJson(sdkProducer,SdkProducer.class);
		ManagerConf.saveToLocal("login_producer", saveJson);
	}

	public static String getLastPushTime() {
		return ManagerConf.readFromLocal("push_datetime","3099-01-01 00:00:00");
	}

	public static void saveLastPushTime(String date) {
		ManagerConf.saveToLocal("push_datetime", date);
	}

	public static String getQuerySyncDateTime() {
		return ManagerConf.readFromLocal("query_sync_datetime","1970-01-01 00:00:00");
	}

	public static void saveQuerySyncDateTime(String saveDateTime) {
		ManagerConf.saveToLocal("query_sync_datetime", saveDateTime);
	}

	public static void saveDispatchConfigs(List<AreaDomainConfig> areaDomainConfigs) {
		Gson gson = new Gson();
		Type typeAreaDomainConfig = new TypeToken<List<AreaDomainConfig>>(){}.getType();
		ManagerConf.saveToLocal("dispatch_configs", gson.toJson(areaDomainConfigs,typeAreaDomainConfig));
	}

	public static void clearDispatchConfigs() {
		ManagerConf.saveToLocal("dispatch_configs", "");
	}

	/**
	 * Gson returns null for the empty default and after clearDispatchConfigs, so
	 * ManagerApp.onCreate can receive null here.
	 */
	public static List<AreaDomainConfig> getDispatchConfigs() {
		Gson gson = new Gson();
		Type typeAreaDomainConfig = new TypeToken<List<AreaDomainConfig>>(){}.getType();
		return gson.fromJson(ManagerConf.readFromLocal("dispatch_configs", ""),typeAreaDomainConfig);
	}

	public static String getLabelIp() {
		return ManagerConf.readFromLocal("label_ip");
	}

	public static void saveLabelIp(String labelIp) {
		ManagerConf.saveToLocal("label_ip",labelIp);
	}

    public static String getLastSelectReceiveProducerUid() {
		return ManagerConf.readFromLocal("last_select_receive_producer_uid");
    }

	/**
	 * The long is stored as decimal text, so 42 becomes "42", and the getter returns it as a
	 * String.
	 */
	public static void saveLastSelectReceiveProducerUid(long uid) {
		ManagerConf.saveToLocal("last_select_receive_producer_uid","" + uid);
	}

	public static void clearLastSelectReceiveProducerUid() {
		ManagerConf.saveToLocal("last_select_receive_producer_uid", null);
	}

	public static int getTargetDensityDpi() {
		// Defaults to -1 when unset; a stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(ManagerConf.readFromLocal("target_density_dpi", "-1"));
	}

	public static void saveTargetDensityDpi(int targetDensityDpi) {
		ManagerConf.saveToLocal("target_density_dpi", "" + targetDensityDpi);
	}

}
