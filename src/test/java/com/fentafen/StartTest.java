package com.fentafen;

import android.app.Activity;

import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.PospalAccount;
import com.fentafen.mo.sdk.SdkProducer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start: the splash leads to the screen that the saved account and producer call for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNoSavedAccountTheLauncherReachesAccountLogin() throws Exception {
        RamStatic.loginAccount = ManagerData.getSyncAccount();
        RamStatic.loginProducer = ManagerData.getLoginProducer();
        Activity first = StartApp.followSplash();
        assertEquals(AccountLoginActivity.class, first.getClass());
    }
}
