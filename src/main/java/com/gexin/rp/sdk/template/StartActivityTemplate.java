/*
 * Builds the action list for a notify-type push that shows a notification and then opens an
 * activity from an intent URI. getActionChain links five actions by id: 1 jumps to 10000, the
 * notification action from the style, which leads to 10010. 10010 jumps to 11220, which opens the
 * intent, and both its do_failed field and its next point to the end action 100. setStyle must run
 * before getActionChain, since style starts null and is read there.
 */
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.base.em.PushType;
import com.gexin.rp.sdk.dto.GtReq;
import com.gexin.rp.sdk.dto.GtReq.ActionChain;
import com.gexin.rp.sdk.dto.GtReq.InnerFiled;
import com.gexin.rp.sdk.template.style.AbstractNotifyStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示通知并启动 activity 的模板。
 */
public class StartActivityTemplate extends AbstractTemplate {

	private String transmissionContent;
	private String intent;
	private Pattern pattern = Pattern.compile("^(intent:#Intent;).*(;end)$");
	private AbstractNotifyStyle style = null;

	@Override
	protected List<GtReq.ActionChain> getActionChain() {
		List<GtReq.ActionChain> actionChains = new ArrayList<GtReq.ActionChain>();
		ActionChain actionChain1 = ActionChain.newBuilder()
				.setActionId(1)
				.setType(GtReq.ActionChain.Type.Goto)
				.setNext(10000)
				.build();

		//收到消息后展示通知消息
		ActionChain actionChain2 = style.getActionChain();
		ActionChain actionChain3 = ActionChain.newBuilder()
				.setActionId(10010)
				.setType(GtReq.ActionChain.Type.Goto)
				.setNext(11220)
				.build();
		
		// An intent that was never set is sent as an empty uri through getIntent.
		ActionChain actionChain4 = ActionChain.newBuilder()
				.setActionId(11220)
				.setType(GtReq.ActionChain.Type.mmsinbox2)
				.setStype("startmyactivity")
				.addField(InnerFiled.newBuilder()
						.setKey("uri")
						.setVal(getIntent())
						.setType(InnerFiled.Type.str))
				.addField(InnerFiled.newBuilder()
						.setKey("do_failed")
						.setVal("100")
						.setType(InnerFiled.Type.str))
				.setNext(100)
				.build();
		ActionChain actionChain5 = ActionChain.newBuilder()
				.setActionId(100)
				.setType(GtReq.ActionChain.Type.eoa)
				.build();

		// Added in the order the ids chain: 1, 10000, 10010, 11220, 100.
		actionChains.add(actionChain1);
		actionChains.add(actionChain2);
		actionChains.add(actionChain3);
		actionChains.add(actionChain4);
		actionChains.add(actionChain5);
		
		return actionChains;
	}

	private String getIntent() {
		return intent == null ? "" : intent;
	}

	@Override
	public String getTransmissionContent() {
		return transmissionContent;
	}

	@Override
	public String getPushType() {
		return PushType.NotifyMsg.toString();
	}

	/**
	 * 设置透传消息
	 */
	public void setTransmissionContent(String transmissionContent) {
		this.transmissionContent = transmissionContent;
	}

	public void setStyle(AbstractNotifyStyle style) {
		this.style = style;
	}
	/**
	 * 设置启动 activity 的 intent uri，长度不超过 1000 且须符合 intent:#Intent;...;end 格式，
	 * 设置成功时返回 true
	 */
	public boolean setIntent(String intent) {
		// A string over 1000 characters is rejected before matching, and any rejected call keeps
		// the earlier intent.
		if (intent.length() > 1000) {
			return false;
		}
		Matcher matcher = pattern.matcher(intent);
		// With both anchors, find needs the whole string to start with intent:#Intent; and end
		// with ;end. For example, intent:#Intent;action=x;end passes and intent:#Intent;action=x
		// fails.
		if (matcher.find()) {
			this.intent = intent;
		} else {
			return false;
		}
		return true;
	}
}
