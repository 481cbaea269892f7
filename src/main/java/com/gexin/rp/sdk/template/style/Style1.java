/*
 * Builds the style 1 notification action with a title, text, logo name and logo URL, plus the
 * ring, vibrate and clear flags that the base class holds and sets.
 */
package com.gexin.rp.sdk.template.style;

import com.gexin.rp.sdk.dto.GtReq;

/**
 * 通知样式 1：标题、文字、logo
 */
public class Style1 extends AbstractNotifyStyle {

	/**
	 * Both logo fields default to empty strings, while title and text stay null until set.
	 */
	private String logo = "";

	private String logoUrl = "";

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
	public GtReq.ActionChain getActionChain() {
		// The shared builder is cleared before fields are added, so each call yields exactly these
		// eight fields. Flags go out inverted, so the default isClearable of true sends is_noclear
		// "false".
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
						.setVal("1")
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
