/*
 * Base for the app's activities. onCreate is fixed so that each activity registers with ManagerApp
 * and then hands its setup to initData. Each resume reapplies a chosen screen density. On destroy,
 * the activity calls recycle, cancels queued requests by the tags collected through addHandlerTag,
 * and unregisters from the event bus only if registBus ran. The density target is a static shared
 * by all subclasses and is refreshed from ManagerData whenever any subclass is constructed.
 */
package com.fentafen.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;

import com.fentafen.R;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.ManagerData;
import com.fentafen.otto.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有activity的基类
 */
public abstract class BaseActivity extends Activity {
    protected String tag;
    /**
     * Request tags whose pending requests are cancelled in onDestroy; addHandlerTag keeps each tag
     * only once.
     */
    protected List<String> handlerTags = new ArrayList<String>(4);
    protected BaseActivity this_;
    private boolean hasRegisted;
    /**
     * The value -1 means no target, and setPerfectDensityDpi then changes nothing.
     */
    protected static int targetDensityDpi = -1;

    public BaseActivity() {
        targetDensityDpi = ManagerData.getTargetDensityDpi();
        hasRegisted = false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this_ = this;
        ManagerApp.addActivity(this_);
        tag = this.getClass().getSimpleName() + "-";
        initData();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置界面合适的密度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void setPerfectDensityDpi() {
        D.out(tag + " setPerfectDensityDpi = " + targetDensityDpi);
        // Configuration.densityDpi needs API 17. The change is made on the application's
        // Resources. For example, a device at 480 with a target of 320 gets 320 written to both
        // the configuration and the display metrics, while a device already at 320 is left alone.
        if (Build.VERSION.SDK_INT >= 17
                && targetDensityDpi != -1) {
            Resources mResources = ManagerApp.getInstance().getResources();
            Configuration mConfiguration = mResources.getConfiguration();
            D.out(tag + " mConfiguration.densityDpi = " + mConfiguration.densityDpi);
            if (mConfiguration.densityDpi != targetDensityDpi) {
                mConfiguration.densityDpi = targetDensityDpi;
                DisplayMetrics displayMetrics = mResources.getDisplayMetrics();
                displayMetrics.densityDpi = targetDensityDpi;
                mResources.updateConfiguration(mConfiguration, displayMetrics);
                D.out(tag + " setPerfect densityDpi = " + targetDensityDpi);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so each activity that comes back to the front
        // checks the current density again.
        setPerfectDensityDpi();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 回收资源
     */
    protected abstract void recycle();

    @Override
    protected void onDestroy() {
        // recycle runs before the requests are cancelled and before super.onDestroy, so subclasses
        // still have their state while releasing it.
        recycle();
        for (String tag : handlerTags) {
            ManagerApp.getRequestQueue().cancelAll(tag);
        }
        handlerTags.clear();
        // Unregistering depends on hasRegisted, so it only runs for activities that called
        // registBus.
        if (hasRegisted) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }


    protected void addHandlerTag(String tag) {
        D.out("addHandlerTag tag = " + tag);
        if (!handlerTags.contains(tag)) {
            handlerTags.add(tag);
        }
    }

    /**
     * 显示Toast信息
     *
     * @param stringId
     */
    public void showToast(@StringRes int stringId) {
        T.showToast(this_, stringId);
    }

    /**
     * 显示Toast信息
     *
     * @param msg
     */
    public void showToast(String msg) {
        T.showToast(this_, msg);
    }



    /**
     * 注册Bus
     */
    protected void registBus() {
        hasRegisted = true;
        BusProvider.getInstance().register(this);
    }

    public void showNetError(String responseString, Throwable throwable) {
        T.showToast(this_, getString(R.string.net_error_str));

        D.out("error responseString:" + responseString);
        D.out(throwable);
    }
}
