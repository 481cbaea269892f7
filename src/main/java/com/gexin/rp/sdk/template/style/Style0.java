/*
 * Builds the style 0 notification action from a title, text, logo name, logo URL and the ring,
 * vibrate and clear flags, keyed as notifyStyle "0".
 */
package com.gexin.rp.sdk.template.style;

import com.gexin.rp.sdk.dto.GtReq;

/**
 * 通知样式 0：标题、文字、logo，可设置响铃、震动和可清除
 */
public class Style0 extends AbstractNotifyStyle {
	
	/**
	 * logo and logoUrl default to empty strings, while title and text stay null until set.
	 */
	private String logo = "";
	
	private String logoUrl = "";
	
	/**
	 * These three private flags hide the inherited fields of the same names. The overriding
	 * setters below write these copies and getActionChain reads them, so the base-class fields
	 * stay at their defaults here.
	 */
	private boolean isRing = true;
	
	private boolean isVibrate = true;
	
	private boolean isClearable = true;

	private String text;

	private String title;

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	@Override
	public void setRing(boolean isRing) {
		this.isRing = isRing;
	}

	@Override
	public void setVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}

	@Override
	public void setClearable(boolean isClearable) {
		this.isClearable = isClearable;
	}

	@Override
	public GtReq.ActionChain getActionChain() {
		// clearField empties the shared builder first, so repeated calls don't pile up fields.
		// Each flag is sent negated: setRing(true) gives is_noring "false", and
		// setClearable(false) gives is_noclear "true".
		return actionChainBuilder.clearField()
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("title")
						.setVal(title)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("text")
						.setVal(text)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("logo")
						.setVal(logo)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("logo_url")
						.setVal(logoUrl)
						.setType(GtReq.InnerFiled.Type.str).build())
				// 此处 notifyStyle 值为样式标识
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("notifyStyle")
						.setVal("0")
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("is_noring")
						.setVal(String.valueOf(!isRing))
						.setType(GtReq.InnerFiled.Type.bool).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("is_noclear")
						.setVal(String.valueOf(!isClearable))
						.setType(GtReq.InnerFiled.Type.bool).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("is_novibrate")
						.setVal(String.valueOf(!isVibrate))
						.setType(GtReq.InnerFiled.Type.bool).build())
				.build();
	}
}
