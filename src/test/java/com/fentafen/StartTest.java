package com.fentafen;

import android.app.Activity;

import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.PospalAccount;
import com.fentafen.mo.sdk.SdkProducer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The start: the splash leads to the screen that the saved account and producer call for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.freshProcess();
    }

    @Test
    public void withNoSavedAccountTheLauncherReachesAccountLogin() throws Exception {
        RamStatic.loginAccount = ManagerData.getSyncAccount();
        RamStatic.loginProducer = ManagerData.getLoginProducer();
        Activity first = StartApp.followSplash();
        assertEquals(AccountLoginActivity.class, first.getClass());
    }

    @Test
    public void withASavedAccountTheLauncherReachesProducerLogin() throws Exception {
        assertEquals(ProducerLoginActivity.class, startWith(true).getClass());
    }

    @Test
    public void withASavedAccountAndProducerTheLauncherReachesTheMainScreen() throws Exception {
        MainActivity main = (MainActivity) startWith(false);
        assertEquals("制作李强 / 2001", main.guiderInfoTv.getText().toString());
    }

    /** Saves the account (and a producer unless accountOnly), reads them back as the app's start does, follows the splash. */
    private static Activity startWith(boolean accountOnly) throws Exception {
        ManagerData.saveSyncAccount(new PospalAccount(AppTestSupport.ACCOUNT, AppTestSupport.PASSWORD, true));
        if (!accountOnly) {
            SdkProducer producer = new SdkProducer();
            producer.setUid(502);
            producer.setNumber("2001");
            producer.setName("制作李强");
            producer.setRole(2);
            producer.setEnable(1);
            ManagerData.saveLoginProducer(producer);
        }
        RamStatic.loginAccount = ManagerData.getSyncAccount();
        RamStatic.loginProducer = ManagerData.getLoginProducer();
        return StartApp.followSplash();
    }
}
