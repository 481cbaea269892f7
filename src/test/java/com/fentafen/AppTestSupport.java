package com.fentafen;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;

import com.fentafen.Dialog.DialogBatch;
import com.fentafen.Dialog.DialogBatchReceive;
import com.fentafen.Dialog.DialogBatchStockEdit;
import com.fentafen.Dialog.DialogConfirm;
import com.fentafen.Dialog.DialogUserSetting;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.datebase.SyncConfigurationInitializer;
import com.fentafen.http.APIHelper;
import com.fentafen.http.HttpAsync;
import com.fentafen.manager.ManagerApp;
import com.fentafen.otto.BusProvider;
import com.fentafen.pop.KeyboardPop;
import com.fentafen.util.SystemUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.otto.Bus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in back end started in-process with the app pointed at it, a bounded
 * wait that runs the main looper, and the two logins driven through their screens.
 */
public final class AppTestSupport {

    public static final String ACCOUNT = "demo";
    public static final String PASSWORD = "123456";

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in on free ports (the printer on printerPort, 0 for a free one), after
     * freshProcess.
     */
    public static StandIn startStandIn(int printerPort) throws Exception {
        freshProcess();
        StandIn standIn = StandIn.start(0, 0, printerPort);
        APIHelper.API_DISPATCH = standIn.dispatchUrl();
        System.setProperty("gexin_default_domainurl", standIn.pushUrl());
        return standIn;
    }

    /**
     * Cancels the app's HTTP requests still in flight, so that none fails against the stopped
     * stand-in and reports into the next test's main looper, then stops the stand-in.
     */
    public static void stopStandIn(StandIn standIn) {
        try {
            Field client = HttpAsync.class.getDeclaredField("client");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(null)).cancelAllRequests(true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        standIn.stop();
    }

    /**
     * Each test is a new process: the app's static dialogs, keypad and table singletons start
     * unmade, the activities of earlier tests, finished but never destroyed by the host, are
     * destroyed and leave the event bus, and the database and the sync configuration are this
     * test's app's, opened and configured once as ManagerApp.onCreate does.
     */
    @SuppressWarnings("unchecked")
    public static void freshProcess() throws Exception {
        Field field = ManagerApp.class.getDeclaredField("activityList");
        field.setAccessible(true);
        List<Activity> activities = (List<Activity>) field.get(null);
        for (Activity activity : activities) {
            if (!activity.isDestroyed()) {
                new Instrumentation().callActivityOnDestroy(activity);
            }
        }
        activities.clear();
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
        List<Class<?>> singletons = new ArrayList<>(Arrays.asList(DialogBatch.class, DialogBatchReceive.class,
                DialogBatchStockEdit.class, DialogConfirm.class, DialogUserSetting.class, KeyboardPop.class));
        for (String name : new File(DatabaseHelper.class.getResource(".").toURI()).list()) {
            if (name.matches("Table\\w+\\.class")) {
                singletons.add(Class.forName(DatabaseHelper.class.getPackage().getName() + "." + name.replace(".class", "")));
            }
        }
        Constructor<SyncConfigurationContainer> container = SyncConfigurationContainer.class.getDeclaredConstructor();
        container.setAccessible(true);
        Field sync = SyncConfigurationContainer.class.getDeclaredField("ourInstance");
        sync.setAccessible(true);
        sync.set(null, container.newInstance());
        for (Class<?> type : singletons) {
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DatabaseHelper.closeDatabase();
        DatabaseHelper.initDatabase(RuntimeEnvironment.getApplication());
        DatabaseHelper.initAllTables();
        new SyncConfigurationInitializer().configureSync();
    }

    /** Runs the main looper until the condition holds, failing after timeoutMs. */
    public static void idleUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, for work that leaves no trace to wait on. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates the activity that the app started last, as the host would, and checks its class. */
    public static <A extends Activity> A next(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks as a user does, a while after the last click (SystemUtil.isFastDoubleClick's interval passed). */
    public static void click(View view) {
        try {
            Field last = SystemUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Account login through its screen, up to the producer login screen it opens. */
    public static ProducerLoginActivity loginAccount() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.account_et, ACCOUNT);
        type(login, R.id.password_et, PASSWORD);
        click(login.findViewById(R.id.login_btn));
        idleUntil("the first download", 60000, login::isFinishing);
        return next(ProducerLoginActivity.class);
    }

    /** Picks the role (1, 2 or 3) in the producer login's picker and types the job number. */
    public static void fillProducer(ProducerLoginActivity login, int role, String jobNumber) {
        click(login.findViewById(R.id.producer_select_role_et));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView roles = window.getContentView().findViewById(R.id.producer_gv);
        roles.performItemClick(roles.getChildAt(role - 1), role - 1, role - 1);
        type(login, R.id.producer_account_et, jobNumber);
    }

    /** Producer login through its screen, up to the main screen it opens. */
    public static MainActivity loginProducer(ProducerLoginActivity login, int role, String jobNumber) {
        fillProducer(login, role, jobNumber);
        click(login.findViewById(R.id.login_btn));
        return next(MainActivity.class);
    }

    /** A JSON object written with single quotes. */
    public static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** Stock the warehouse sends to a producer, who receives it (the send and receive jobs' result). */
    public static void give(StandIn standIn, long producerUid, long productUid, long batchUid, String batchNo, String qty, long unitUid) {
        standIn.store().addReceiveInfos(json("{'addProductBatchDto':{'receiveInfos':[{'producerUid':" + producerUid
                + ",'productUid':" + productUid + ",'fromProducerUid':501,'configurationQuantity':" + qty
                + ",'configurationQuantityUnit':" + unitUid + ",'batchUid':" + batchUid + ",'batchNo':'" + batchNo
                + "','fromReceiveInfoUid':0,'receiveInfoType':1}]}}"));
        JsonArray received = new JsonArray();
        for (JsonElement info : standIn.store().receiveInfosOf(json("{'producerUid':" + producerUid + ",'status':1}"))) {
            received.add(json("{'productBatchReceiveInfoUid':" + info.getAsJsonObject().get("uid") + ",'receiveQuantity':" + qty + "}"));
        }
        JsonObject request = new JsonObject();
        request.add("guiderReceiveProducts", received);
        standIn.store().receive(request);
    }

    /** The stand-in's current stock of a product's batch. */
    public static long stock(StandIn standIn, long productUid, long batchUid) {
        for (JsonElement batch : standIn.store().batchesOf(json("{'productUids':[" + productUid + "]}"))) {
            if (batch.getAsJsonObject().get("uid").getAsLong() == batchUid) {
                return batch.getAsJsonObject().get("currentStock").getAsBigDecimal().longValueExact();
            }
        }
        return 0;
    }

    /** Sets the first row's quantity as the keypad does. */
    public static void setQuantity(MainActivity main, String qty) {
        ((TextView) row(main, 0).findViewById(R.id.qty_tv)).setText(qty);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a product of the main screen's grid. */
    public static void openProduct(MainActivity main, String name) {
        AbsListView grid = main.findViewById(R.id.product_gv);
        idleUntil("the grid", 5000, () -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.product_name_tv))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no product " + name);
    }

    /** Row i of the operate panel, once shown. */
    public static View row(MainActivity main, int i) {
        AbsListView rows = main.findViewById(R.id.operate_product_lv);
        idleUntil("row " + i, 5000, () -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    public static String rowText(MainActivity main, int i, int id) {
        return text(row(main, i), id);
    }

    /** The rows a query of the app's database gives, as "a:b;c:d". */
    public static String rows(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        StringBuilder text = new StringBuilder();
        Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, values);
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                text.append(i == 0 ? (text.length() == 0 ? "" : ";") : ":").append(cursor.getString(i));
            }
        }
        cursor.close();
        return text.toString();
    }
}
