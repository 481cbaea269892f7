/*
 * Application class that, at process start, sets up configuration, the database, the saved login,
 * dispatch domains, sync, a Volley queue, crash reporting and push, then starts SystemService if
 * the saved account is valid. Its static fields expose the context, the instance and the shared
 * queue, and they hold values only after onCreate has run. exitApp undoes this in order: service,
 * database, activities, then the process.
 */
package com.fentafen.manager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.igexin.sdk.PushManager;
import com.fentafen.WelcomeActivity;
import com.fentafen.Service.SystemService;
import com.fentafen.common.D;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.datebase.SyncConfigurationInitializer;
import com.fentafen.geTui.IntentService;
import com.fentafen.geTui.PushService;
import com.fentafen.http.APIHelper;
import com.fentafen.http.volley.ApiRequest;
import com.fentafen.mo.AreaDomainConfig;
import com.tencent.bugly.Bugly;

import java.util.LinkedList;
import java.util.List;

/**
 * APP初始化及管理功能集合
 *
 */
public class ManagerApp extends Application {
    private static Context appContext;
    private static ManagerApp instance;
    private static List<Activity> activityList = new LinkedList();
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        // Set before any other setup because other classes, such as JsonData, read getInstance()
        // and getAppContext().
        appContext = this;
        instance = this;
        super.onCreate();
        D.out("app init");
        // Must come before the ManagerData reads below, which go through ManagerConf.
        ManagerConf.initManager_Conf(this.getAppContext());
        DatabaseHelper.initDatabase(getApplicationContext());
        DatabaseHelper.initAllTables();
        // getSyncAccount always returns an object, so loginAccount is non-null from here, although
        // its fields may be null.
        RamStatic.loginAccount = ManagerData.getSyncAccount();
        RamStatic.loginProducer = ManagerData.getLoginProducer();

        List<AreaDomainConfig> areaDomainConfigs = ManagerData.getDispatchConfigs();
        APIHelper.initDispatchAreaDomains(areaDomainConfigs);
        new SyncConfigurationInitializer().configureSync();
        // This queue, built on PPHurlStack, is the one used by RetryHandler and delayRequestAdd;
        // ApiRequestHelper keeps a different one.
        requestQueue = Volley.newRequestQueue(instance, new PPHurlStack());
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);

        // Runs last so that it sees the login account loaded above.
        startAllService();

    }

    public static ManagerApp getInstance() {
        return instance;
    }

    public static void exitApp() {
        // Errors from stopping the service are only logged, so the database close, activity finish
        // and exit still run.
        try {
            if (SystemService.getInstance() != null) {
                SystemService.getInstance().stopSelf();
            }
        } catch (Exception e) {
            D.out(e);
        }
        DatabaseHelper.closeDatabase();
        clearRam();
        exitAllActivitives();//结束所有
        System.exit(0);
    }

    /**
     * Only schedules WelcomeActivity, which routes by the saved account and producer, to open 100 ms
     * later through AlarmManager; it does not end the current process.
     */
    public static void reStart() {
        Intent intent = new Intent(appContext.getApplicationContext(), WelcomeActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(appContext.getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒后重启应用

    }

    /**
     * Blocks the calling thread, checking every 100 ms, until SystemService.getInstance() returns
     * null, so the old instance is gone before a new one starts; the service starts only when the
     * account reports isCorrect().
     */
    public  void startAllService() {
        D.out("startAllService");
        try {
            if (SystemService.getInstance() != null) {
                SystemService.getInstance().stopSelf();
            }
        } catch (Exception e) {
            D.out(e);
        }
        while (SystemService.getInstance() != null) {
            SystemClock.sleep(100);
        }
        if (RamStatic.loginAccount != null
                && RamStatic.loginAccount.isCorrect()) {
            startService(new Intent(this, SystemService.class));
        }
        D.out("startAllService end");
    }

    /**
     * 结束所有
     */
    public static void exitAllActivitives() {
        // Skips entries that are null or already finishing; activities enter this list through
        // addActivity, and this class never removes them.
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

        }
    }

    public static void clearRam() {

    }


    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static Context getAppContext() {
        return appContext;
    }

    //    网络请求
    public static  RequestQueue getRequestQueue() {
        return  requestQueue;
    }

    /**
     * Sleeps on a new thread for delay milliseconds and then adds the request; the queue is
     * checked both before and after the wait.
     */
    public static void delayRequestAdd(final ApiRequest apiRequest, final int delay){
        if (null != requestQueue) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(delay);
                    if (null != requestQueue) {
                        requestQueue.add(apiRequest);
                    }
                }
            });
            thread.start();
        }
    }
}
