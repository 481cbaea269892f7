/*
 * Process-wide static slots for a Handler, the logged-in account and its producer; each stays null
 * until something assigns it.
 */
package com.fentafen.manager;

import android.os.Handler;

import com.fentafen.mo.PospalAccount;
import com.fentafen.mo.sdk.SdkProducer;

public class RamStatic {

	public static Handler mainHandler;
	/**
	 * 当前登录帐号
	 */
	public static PospalAccount loginAccount;
	public static SdkProducer loginProducer;
}
