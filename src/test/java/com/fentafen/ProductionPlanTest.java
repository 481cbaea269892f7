package com.fentafen;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static com.fentafen.AppTestSupport.click;
import static com.fentafen.AppTestSupport.idleUntil;
import static com.fentafen.AppTestSupport.lastToast;
import static com.fentafen.AppTestSupport.loginAccount;
import static com.fentafen.AppTestSupport.loginProducer;
import static com.fentafen.AppTestSupport.startStandIn;
import static com.fentafen.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's plan view: today's plans, another date, plans and groups, raw materials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ProductionPlanTest {

    private StandIn standIn;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        standIn = startStandIn(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStandIn(standIn);
    }

    /** Opens the plan view and waits for the day's plans (or the empty view) to arrive. */
    private void openPlan(int role, String jobNumber) {
        main = loginProducer(loginAccount(), role, jobNumber);
        click(main.findViewById(R.id.plan_iv));
        idleUntil("today's plans", 10000, () -> !text(main, R.id.production_plan_desc_empty_date_tv).isEmpty());
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The plan table's rows as the user reads them: "name qty unit". */
    private List<String> rows() {
        ListView lv = main.findViewById(R.id.plan_desc_lv);
        ListAdapter adapter = lv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            rows.add(((TextView) row.findViewById(R.id.product_name_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.product_qty_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.product_unit_tv)).getText());
        }
        return rows;
    }

    private void tab(int index) {
        ((LinearLayout) main.findViewById(R.id.production_group_ll)).getChildAt(index).performClick();
    }

    private void pickDate(int viewId, LocalDate day) {
        click(main.findViewById(viewId));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the plans of " + day, 10000, () -> text(main, R.id.production_plan_desc_empty_date_tv).equals(day.toString()));
    }

    private void master(String json) {
        standIn.store().change(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void todaysPlansAnotherDateAPlanAndItsGroups() {
        String today = LocalDate.now().toString();
        openPlan(2, "2001");
        // The first of today's approved plans, with its items; no conversion for role 2.
        assertEquals("早班生产计划", text(main, R.id.select_plan_tv));
        assertEquals(LocalDate.now().minusDays(1) + " 05:30:00", text(main, R.id.plan_crate_date_str_tv));
        assertEquals("早班", text(main, R.id.plan_remark_str_tv));
        assertEquals(Arrays.asList("吐司 20 个", "小餐包 2 盒"), rows());
        assertEquals(today, text(main, R.id.select_date_tv));
        assertEquals(false, shown(R.id.conversion_btn));

        // The plan picker lists today's two approved plans; the second replaces the table.
        click(main.findViewById(R.id.select_plan_tv));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView plans = window.getContentView().findViewById(R.id.product_production_plan_lv);
        assertEquals(2, plans.getAdapter().getCount());
        plans.performItemClick(null, 1, 1);
        assertEquals("午班补货计划", text(main, R.id.select_plan_tv));
        assertEquals(Arrays.asList("吐司 10 个"), rows());

        // Tabs: 全部, then the 生产组 tags; a tab keeps the items its tag maps.
        LinearLayout groups = main.findViewById(R.id.production_group_ll);
        assertEquals(3, groups.getChildCount());
        tab(2);
        assertEquals(0, rows().size());
        tab(1);
        assertEquals(Arrays.asList("吐司 10 个"), rows());

        // Tomorrow's plan through the date label, then an empty day through the week label.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(R.id.select_date_tv, tomorrow);
        assertEquals("明日生产计划", text(main, R.id.select_plan_tv));
        assertEquals(Arrays.asList("小餐包 60 个"), rows());
        assertEquals(tomorrow.toString(), text(main, R.id.select_date_tv));
        LocalDate empty = LocalDate.now().plusDays(3);
        pickDate(R.id.select_week_tv, empty);
        assertEquals(true, shown(R.id.production_plan_desc_empty_ll));
        assertEquals(false, shown(R.id.production_plan_desc_ll));
        assertEquals(empty.toString(), text(main, R.id.select_date_tv));
        String[] weeks = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        assertEquals(weeks[empty.getDayOfWeek().getValue() - 1], text(main, R.id.select_week_tv));
    }

    @Test
    public void rawMaterialsOfAGroupThroughTwoSubRecipesAndOperate() {
        // The back office gives 吐司 a second sub-recipe before the download: 100 g of 酥皮, a
        // product whose recipe is 500 g of 面团 (itself a recipe) and 300 g of 黄油, per kg.
        master("{entity:SyncProduct,row:{uid:20002,categoryUid:102,name:'酥皮',barcode:'690000020002',enable:1,isCaseProduct:1}}");
        master("{entity:SyncProductUnitExchange,row:{productUid:20002,productUnitUid:202,exchangeQuantity:1,isBase:1,isRequest:0,enable:1}}");
        master("{entity:SyncProductUnitExchange,row:{productUid:20002,productUnitUid:201,exchangeQuantity:0.001,isBase:0,isRequest:0,enable:1}}");
        master("{entity:SyncCaseProductItem,row:{uid:409,caseProductUid:30001,caseItemProductUid:20002,caseItemProductQuantity:100,caseItemProductUnitUid:201}}");
        master("{entity:SyncCaseProductItem,row:{uid:410,caseProductUid:20002,caseItemProductUid:20001,caseItemProductQuantity:500,caseItemProductUnitUid:201}}");
        master("{entity:SyncCaseProductItem,row:{uid:411,caseProductUid:20002,caseItemProductUid:10003,caseItemProductQuantity:300,caseItemProductUnitUid:201}}");
        openPlan(1, "1001");

        // A group with no items of the plan has nothing to convert.
        tab(2);
        click(main.findViewById(R.id.conversion_btn));
        assertEquals("该生产组无生产计划", lastToast());

        // 全部 of 早班生产计划: 吐司 20 个, 小餐包 2 盒 = 24 个.
        // 吐司 → 面团 0.45 kg: 9 kg of 面团; 吐司 → 酥皮 0.1 kg: 2 kg of 酥皮 → 面团 1 kg + 黄油 600 g.
        // 小餐包 → 面团 50 g: 1.2 kg of 面团. So 面团 9 + 1 + 1.2 = 11.2 kg, per kg 550/80/120 g, 4 个:
        // 面粉 6160, 糖 896, 黄油 1344 + 600 = 1944, 鸡蛋 44.8.
        tab(0);
        click(main.findViewById(R.id.conversion_btn));
        assertEquals("生产计划所需原材料（全部）", text(main, R.id.production_plan_material_group_title_tv));
        assertEquals(Arrays.asList("高筋面粉 6160.00 克", "白砂糖 896.00 克", "黄油 1944.00 克", "鸡蛋 44.80 个"), rows());

        // 操作 on 高筋面粉: the operate panel with the computed quantity; Back returns to the plan.
        ListView lv = main.findViewById(R.id.plan_desc_lv);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.operate_tv).performClick();
        assertEquals("高筋面粉", text(main, R.id.title_tv));
        assertEquals(true, shown(R.id.production_process_ll));
        ListView operate = main.findViewById(R.id.operate_product_lv);
        idleUntil("the flour's batch", 10000, () -> !((TextView) operate.getAdapter().getView(0, null, operate)
                .findViewById(R.id.batch_tv)).getText().toString().isEmpty());
        assertEquals("6160.00", ((TextView) operate.getAdapter().getView(0, null, operate).findViewById(R.id.qty_tv)).getText().toString());
        click(main.findViewById(R.id.back_iv));
        assertEquals(true, shown(R.id.production_plan_rl));
        assertEquals(false, shown(R.id.production_process_ll));
        // The materials' own back arrow returns to the plan's items.
        click(main.findViewById(R.id.production_plan_material_group_back_iv));
        assertEquals(Arrays.asList("吐司 20 个", "小餐包 2 盒"), rows());
        assertEquals(true, shown(R.id.conversion_btn));
    }
}
