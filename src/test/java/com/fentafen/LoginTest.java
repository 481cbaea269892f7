/*
 * Tests the account login screen's button rules, the server's refusal, and the first full download
 * into the local database. It also tests the producer login that follows and the main screen it
 * opens. Each test gets a fresh StandIn in setUp, which answers the app's requests from its store;
 * some tests fill the store before logging in, and tearDown stops it. percents records every text
 * the percent label shows, so the download's progress steps can be compared as one list. alias
 * reads the push client's private alias field by reflection.
 */
package com.fentafen;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentafen.Service.SystemService;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.datebase.TableProducer;
import com.fentafen.http.APIHelper;
import com.fentafen.manager.ManagerConf;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.ProductCategory;
import com.fentafen.mo.sdk.SdkProduct;
import com.fentafen.util.PasswordUtil;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static com.fentafen.AppTestSupport.click;
import static com.fentafen.AppTestSupport.fillProducer;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static com.fentafen.AppTestSupport.next;
import static com.fentafen.AppTestSupport.rows;
import static com.fentafen.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account login with the first download, producer login, and the main screen they lead to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LoginTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startStandIn(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStandIn(standIn);
    }

    @Test
    public void theButtonWaitsForBothFieldsAndSpacesCountAsEmpty() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_btn);
        // The account alone leaves the button disabled; any non-empty password, even two spaces,
        // enables it, yet the check on tap treats spaces as empty and refuses.
        type(login, R.id.account_et, "demo");
        assertFalse(button.isEnabled());
        type(login, R.id.password_et, "  ");
        assertTrue(button.isEnabled());
        type(login, R.id.account_et, " ");
        click(button);
        assertEquals("用户名或密码为空", lastToast());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.account_et, AppTestSupport.ACCOUNT);
        // A password other than AppTestSupport.PASSWORD: the toast must carry the server's refusal
        // text and the screen must stay open.
        type(login, R.id.password_et, "654321");
        click(login.findViewById(R.id.login_btn));
        idleUntil("the refusal", 20000, () -> "账号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theRightPairDownloadsSavesTheAccountAndOpensProducerLogin() throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.account_et, AppTestSupport.ACCOUNT);
        type(login, R.id.password_et, AppTestSupport.PASSWORD);
        // The watcher is added before the tap, so the first percent text is caught too.
        List<String> seen = percents(login);
        click(login.findViewById(R.id.login_btn));
        // idleUntil keeps running the main looper until the login screen finishes, for up to 60 s.
        idleUntil("the first download", 60000, login::isFinishing);
        // The dispatch (10%), the sign-in (20%), then the three parts of the download.
        assertEquals(Arrays.asList("10%", "20%", "46%", "73%", "100%"), seen);
        // The progress bar itself must end at 100, not just the label.
        assertEquals(100, ((ProgressBar) login.findViewById(R.id.progressBar)).getProgress());
        // Every synced table must hold at least one row after the first download.
        for (String table : new String[]{DatabaseHelper.TABLE_CTG, DatabaseHelper.TABLE_PRODUCT, DatabaseHelper.TABLE_PRODUCT_UNIT,
                DatabaseHelper.TABLE_PRODUCT_UNIT_EXCHANGE, DatabaseHelper.TABLE_CASE_PRODUCT, DatabaseHelper.TABLE_PRODUCER,
                DatabaseHelper.TABLE_PRODUCER_PRODUCT, DatabaseHelper.TABLE_PRODUCT_TAG, DatabaseHelper.TABLE_DISCARD_REASON}) {
            assertNotEquals(table, 0, DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), table));
        }
        assertEquals("制作李强", TableProducer.getInstance().getProducerByJobNumber("2001").getName());
        assertEquals("101:原料;102:半成品;103:成品", rows("select uid, name from category order by uid"));
        // Units keep their owning userId, here 1001 for both uid 201 (克) and uid 205 (盒).
        assertEquals("201:1001:克;205:1001:盒", rows("select uid, userId, name from productUnit where uid in (?, ?) order by uid", 201, 205));
        // The password is stored under sync_password in encrypted form: it differs from the plain
        // text, yet decrypting gives it back.
        String saved = ManagerConf.readFromLocal("sync_password");
        assertNotEquals(AppTestSupport.PASSWORD, saved);
        assertEquals(AppTestSupport.PASSWORD, PasswordUtil.decryptToString(saved));
        assertEquals(AppTestSupport.ACCOUNT, ManagerData.getSyncAccount().getAccount());
        // The login must also start SystemService, read from the Robolectric application shadow's
        // started services.
        assertEquals(SystemService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        next(ProducerLoginActivity.class);
    }

    /** A second tap while the first download runs starts no second login, which would drop the tables under it. */
    @Test
    public void aTapDuringTheDownloadStartsNoSecondLogin() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.account_et, AppTestSupport.ACCOUNT);
        type(login, R.id.password_et, AppTestSupport.PASSWORD);
        List<String> seen = percents(login);
        click(login.findViewById(R.id.login_btn));
        // Waits for 20%, where the sign-in reply starts the download, so the second tap lands
        // while the download runs.
        idleUntil("the download's start", 20000, () -> seen.contains("20%"));
        click(login.findViewById(R.id.login_btn));
        idleUntil("the first download", 60000, login::isFinishing);
        // Two more seconds let any second login that had started push its own percents; the same
        // five entries afterwards mean none did.
        AppTestSupport.idleFor(2000);
        assertEquals(Arrays.asList("10%", "20%", "46%", "73%", "100%"), seen);
        assertNotEquals(0, DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), DatabaseHelper.TABLE_PRODUCT));
    }

    @Test
    public void aCategoryTableOverOnePageIsDownloadedWhole() throws Exception {
        // 2000 extra categories, uids 1000 to 2999, make the table longer than one sync page; with
        // the three seeded ones the database must hold 2003, so every page was fetched.
        for (int uid = 1000; uid < 3000; uid++) {
            standIn.store().change(AppTestSupport.json("{'entity':'SyncCategory','row':{'uid':" + uid + ",'parentUid':0,'name':'c','enable':1}}"));
        }
        loginAccount();
        assertEquals("2003", rows("select count(*) from category"));
    }

    @Test
    public void aFailedDownloadShowsTheSyncError() throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.account_et, AppTestSupport.ACCOUNT);
        type(login, R.id.password_et, AppTestSupport.PASSWORD);
        click(login.findViewById(R.id.login_btn));
        TextView percent = login.findViewById(R.id.percent_tv);
        // Task by task up to the dispatch reply (10%); the sign-in reply, which starts the download, comes after it.
        long end = System.currentTimeMillis() + 20000;
        while (!"10%".equals(percent.getText().toString()) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Port 0 binds a free port, which is closed again when the try ends, so API_URL2 then
        // points where nothing listens and the download's requests fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            APIHelper.API_URL2 = "http://127.0.0.1:" + closed.getLocalPort() + "/pospal-api2/";
        }
        // The failed download must show the http_error_sync text and leave the login screen open.
        idleUntil("the sync error", 60000, () -> login.getString(R.string.http_error_sync).equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void producerLoginChecksTheJobNumberAndOpensTheMainScreen() throws Exception {
        ProducerLoginActivity login = loginAccount();
        // Tapping the role field opens a popup grid with three roles, the third being 配料人员; it is
        // dismissed before the job numbers are tried.
        click(login.findViewById(R.id.producer_select_role_et));
        GridView roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.producer_gv);
        assertEquals(3, roles.getAdapter().getCount());
        assertEquals("配料人员", roles.getAdapter().getItem(2));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        View button = login.findViewById(R.id.login_btn);
        // The second argument picks role 2 (making). 9999 matches no producer, 1001 exists but is
        // not in the making role, and 2009 gets jobnumber_no_exit_str; none of them closes the
        // screen.
        fillProducer(login, 2, "9999");
        click(button);
        assertEquals("工号不存在", lastToast());
        fillProducer(login, 2, "1001");
        click(button);
        assertEquals("登录失败，该工号不是制作人员，请检查云端配置", lastToast());
        fillProducer(login, 2, "2009");
        click(button);
        assertEquals(login.getString(R.string.jobnumber_no_exit_str), lastToast());
        assertFalse(login.isFinishing());

        fillProducer(login, 2, "2001");
        click(button);
        MainActivity main = next(MainActivity.class);
        // After the login the push alias is producer 502's uid as text, and the same uid is held
        // both in ManagerData and in RamStatic.
        assertEquals("502", alias());
        assertEquals(502, ManagerData.getLoginProducer().getUid());
        assertEquals(502, RamStatic.loginProducer.getUid());

        // The header shows name / job number, the role name and the 制作环节 title.
        assertEquals("制作李强 / 2001", ((TextView) main.findViewById(R.id.guider_info_tv)).getText().toString());
        assertEquals("制作人员", ((TextView) main.findViewById(R.id.role_name_tv)).getText().toString());
        assertEquals("制作环节", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
        ListView categories = main.findViewById(R.id.category_lv);
        // For this producer the category list holds 全部 plus only 成品, and the grid holds 吐司 and 小餐包
        // in that order.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("全部", ((ProductCategory) categories.getAdapter().getItem(0)).getName());
        assertEquals("成品", ((ProductCategory) categories.getAdapter().getItem(1)).getName());
        GridView products = main.findViewById(R.id.product_gv);
        assertEquals(2, products.getAdapter().getCount());
        assertEquals("吐司", ((SdkProduct) products.getAdapter().getItem(0)).getName());
        assertEquals("小餐包", ((SdkProduct) products.getAdapter().getItem(1)).getName());
    }

    /** The texts the login's percent label shows from now on. */
    private static List<String> percents(AccountLoginActivity login) {
        // The watcher fills this list as the label changes, so callers read it only after idling
        // the looper.
        List<String> seen = new ArrayList<>();
        ((TextView) login.findViewById(R.id.percent_tv)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged records, giving one entry per text change with its final text.
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        return seen;
    }

    /** The alias the push client bound (the stand-in for the push SDK keeps it). */
    private static String alias() throws Exception {
        // The field is private, so it is made accessible before being read from the PushManager
        // instance.
        java.lang.reflect.Field field = PushManager.class.getDeclaredField("alias");
        field.setAccessible(true);
        return (String) field.get(PushManager.getInstance());
    }
}
