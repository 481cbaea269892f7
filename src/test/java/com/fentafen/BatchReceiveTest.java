/*
 * End-to-end Robolectric tests of sending stock between producers, with the app logged in through
 * its real screens against the StandIn back end that each test starts and stops. A sender picks a
 * product, a batch, a receiver and a quantity on the main screen and submits through a confirm
 * dialog. The receiver's main screen then shows the receive dialog, brought up by the app's poll
 * or by a push, and receiving or rejecting is checked against the Store's records. Waits use
 * idleUntil, so asynchronous HTTP answers reach the main looper.
 */
package com.fentafen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentafen.geTui.PushHelper;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.GetuiCmd;
import com.fentafen.mo.sdk.SdkProducer;
import com.fentafen.util.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.StandIn;
import standin.Store;

import static com.fentafen.AppTestSupport.click;
import static com.fentafen.AppTestSupport.json;
import static com.fentafen.AppTestSupport.openProduct;
import static com.fentafen.AppTestSupport.give;
import static com.fentafen.AppTestSupport.row;
import static com.fentafen.AppTestSupport.rowText;
import static com.fentafen.AppTestSupport.setQuantity;
import static com.fentafen.AppTestSupport.stock;
import static com.fentafen.AppTestSupport.fillProducer;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The warehouse (1001) sends flour to batching (3001), who receives it or rejects it; a push to the
 * logged-in producer's alias opens the receive dialog at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BatchReceiveTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Printer port 0 lets the back end take a free port; startStandIn also calls freshProcess
        // and points the app's dispatch URL and push domain at it.
        standIn = AppTestSupport.startStandIn(0);
    }

    @After
    public void tearDown() {
        // Cancels the app's pending requests before stopping the back end, so none completes into
        // the next test.
        AppTestSupport.stopStandIn(standIn);
    }

    @Test
    public void warehouseSendsFlourAndBatchingReceivesIt() throws Exception {
        // Account login, then producer login as role 1 with job number 1001, the warehouse sender.
        ActivityController<MainActivity> senderScreen = login(loginAccount(), 1, "1001");
        MainActivity sender = senderScreen.get();
        openProduct(sender, "高筋面粉");
        // The batch is filled in asynchronously, so the test waits for MF-01 in the first row
        // before submitting.
        idleUntil("the flour's batch", 10000, () -> "MF-01".equals(rowText(sender, 0, R.id.batch_tv)));

        // No receiver is chosen yet, so the submit is refused with the no-receiver toast.
        click(sender.findViewById(R.id.submit_btn));
        assertEquals(sender.getString(R.string.no_receive_gudier_str), lastToast());

        click(sender.findViewById(R.id.receive_guider_tv));
        GridView producers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.producer_gv);
        assertEquals("[制作李强, 制作张敏, 配料赵磊, 制作停用]", names(producers));
        // Index 2 is 配料赵磊, the batching producer; the item view is passed as null, so the picker
        // acts on the position alone.
        producers.performItemClick(null, 2, 2);

        // 30000 exceeds MF-01's stock, so the submit is refused with the insufficient-stock toast.
        setQuantity(sender, "30000");
        click(sender.findViewById(R.id.submit_btn));
        assertEquals("（高筋面粉）选择的批次库存不足", lastToast());

        setQuantity(sender, "2000");
        click(sender.findViewById(R.id.submit_btn));
        // The confirm dialog names the receiver and lists each item as name, batch, quantity and
        // unit.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("接收人：配料赵磊", ((TextView) confirm.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("高筋面粉 MF-01 2000 克", itemText(confirm, 0));
        click(confirm.findViewById(R.id.confirm_tv));
        idleUntil("the submit", 10000, () -> "提交成功，等待对方接收".equals(lastToast()));
        // The back end's MF-01 stock is already lowered at submit, before the receiver acts; the
        // screen's reload then shows the same 23000 克.
        assertEquals(23000, stock(standIn, 10001, 1101));
        idleUntil("the reload", 10000, () -> "23000 克".equals(rowText(sender, 0, R.id.stock_tv)));
        // Leaving the product and opening it again keeps the chosen receiver.
        click(sender.findViewById(R.id.back_iv));
        openProduct(sender, "高筋面粉");
        assertEquals("配料赵磊", ((TextView) sender.findViewById(R.id.receive_guider_tv)).getText().toString());

        // Employee logout as the app does it: the producer is cleared and the app restarts.
        senderScreen.pause().stop().destroy();
        RamStatic.loginProducer = null;
        ManagerData.saveLoginProducer(null);
        // The back end is not reset, so the pending receive record for 504 survives the restart.
        AppTestSupport.freshProcess();
        // Producer login as role 3 with job number 3001, the batching producer whose records the
        // Store holds under 504.
        MainActivity receiver = login(Robolectric.buildActivity(ProducerLoginActivity.class).setup().get(), 3, "3001").get();
        // Moves the main looper's clock past 800 ms so the app's first poll runs, which brings up
        // the receive dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Dialog receive = receiveDialog("the poll's receive dialog", receiver);
        assertEquals("高筋面粉 MF-01 2000 克", itemText(receive, 0));
        click(receive.findViewById(R.id.receive_tv));
        idleUntil("the receive", 10000, () -> "已接收".equals(lastToast()));
        // No record for 504 is left at status 1, so the receive settled the pending one.
        assertEquals(0, standIn.store().receiveInfosOf(json("{'producerUid':504,'status':1}")).size());

        openProduct(receiver, "面团");
        idleUntil("the received batch", 10000, () -> "MF-01".equals(rowText(receiver, 0, R.id.batch_tv)));
        // The stock may come back with decimals, so 2000, 2000.0 and the like are accepted.
        assertTrue(rowText(receiver, 0, R.id.stock_tv), rowText(receiver, 0, R.id.stock_tv).matches("2000(\\.0+)? 克"));
    }

    @Test
    public void pushOpensTheReceiveDialogAndRejectReturnsTheStock() {
        MainActivity receiver = login(loginAccount(), 3, "3001").get();
        // The first poll (at 800 ms) runs and its empty answer comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Real time passes too, so the poll's HTTP answer can come back and be handled.
        AppTestSupport.idleFor(1500);
        // An empty poll opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // What the warehouse's submit sends: 1 千克 of sugar from TG-01, then the push.
        standIn.store().addReceiveInfos(JsonParser.parseString("{\"addProductBatchDto\":{\"uid\":77,\"receiveInfos\":[{"
                + "\"producerUid\":504,\"productUid\":10002,\"fromProducerUid\":501,\"configurationQuantity\":1,"
                + "\"configurationQuantityUnit\":202,\"batchUid\":1103,\"batchNo\":\"TG-01\",\"fromReceiveInfoUid\":0,"
                + "\"receiveInfoType\":1}]}}").getAsJsonObject());
        // The send already took 1 千克, counted as 1000, from TG-01's stock.
        assertEquals(9000, stock(standIn, 10002, 1103));
        // Pushed from another thread while this one keeps running the main looper inside
        // receiveDialog.
        new Thread(() -> PushHelper.pushToAlias("504", GsonUtil.getInstance().toJson(new GetuiCmd(GetuiCmd.CMD_BATCH_RECEIVE, "501")))).start();

        // The main looper's clock stays put, so the next poll (20 s on) cannot run: only the push can open it.
        Dialog receive = receiveDialog("the pushed receive dialog", receiver);
        assertEquals("白砂糖 TG-01 1 千克", itemText(receive, 0));
        click(receive.findViewById(R.id.reject_tv));
        idleUntil("the reject", 10000, () -> "已拒绝".equals(lastToast()));
        // Rejecting returns the 1000: back from 9000 to 10000.
        assertEquals(10000, stock(standIn, 10002, 1103));
        assertEquals(0, standIn.store().receiveInfosOf(json("{'producerUid':504,'status':1}")).size());

        // Batching may send only to making.
        openProduct(receiver, "面团");
        click(receiver.findViewById(R.id.to_distribution_ll));
        click(receiver.findViewById(R.id.receive_guider_tv));
        // The picker now leaves out 配料赵磊, the batching producer itself.
        assertEquals("[制作李强, 制作张敏, 制作停用]", names(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.producer_gv)));
    }

    /** A batch picked in the batch dialog is sent with its own origin receive record. */
    @Test
    public void aPickedBatchIsSentWithItsOwnOrigin() throws Exception {
        // Reaches into the Store's batch list to give the second batch, MF-02 as the final
        // assertion shows, the origin receive record 77.
        Field batches = Store.class.getDeclaredField("batches");
        batches.setAccessible(true);
        ((List<JsonObject>) batches.get(standIn.store())).get(1).addProperty("fromReceiveInfoUid", 77);
        MainActivity sender = login(loginAccount(), 1, "1001").get();
        openProduct(sender, "高筋面粉");
        idleUntil("the flour's batch", 10000, () -> "MF-01".equals(rowText(sender, 0, R.id.batch_tv)));
        click(sender.findViewById(R.id.receive_guider_tv));
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.producer_gv)).performItemClick(null, 2, 2);
        // Tapping the row's batch opens the batch dialog, where position 1 is picked and
        // confirmed.
        click(row(sender, 0).findViewById(R.id.batch_tv));
        Dialog pick = ShadowDialog.getLatestDialog();
        ((ListView) pick.findViewById(R.id.batch_lv)).performItemClick(null, 1, 1);
        click(pick.findViewById(R.id.confirm_tv));
        setQuantity(sender, "1000");
        click(sender.findViewById(R.id.submit_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        idleUntil("the submit", 10000, () -> "提交成功，等待对方接收".equals(lastToast()));
        JsonObject sent = standIn.store().receiveInfosOf(json("{'producerUid':504,'status':1}")).get(0).getAsJsonObject();
        // The sent record carries the picked batch and that batch's own origin 77, not the 0 that
        // give uses.
        assertEquals("MF-02 77", sent.get("batchNo").getAsString() + " " + sent.get("fromReceiveInfoUid"));
    }

    /** A stock reload that ends while the receive dialog is open leaves what it shows and receives. */
    @Test
    public void aReloadUnderTheReceiveDialogLeavesItsItems() {
        // 2000 of MF-01 is already received by 504, so opening 面团 shows MF-01 once its stock
        // reloads, as in the first test.
        give(standIn, 504, 10001, 1101, "MF-01", "2000", 201);
        // A second record, still pending, is what the receive dialog will list.
        standIn.store().addReceiveInfos(json("{'addProductBatchDto':{'receiveInfos':[{'producerUid':504,'productUid':10002,"
                + "'fromProducerUid':501,'configurationQuantity':1,'configurationQuantityUnit':202,'batchUid':1103,'batchNo':'TG-01'}]}}"));
        MainActivity receiver = login(loginAccount(), 3, "3001").get();
        // Message 200 goes to the app's main handler; the next line waits until the receive dialog
        // shows.
        RamStatic.mainHandler.sendEmptyMessage(200);
        Dialog receive = receiveDialog("the receive dialog", receiver);
        // Opening the product reloads stock while the dialog is still open.
        openProduct(receiver, "面团");
        idleUntil("the reload", 10000, () -> "MF-01".equals(rowText(receiver, 0, R.id.batch_tv)));
        // The dialog still lists the pending sugar, not the reloaded stock.
        assertEquals("白砂糖 TG-01 1 千克", itemText(receive, 0));
        click(receive.findViewById(R.id.receive_tv));
        idleUntil("the receive", 10000, () -> "已接收".equals(lastToast()));
        assertEquals(0, standIn.store().receiveInfosOf(json("{'producerUid':504,'status':1}")).size());
    }

    /** Producer login through its screen, keeping the main screen's controller. */
    private static ActivityController<MainActivity> login(ProducerLoginActivity login, int role, String jobNumber) {
        // Same steps as AppTestSupport.loginProducer, but it returns the controller so a test can
        // pause, stop and destroy the main screen.
        fillProducer(login, role, jobNumber);
        click(login.findViewById(R.id.login_btn));
        // The started activity's class is not checked here, unlike AppTestSupport.next.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        // Reads the adapter's items rather than child views, so producers not laid out on screen
        // are listed too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(names.length() == 0 ? "" : ", ").append(((SdkProducer) grid.getAdapter().getItem(i)).getName());
        }
        return "[" + names + "]";
    }

    private static Dialog receiveDialog(String what, MainActivity main) {
        // Waits up to 8 s for a showing dialog whose title is the receive-check string, so any
        // other latest dialog does not end the wait.
        idleUntil(what, 8000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && main.getString(R.string.check_receive_product_batch_str).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static String itemText(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.receive_batch_lv);
        // Builds the row through the adapter with no convertView, so it works whether or not the
        // list has laid out its rows.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.name_tv)).getText() + " " + ((TextView) item.findViewById(R.id.batch_tv)).getText()
                + " " + ((TextView) item.findViewById(R.id.qty_tv)).getText();
    }
}
