/*
 * Builds the style 4 notification action from a logo and a banner URL, with no title or text, plus
 * the inherited ring, vibrate and clear flags.
 */
package com.gexin.rp.sdk.template.style;

import com.gexin.rp.sdk.dto.GtReq;

/**
 * 通知样式 4：logo 与 banner 图
 */
public class Style4 extends AbstractNotifyStyle {

	/**
	 * Both default to empty strings, so one that is never set is sent as empty.
	 */
	private String logo = "";

	private String banner_url = "";

	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}

	@Override
	public GtReq.ActionChain getActionChain() {
		// Clearing first keeps repeat builds from stacking fields. Here notifyStyle "4" is added
		// last, after the negated flags.
		return actionChainBuilder.clearField()
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("logo")
						.setVal(logo)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("banner_url")
						.setVal(banner_url)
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
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("notifyStyle")
						.setVal("4")
						.setType(GtReq.InnerFiled.Type.str).build())
				.build();
	}
}
