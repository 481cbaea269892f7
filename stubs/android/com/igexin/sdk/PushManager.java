// Stand-in for the push client SDK's PushManager: keeps the context, the registered services and the
// bound alias; nothing here reaches a push server.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;
    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
        this.context = context;
        this.pushServiceClass = pushServiceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        this.context = context;
        this.intentServiceClass = intentServiceClass;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }
}
