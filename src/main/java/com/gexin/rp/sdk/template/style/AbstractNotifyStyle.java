package com.gexin.rp.sdk.template.style;

import com.gexin.rp.sdk.dto.GtReq;

/**
 * Subclasses clear the shared builder's fields, add their own and build the notification action from it,
 * so each build carries one set of the style's current values.
 */
public abstract class AbstractNotifyStyle implements INotifyStyle {

	protected boolean isRing = true;
	protected boolean isVibrate = true;
	protected boolean isClearable = true;
	/**
	 * Id 10000 and next 10010 are where StartActivityTemplate's chain jumps in and continues, so
	 * changing either breaks that chain.
	 */
	protected GtReq.ActionChain.Builder actionChainBuilder = GtReq.ActionChain.newBuilder()
			.setActionId(10000)
			.setType(GtReq.ActionChain.Type.mmsinbox2)
			.setStype("notification")
			.setNext(10010);

	/**
	 * 设置收到通知时是否响铃，默认响铃<do>true-响铃，false-不响铃</do>
	 */
	public void setRing(boolean isRing) {
		this.isRing = isRing;
	}

	/**
	 * 设置收到通知是否震动，默认震动<do>true-震动，false-不震动</do>
	 */
	public void setVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}

	/**
	 * 设置通知是否可清除，默认可清除<do>true-可清除，false-不可清除</do>
	 */
	public void setClearable(boolean isClearable) {
		this.isClearable = isClearable;
	}

}
