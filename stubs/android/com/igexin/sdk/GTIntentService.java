// Stand-in for the push client SDK's GTIntentService, the service the app extends to receive
// pass-through messages.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
