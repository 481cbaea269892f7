/*
 * Drives the production form on the main screen under Robolectric and checks its toasts, the
 * confirm dialog's text and the records the StandIn store holds afterwards. setUp starts a fresh
 * StandIn for each test and tearDown stops it. Each test seeds stock through the store or give,
 * then logs in a producer by role and job number and opens a product. It then enters values
 * through the keypad and picker popups before submitting. The private helpers wait for views the
 * back end fills, since batch rows and picker entries can appear after the click that asks for
 * them.
 */
package com.fentafen;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import static com.fentafen.AppTestSupport.click;
import static com.fentafen.AppTestSupport.give;
import static com.fentafen.AppTestSupport.json;
import static com.fentafen.AppTestSupport.openProduct;
import static com.fentafen.AppTestSupport.row;
import static com.fentafen.AppTestSupport.rowText;
import static com.fentafen.AppTestSupport.text;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static com.fentafen.AppTestSupport.loginProducer;
import static com.fentafen.AppTestSupport.startStandIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Produce (role 2) and batching (role 3) on the main screen: finished and defective quantities by
 * the keypad and their units, the checks, the confirm and produceProductBatch, and the switch to
 * distribution and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ProduceTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStandIn(standIn);
    }

    @Test
    public void makerProducesThenSendsTheBreadOn() {
        // The batcher's dough: a batch of 2 kg of 面团, made before the maker has any of it.
        standIn.store().produce(json("{'produceProductBatchDto':{'uid':90001,'productUid':20001,'productUnitUid':202,"
                + "'batchNo':'MT-01','produceDate':'2024-01-01 08:00:00','quantity':2}}"));
        // Role 2 with job number 2001 is the maker who turns dough into bread.
        MainActivity main = loginProducer(loginAccount(), 2, "2001");
        openProduct(main, "吐司");
        expect(main, 0, R.id.name_tv, "面团");
        // Nothing has been typed yet, so the first check to fail is the missing finished quantity.
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("请填写成品量", lastToast());
        keypad(main.findViewById(R.id.good_qty_tv), "0");
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("成品量不能为0", lastToast());
        // A valid quantity now passes the quantity checks and fails on the dough row, which has no
        // batch while the maker holds none of it.
        keypad(main.findViewById(R.id.good_qty_tv), "2");
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("（面团）未选择批次", lastToast());

        // 1 kg of the dough reaches the maker, who opens the bread again.
        give(standIn, 502, 20001, 90001, "MT-01", "1", 202);
        // Leaving and reopening the product reloads its rows so the newly given batch shows up.
        click(main.findViewById(R.id.back_iv));
        openProduct(main, "吐司");
        expect(main, 0, R.id.stock_tv, "1 千克");
        // The row starts at the recipe quantity of dough per bread, 0.45.
        assertEquals("0.45", rowText(main, 0, R.id.qty_tv));
        // 2 kg asked against the 1 kg in stock trips the stock check.
        keypad(row(main, 0).findViewById(R.id.qty_tv), "2");
        keypad(main.findViewById(R.id.good_qty_tv), "2");
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("（面团）选择的批次库存不足", lastToast());
        // 0.5 kg fits the 1 kg batch. Only the finished unit is changed to 盒, so the defective
        // quantity below keeps the default 个, as the confirm text shows.
        keypad(row(main, 0).findViewById(R.id.qty_tv), "0.5");
        pick(main.findViewById(R.id.good_product_unit_tv), R.id.product_unit_gv, "盒");
        keypad(main.findViewById(R.id.no_good_qty_tv), "1");
        click(main.findViewById(R.id.production_submit_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("吐司\n\n成品量：2盒\n次品量：1个", ((TextView) confirm.findViewById(R.id.msg_tv)).getText().toString());
        click(confirm.findViewById(R.id.confirm_tv));
        idleUntil("the produce reply", 10000, () -> "生产完成，待分配".equals(lastToast()));
        // The stock left is 1 − 0.5 = 0.5 kg, so the row reloads after the produce.
        expect(main, 0, R.id.stock_tv, "0.5 千克");
        // After a successful produce the finished quantity is cleared and its unit goes back to 个.
        assertEquals("", text(main, R.id.good_qty_tv));
        assertEquals("个", text(main, R.id.good_product_unit_tv));
        // The maker's received record is debited by the 0.5 kg used: 1 − 0.5 leaves 0.5.
        assertEquals("0.5", receivedLeft(502).get(0).getAsJsonObject().get("currentQuantity").getAsString());
        // 2 boxes of 6: a batch of 12 bread.
        JsonObject bread = standIn.store().batchesOf(json("{'productUids':[30001]}")).get(0).getAsJsonObject();
        assertEquals(12, bread.get("currentStock").getAsInt());

        // Distribution: the row is the bread itself with its new batch, which goes on to 张敏.
        click(main.findViewById(R.id.to_distribution_ll));
        expect(main, 0, R.id.batch_tv, bread.get("batchNo").getAsString());
        assertEquals("吐司", rowText(main, 0, R.id.name_tv));
        assertEquals("12", rowText(main, 0, R.id.qty_tv));
        pick(main.findViewById(R.id.receive_guider_tv), R.id.producer_gv, "制作张敏");
        click(main.findViewById(R.id.submit_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        idleUntil("the send reply", 10000, () -> "提交成功，等待对方接收".equals(lastToast()));
        // The only record for producer 503 with status 1 is the one this send created.
        JsonObject sent = standIn.store().receiveInfosOf(json("{'producerUid':503,'status':1}")).get(0).getAsJsonObject();
        // The sent record must point at the bread batch just produced, not at the dough.
        assertEquals(bread.get("uid").getAsLong(), sent.get("sourceBatchUid").getAsLong());
        assertEquals(12, sent.get("quantity").getAsInt());
        // And back to production: the dough row again.
        click(main.findViewById(R.id.to_distribution_ll));
        expect(main, 0, R.id.name_tv, "面团");
    }

    @Test
    public void batcherBatchesByPortions() {
        // The batcher may also handle 白砂糖 itself, a product without a recipe.
        standIn.store().change(json("{'entity':'SyncProducerProduct','row':{'uid':620,'producerUid':504,'productUid':10002}}"));
        // The four gives stock producer 504 with 2000 flour, 1000 sugar, 500 butter and 6 eggs, in
        // the order of the recipe's rows 0 to 3.
        give(standIn, 504, 10001, 1101, "MF-01", "2000", 201);
        give(standIn, 504, 10002, 1103, "TG-01", "1000", 201);
        give(standIn, 504, 10003, 1104, "HY-01", "500", 201);
        give(standIn, 504, 10004, 1105, "JD-01", "6", 203);
        // Role 3 with job number 3001 is the batcher.
        MainActivity main = loginProducer(loginAccount(), 3, "3001");
        openProduct(main, "面团");
        expect(main, 3, R.id.batch_tv, "JD-01");
        // The portion count defaults to 1.
        assertEquals("1", text(main, R.id.good_qty_tv));
        // Two portions: every row doubles its recipe quantity, more eggs than there are.
        keypad(main.findViewById(R.id.good_qty_tv), "2");
        // Row 0 is 550 per portion, so 2 portions give 1100.
        assertEquals("1100", rowText(main, 0, R.id.qty_tv));
        // 4 eggs per portion doubles to 8, more than the 6 in stock.
        assertEquals("8", rowText(main, 3, R.id.qty_tv));
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("（鸡蛋）选择的批次库存不足", lastToast());
        keypad(main.findViewById(R.id.good_qty_tv), "0");
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("配料份数不能为0", lastToast());
        keypad(main.findViewById(R.id.good_qty_tv), "1");
        click(main.findViewById(R.id.production_submit_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Batching shows its portions with the product's unit and leaves the line after them
        // empty.
        assertEquals("面团\n\n配料份数：1千克\n", ((TextView) confirm.findViewById(R.id.msg_tv)).getText().toString());
        click(confirm.findViewById(R.id.confirm_tv));
        idleUntil("the batching reply", 10000, () -> "配料完成，待分配".equals(lastToast()));
        JsonArray left = receivedLeft(504);
        // Each row is debited one portion: 2000−550=1450, 1000−80=920, 500−120=380 and 6−4=2.
        String[] expected = {"1450", "920", "380", "2"};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], left.get(i).getAsJsonObject().get("currentQuantity").getAsString());
        }
        // One portion yields a dough batch of 1.
        assertEquals(1, standIn.store().batchesOf(json("{'productUids':[20001]}")).get(0).getAsJsonObject().get("currentStock").getAsInt());
        // The form was reset to no portions.
        click(main.findViewById(R.id.production_submit_btn));
        assertEquals("请填写配料份数", lastToast());

        // A product without a recipe: the portions leave its row's quantity alone.
        click(main.findViewById(R.id.back_iv));
        openProduct(main, "白砂糖");
        expect(main, 0, R.id.batch_tv, "TG-01");
        keypad(main.findViewById(R.id.good_qty_tv), "2");
        click(main.findViewById(R.id.production_submit_btn));
        // Without a recipe the row's quantity stays empty, so the portion count alone cannot be
        // submitted.
        assertEquals("（白砂糖）请输入配料数量", lastToast());
    }

        /**
         * Returns the producer's received records with status 10. The tests read their
         * currentQuantity as the stock left after produce or batching.
         */
        private JsonArray receivedLeft(long producerUid) {
        return standIn.store().receiveInfosOf(json("{'producerUid':" + producerUid + ",'status':10}"));
    }

    /** Waits until a row's view shows the text (the batches come from the back end). */
    private static void expect(MainActivity main, int i, int id, String expected) {
        try {
            // If the wait times out, the assertEquals in the catch fails again and reports the
            // expected and the actual row text.
            idleUntil(expected, 10000, () -> expected.equals(rowText(main, i, id)));
        } catch (AssertionError e) {
            assertEquals(expected, rowText(main, i, id));
        }
    }

    /** Opens the keypad on a view, types the text and presses OK. */
    private static void keypad(View target, String text) {
        click(target);
        // The click has just shown the keypad, so the latest popup window is the keypad.
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : text.toCharArray()) {
            // Digits are found by their resource names num_0 to num_9 and '.' by num_dot. The text
            // may hold only those characters.
            keys.findViewById(c == '.' ? R.id.num_dot : keys.getResources().getIdentifier("num_" + c, "id", "com.fentafen")).performClick();
        }
        keys.findViewById(R.id.num_ok).performClick();
        idleUntil("the keypad's text", 1000, () -> true);
    }

    /** Opens a picker popup and picks the entry of that name. */
    private static void pick(View target, int gridId, String name) {
        click(target);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AbsListView items = pop.getContentView().findViewById(gridId);
        // The grid fills after the popup opens, so the loop waits for at least one child.
        idleUntil("the picker", 5000, () -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.equals(text(items.getChildAt(i), R.id.name_tv))) {
                // The position and the id are both the child index.
                items.performItemClick(items.getChildAt(i), i, i);
                return;
            }
        }
        // Reached only when no visible entry's name matches.
        throw new AssertionError("no entry " + name);
    }
}
