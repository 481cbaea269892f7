/*
 * Android service that hosts background jobs implementing IServiceFun. onCreate adds one SyncFun
 * in accept mode, starts each registered job and then publishes itself through getInstance.
 * onDestroy stops and clears the jobs on a new thread. querySync stops any running SyncFun and
 * starts a new one in query mode.
 */
package com.fentafen.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fentafen.Service.fun.SyncFun;
import com.fentafen.common.D;

import java.util.ArrayList;
import java.util.List;

public class SystemService extends Service {

    private List<IServiceFun> serviceFuns = new ArrayList<IServiceFun>();
    private boolean isRunning = true;
    /**
     * Set at the end of onCreate, so getInstance returns null until the jobs have started, and
     * again once the destroy thread clears it.
     */
    private static SystemService instance;

    public static final SystemService getInstance() {

        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        D.out("QQQQQQQQQ SystemService onCreate");
        serviceFuns.add(new SyncFun(this));

        for (IServiceFun iServiceFun : serviceFuns) {
            iServiceFun.start();
        }

        instance = this;
        D.out("QQQQQQQQQ SystemService onCreate end");
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        D.out("QQQQQQQQQ SystemService onDestroy");
        // Stopping closes sockets, so it runs off the thread that calls onDestroy, and
        // super.onDestroy returns without waiting for it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (IServiceFun iServiceFun : serviceFuns) {
                    iServiceFun.stop();
                }
                serviceFuns.clear();
                D.out("QQQQQQQQQ SystemService onDestroy 222");
                isRunning = false;
                // Clears the static reference only if no newer instance has replaced it.
                if (SystemService.instance == SystemService.this) {
                    SystemService.instance = null;
                }
                D.out("QQQQQQQQQ SystemService onDestroy end");
            }
        });
        thread.start();
        super.onDestroy();
    }

    public void querySync() {

        for (IServiceFun serviceFun : serviceFuns) {
            // Matches the exact class. Stopped entries stay in the list, so onDestroy calls stop
            // on them again before clearing.
            if (serviceFun.getClass() == SyncFun.class) {
                serviceFun.stop();
            }
        }

        IServiceFun syncFun = new SyncFun(this, SyncFun.TYPE_QUERY);
        serviceFuns.add(syncFun);
        syncFun.start();
    }
}
