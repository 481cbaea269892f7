package com.fentafen.geTui;

import android.content.Context;

import com.fentafen.common.Constants;
import com.fentafen.common.D;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.GetuiCmd;
import com.fentafen.util.GsonUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Receives the push SDK's messages; registered with PushManager.registerPushIntentService
 * (ManagerApp). A GetuiCmd of CMD_BATCH_RECEIVE makes the main screen ask for pending items now.
 */
public class IntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String payload = new String(msg.getPayload(), StandardCharsets.UTF_8);
        D.out("onReceiveMessageData payload = " + payload);
        GetuiCmd getuiCmd = GsonUtil.getInstance().fromJson(payload, GetuiCmd.class);
        if (getuiCmd != null && getuiCmd.getCmdType() == GetuiCmd.CMD_BATCH_RECEIVE && RamStatic.mainHandler != null) {
            RamStatic.mainHandler.sendEmptyMessage(Constants.HANDLER_BATCH_RECEIVE_QUERY);
        }
    }
}
