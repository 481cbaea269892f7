package com.fentafen.geTui;

import android.content.Context;

import com.fentafen.common.D;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Receives the push SDK's messages; registered with PushManager.registerPushIntentService
 * (ManagerApp).
 */
public class IntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        D.out("onReceiveMessageData payload = " + new String(msg.getPayload(), StandardCharsets.UTF_8));
    }
}
