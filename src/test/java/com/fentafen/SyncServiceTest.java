package com.fentafen;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentafen.Service.SystemService;
import com.fentafen.manager.ManagerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandIn;

import static com.fentafen.AppTestSupport.idleFor;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sync service: the socket channel keeps the local tables in step with the back office. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SyncServiceTest {

    private StandIn standIn;
    /**
     * Stays null until runStartedService or a test sets it; tearDown destroys the service only
     * when it is not null.
     */
    private ServiceController<SystemService> service;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startStandIn(0);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
            idleUntil("the service to stop", 10000, () -> SystemService.getInstance() == null);
        }
        AppTestSupport.stopStandIn(standIn);
    }

    /** Does the host's part for the service the account login started. */
    private void runStartedService() {
        // Robolectric records a started service without running it, so this takes the intent the
        // login left and checks that it names SystemService.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SystemService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(SystemService.class, intent).create().startCommand(0, 1);
        idleUntil("the first sync request", 10000, () -> standIn.syncRequests().size() == 1);
    }

    /** A change at the stand-in's back office. */
    private void backOffice(String change) throws Exception {
        // Setting doOutput makes HttpURLConnection send a POST, and getResponseCode below both
        // sends the change and requires a 200 reply.
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.dispatchUrl() + "admin/master").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(change.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The texts the list shows in its rows' TextView id. */
    private static String shown(AdapterView<?> list, int id) {
        StringBuilder text = new StringBuilder();
        // A fresh row view is built for each position (no view to reuse) and its texts are joined
        // with commas: rows 全部 and 成品 give "全部,成品", and an empty adapter gives "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView view = list.getAdapter().getView(i, null, list).findViewById(id);
            text.append(i == 0 ? "" : ",").append(view.getText());
        }
        return text.toString();
    }

    private String lastRequest() {
        return standIn.syncRequests().get(standIn.syncRequests().size() - 1);
    }

    /**
     * rows joins the selected columns with ":", so the product's name sits between ":" separators
     * in the result, as the check for ":吐司:" relies on.
     */
    private static final String PRODUCT_30001 = "select userId, uid, categoryUid, name, barcode, pinyin, buyPrice, sellPrice,"
            + " stock, enable, iscaseproduct, productOrder from product where uid = ?";

    @Test
    public void backOfficeChangesReachTheTablesAndTheMainScreen() throws Exception {
        ProducerLoginActivity login = AppTestSupport.loginAccount();
        runStartedService();
        MainActivity main = AppTestSupport.loginProducer(login, 2, "2001");
        AdapterView<?> categories = main.findViewById(R.id.category_lv);
        assertEquals("全部,成品", shown(categories, R.id.name_tv));
        // Position 1 selects the second category, 成品, so the product grid below shows that
        // category.
        categories.performItemClick(null, 1, 1);
        String seeded = rows(PRODUCT_30001, 30001);
        assertTrue(seeded, seeded.contains(":吐司:"));

        // Three changes: product 30001 is renamed, category 104 is added, and producer 502 is
        // linked to product 20001.
        backOffice("{\"entity\":\"SyncProduct\",\"row\":{\"uid\":30001,\"name\":\"全麦吐司\"}}");
        backOffice("{\"entity\":\"SyncCategory\",\"row\":{\"uid\":104,\"parentUid\":0,\"name\":\"面包\",\"enable\":1}}");
        backOffice("{\"entity\":\"SyncProducerProduct\",\"row\":{\"uid\":611,\"producerUid\":502,\"productUid\":20001}}");
        // The list is expected to gain 半成品 as its third entry, not the new category's name 面包.
        idleUntil("the main screen to reload", 20000, () -> shown(categories, R.id.name_tv).equals("全部,成品,半成品"));

        // The grid shows the selected category as the local data now has it, with no tap.
        assertEquals("全麦吐司,小餐包", shown(main.findViewById(R.id.product_gv), R.id.product_name_tv));
        assertEquals("104:面包:1", rows("select uid, name, enable from category where uid = ?", 104));
        assertEquals(seeded.replace("吐司", "全麦吐司"), rows(PRODUCT_30001, 30001));
        // The stored link carries userId 1001 even though the posted row has no userId.
        assertEquals("611:1001:502:20001", rows("select uid, userId, producerUid, productUid from producerproduct where uid = ?", 611));
        // After these three changes the push time saved in ManagerData is "3" and the next request
        // sends it as datetime; the next test sees "1" after a single change.
        idleUntil("the next request", 5000, () -> ManagerData.getLastPushTime().equals("3")
                && lastRequest().contains("\"datetime\":\"3\""));
    }

    @Test
    public void theServiceSendsHeartbeatsWhileHeldAndReconnectsWithItsCursor() throws Exception {
        AppTestSupport.loginAccount();
        runStartedService();
        backOffice("{\"entity\":\"SyncProductUnit\",\"row\":{\"uid\":206,\"name\":\"袋\"}}");
        // The one change brings a second sync request, whose datetime is "1".
        idleUntil("the next request", 10000, () -> standIn.syncRequests().size() == 2);
        assertTrue(lastRequest(), lastRequest().contains("\"datetime\":\"1\""));
        assertEquals("206:袋", rows("select uid, name from productUnit where uid = ?", 206));

        idleUntil("a heartbeat", 50000, () -> standIn.syncHeartbeats() > 0);
        standIn.dropSyncConnections();
        idleUntil("a request on a new connection", 20000, () -> standIn.syncRequests().size() == 3);
        // The request on the new connection still sends datetime "1", so the cursor outlives the
        // dropped connection.
        assertTrue(lastRequest(), lastRequest().contains("\"datetime\":\"1\""));

        backOffice("{\"entity\":\"SyncProductUnit\",\"row\":{\"uid\":206,\"name\":\"纸袋\"}}");
        // A change made after the reconnect still reaches the table, which shows that the new
        // connection is live.
        idleUntil("the renamed unit", 10000, () -> rows("select uid, name from productUnit where uid = ?", 206).equals("206:纸袋"));
    }

    @Test
    public void aServiceMadeBeforeTheOldOneHasStoppedStaysTheInstance() throws Exception {
        AppTestSupport.loginAccount();
        runStartedService();
        // The new instance is made before the old one's cleanup thread ends, as a quick restart can have it.
        ServiceController<SystemService> next = Robolectric.buildService(SystemService.class).create();
        service.destroy();
        service = next;
        idleFor(1000);
        // The old service's cleanup must not clear an instance that is no longer its own.
        assertSame(next.get(), SystemService.getInstance());
    }
}
