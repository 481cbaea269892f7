/*
 * Builds the style 6 notification action from a title, text, logo, logo URL and the inherited
 * ring, vibrate and clear flags. It also carries an expanded view chosen through bigStyle. Each
 * build clears the shared builder and sends all four expanded-view fields, whatever bigStyle
 * holds.
 */
package com.gexin.rp.sdk.template.style;

import com.gexin.rp.sdk.dto.GtReq;

public class Style6 extends AbstractNotifyStyle {

	private String logo = "";

	private String logoUrl = "";

	/**
	 * bigStyle stays empty unless a setBigStyle method runs, and the four big fields default to
	 * empty strings.
	 */
	private String bigStyle = "";

	private String bigImageUrl = "";

	private String bigText = "";

	private String bannerUrl = "";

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

	/**
	 * Each setBigStyle call overwrites bigStyle but keeps fields written by earlier calls. For
	 * example, setBigStyle1("a") and then setBigStyle2("b") sends bigStyle "2", big_image_url "a"
	 * and big_text "b".
	 */
	public void setBigStyle1(String bigImageUrl) {
		this.bigStyle = "1";
		this.bigImageUrl = bigImageUrl;
	}

	public void setBigStyle2(String bigText) {
		this.bigStyle = "2";
		this.bigText = bigText;
	}

	/**
	 * Style 3 takes both an image URL and a banner URL, and reuses the bigImageUrl field that
	 * style 1 also writes.
	 */
	public void setBigStyle3(String bigImageUrl,String bannerUrl) {
		this.bigStyle = "3";
		this.bigImageUrl = bigImageUrl;
		this.bannerUrl = bannerUrl;
	}

	@Override
	public GtReq.ActionChain getActionChain() {
		// Flags are sent negated, so setVibrate(false) gives is_novibrate "true".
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
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("notifyStyle")
						.setVal("6")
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
						.setKey("bigStyle")
						.setVal(bigStyle)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("big_image_url")
						.setVal(bigImageUrl)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("banner_url")
						.setVal(bannerUrl)
						.setType(GtReq.InnerFiled.Type.str).build())
				.addField(GtReq.InnerFiled.newBuilder()
						.setKey("big_text")
						.setVal(bigText)
						.setType(GtReq.InnerFiled.Type.str).build())
				.build();
	}
}
