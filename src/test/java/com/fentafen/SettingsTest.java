/*
 * Drives the settings dialog opened from a logged-in main screen. setUp starts a StandIn and logs
 * in the role 1 producer 1001 before each test. Both logouts end in System.exit. confirm turns
 * that exit into a caught SecurityException under a temporary SecurityManager. restartedScreen
 * then replays the restart that ManagerApp scheduled on the AlarmManager, after a fresh process
 * reset, and returns the screen it reaches. The other tests cover sync now with a live
 * SystemService, the label IP check with a printer test, and a second main screen getting its own
 * dialog.
 */
package com.fentafen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fentafen.Service.SystemService;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.sdk.SdkProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import standin.StandIn;

import static com.fentafen.AppTestSupport.click;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static com.fentafen.AppTestSupport.loginProducer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The settings dialog: its panels, the producer and account logouts, sync now, the label printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsTest {

    private StandIn standIn;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startStandIn(9100);
        main = loginProducer(loginAccount(), 1, "1001");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStandIn(standIn);
    }

    @Test
    public void settingsShowLoginAndProducerLogoutRestartsOnProducerLogin() throws Exception {
        Dialog settings = openSettings(main);
        assertEquals("demo", text(settings, R.id.account_tv));
        assertEquals("仓库王芳\n1001", text(settings, R.id.employee_msg));
        assertEquals("当前版本：V 1.0", text(settings, R.id.version_tv));
        click(settings.findViewById(R.id.to_account_tv));
        // The account panel replaces the employee panel rather than opening over it.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.account_ll).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.employee_ll).getVisibility());
        click(settings.findViewById(R.id.back_iv));
        click(settings.findViewById(R.id.to_set_lab_tv));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_label_ip_ll).getVisibility());
        click(settings.findViewById(R.id.label_print_back_iv));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.employee_ll).getVisibility());

        // A local mark: a new download would bring the seeded name back.
        DatabaseHelper.getDatabase().execSQL("UPDATE product SET name = ? WHERE uid = ?", new Object[]{"本店面粉", 10001});
        // Producer logout must keep the local tables. The renamed product proves this after the
        // login that follows.
        click(settings.findViewById(R.id.guider_logout_tv));
        confirm("确定退出当前员工账号吗？");
        assertNull(ManagerData.getLoginProducer());
        assertTrue(main.isFinishing());
        // The sync account survives a producer logout, so the restart lands on the producer login
        // rather than the account login.
        MainActivity again = loginProducer((ProducerLoginActivity) restartedScreen(), 1, "1001");
        assertEquals("demo", ManagerData.getSyncAccount().getAccount());
        // The first grid item still carries the local name, so the tables were neither cleared nor
        // downloaded again.
        assertEquals("本店面粉", ((SdkProduct) ((GridView) again.findViewById(R.id.product_gv)).getAdapter().getItem(0)).getName());
    }

    @Test
    public void accountLogoutClearsTheAccountAndLocalTables() throws Exception {
        Dialog settings = openSettings(main);
        click(settings.findViewById(R.id.to_account_tv));
        click(settings.findViewById(R.id.account_logout_tv));
        confirm("确定注销当前账户吗？注销后将清空本地数据");
        assertNull(ManagerData.getLoginProducer());
        // Account logout clears the stored account and dispatch configs as well as the producer.
        assertNull(ManagerData.getSyncAccount().getAccount());
        assertNull(ManagerData.getDispatchConfigs());
        // The helper is initialised again before the table check, because the logout ran without a
        // new process having started.
        DatabaseHelper.initDatabase(RuntimeEnvironment.getApplication());
        assertFalse(DatabaseHelper.isTableExists(DatabaseHelper.TABLE_PRODUCT));
        assertEquals(AccountLoginActivity.class, restartedScreen().getClass());
    }

    @Test
    public void syncNowRestartsTheSocketSyncOnceInFiveMinutes() {
        // The SystemService runs during the test so sync now has a service to act on. The finally
        // block destroys it even when an assertion fails.
        ServiceController<SystemService> service = Robolectric.buildService(SystemService.class).create();
        try {
            Dialog settings = openSettings(main);
            click(settings.findViewById(R.id.to_account_tv));
            click(settings.findViewById(R.id.account_sync_tv));
            assertEquals("开始同步数据", lastToast());
            // A queryNotification request reaching StandIn is the sign that the sync actually ran.
            idleUntil("queryNotification", 10000, () -> standIn.syncRequests().stream().anyMatch(r -> r.contains("\"queryNotification\"")));
            // A second press within the five-minute window is refused with a toast.
            click(settings.findViewById(R.id.account_sync_tv));
            assertEquals("5分钟内只能同步一次，请稍后再试", lastToast());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void labelPanelSavesAValidIpAndTestBeepsThePrinter() {
        Dialog settings = openSettings(main);
        click(settings.findViewById(R.id.to_set_lab_tv));
        ((EditText) settings.findViewById(R.id.label_ip_et)).setText("192.168.1");
        click(settings.findViewById(R.id.label_print_back_iv));
        assertEquals("请正确填写标签IP", lastToast());
        assertNull(ManagerData.getLabelIp());

        click(settings.findViewById(R.id.to_set_lab_tv));
        ((EditText) settings.findViewById(R.id.label_ip_et)).setText("127.0.0.1");
        // The test button sends to the entered address, and the wait ends once StandIn's printer
        // side has received BEEP followed by a newline.
        click(settings.findViewById(R.id.test_tv));
        idleUntil("the printer's BEEP", 5000, () -> standIn.printerReceived().contains("BEEP\n"));
        // Leaving the panel with a valid IP is what saves it.
        click(settings.findViewById(R.id.label_print_back_iv));
        assertEquals("127.0.0.1", ManagerData.getLabelIp());
    }

    /** A main screen made after the first one finished shows the settings on its own window. */
    @Test
    public void aNewMainScreenShowsItsOwnSettings() {
        openSettings(main).dismiss();
        main.finish();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog settings = openSettings(again);
        assertTrue(settings.isShowing());
        // The dialog must wrap the new activity, not the finished one.
        assertEquals(again, ((ContextWrapper) settings.getContext()).getBaseContext());
    }

    private static Dialog openSettings(MainActivity main) {
        click(main.findViewById(R.id.user_setting_ll));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Confirms the confirm dialog showing msg; the app then ends through exitApp. */
    private static void confirm(String msg) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(msg, text(dialog, R.id.msg_tv));
        // The current manager is saved so the finally block can put it back after the exit has
        // been intercepted.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing here turns System.exit into an exception that unwinds out of
                // performClick.
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            dialog.findViewById(R.id.confirm_tv).performClick();
            // Reached only if the click returned without the app trying to exit.
            fail("the app did not exit");
        } catch (SecurityException exited) {
            // The logout must exit with status 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Runs the restart that ManagerApp.reStart scheduled as a new process would, up to the screen it shows. */
    private static Activity restartedScreen() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The restart alarm must target WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        AppTestSupport.freshProcess();
        // A new process would start with these statics empty, so they are reloaded from what
        // ManagerData kept across the logout.
        RamStatic.loginAccount = ManagerData.getSyncAccount();
        RamStatic.loginProducer = ManagerData.getLoginProducer();
        return StartApp.followSplash();
    }
}
