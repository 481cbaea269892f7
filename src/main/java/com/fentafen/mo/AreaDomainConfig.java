/*
 * Mutable holder for one area's connection settings: protocol, domain, port, context path, a
 * separate API URL field, and the area and record ids. The constants list known context-path
 * values that contextpath may be compared against or set to. toString prints every field, which
 * makes it suitable for logging a whole configuration.
 */
package com.fentafen.mo;

/**
 * 跟云中心连接配置
 */
public class AreaDomainConfig {

	/**
	 * Context-path names only, with no leading or trailing slash; they are not full URLs.
	 */
	public static final String API_URL_CONTEXTPATH = "pospal-api";
	public static final String API_URL2_CONTEXTPATH = "pospal-api2";
	public static final String  STORE_IMAGE_CONTEXTPATH = "storeimage";
	public static final String  STORE_API_CONTEXTPATH = "storeapi";
	public static final String  WS_BASE_CONTEXTPATH = "wsBase";
	
	
	private int areaid;
	private String contextpath;
	private String domain;
	private String forapiurl;
	private int id;
	private int port;
	private String protocol;

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getContextpath() {
		return contextpath;
	}

	public void setContextpath(String contextpath) {
		this.contextpath = contextpath;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getForapiurl() {
		return forapiurl;
	}

	public void setForapiurl(String forapiurl) {
		this.forapiurl = forapiurl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Four of the seven arguments are Strings in positional order (contextpath, domain, forapiurl,
	 * protocol), so swapped arguments compile without error; check the order at call sites.
	 */
	public AreaDomainConfig(int areaid, String contextpath, String domain,
			String forapiurl, int id, int port, String protocol) {
		super();
		this.areaid = areaid;
		this.contextpath = contextpath;
		this.domain = domain;
		this.forapiurl = forapiurl;
		this.id = id;
		this.port = port;
		this.protocol = protocol;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AreaDomainConfig [areaid=");
		sb.append(areaid);
		sb.append(", contextpath=");
		sb.append(contextpath);
		sb.append(", domain=");
		sb.append(domain);
		sb.append(", forapiurl=");
		sb.append(forapiurl);
		sb.append(", id=");
		sb.append(id);
		sb.append(", port=");
		sb.append(port);
		sb.append(", protocol=");
		sb.append(protocol);
		sb.append("]");
		return sb.toString();
	}
}
