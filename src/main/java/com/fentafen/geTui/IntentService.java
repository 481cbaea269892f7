package com.fentafen.geTui;

import com.igexin.sdk.GTIntentService;

/**
 * Receives the push SDK's messages; registered with PushManager.registerPushIntentService
 * (ManagerApp).
 */
public class IntentService extends GTIntentService {
}
