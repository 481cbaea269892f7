package com.fentafen.geTui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK is initialised with (ManagerApp).
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
