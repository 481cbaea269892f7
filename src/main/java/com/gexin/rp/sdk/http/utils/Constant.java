/*
 * Holds the built-in endpoint lists, one of plain-HTTP URLs and one of HTTPS URLs, plus the
 * address of a host-list service. GTConfig.getDefaultDomainUrl copies one of the two lists when no
 * override property is set.
 */
package com.gexin.rp.sdk.http.utils;

import java.util.ArrayList;
import java.util.List;

public class Constant {
	//获取SDK域名列表URL
	public static final String GEXIN_SDK_HTTP_HOSTLIST_URL = "http://sdk.open.apilist.igexin.com/os_list";
	/**
	 * The list is filled by an anonymous ArrayList subclass with an instance initializer, which is
	 * why it declares a serialVersionUID. final fixes only the reference.
	 */
	public final static List<String> GEXIN_SDK_HTTP_URL_LIST = 
			new ArrayList<String>() {
		private static final long serialVersionUID = -1184586659368812911L;
		{
			add("http://sdk.open.api.igexin.com/serviceex");
			add("http://sdk.open.api.gepush.com/serviceex");
			add("http://sdk.open.api.getui.net/serviceex");
			add("http://sdk1.open.api.igexin.com/serviceex");
			add("http://sdk2.open.api.igexin.com/serviceex");
			add("http://sdk3.open.api.igexin.com/serviceex");
		}
	};
	
	/**
	 * This is the HTTPS counterpart, chosen when useSSL is true.
	 */
	public final static List<String> GEXIN_SDK_HTTPS_URL_LIST = 
			new ArrayList<String>() {
		private static final long serialVersionUID = -1184586623568812911L;
		{
			add("https://cncapi.getui.com/serviceex");
			add("https://telapi.getui.com/serviceex");
			add("https://api.getui.com/serviceex");
			add("https://sdk1api.getui.com/serviceex");
			add("https://sdk2api.getui.com/serviceex");
			add("https://sdk3api.getui.com/serviceex");
		}
	};

}
