/*
 * Exercises the main screen after producer login: the category list that filters the product grid,
 * and the operate panel whose rows hold an ingredient with batch, stock, quantity and unit. Tests
 * log in as warehouse (role 1, 1001), batcher (role 3, 3001) or maker (role 2, 2001) against a
 * fresh StandIn. Some of them first use give to add received stock for producer 504. Rows are then
 * read as one pipe-joined string through row. keys, pickUnit and openBatches drive the keypad
 * popup, the unit popup and the batch dialog, and each idles the looper so the list redraws before
 * child views are read.
 */
package com.fentafen;

import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentafen.datebase.DatabaseHelper;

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
import static com.fentafen.AppTestSupport.text;
import static com.fentafen.AppTestSupport.idleFor;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static com.fentafen.AppTestSupport.loginProducer;
import static com.fentafen.AppTestSupport.openProduct;
import static com.fentafen.AppTestSupport.startStandIn;
import static com.fentafen.AppTestSupport.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's grid and operate panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OperatePanelTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStandIn(standIn);
    }

    /** As the warehouse: browse, open 面团, keypad, unit, split, Back. */
    @Test
    public void warehouseBrowsesAndWorksTheRows() {
        MainActivity main = loginProducer(loginAccount(), 1, "1001");
        ListView categories = main.findViewById(R.id.category_lv);
        GridView grid = main.findViewById(R.id.product_gv);
        // A null view is enough to select position 1, 原料; its item shows the til_v marker and the
        // grid narrows to four products.
        categories.performItemClick(null, 1, 1);
        idleFor(50);
        assertEquals("原料", text(categories.getChildAt(1), R.id.name_tv));
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.til_v).getVisibility());
        assertEquals(4, grid.getAdapter().getCount());
        categories.performItemClick(null, 2, 2);
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0, 全部, brings back all five products.
        categories.performItemClick(null, 0, 0);
        assertEquals(5, grid.getAdapter().getCount());

        // The warehouse sees the receive info part and not the production part.
        ListView rows = open(main, grid, "面团");
        assertEquals(View.VISIBLE, main.findViewById(R.id.receive_info_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.production_ll).getVisibility());
        // Row 0 is 高筋面粉 on batch MF-01 with 25000 g in stock and the recipe's 550 g.
        assertEquals("高筋面粉|MF-01|25000 克|550|克", row(rows, 0));
        assertEquals("鸡蛋|JD-01|300 个|4|个", row(rows, 3));

        // Clear undoes the first 1; from the keys that follow (a leading dot, 2, 6, a second dot,
        // 5, 1, 1, delete), the pad must end at 26.5, which ok sets as the quantity.
        keys(rows.getChildAt(0), R.id.num_1, R.id.num_clear, R.id.num_dot, R.id.num_2, R.id.num_6, R.id.num_dot,
                R.id.num_5, R.id.num_1, R.id.num_1, R.id.num_del, R.id.num_ok);
        assertEquals("26.5", text(rows.getChildAt(0), R.id.qty_tv));
        // Unit item 1 is 千克: the stock is shown as 25.00千克 and the typed 26.5 is kept as
        // kilograms.
        pickUnit(rows.getChildAt(0), 1);
        assertEquals("高筋面粉|MF-01|25.00千克|26.5|千克", row(rows, 0));

        // 26.5 kg exceeds MF-01's 25 kg, so plus splits the row: MF-01 keeps 25.0000 kg and a new
        // MF-02 row takes the remaining 1.5000; plus on the new row removes it again.
        click(rows.getChildAt(0).findViewById(R.id.plus_or_sub_iv));
        assertEquals(5, rows.getChildCount());
        assertEquals("高筋面粉|MF-01|25000 克|25.0000|千克", row(rows, 0));
        assertEquals("高筋面粉|MF-02|25000 克|1.5000|千克", row(rows, 1));
        click(rows.getChildAt(1).findViewById(R.id.plus_or_sub_iv));
        assertEquals(4, rows.getChildCount());

        // Back hides the panel and shows the grid again under the 材料 title.
        click(main.findViewById(R.id.back_iv));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.operate_ll).getVisibility());
        assertEquals("材料", text(main, R.id.title_tv));
    }

    /** Stock taking (type 11) and batch picking as the warehouse, with the split cap after a stock change. */
    @Test
    public void warehouseTakesStockAndPicksBatches() {
        MainActivity main = loginProducer(loginAccount(), 1, "1001");
        ListView rows = open(main, main.findViewById(R.id.product_gv), "面团");

        // The stock area opens the stock-taking dialog, which lists the row's two batches.
        click(rows.getChildAt(0).findViewById(R.id.stock_ll));
        Dialog stock = ShadowDialog.getLatestDialog();
        ListView batches = stock.findViewById(R.id.batch_lv);
        idleFor(100);
        assertEquals(2, batches.getChildCount());
        ((EditText) batches.getChildAt(0).findViewById(R.id.edit_stock_et)).setText("25600");
        // MF-01 is set to 25600 and reason item 1, 破损, is chosen before confirming; the StandIn's
        // stock for 10001 and 1101 must then read 25600.
        click(batches.getChildAt(0).findViewById(R.id.reason_ll));
        GridView reasons = stock.findViewById(R.id.reason_gv);
        idleFor(100);
        reasons.getChildAt(1).findViewById(R.id.name_tv).performClick();
        stock.findViewById(R.id.reason_confirm_tv).performClick();
        idleFor(100);
        assertEquals("破损", text(batches.getChildAt(0), R.id.reason_tv));
        stock.findViewById(R.id.confirm_tv).performClick();
        idleUntil("the stock taking", 5000, () -> "库存变更成功".equals(lastToast()));
        idleUntil("the new stock", 5000, () -> row(rows, 0).startsWith("高筋面粉|MF-01|25600 克"));
        assertEquals(25600, stock(standIn, 10001, 1101));

        // The split cap stays within the batch's stock: 25600 g is 25.6 kg, not 26.
        keys(rows.getChildAt(0), R.id.num_2, R.id.num_6, R.id.num_dot, R.id.num_5, R.id.num_ok);
        pickUnit(rows.getChildAt(0), 1);
        click(rows.getChildAt(0).findViewById(R.id.plus_or_sub_iv));
        // 26.5 kg against 25.6 kg in MF-01 leaves 0.9 kg for the MF-02 row.
        assertEquals("25.6000", text(rows.getChildAt(0), R.id.qty_tv));
        assertEquals("0.9000", text(rows.getChildAt(1), R.id.qty_tv));

        // The batch held by the split row is greyed and cannot be picked; the row's own is checked.
        Dialog pick = openBatches(rows, 0);
        ListView list = pick.findViewById(R.id.batch_lv);
        // The two batch items differ in text colour, since MF-02 is held by the split row.
        assertNotEquals(color(list, 0), color(list, 1));
        // Picking the greyed item 1 and confirming leaves the row on MF-01.
        list.performItemClick(null, 1, 1);
        pick.findViewById(R.id.confirm_tv).performClick();
        idleFor(100);
        assertEquals("MF-01", text(rows.getChildAt(0), R.id.batch_tv));
        // Removing the split row frees MF-02 for the picks below.
        click(rows.getChildAt(1).findViewById(R.id.plus_or_sub_iv));

        // Cancel keeps the row as it was, however many batches were tried.
        pick = openBatches(rows, 0);
        list.performItemClick(null, 1, 1);
        // Back leaves the dialog showing; the later tap on item 0 happens inside it.
        pick.onBackPressed();
        assertTrue(pick.isShowing());
        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.cancel_tv).performClick();
        // Whatever redraws the rows next shows what the row now holds.
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
        idleFor(100);
        // After cancel the row still reads MF-01 with 25600 g, although items 1 and 0 were both
        // tapped.
        assertEquals("高筋面粉|MF-01|25600 克|25.6000|千克", row(rows, 0));

        // Confirm takes the picked batch's number and stock.
        pick = openBatches(rows, 0);
        list.performItemClick(null, 1, 1);
        pick.findViewById(R.id.confirm_tv).performClick();
        idleFor(100);
        // Confirm switches the row to MF-02 and its 25000 g stock, while the 25.6 kg quantity
        // stays.
        assertEquals("高筋面粉|MF-02|25000 克|25.6000|千克", row(rows, 0));
    }

    /** Batching (role 3) on received stock, its stock taking (type 22), and 请填写分配量. */
    @Test
    public void batcherWorksReceivedStock() {
        // Gives producer 504 received batches MF-01 (2000) and MF-02 (1000) of product 10001 and
        // TG-01 (500) of product 10002, all in unit 201.
        give(standIn, 504, 10001, 1101, "MF-01", "2000", 201);
        give(standIn, 504, 10001, 1102, "MF-02", "1000", 201);
        give(standIn, 504, 10002, 1103, "TG-01", "500", 201);
        ProducerLoginActivity login = loginAccount();
        // 高筋面粉 (no recipe) also goes to the batcher.
        DatabaseHelper.getDatabase().execSQL("INSERT INTO producerproduct (uid, producerUid, productUid) VALUES (?, ?, ?)", new Object[]{619, 504, 10001});
        MainActivity main = loginProducer(login, 3, "3001");
        GridView grid = main.findViewById(R.id.product_gv);
        ListView rows = open(main, grid, "面团");
        // The batcher sees neither receive info nor the no-good part, and the production bar reads
        // 配料份数, one portion, and a 配料 submit button.
        assertEquals(View.GONE, main.findViewById(R.id.receive_info_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_good_ll).getVisibility());
        assertEquals("配料份数 1 配料", text(main, R.id.production_label_name_tv) + " " + text(main, R.id.good_qty_tv)
                + " " + text(main, R.id.production_submit_btn));
        // Rows show the batcher's received batches; 黄油 has none, so its batch and quantity are
        // empty and its stock reads 0.
        assertEquals("高筋面粉|MF-01|2000 克|550|克", row(rows, 0));
        assertEquals("白砂糖|TG-01|500 克|80|克", row(rows, 1));
        assertEquals("黄油||0||", row(rows, 2).replace("克", ""));

        click(rows.getChildAt(0).findViewById(R.id.stock_ll));
        Dialog stock = ShadowDialog.getLatestDialog();
        ListView batches = stock.findViewById(R.id.batch_lv);
        idleFor(100);
        assertEquals(2, batches.getChildCount());
        ((EditText) batches.getChildAt(0).findViewById(R.id.edit_stock_et)).setText("1800");
        // The batcher's stock taking confirms without a reason, and the StandIn's receive info for
        // producer 504 in status 10 must then hold 1800.
        stock.findViewById(R.id.confirm_tv).performClick();
        idleUntil("the stock taking", 5000, () -> "库存变更成功".equals(lastToast()));
        idleUntil("the new stock", 5000, () -> row(rows, 0).startsWith("高筋面粉|MF-01|1800 克"));
        assertEquals("1800", standIn.store().receiveInfosOf(json("{producerUid:504,status:10}")).get(0)
                .getAsJsonObject().get("currentQuantity").getAsString());

        click(main.findViewById(R.id.back_iv));
        // 高筋面粉 opened alone gives one row with no quantity; plus with an empty quantity toasts
        // 请填写分配量 and adds no row.
        open(main, grid, "高筋面粉");
        assertEquals("高筋面粉|MF-01|1800 克||克", row(rows, 0));
        click(rows.getChildAt(0).findViewById(R.id.plus_or_sub_iv));
        assertEquals("请填写分配量", lastToast());
        assertEquals(1, rows.getChildCount());
    }

    /** Making (role 2); a disabled ingredient leaves the panel showing the new product. */
    @Test
    public void makerSeesTheProductionPartAndADisabledIngredient() {
        MainActivity main = loginProducer(loginAccount(), 2, "2001");
        GridView grid = main.findViewById(R.id.product_gv);
        // false: 吐司's rows are not waited on for batch text, and open only idles one second.
        ListView rows = open(main, grid, "吐司", false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.production_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_good_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.to_distribution_ll).getVisibility());
        assertEquals("成品量 生产", text(main, R.id.production_label_name_tv) + " " + text(main, R.id.production_submit_btn));
        click(main.findViewById(R.id.back_iv));
        // Product 20001 is disabled after the first open, so opening 小餐包 toasts the error, still
        // sets the title to 小餐包 and leaves the list empty.
        DatabaseHelper.getDatabase().execSQL("UPDATE product SET enable = ? WHERE uid = ?", new Object[]{0, 20001});
        open(main, grid, "小餐包", false);
        assertEquals("原材料配方商品被禁用或删除，请检查", lastToast());
        assertEquals("小餐包", text(main, R.id.title_tv));
        assertEquals(0, rows.getChildCount());
    }

    /** A one-batch row's grey plus does nothing in a view that held another row's plus. */
    @Test
    public void aGreyPlusInAReusedRowDoesNothing() {
        MainActivity main = loginProducer(loginAccount(), 1, "1001");
        GridView grid = main.findViewById(R.id.product_gv);
        // Opening 高筋面粉 first leaves a row view whose plus was active; 鸡蛋 then reuses that view,
        // and its plus must not split the row.
        open(main, grid, "高筋面粉");
        click(main.findViewById(R.id.back_iv));
        ListView rows = open(main, grid, "鸡蛋");
        click(rows.getChildAt(0).findViewById(R.id.plus_or_sub_iv));
        idleFor(100);
        assertEquals(1, rows.getChildCount());
        // The 鸡蛋 row keeps its one batch JD-01 and its quantity of 300.
        assertEquals("鸡蛋|JD-01|300 个|300|个", row(rows, 0));
    }

    /** A greyed row's plus, stock and quantity do nothing in a view that held a split row. */
    @Test
    public void aGreyedRowInAReusedViewDoesNothing() {
        give(standIn, 504, 10001, 1101, "MF-01", "2000", 201);
        give(standIn, 504, 10001, 1102, "MF-02", "1000", 201);
        MainActivity main = loginProducer(loginAccount(), 3, "3001");
        ListView rows = open(main, main.findViewById(R.id.product_gv), "面团");
        // Plus on row 0 adds a second-batch row and plus on that row removes it again, so the view
        // at position 1 that held the split row now shows the greyed 白砂糖 with no batch.
        click(rows.getChildAt(0).findViewById(R.id.plus_or_sub_iv));
        click(rows.getChildAt(1).findViewById(R.id.plus_or_sub_iv));
        idleFor(100);
        // The latest dialog and popup are kept so the loop can show that none of its taps opened a
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int i = 1; i < 4; i++) {
            click(rows.getChildAt(i).findViewById(R.id.plus_or_sub_iv));
            click(rows.getChildAt(i).findViewById(R.id.stock_ll));
            click(rows.getChildAt(i).findViewById(R.id.qty_tv));
        }
        idleFor(100);
        assertEquals(4, rows.getChildCount());
        assertEquals("白砂糖||0||", row(rows, 1).replace("克", ""));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(keypad, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** A row as name|batch|stock|quantity|unit. */
    private static String row(ListView rows, int i) {
        // Each part is read from the child view at position i, so i counts laid-out children and
        // the list must have been drawn first.
        View r = rows.getChildAt(i);
        return text(r, R.id.name_tv) + "|" + text(r, R.id.batch_tv) + "|" + text(r, R.id.stock_tv) + "|"
                + text(r, R.id.qty_tv) + "|" + text(r, R.id.product_unit_tv);
    }

    private static int color(ListView list, int i) {
        // The batch item's current text colour, used to tell a greyed batch from a pickable one.
        return ((TextView) list.getChildAt(i).findViewById(R.id.batch_tv)).getCurrentTextColor();
    }

    /** Taps the product in the grid and waits for the rows' batches. */
    private static ListView open(MainActivity main, GridView grid, String name) {
        return open(main, grid, name, true);
    }

    private static ListView open(MainActivity main, GridView grid, String name, boolean batched) {
        // Idles first so the grid's items exist before openProduct taps one.
        idleFor(100);
        openProduct(main, name);
        ListView rows = main.findViewById(R.id.operate_product_lv);
        if (batched) {
            // Waits up to 5 s until row 0 has batch text; products whose rows get no batch pass
            // false and only idle for one second.
            idleUntil("the rows' batches", 5000, () -> rows.getChildCount() > 0
                    && !text(rows.getChildAt(0), R.id.batch_tv).isEmpty());
        } else {
            idleFor(1000);
        }
        return rows;
    }

    /** Opens the numeric keypad on a row's quantity and presses the keys. */
    private static void keys(View row, int... keys) {
        click(row.findViewById(R.id.qty_tv));
        // The keypad is the latest popup the app opened, found through the Robolectric application
        // shadow.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        idleFor(50);
    }

    private static void pickUnit(View row, int i) {
        click(row.findViewById(R.id.product_unit_tv));
        // Item i of the unit popup's list is picked by position, with no view.
        PopupWindow units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) units.getContentView().findViewById(R.id.product_unit_lv)).performItemClick(null, i, i);
        idleFor(50);
    }

    private static Dialog openBatches(ListView rows, int i) {
        // Tapping the batch text opens the pick dialog; after 100 ms of idling, the latest dialog
        // is that one.
        click(rows.getChildAt(i).findViewById(R.id.batch_tv));
        idleFor(100);
        return ShadowDialog.getLatestDialog();
    }
}
