/*
 * Checks that on the account login, producer login and main screens one Back press only shows the
 * exit hint toast and a second press ends the process. Each test builds one screen with
 * Robolectric and hands it to backTwice. backTwice installs a SecurityManager that turns
 * System.exit into a recorded SecurityException, so the JVM survives and the exit status can be
 * checked. The previous manager is put back afterwards.
 */
package com.fentafen;

import android.app.Activity;

import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.sdk.SdkProducer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Permission;

import static com.fentafen.AppTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Exit: Back once shows the hint, twice within two seconds ends the app, on each of the three screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExitTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each screen starts from AppTestSupport's fresh process state
        // and not from what an earlier test left behind.
        AppTestSupport.freshProcess();
    }

    @Test
    public void backTwiceEndsTheAppFromAccountLogin() {
        backTwice(Robolectric.buildActivity(AccountLoginActivity.class).setup().get(), R.string.press_the_exit_procedure_again_str);
    }

    @Test
    public void backTwiceEndsTheAppFromProducerLogin() {
        backTwice(Robolectric.buildActivity(ProducerLoginActivity.class).setup().get(), R.string.press_the_exit_procedure_again_str);
    }

    @Test
    public void backTwiceEndsTheAppFromTheMainScreen() {
        // Sets RamStatic.loginProducer before the activity is built, so its setup finds a producer
        // already logged in.
        SdkProducer producer = new SdkProducer();
        producer.setUid(502);
        producer.setRole(2);
        producer.setEnable(1);
        RamStatic.loginProducer = producer;
        backTwice(Robolectric.buildActivity(MainActivity.class).setup().get(), R.string.click_again_to_exit);
    }

    /** The host's part: System.exit is refused and recorded, so the JVM lives on. */
    private static void backTwice(Activity screen, int hint) {
        screen.onBackPressed();
        assertEquals(screen.getString(hint), lastToast());
        assertFalse(screen.isFinishing());
        // A one-slot array lets the anonymous SecurityManager hand the exit status back, since an
        // inner class can only capture effectively final locals.
        Integer[] status = new Integer[1];
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }

            // Overridden empty so that every other permission check passes, including the one for
            // restoring the old manager; only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            screen.onBackPressed();
            // Reached only if the second Back returns without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals(Integer.valueOf(0), status[0]);
        } finally {
            // Restored in finally so later tests run under the previous manager even when an
            // assertion above fails.
            System.setSecurityManager(before);
        }
        // Checked after the refused exit: the activity was set finishing and the database was
        // cleared before System.exit was called.
        assertTrue(screen.isFinishing());
        assertNull(DatabaseHelper.getDatabase());
    }
}
