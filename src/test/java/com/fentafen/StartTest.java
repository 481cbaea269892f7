/*
 * Checks the launch route taken when a sync account and a login producer are both already stored.
 * After AppTestSupport.freshProcess resets the state, the test saves both through ManagerData and
 * copies what it reads back into RamStatic's fields. It then lets StartApp.followSplash open the
 * launcher, run out the splash and set up whichever activity the splash starts.
 */
package com.fentafen;

import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.PospalAccount;
import com.fentafen.mo.sdk.SdkProducer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The start: with a saved account and producer the splash leads to the main screen (SettingsTest's
 * restarts take the other two routes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
    }

    @Test
    public void withASavedAccountAndProducerTheLauncherReachesTheMainScreen() throws Exception {
        ManagerData.saveSyncAccount(new PospalAccount(AppTestSupport.ACCOUNT, AppTestSupport.PASSWORD, true));
        SdkProducer producer = new SdkProducer();
        producer.setUid(502);
        producer.setNumber("2001");
        producer.setName("制作李强");
        producer.setRole(2);
        producer.setEnable(1);
        ManagerData.saveLoginProducer(producer);
        RamStatic.loginAccount = ManagerData.getSyncAccount();
        RamStatic.loginProducer = ManagerData.getLoginProducer();
        // The cast throws ClassCastException if the splash starts any other activity, so it is
        // also the check that this route ends at MainActivity.
        MainActivity main = (MainActivity) StartApp.followSplash();
        // The label joins the producer's name and number with " / ": 制作李强 and 2001 give "制作李强 /
        // 2001".
        assertEquals("制作李强 / 2001", main.guiderInfoTv.getText().toString());
    }
}
