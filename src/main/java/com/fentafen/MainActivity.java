/*
 * Drives a production-floor screen with three panels, switched by mainSwitch: a category list with
 * a product grid, an operate panel for one product, and a production plan panel. Local tables
 * supply products, recipes, units and unit exchanges. HTTP posts fetch batches or received items
 * and submit issue, production, acceptance, rejection and stock-taking records, and most successes
 * refresh the operate rows through getProductOrReceiveInfoBatch. The operate rows live in
 * productBatchInfoList, which mainSwitch or toDistribution seed and updateProductBatchInfo gives
 * batches, while parentProduct names the product those rows belong to. A handler stored in
 * RamStatic.mainHandler runs a repeating poll for items waiting to be accepted and reacts to
 * refresh messages, so initData must build the adapters and the handler before the first poll is
 * posted.
 */
package com.fentafen;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garravan.pospal.sync.entity.SyncDiscardReason;
import cn.garravan.pospal.sync.entity.SyncProductUnit;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fentafen.Dialog.DialogBatch;
import com.fentafen.Dialog.DialogBatchReceive;
import com.fentafen.Dialog.DialogBatchStockEdit;
import com.fentafen.Dialog.DialogConfirm;
import com.fentafen.Dialog.DialogUserSetting;
import com.fentafen.common.BaseActivity;
import com.fentafen.common.Constants;
import com.fentafen.common.D;
import com.fentafen.common.T;
import com.fentafen.datebase.TableCaseProduct;
import com.fentafen.datebase.TableDiscardReason;
import com.fentafen.datebase.TableProducer;
import com.fentafen.datebase.TableProduct;
import com.fentafen.datebase.TableProductTag;
import com.fentafen.datebase.TableProductTagMapping;
import com.fentafen.datebase.TableProductUnit;
import com.fentafen.datebase.TableProductUnitExchange;
import com.fentafen.geTui.PushHelper;
import com.fentafen.http.APIHelper;
import com.fentafen.http.HttpAsync;
import com.fentafen.http.JsonData;
import com.fentafen.manager.AppConfig;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.AddProductBatchDto;
import com.fentafen.mo.DispatchReceiveProductItem;
import com.fentafen.mo.GetuiCmd;
import com.fentafen.mo.GuiderReceiveProduct;
import com.fentafen.mo.GuiderRejectProduct;
import com.fentafen.mo.OperateProduct;
import com.fentafen.mo.ProducePlan;
import com.fentafen.mo.ProducePlanItem;
import com.fentafen.mo.ProduceProductBatchDto;
import com.fentafen.mo.ProduceReceiveInfoStockCost;
import com.fentafen.mo.ProductBatch;
import com.fentafen.mo.ProductBatchInfo;
import com.fentafen.mo.ProductBatchReceiveInfo;
import com.fentafen.mo.ProductBatchStockTaking;
import com.fentafen.mo.ProductBatchStockTakingItem;
import com.fentafen.mo.ProductCategory;
import com.fentafen.mo.ProductUnitExchange;
import com.fentafen.mo.ReceiveInfo;
import com.fentafen.mo.enums.ProducerRole;
import com.fentafen.mo.sdk.SdkCaseProductItem;
import com.fentafen.mo.sdk.SdkProducer;
import com.fentafen.mo.sdk.SdkProduct;
import com.fentafen.mo.sdk.SdkProductTag;
import com.fentafen.mo.sdk.SdkProductTagMapping;
import com.fentafen.pop.KeyboardPop;
import com.fentafen.printer.PrintLabelByNet;
import com.fentafen.util.DatetimeUtil;
import com.fentafen.util.GsonUtil;
import com.fentafen.util.ListUtil;
import com.fentafen.util.NumUtil;
import com.fentafen.util.SystemUtil;
import com.fentafen.view.CommonAdapter;
import com.fentafen.view.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapters are built on the lists declared below. Lists bound to a long-lived adapter, such as
 * sdkProductList, productCategories, productBatchInfoList and producePlanItemList, are only
 * cleared and refilled in place and never reassigned, so any change to them must keep that
 * pattern.
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.category_lv)
    ListView categoryLv;
    @Bind(R.id.product_gv)
    GridView productGv;
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.operate_product_lv)
    ListView operateProductLv;
    @Bind(R.id.good_qty_tv)
    TextView goodQtyTv;
    @Bind(R.id.good_product_unit_tv)
    TextView goodProductUnitTv;
    @Bind(R.id.plus_iv)
    ImageView plusIv;
    @Bind(R.id.no_good_qty_tv)
    TextView noGoodQtyTv;
    @Bind(R.id.no_good_product_unit_tv)
    TextView noGoodProductUnitTv;
    @Bind(R.id.receive_info_ll)
    LinearLayout receiveInfoLl;
    @Bind(R.id.receive_guider_tv)
    TextView receiveGuiderTv;
    @Bind(R.id.receive_qty_et)
    EditText receiveQtyEt;
    @Bind(R.id.operate_ll)
    LinearLayout operateLl;
    @Bind(R.id.user_setting_ll)
    LinearLayout userSettingLl;
    @Bind(R.id.plan_iv)
    ImageView planIv;
    @Bind(R.id.production_plan_material_group_back_iv)
    ImageView productionPlanMaterialGroupBackIv;
    @Bind(R.id.guider_info_tv)
    TextView guiderInfoTv;
    @Bind(R.id.role_name_tv)
    TextView roleNameTv;
    @Bind(R.id.receive_qty_ll)
    LinearLayout receiveQtyLl;
    @Bind(R.id.to_distribution_tv)
    TextView toDistributionTv;
    @Bind(R.id.select_plan_tv)
    TextView selectPlanTv;
    @Bind(R.id.plan_crate_date_str_tv)
    TextView planCrateDateStrTv;
    @Bind(R.id.plan_desc_lv)
    ListView planDescLv;
    @Bind(R.id.production_group_ll)
    LinearLayout productionGroupLl;
    @Bind(R.id.select_date_tv)
    TextView selectDateTv;
    @Bind(R.id.select_week_tv)
    TextView selectWeekTv;
    @Bind(R.id.plan_remark_str_tv)
    TextView planRemarkStrTv;
    @Bind(R.id.conversion_btn)
    Button conversionBtn;
    @Bind(R.id.production_plan_desc_empty_date_tv)
    TextView productionPlanDescEmptyDateTv;
    @Bind(R.id.production_plan_desc_empty_ll)
    LinearLayout productionPlanDescEmptyLl;
    @Bind(R.id.production_plan_desc_ll)
    LinearLayout productionPlanDescLl;
    @Bind(R.id.production_plan_rl)
    RelativeLayout productionPlanRl;
    @Bind(R.id.production_process_ll)
    LinearLayout productionProcessLl;
    @Bind(R.id.production_plan_select_ll)
    LinearLayout productionPlanSelectLl;
    @Bind(R.id.production_plan_item_opera_tv)
    TextView productionPlanItemOperaTv;
    @Bind(R.id.activity_main)
    LinearLayout activityMain;
    @Bind(R.id.production_label_name_tv)
    TextView productionLabelNameTv;
    @Bind(R.id.production_submit_btn)
    Button productionSubmitBtn;
    @Bind(R.id.production_ll)
    LinearLayout productionLl;
    @Bind(R.id.no_good_ll)
    LinearLayout noGoodLl;
    @Bind(R.id.to_distribution_ll)
    LinearLayout toDistributionLl;
    @Bind(R.id.production_plan_material_group_title_Rl)
    RelativeLayout productionPlanMaterialGroupTitleRl;
    @Bind(R.id.production_plan_material_group_title_tv)
    TextView productionPlanMaterialGroupTitleTv;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.label_print_btn)
    Button labelPrintBtn;
    @Bind(R.id.title_batch_tv)
    TextView titleBatchTv;
    @Bind(R.id.title_product_name_tv)
    TextView titleProductNameTv;
    @Bind(R.id.title_unit_tv)
    TextView titleUnitTv;
    /**
     * Every product of the logged-in producer, read from the local table by
     * initProductAndCategory. showCategory filters this list into sdkProductList, and the category
     * list is derived from it.
     */
    List<SdkProduct> sdkProductEnableByGuiderList = new ArrayList<>();
    /**
     * Backing list of the product grid. showCategory refills it, and the grid click reads the
     * tapped product from it by position, so the two must stay in step.
     */
    List<SdkProduct> sdkProductList = new ArrayList<>();
    /**
     * One entry per operate row. mainSwitch seeds it from the recipe, toDistribution seeds one row
     * for the product itself, and multipleBatches inserts and removes extra rows for further
     * batches. The issue submit, the label print and the production submit all read every row.
     */
    List<ProductBatchInfo> productBatchInfoList = new ArrayList<>();
    /**
     * Batches the rows may pick from. getProductBatch replaces it with the server's batch list,
     * while a STATUS_RECEIVED reply rebuilds it from received items that still have stock above
     * zero.
     */
    List<ProductBatch> productBatchList = new ArrayList<>();
    /**
     * Batches of one product shown in the stock-edit dialog. They are the same objects as in
     * productBatchList, so edited stock and reasons stay on them until productBatchList is next
     * replaced by a reply.
     */
    List<ProductBatch> productItemBatchesStockEdit = new ArrayList<>();
    /**
     * Plans of the chosen date as returned by getProductionPlan. The plan popup and the back icon
     * of the materials view read from it.
     */
    List<ProducePlan> producePlanList = new ArrayList<>();
    /**
     * Items of the selected plan, filtered by the production group tab last clicked. The plan item
     * adapter and the conversion button read it.
     */
    List<ProducePlanItem> producePlanItemList = new ArrayList<>();
    /**
     * Distinct categories of the producer's products, with the "all" entry at index 0;
     * showCategory relies on that position.
     */
    List<ProductCategory> productCategories = new ArrayList<>();
    /**
     * Product uids sent to the batch query. mainSwitch clears and refills it for the operate rows,
     * and toDistribution appends the product's own uid.
     */
    List<Long> productsUids = new ArrayList<>();
    /**
     * Last reply of the receive-info query; each successful reply replaces it.
     */
    private List<ProductBatchReceiveInfo> productBatchReceiveInfoList = new ArrayList<>();
    //666666 为"全部"分类的标识
    private long selectCategoryUid = Constants.UID_ALL_CATEGORY;
    CommonAdapter<SdkProduct> adapterProduct;
    CommonAdapter<ProductCategory> adapterCategory;
    /**
     * Raw adapter rebuilt every time a stock-edit dialog opens; the reason confirm listener
     * reaches it through this field to redraw the batch list.
     */
    CommonAdapter batchStockEditAdapter;
    CommonAdapter<ProductBatchInfo> adapterOperateProductBatchInfo;
    CommonAdapter<ProductBatch> adapterProductBatch;
    /**
     * Rebuilt by selectProductionPlan for plan items and by the conversion button for materials;
     * planDescLv shows whichever of the two was built last.
     */
    CommonAdapter<ProducePlanItem> producePlanItemCommonAdapter;
    CommonAdapter<ProducePlan> producePlanCommonAdapter;
    @Bind(R.id.select_date_ll)
    LinearLayout selectDateLl;
    /**
     * The row's batch when the batch dialog opened, kept so Cancel can restore it.
     */
    String selectProductBatchNo;
    /**
     * Batch uid saved together with selectProductBatchNo when the batch dialog opens; it stays 0
     * until the first open.
     */
    long selectProductBatchUid = 0;
    /**
     * Materials computed by the conversion button. getProductionPlanItemMaterials appends to it,
     * and getCaseProductItem merges it after each plan item so every product uid appears once.
     */
    private List<ProducePlanItem> productionPlanItemMaterials;
    /**
     * Product being operated on. resetReceiveMsg reads it without a null check, so every path into
     * the operate panel sets it first; its good and defective unit uids go into the production
     * record.
     */
    private SdkProduct parentProduct;
    /**
     * Receiver for the issue submit; while it is null the submit refuses. resetReceiveMsg restores
     * it from the last saved receiver, and selectReceiveGuider sets it from the popup.
     */
    private SdkProducer selectReceiveProducer;
    @Override
    protected void initData() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initProductAndCategory();
        initOperateProductBatchInfo();
        initMainHandler();
        initViewData();
        RamStatic.mainHandler.postDelayed(runnable, 800);
    }

    @Override
    protected void recycle() {
        // Each poll reposts itself, so removing the pending callback ends the whole chain; without
        // this the poll would keep querying after the activity is gone.
        RamStatic.mainHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Time of the last back press that only warned; 0 means there has been none, so the first
     * press always warns.
     */
    private long exitTime = 0;
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at 10000 ms warns and stores 10000; a
        // press at 11500 ms is 1500 ms later, not over 2000, so the activity finishes and the app
        // exits. A press at 13000 ms instead would be 3000 ms later, so it would warn again and
        // store 13000.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            T.showToast(this_, getString(R.string.click_again_to_exit));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            ManagerApp.exitApp();
        }
    }

    /**
     * Poll for items sent to this producer that still wait to be accepted. The query only runs
     * while the screen is on, but the runnable reposts itself either way, so polling resumes as
     * soon as the screen comes back. A reply with items opens the accept or reject dialog.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(SystemUtil.isScreenOn(this_)) {
                getProductBatchReceiveInfoByProducerUid(RamStatic.loginProducer.getUid(), ProductBatchReceiveInfo.STATUS_NEW);
            }
            RamStatic.mainHandler.postDelayed(runnable, AppConfig.POLLING_SECOND);
        }
    };

    @OnClick({R.id.user_setting_ll, R.id.back_iv,R.id.select_date_tv,
            R.id.to_distribution_ll, R.id.plan_iv,R.id.select_plan_tv, R.id.select_week_tv,
            R.id.good_product_unit_tv, R.id.good_qty_tv,
            R.id.no_good_product_unit_tv, R.id.no_good_qty_tv,
            R.id.select_date_ll, R.id.production_submit_btn, R.id.conversion_btn,
            R.id.receive_guider_tv, R.id.label_print_btn,
            R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Issue path. Every row must pass judgeProductBatchStock before anything is built; the
            // first failing row ends the click with nothing sent, and that row's own check gives
            // the message naming the product.
            case R.id.submit_btn:
                if (selectReceiveProducer == null) {
                    T.showToast(this_, getString(R.string.no_receive_gudier_str));
                    return;
                }
                List<ReceiveInfo> receiveInfoList = new ArrayList<>();
                for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                    boolean judgeSuccess = judgeProductBatchStock(productBatchInfo);
                    if (judgeSuccess) {
                        // Role CANG issues from product batches and types the record
                        // FROM_PRODUCT_BATCH; every other role types it FROM_RECEIVE. In both
                        // cases the row's fromReceiveInfoUid, copied from its batch, goes into the
                        // record.
                        Integer receiveInfoType = Constants.ReceiveInfoType.FROM_RECEIVE;
                        if(RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_CANG) {
                            receiveInfoType = Constants.ReceiveInfoType.FROM_PRODUCT_BATCH;
                        }
                        ReceiveInfo receiveInfo = new ReceiveInfo(
                                selectReceiveProducer.getUid(),
                                productBatchInfo.getProductUid(),
                                RamStatic.loginProducer.getUid(),
                                productBatchInfo.getQuantity(),
                                productBatchInfo.getProductUnit(),
                                productBatchInfo.getBatchUid(),
                                productBatchInfo.getBatchNo(),
                                productBatchInfo.getProductName(),
                                productBatchInfo.getFromReceiveInfoUid(),
                                    receiveInfoType
                        );
                        receiveInfoList.add(receiveInfo);
                    } else {
                        return;
                    }
                }

                // The dialog only lists what will be sent; nothing is posted until its confirm
                // button. A unit uid with no local unit yields the empty-name default from
                // getProductUnit, so that line shows the quantity with nothing after it.
                DialogBatchReceive dialogBatchReceive = DialogBatchReceive.getInstance(this_);
                dialogBatchReceive.show();
                dialogBatchReceive.setSubmit();
                dialogBatchReceive.getTitleTv().setText(getString(R.string.receiver_str) + selectReceiveProducer.getName());
                dialogBatchReceive.getReceiveBatchLv().setAdapter(new CommonAdapter<ReceiveInfo>(this_, receiveInfoList, R.layout.item_batch_receive) {
                    @Override
                    public void convert(ViewHolder helper, ReceiveInfo item) {
                        helper.setText(R.id.name_tv, item.getProductName());
                        helper.setText(R.id.batch_tv, item.getBatchNo());
                        helper.setText(R.id.qty_tv, item.getConfigurationQuantity() + " " + getProductUnitByProductUnitUid(item.getConfigurationQuantityUnit()).getName());

                    }
                });
                // The request and the reset happen together: resetReceiveMsg runs right after the
                // post starts, not in its reply, so the receiver and quantity fields are reset
                // whatever the server answers.
                dialogBatchReceive.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBatchReceive.dismiss();
                        AddProductBatchDto addProductBatchDto = new AddProductBatchDto(
                                NumUtil.createUID(),
                                null,
                                receiveInfoList
                        );
                        addProductBatchReceiveInfo(addProductBatchDto, selectReceiveProducer);

                        //清空数据
                        resetReceiveMsg();
                    }
                });
                break;
            // Printing needs a label printer IP saved in ManagerData, and it runs the same per-row
            // check as the issue submit, so a row without a batch, without a positive quantity or
            // beyond its batch stock stops it before the dialog opens.
            case R.id.label_print_btn:
                if (TextUtils.isEmpty(ManagerData.getLabelIp())) {
                    T.showToast(this_, "请先设置标签打印机IP");
                    return;
                }
                for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                    boolean panDuan = judgeProductBatchStock(productBatchInfo);
                    if (panDuan) {
                    } else {
                        return;
                    }
                }
                DialogBatchReceive dialogBatchPrint = DialogBatchReceive.getInstance(this_);
                dialogBatchPrint.show();
                dialogBatchPrint.setLabelPrint();
                dialogBatchPrint.getTitleTv().setText(R.string.check_print_info_str);
                // This preview adapter is given productBatchInfoList itself, while the print
                // button below copies the rows at the moment of the click, so edits made after
                // that tap do not reach the printer.
                dialogBatchPrint.getReceiveBatchLv().setAdapter(new CommonAdapter<ProductBatchInfo>(this_, productBatchInfoList, R.layout.item_batch_receive) {
                    @Override
                    public void convert(ViewHolder helper, ProductBatchInfo item) {
                        helper.setText(R.id.name_tv, item.getProductName());
                        helper.setText(R.id.batch_tv, item.getBatchNo());
                        helper.setText(R.id.qty_tv, item.getQuantity() + " " + getProductUnitByProductUnitUid(item.getProductUnit()).getName());
                    }
                });
                dialogBatchPrint.setLabelPrintOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Labels go out on a worker thread, one label per row as the rows are now:
                        // batch number, product name, then quantity with unit name.
                        final List<ProductBatchInfo> printList = new ArrayList<>(productBatchInfoList);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (ProductBatchInfo productBatchInfo : printList) {
                                    // 传入项存放列表
                                    List<String> printStrings = new ArrayList<>();
                                    printStrings.add(productBatchInfo.getBatchNo());
                                    printStrings.add(productBatchInfo.getProductName());
                                    printStrings.add(productBatchInfo.getQuantity() + getProductUnitByProductUnitUid(productBatchInfo.getProductUnit()).getName());
                                    // A printer instance is requested with the saved IP once per
                                    // label, inside the worker thread rather than on the UI
                                    // thread.
                                    PrintLabelByNet printLabelByNet = PrintLabelByNet.getInstance(ManagerData.getLabelIp());
                                    printLabelByNet.labelPrint(printStrings);
                                }
                            }
                        }).start();
                        dialogBatchPrint.dismiss();
                    }
                });
                break;
            case R.id.receive_guider_tv:
                selectReceiveGuider();
                break;
            // Expands every plan item of the current group into raw materials through the recipe
            // tables, then shows the totals in planDescLv in place of the plan items. An empty
            // plan item list, for example a group with no mapped products, stops here.
            case R.id.conversion_btn:
                if (!ListUtil.listIsNotNull(producePlanItemList)) {
                    T.showToast(this_, "该生产组无生产计划");
                    return;
                }
                // A fresh list on each press, so materials of an earlier conversion are not
                // counted again.
                productionPlanItemMaterials = new ArrayList<>();
                for (ProducePlanItem productionPlanItem : producePlanItemList) {
                    getCaseProductItem(productionPlanItem);
                }
                D.out(GsonUtil.getInstance().toJson(productionPlanItemMaterials, new TypeToken<List<ProducePlanItem>>() {
                }.getType()));
                // Each material row gets an operate action that opens the operate panel for that
                // material with its total as default quantity, marked as coming from the plan so
                // the back icon returns to the plan panel.
                producePlanItemCommonAdapter = new CommonAdapter<ProducePlanItem>(this_, productionPlanItemMaterials, R.layout.item_production_plan) {
                    @Override
                    public void convert(ViewHolder helper, final ProducePlanItem item) {
                        int colorId;
                        // Rows alternate colour by position: odd positions are white, even ones,
                        // including the first, use the gray line colour.
                        if (NumUtil.isOdd(helper.getPosition())) {
                            colorId = Color.WHITE;
                        } else {
                            colorId = getResources().getColor(R.color.plan_gray_line);
                        }
                        helper.setTextAndBackGround(R.id.product_name_tv, item.getProductName(), colorId);
                        helper.setTextAndBackGround(R.id.product_qty_tv, item.getProduceQuantity() + "", colorId);
                        helper.setTextAndBackGround(R.id.product_unit_tv, item.getProductUnitName(), colorId);
                        helper.setViewOnClickListener(R.id.operate_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only enabled products are found, so a disabled or deleted
                                // material cannot be opened and only produces the message.
                                List<SdkProduct> productList = TableProduct.getInstance().searchDatasByUidAndEnable(item.getProductUid());
                                if (ListUtil.listIsNotNull(productList)) {
                                    parentProduct = productList.get(0);
                                    mainSwitch(Constants.MainUI.TYPE_MAIN_OPERATE, new OperateProduct(
                                            parentProduct.getUid(),
                                            parentProduct.getName(),
                                            item.getProduceQuantity(),
                                            true
                                    ));
                                } else {
                                    T.showToast(this_, "商品不存在，或已被禁用");
                                }
                            }
                        });
                    }
                };
                productionPlanItemOperaTv.setVisibility(View.VISIBLE);
                productionPlanMaterialGroupTitleRl.setVisibility(View.VISIBLE);
                productionPlanMaterialGroupTitleTv.setText("生产计划所需原材料（" + selectProductionGroup + "）");
                // Back from the materials view reselects the first plan of the date, index 0 of
                // producePlanList, which rebuilds the plan adapter, shows the tabs again and
                // clicks the "all" group tab.
                productionPlanMaterialGroupBackIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectProductionPlan(producePlanList.get(0));
                    }
                });
                conversionBtn.setVisibility(View.GONE);
                productionGroupLl.setVisibility(View.GONE);
                productionPlanSelectLl.setVisibility(View.GONE);
                planDescLv.setAdapter(producePlanItemCommonAdapter);
                break;
            // Production path. The good quantity must be present and above zero; role PEI gets
            // portion wording in the warnings and other roles get finished-quantity wording.
            case R.id.production_submit_btn:
                String goodQty = goodQtyTv.getText().toString().trim();
                String noGoodQty = noGoodQtyTv.getText().toString().trim();
                if (TextUtils.isEmpty(goodQty)) {
                    if (RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                        T.showToast(this_, "请填写配料份数");
                    } else {
                        T.showToast(this_, "请填写成品量");
                    }
                    return;
                }
                // compareTo rather than equals, so "0.00" counts as zero just like "0"; equals on
                // BigDecimal would also compare scale.
                if (new BigDecimal(goodQty).compareTo(BigDecimal.ZERO) <= 0) {
                    if (RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                        T.showToast(this_, "配料份数不能为0");
                    } else {
                        T.showToast(this_, "成品量不能为0");
                    }
                    return;
                }
                // Each row becomes one stock-cost entry keyed by its receive-info uid, which in
                // the production view equals its batch uid. The first row that fails
                // judgeProductBatchStock ends the click with nothing sent.
                List<ProduceReceiveInfoStockCost> produceReceiveInfoStockCostList = new ArrayList<>();
                for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                    boolean panDuan = judgeProductBatchStock(productBatchInfo);
                    if (panDuan) {
                        ProduceReceiveInfoStockCost produceReceiveInfoStockCost = new ProduceReceiveInfoStockCost(
                                productBatchInfo.getReceiveInfoUid(),
                                productBatchInfo.getProductUid(),
                                productBatchInfo.getQuantity(),
                                productBatchInfo.getProductUnit()
                        );
                        produceReceiveInfoStockCostList.add(produceReceiveInfoStockCost);
                    } else {
                        return;
                    }
                }
                // An empty defective field counts as zero. resetReceiveMsg normally fills it with
                // "0", and role PEI has that field hidden, so this mostly guards a field cleared
                // by hand.
                BigDecimal defectiveQuantity;
                if (TextUtils.isEmpty(noGoodQty)) {
                    defectiveQuantity = BigDecimal.ZERO;
                } else {
                    defectiveQuantity = new BigDecimal(noGoodQty);
                }
                // Units come from parentProduct: resetReceiveMsg sets both to the base unit, and
                // the unit popups of makeProductSelectProductUnit may change either before this
                // point.
                final ProduceProductBatchDto produceProductBatchDto = new ProduceProductBatchDto(
                        NumUtil.createUID(),
                        parentProduct.getUid(),
                        parentProduct.getProductUnitUid(),
                        DatetimeUtil.getLakalaDateTimeStr(),
                        DatetimeUtil.getDateTimeStr(),
                        new BigDecimal(goodQty),
                        defectiveQuantity,
                        parentProduct.getDefectiveQuantityProductUnitUid(),
                        DatetimeUtil.getDateTime(),
                        RamStatic.loginProducer.getUid(),
                        produceReceiveInfoStockCostList
                );
                // The confirm dialog shows a summary and only its confirm button sends the record.
                // Role PEI sees portions only; other roles see good and defective amounts, each
                // followed by the text of its unit label.
                final DialogConfirm dialogConfirm = DialogConfirm.getInstance(this_);
                dialogConfirm.show();
                String resultStr;
                if (RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                    resultStr = parentProduct.getName() + "\n\n配料份数：" + goodQty + goodProductUnitTv.getText().toString() + "\n";
                } else {
                    resultStr = parentProduct.getName() + "\n\n成品量：" + goodQty + goodProductUnitTv.getText().toString() + "\n" + "次品量：" + noGoodQty + noGoodProductUnitTv.getText().toString();
                }
                dialogConfirm.setMsg(resultStr);
                dialogConfirm.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        produceProductBatch(produceProductBatchDto);
                        dialogConfirm.dismiss();
                    }
                });
                break;
            // Three views open the same date picker, preset to today's date.
            case R.id.select_date_ll:
            case R.id.select_date_tv:
            case R.id.select_week_tv:
                // 使用Calendar获取当前的年月日
                final Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);
                int mDay = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this_, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar and DatePicker count months from 0, so 1 is added, and both
                        // month and day are zero-padded. Example: month index 2 and day 5 give
                        // "03" and "05", so the string ends in "-03-05".
                        String monthOfYearNew = String.format("%02d", monthOfYear + 1);
                        String dayOfMonthNew = String.format("%02d", dayOfMonth);

                        String dateStr = year + "-" + monthOfYearNew + "-" + dayOfMonthNew;
                        selectDateTv.setText(dateStr);
                        selectWeekTv.setText(DatetimeUtil.getWeekOfDate(dateStr));
                        // The plan reply writes the date and weekday labels again and selects the
                        // first plan of that day.
                        getProductionPlan(dateStr);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
                break;
            // Switches only while the plan panel is hidden, so tapping the icon again does not
            // reload the plans.
            case R.id.plan_iv:
                if (productionPlanRl.getVisibility() == View.GONE) {
                    mainSwitch(Constants.MainUI.TYPE_MAIN_PLAN, null);
                }
                break;
            // The popup lists the date's plans and a pick shows that plan through
            // selectProductionPlan. With no plans the tap does nothing.
            case R.id.select_plan_tv:
                if (ListUtil.listIsNotNull(producePlanList)) {
                    final View contentView = LayoutInflater.from(this_).inflate(R.layout.pop_production_plan_list, null, false);
                    final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_corners_gray_stroke_bg));
                    window.setOutsideTouchable(true);
                    window.setTouchable(true);
                    ListView producePlanLv = (ListView) contentView.findViewById(R.id.product_production_plan_lv);
                    producePlanLv.setAdapter(new CommonAdapter<ProducePlan>(this_, producePlanList, R.layout.item_pop_production_plan) {
                        @Override
                        public void convert(ViewHolder helper, ProducePlan item) {
                            helper.setText(R.id.production_plan_name_tv, item.getPlanName());
                        }
                    });
                    producePlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            selectProductionPlan(producePlanList.get(i));
                            window.dismiss();
                        }
                    });
                    window.showAsDropDown(selectPlanTv, 0, 10);
                }
                break;
            // Toggles the operate panel between production and distribution for parentProduct.
            case R.id.to_distribution_ll:
                toDistribution(parentProduct);
                break;
            // mainSwitch's operate mode later sets its own click listener on backIv, and a view
            // holds one click listener, so from then on that listener runs instead of this case.
            case R.id.back_iv:
                mainSwitch(Constants.MainUI.TYPE_MAIN_PRODUCT, null);
                break;
            case R.id.good_qty_tv:
                KeyboardPop keyboardPop = KeyboardPop.getInstance(this_, goodQtyTv);
                keyboardPop.showAsDropDown(goodQtyTv);
                // For role 3, closing the keypad rescales every row that has a recipe quantity to
                // recipe quantity × portions; a row for a product without a recipe keeps its own.
                // Example: 0.25 per portion × 4 portions = 1.00.
                if (RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                    keyboardPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // An empty field leaves the rows unchanged; rows are only rescaled
                            // once a value was entered.
                            if (!TextUtils.isEmpty(goodQtyTv.getText().toString())) {
                                BigDecimal count = new BigDecimal(goodQtyTv.getText().toString());
                                D.out("count:" + count);
                                for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                                    if (productBatchInfo.getRecipeQuantity() != null) {
                                        productBatchInfo.setQuantity(productBatchInfo.getRecipeQuantity().multiply(count));
                                    }
                                }
                                adapterOperateProductBatchInfo.notifyDataSetChanged();
                            }
                        }
                    });
                }
                break;
            // Unit picker for the good quantity; the pick is stored on parentProduct and used by
            // the production record.
            case R.id.good_product_unit_tv:
                makeProductSelectProductUnit(parentProduct,goodProductUnitTv, goodProductUnitTv, Constants.FinishedProductType.GOOD_PRODUCT);
                break;
            case R.id.no_good_qty_tv:
                KeyboardPop keyboardPop1 = KeyboardPop.getInstance(this_, noGoodQtyTv);
                keyboardPop1.showAsDropDown(noGoodQtyTv);
                break;
            // Unit picker for the defective quantity, stored separately on parentProduct.
            case R.id.no_good_product_unit_tv:
                makeProductSelectProductUnit(parentProduct,noGoodProductUnitTv, noGoodProductUnitTv, Constants.FinishedProductType.NO_GOOD_PRODUCT);
                break;
            // The settings dialog is not shown while the activity is finishing.
            case R.id.user_setting_ll:
                if (this_ != null && !this_.isFinishing()) {
                    DialogUserSetting dialogUserSetting = DialogUserSetting.getInstance(this_);
                    dialogUserSetting.show();
                }
                break;
        }
    }

    /**
     * Walks the recipe of one plan item at most three levels deep. An item whose product has its
     * own recipe counts as an intermediate and is descended into; an item without one is a leaf
     * and becomes a material scaled by the intermediates on its path. A level-three item that
     * itself has a recipe adds no material. Results are appended to productionPlanItemMaterials,
     * and then the whole list is merged by product uid.
     */
    private void getCaseProductItem(ProducePlanItem productionPlanItem) {
        List<SdkCaseProductItem> sdkCaseProductItemList = TableCaseProduct.getInstance().searchByProductUid(productionPlanItem.getProductUid());
        List<SdkCaseProductItem> caseProductItems = new ArrayList<>();
        if (ListUtil.listIsNotNull(sdkCaseProductItemList)) {
            for (SdkCaseProductItem productItem : sdkCaseProductItemList) {
                List<SdkCaseProductItem> sdkCaseProductItemList2 = TableCaseProduct.getInstance().searchByProductUid(productItem.getCaseItemProductUid());
                if (ListUtil.listIsNotNull(sdkCaseProductItemList2)) {
                    caseProductItems.add(productItem);
                    for (SdkCaseProductItem productItem2 : sdkCaseProductItemList2) {
                        List<SdkCaseProductItem> sdkCaseProductItemList3 = TableCaseProduct.getInstance().searchByProductUid(productItem2.getCaseItemProductUid());
                        if (ListUtil.listIsNotNull(sdkCaseProductItemList3)) {
                            caseProductItems.add(productItem2);
                            for (SdkCaseProductItem productItem3 : sdkCaseProductItemList3) {
                                List<SdkCaseProductItem> sdkCaseProductItemList4 = TableCaseProduct.getInstance().searchByProductUid(productItem3.getCaseItemProductUid());
                                if (ListUtil.listIsNotNull(sdkCaseProductItemList4)) {
                                } else {
                                    // Level-three leaf: it is scaled by the two intermediates on
                                    // its own path.
                                    getProductionPlanItemMaterials(productItem3, productionPlanItem, Arrays.asList(productItem, productItem2));
                                }
                            }
                        } else {
                            // Level-two leaf: it is scaled by its own parent intermediate.
                            getProductionPlanItemMaterials(productItem2, productionPlanItem, Arrays.asList(productItem));
                        }
                    }
                } else {
                    // Level-one leaf: the empty sublist gives no intermediate factor, so the total
                    // is the plan quantity times the item's own quantity, both in base units.
                    getProductionPlanItemMaterials(productItem, productionPlanItem, caseProductItems.subList(0, 0));
                }
            }
        }
        // Merge: each product uid keeps its first entry and later entries add their quantity into
        // it. Example: A 2, B 1, A 3 become A 5, B 1. Because the whole list is merged after every
        // plan item, a material used by several plan items also ends up as one row.
        List<ProducePlanItem> combinePlanItems = new ArrayList<>();
        for (ProducePlanItem planItem : productionPlanItemMaterials) {
            boolean isExit = false;
            for (ProducePlanItem combinePlanItem : combinePlanItems) {
                if (planItem.getProductUid() == combinePlanItem.getProductUid()) {
                    isExit = true;
                    combinePlanItem.setProduceQuantity(combinePlanItem.getProduceQuantity().add(planItem.getProduceQuantity()));
                }
            }
            if (!isExit) {
                combinePlanItems.add(planItem);
            }
        }
        productionPlanItemMaterials.clear();
        productionPlanItemMaterials.addAll(combinePlanItems);
    }

    /**
     * Adds one material row for a leaf recipe item unless its product is missing or disabled. The
     * total is the plan quantity in base units of the planned product, times the leaf's quantity
     * in base units, times each intermediate's quantity in base units. Example: a plan of 2 in a
     * unit worth 10 gives 20; an intermediate of 3 and a leaf of 0.5 with no exchanges give 20 ×
     * 0.5 × 3 = 30. The row carries the material's base unit name.
     */
    private void getProductionPlanItemMaterials(SdkCaseProductItem productItem, ProducePlanItem productionPlanItem, List<SdkCaseProductItem> caseProductItems) {
        List<SdkProduct> productList = TableProduct.getInstance().searchDatasByUidAndEnable(productItem.getCaseItemProductUid());
        SdkProduct product;
        if (ListUtil.listIsNotNull(productList)) {
            product = productList.get(0);
            D.out(product.getName());
            BigDecimal totalQty = productionPlanItem.getProduceQuantity();
            SyncProductUnit syncProductUnit;
            // The plan item names its unit only by name, so the unit is found by name; if none
            // matches, the plan quantity is used as given.
            syncProductUnit = TableProductUnit.getInstance().getProductUnitByName(productionPlanItem.getProductUnitName());
            if (syncProductUnit != null) {
                totalQty = getIsBaseQty(productionPlanItem.getProductUid(), totalQty, syncProductUnit.getUid());
            }
            //与主配方进行计算 总量
            totalQty = totalQty.multiply(getIsBaseQty(productItem.getCaseItemProductUid(), productItem.getCaseItemProductQuantity(), productItem.getCaseItemProductUnitUid()));
            for (SdkCaseProductItem caseProductItem : caseProductItems) {
                totalQty = totalQty.multiply(getIsBaseQty(caseProductItem.getCaseItemProductUid(), caseProductItem.getCaseItemProductQuantity(), caseProductItem.getCaseItemProductUnitUid()));
            }
            // A material without a base unit gets the empty name from getProductUnit's default.
            productionPlanItemMaterials.add(new ProducePlanItem(product.getUid(), product.getName(), NumUtil.dcm2DefaultScale(totalQty), getProductUnitIsBaseByProductUid(product.getUid()).getName()));
        }
    }

    /**
     * Converts a quantity into base units by multiplying with the exchange quantity stored for
     * this product and unit; with no such exchange the quantity comes back unchanged. Example: 3
     * in a unit with exchange 12 gives 36.
     */
    private BigDecimal getIsBaseQty(long productUid, BigDecimal originalQty, long productUnitUid) {
        ProductUnitExchange productUnitExchange = TableProductUnitExchange.getInstance().getProductUnitByProductUidAndProductUnitUid(productUid, productUnitUid);
        if (productUnitExchange != null) {
            originalQty = originalQty.multiply(productUnitExchange.getExchangeQuantity());
        }
        return originalQty;
    }

    /**
     * Resets the operate panel inputs. The receiver is restored from the last saved receiver uid
     * by scanning every local producer; if none has that uid, it stays null and the issue submit
     * refuses. parentProduct must already be set, since its base unit is read below.
     */
    private void resetReceiveMsg() {
        selectReceiveProducer = null;
        receiveGuiderTv.setText("");
        if(!TextUtils.isEmpty(ManagerData.getLastSelectReceiveProducerUid())) {
            List<SdkProducer> sdkProducers = TableProducer.getInstance().searchDatas(null, null);
            for(SdkProducer sdkProducer : sdkProducers) {
                if(sdkProducer.getUid() == Long.parseLong(ManagerData.getLastSelectReceiveProducerUid())) {
                    selectReceiveProducer = sdkProducer;
                    receiveGuiderTv.setText(sdkProducer.getName());
                    break;
                }
            }
        }

        receiveQtyEt.setText("");
        goodQtyTv.setText("");
        // Defective starts at "0" and good quantity empty; mainSwitch then writes "1" into good
        // quantity for role PEI.
        noGoodQtyTv.setText("0");

        SyncProductUnit productUnit = getProductUnitIsBaseByProductUid(parentProduct.getUid());
        // uid 0 is getProductUnit's default and means no base unit was found: both unit labels are
        // hidden and parentProduct's unit uids are left as they were. Otherwise both uids are set
        // to the base unit, which the unit popups may change later.
        if (productUnit.getUid() == 0) {
            goodProductUnitTv.setVisibility(View.INVISIBLE);
            noGoodProductUnitTv.setVisibility(View.INVISIBLE);
        } else {
            goodProductUnitTv.setText(productUnit.getName());
            noGoodProductUnitTv.setText(productUnit.getName());
            parentProduct.setProductUnitUid(productUnit.getUid());
            parentProduct.setDefectiveQuantityProductUnitUid(productUnit.getUid());
            goodProductUnitTv.setVisibility(View.VISIBLE);
            noGoodProductUnitTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * performItemClick at position 0 runs the category listener for the "all" entry, so the grid
     * fills with every product and the product view shows.
     */
    private void initViewData() {
        mainSwitch(Constants.MainUI.TYPE_MAIN_PRODUCT, null);
        guiderInfoTv.setText(RamStatic.loginProducer.getName() + " / " + RamStatic.loginProducer.getNumber());
        roleNameTv.setText(ProducerRole.getNameByCode(RamStatic.loginProducer.getRole()));
        categoryLv.performItemClick(null, 0, 0);
    }

    /**
     * Shows one of three panels. TYPE_MAIN_PRODUCT shows the grid, TYPE_MAIN_OPERATE builds the
     * rows for operateProduct and asks for batches, and TYPE_MAIN_PLAN loads today's plans.
     * operateProduct is read only in operate mode, so callers pass null for the other two.
     */
    private void mainSwitch(int type, OperateProduct operateProduct) {
        switch (type) {
            case Constants.MainUI.TYPE_MAIN_PRODUCT:
                productionPlanRl.setVisibility(View.GONE);
                productionProcessLl.setVisibility(View.VISIBLE);
                productGv.setVisibility(View.VISIBLE);
                operateLl.setVisibility(View.GONE);
                backIv.setVisibility(View.GONE);
                toDistributionLl.setVisibility(View.GONE);
                planIv.setImageResource(R.drawable.plan_normal);
                planStrTv.setTextColor(Color.WHITE);
                // The role decides the title; a role outside these three keeps whatever title was
                // there before.
                switch (RamStatic.loginProducer.getRole()) {
                    case Constants.GUIDER_ROLE_TYPE_CANG:
                        titleTv.setText("材料");
                        break;
                    case Constants.GUIDER_ROLE_TYPE_ZHI:
                        titleTv.setText("制作环节");
                        break;
                    case Constants.GUIDER_ROLE_TYPE_PEI:
                        titleTv.setText("配料环节");
                        break;
                }
                break;
            case Constants.MainUI.TYPE_MAIN_OPERATE:
                productionPlanRl.setVisibility(View.GONE);
                productionProcessLl.setVisibility(View.VISIBLE);
                productGv.setVisibility(View.GONE);
                operateLl.setVisibility(View.VISIBLE);
                titleTv.setText(operateProduct.getProductName());
                backIv.setVisibility(View.VISIBLE);
                // Back from a plan material only swaps the plan panel back in and leaves the
                // operate rows as they are; back from a grid product returns to the product view.
                if (operateProduct.isFromProductionPlan()) {
                    backIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            productionPlanRl.setVisibility(View.VISIBLE);
                            productionProcessLl.setVisibility(View.GONE);
                        }
                    });
                } else {
                    backIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mainSwitch(Constants.MainUI.TYPE_MAIN_PRODUCT, null);
                        }
                    });
                }
                // Runs before the role layout below, which for role PEI overwrites the emptied
                // good quantity with "1".
                resetReceiveMsg();
                // Role CANG only issues stock: the receive panel shows with its quantity line
                // hidden and there is no production panel. Other roles start on the production
                // panel, with a toggle to distribution.
                if(RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_CANG) {
                    receiveInfoLl.setVisibility(View.VISIBLE);
                    receiveQtyLl.setVisibility(View.INVISIBLE);
                    productionLl.setVisibility(View.GONE);
                } else {
                    productionLl.setVisibility(View.VISIBLE);
                    receiveInfoLl.setVisibility(View.GONE);
                    toDistributionLl.setVisibility(View.VISIBLE);
                    toDistributionTv.setText(R.string.distribution_str);
                    if(RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                        productionSubmitBtn.setText(R.string.batching_str);
                        noGoodLl.setVisibility(View.GONE);
                        productionLabelNameTv.setText("配料份数");
                        goodQtyTv.setText("1");
                    } else {
                        productionLabelNameTv.setText("成品量");
                        productionSubmitBtn.setText(R.string.product_str);
                        noGoodLl.setVisibility(View.VISIBLE);
                    }

                }
                // Rows are rebuilt from the recipe: each recipe item gives a row for its product,
                // seeded from the recipe quantity and recipe unit, and its uid joins productsUids
                // for the batch query.
                productBatchInfoList.clear();
                List<SdkCaseProductItem> sdkCaseProductItemList = TableCaseProduct.getInstance().searchByProductUid(operateProduct.getProductUid());
                productsUids.clear();
                if (!sdkCaseProductItemList.isEmpty()) {
                    for (SdkCaseProductItem sdkCaseProductItem : sdkCaseProductItemList) {
                        List<SdkProduct> productList = TableProduct.getInstance().searchDatasByUidAndEnable(sdkCaseProductItem.getCaseItemProductUid());
                        if (ListUtil.listIsNotNull(productList)) {
                            SdkProduct product = productList.get(0);
                            ProductBatchInfo productBatchInfo = new ProductBatchInfo(product.getUid(), product.getName(), sdkCaseProductItem.getCaseItemProductQuantity(), sdkCaseProductItem.getCaseItemProductQuantity(), sdkCaseProductItem.getCaseItemProductUnitUid());
                            productBatchInfoList.add(productBatchInfo);
                            productsUids.add(sdkCaseProductItem.getCaseItemProductUid());
                        } else {
                            // A disabled or deleted ingredient stops here. The rows gathered so
                            // far are shown, without batches; the batch query does not run.
                            T.showToast(this_, "原材料配方商品被禁用或删除，请检查");
                            adapterOperateProductBatchInfo.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    // A product with no recipe gets one row for itself in its base unit with
                    // operateProduct's default quantity. getProductUnit never returns null, so a
                    // product without a base unit gets unit uid 0 from its default either way.
                    SyncProductUnit productUnit = getProductUnitIsBaseByProductUid(operateProduct.getProductUid());
                    ProductBatchInfo productBatchInfo = new ProductBatchInfo(operateProduct.getProductUid(), operateProduct.getProductName(), productUnit != null ? productUnit.getUid() : 0);
                    productBatchInfo.setQuantity(operateProduct.getDefaultQty());
                    productBatchInfoList.add(productBatchInfo);
                    productsUids.add(operateProduct.getProductUid());
                }
                adapterOperateProductBatchInfo.notifyDataSetChanged();
                // The batch source depends on role and panel; getProductOrReceiveInfoBatch makes
                // that choice.
                getProductOrReceiveInfoBatch();
                break;
            case Constants.MainUI.TYPE_MAIN_PLAN:
                productionPlanRl.setVisibility(View.VISIBLE);
                productionProcessLl.setVisibility(View.GONE);
                planIv.setImageResource(R.drawable.plan_pressed);
                planStrTv.setTextColor(getResources().getColor(R.color.mainColorOrange));
                // The category adapter highlights only while the plan panel is hidden, so
                // redrawing it now clears the highlight.
                adapterCategory.notifyDataSetChanged();
                // Today's date is shown at once; the reply of getProductionPlan writes it again
                // with the weekday.
                selectDateTv.setText(DatetimeUtil.getDateStr());
                getProductionPlan(DatetimeUtil.getDateStr());

                productionPlanItemOperaTv.setVisibility(View.GONE);
                productionPlanMaterialGroupTitleRl.setVisibility(View.GONE);
                productionGroupLl.setVisibility(View.VISIBLE);
                productionPlanSelectLl.setVisibility(View.VISIBLE);
                productionGroupLl.setVisibility(View.GONE);
                productionPlanDescEmptyLl.setVisibility(View.VISIBLE);
                productionPlanDescLl.setVisibility(View.GONE);
                conversionBtn.setVisibility(View.GONE);
                selectPlanTv.setText("");

                break;
        }
    }

    /**
     * In the production panel this switches to distribution: the rows become one row for the
     * product itself in its base unit, and batches come from getProductBatch. productsUids is
     * appended to, not cleared, so the query also carries the recipe products of the operate view.
     * In the distribution panel it returns by rebuilding the operate view.
     */
    private void toDistribution(SdkProduct sdkProduct) {
        if (productionLl.getVisibility() == View.VISIBLE) {
            receiveInfoLl.setVisibility(View.VISIBLE);
            productionLl.setVisibility(View.GONE);
            productBatchInfoList.clear();
            SyncProductUnit productUnit = getProductUnitIsBaseByProductUid(sdkProduct.getUid());
            productBatchInfoList.add(new ProductBatchInfo(sdkProduct.getUid(), sdkProduct.getName(), productUnit != null ? productUnit.getUid() : 0));
            adapterOperateProductBatchInfo.notifyDataSetChanged();
            productsUids.add(sdkProduct.getUid());
            getProductBatch(productsUids);
            // The toggle then names the way back: batching for role PEI, production for the other
            // roles.
            if (RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                toDistributionTv.setText(R.string.go_to_batching_str);
            } else {
                toDistributionTv.setText(R.string.production_str);
            }
        } else {
            mainSwitch(Constants.MainUI.TYPE_MAIN_OPERATE, new OperateProduct(sdkProduct.getUid(), sdkProduct.getName()));
        }
    }

    /**
     * Names come from local enabled products; an item whose product is missing or disabled keeps
     * the name from the server reply.
     */
    private void setProductName(List<ProductBatchReceiveInfo> productBatchReceiveInfoList) {
        for (ProductBatchReceiveInfo productBatchReceiveInfo : productBatchReceiveInfoList) {
            List<SdkProduct> sdkProductList = TableProduct.getInstance().searchDatasByUidAndEnable(productBatchReceiveInfo.getProductUid());
            if (!sdkProductList.isEmpty()) {
                productBatchReceiveInfo.setProductName(sdkProductList.get(0).getName());
            }
        }
    }

    /**
     * The handler is created on the thread running initData, the main thread, so handleMessage
     * runs there and may touch views. It is stored in RamStatic.mainHandler, where the poll
     * runnable posts to it.
     */
    private void initMainHandler() {
        RamStatic.mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Runs the pending-items query at once, the same query the poll makes.
                    case Constants.HANDLER_BATCH_RECEIVE_QUERY:
                        getProductBatchReceiveInfoByProducerUid(RamStatic.loginProducer.getUid(), ProductBatchReceiveInfo.STATUS_NEW);
                        break;
                    // Rebuilds the product and category lists, adapters and listeners from the
                    // local tables.
                    case Constants.HANDLER_REFRESH_PRODUCT:
                        D.out("initProductAndCategory refresh");
                        initProductAndCategory();
                        // The grid shows the selected category's products as the local data now
                        // has them, or all products (position 0) when that category is gone.
                        showCategory(Math.max(0, productCategories.indexOf(new ProductCategory(selectCategoryUid, null))));
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Rebuilds products, categories, two adapters and the listeners from the local tables.
     * Categories are gathered in product order without repeats, using ProductCategory equality,
     * and "all" is then put at index 0. The grid receives its adapter later, in showCategory.
     */
    private void initProductAndCategory() {
        sdkProductEnableByGuiderList.clear();
        productCategories.clear();
        sdkProductEnableByGuiderList = TableProduct.getInstance().searchDatasByProducerUid(RamStatic.loginProducer.getUid());
        D.out("sdkProductEnableByGuiderList:" + sdkProductEnableByGuiderList.size());
        for (SdkProduct sdkProduct : sdkProductEnableByGuiderList) {
            ProductCategory productCategory = new ProductCategory(sdkProduct.getCategoryUid(), sdkProduct.getSdkCategory().getName());
            if(!productCategories.contains(productCategory)) {
                productCategories.add(productCategory);
            }
        }
        productCategories.add(0, new ProductCategory(Constants.UID_ALL_CATEGORY, getString(R.string.all_str)));

        // The grid adapter is bound when a category is clicked and after a 201 refresh.
        adapterProduct = new CommonAdapter<SdkProduct>(this_, sdkProductList, R.layout.item_product) {
            @Override
            public void convert(final ViewHolder helper, SdkProduct item) {
                helper.setText(R.id.product_name_tv, item.getName());
            }
        };

        productGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // parentProduct must be set before mainSwitch, because resetReceiveMsg in operate
                // mode reads it.
                SdkProduct sdkProduct = sdkProductList.get(i);
                parentProduct = sdkProduct;
                mainSwitch(Constants.MainUI.TYPE_MAIN_OPERATE, new OperateProduct(sdkProduct.getUid(), sdkProduct.getName()));
            }
        });


        adapterCategory = new CommonAdapter<ProductCategory>(this_, productCategories, R.layout.item_category) {
            @Override
            public void convert(final ViewHolder helper, ProductCategory item) {
                helper.setText(R.id.name_tv, item.getName(), Color.WHITE);
                helper.setVisible(R.id.til_v, View.INVISIBLE);
                // The selected category is highlighted only while the plan panel is hidden.
                if (item.getUid() == selectCategoryUid && productionPlanRl.getVisibility() == View.GONE) {
                    helper.setVisible(R.id.til_v, View.VISIBLE);
                    helper.setText(R.id.name_tv, item.getName(), getResources().getColor(R.color.mainColorOrange));
                }
            }
        };

        categoryLv.setAdapter(adapterCategory);
        categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A category click always returns to the product view, also when the plan panel
                // was showing.
                showCategory(position);
                mainSwitch(Constants.MainUI.TYPE_MAIN_PRODUCT, null);
            }
        });
    }

    /**
     * Fills the grid with the products of the category at this position of the category list.
     */
    private void showCategory(int position) {
        sdkProductList.clear();
        long categoryUid;
        // Position 0 is always the "all" entry that initProductAndCategory inserts.
        if(position == 0) {
            categoryUid = Constants.UID_ALL_CATEGORY;
            sdkProductList.addAll(sdkProductEnableByGuiderList);
        }else {
            // Other positions keep only the products whose category uid equals that entry's uid.
            categoryUid = productCategories.get(position).getUid();
            for (SdkProduct sdkProduct : sdkProductEnableByGuiderList) {
                if (sdkProduct.getCategoryUid() == categoryUid) {
                    sdkProductList.add(sdkProduct);
                }
            }
        }
        // Remembered so a refresh message can find the same category again by uid.
        selectCategoryUid = categoryUid;
        adapterCategory.notifyDataSetChanged();
        // Setting the adapter again makes the grid redraw from the refilled sdkProductList.
        productGv.setAdapter(adapterProduct);
    }

    /**
     * Builds the adapter for the operate rows. A row without a batch number is greyed and inert; a
     * row with one shows its batch, its stock in base units, a stock-edit dialog, a unit picker,
     * the quantity keypad and the plus or minus control from multipleBatches.
     */
    private void initOperateProductBatchInfo() {
        adapterOperateProductBatchInfo = new CommonAdapter<ProductBatchInfo>(this_, productBatchInfoList, R.layout.item_operate_product) {
            @Override
            public void convert(final ViewHolder helper, final ProductBatchInfo item) {

                if (TextUtils.isEmpty(item.getBatchNo())) {
                    helper.setText(R.id.name_tv, item.getProductName(), getResources().getColor(R.color.colorTextBlackDisable));
                    helper.setText(R.id.stock_tv, "0", getResources().getColor(R.color.colorTextBlackDisable));
                    helper.setText(R.id.batch_tv, "");
                    helper.setEnable(R.id.batch_tv, false);
                    helper.setImageResource(R.id.plus_or_sub_iv, R.drawable.plus_unable);
                    helper.setText(R.id.qty_tv, "");
                    helper.setVisible(R.id.product_unit_tv, View.GONE);
                    helper.setTextDrawable(R.id.stock_tv, R.drawable.stock_edit_unable, Constants.ORIENTATION_LEFT);
                    // A reused view keeps the listeners of the row it showed before.
                    helper.setViewOnClickListener(R.id.plus_or_sub_iv, null);
                    helper.setViewOnClickListener(R.id.stock_ll, null);
                    helper.setViewOnClickListener(R.id.qty_tv, null);
                } else {
                    helper.setText(R.id.name_tv, item.getProductName(), getResources().getColor(R.color.colorTextBlack));
                    helper.setText(R.id.batch_tv, item.getBatchNo());
                    helper.setEnable(R.id.batch_tv, true);
                    // Stock is the batch quantity in base units, whatever unit the row's quantity
                    // uses; the unit picker rewrites this label in the picked unit.
                    helper.setText(R.id.stock_tv, item.getBatchQuantity().toString() + " " + getProductUnitIsBaseByProductUid(item.getProductUid()).getName(), getResources().getColor(R.color.colorTextBlack));
                    helper.setTextDrawable(R.id.stock_tv, R.drawable.stock_edit, Constants.ORIENTATION_LEFT);
                    helper.setViewOnClickListener(R.id.stock_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens stock taking for every batch of this row's product, each
                            // starting with its current stock as the edited value.
                            productItemBatchesStockEdit.clear();
                            for (ProductBatch productBatch : productBatchList) {
                                if (productBatch.getProductUid() == item.getProductUid()) {
                                    productBatch.setStockEdit(productBatch.getCurrentStock());
                                    productItemBatchesStockEdit.add(productBatch);
                                }
                            }
                            final DialogBatchStockEdit dialogBatchStockEdit = DialogBatchStockEdit.getInstance(this_);
                            dialogBatchStockEdit.show();
                            dialogBatchStockEdit.setTitleTv(item.getProductName());
                            batchStockEditAdapter = new CommonAdapter<ProductBatch>(this_, productItemBatchesStockEdit, R.layout.item_batch_stock_edit) {
                                @Override
                                public void convert(final ViewHolder helper, final ProductBatch productBatchItem) {
                                    String productUnitName = getProductUnitIsBaseByProductUid(productBatchItem.getProductUid()).getName();
                                    helper.setText(R.id.batch_tv, productBatchItem.getBatchNo());
                                    helper.setText(R.id.current_stock_tv, productBatchItem.getCurrentStock() + " " + productUnitName);
                                    helper.setText(R.id.product_unit_tv, productUnitName);
                                    helper.setEditText(R.id.edit_stock_et, productBatchItem.getStockEdit().toString());
                                    // Typed text is stored on the batch as it changes; clearing
                                    // the field keeps the last value entered.
                                    helper.setTextChange(R.id.edit_stock_et, new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            if (!TextUtils.isEmpty(editable.toString())) {
                                                D.out(editable.toString());
                                                productBatchItem.setStockEdit(new BigDecimal(editable.toString()));
                                            }
                                        }
                                    });
                                    // The reason label and icon show whether a reason has been
                                    // entered for this batch.
                                    if (!TextUtils.isEmpty(productBatchItem.getStockEditReasonStr())) {
                                        helper.setText(R.id.reason_tv, productBatchItem.getStockEditReasonStr());
                                        helper.setTextDrawable(R.id.reason_tv, R.drawable.stock_edit_inputed, Constants.ORIENTATION_TOP);
                                    } else {
                                        helper.setText(R.id.reason_tv, "");
                                        helper.setTextDrawable(R.id.reason_tv, R.drawable.stock_edit, Constants.ORIENTATION_TOP);
                                    }
                                    helper.setViewOnClickListener(R.id.reason_ll, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The reason view starts with the current reason.
                                            // Tapping a preset reason only fills the text; confirm
                                            // saves it on the batch and returns to the batch list.
                                            dialogBatchStockEdit.toReason();
                                            dialogBatchStockEdit.getReasonEt().setText(productBatchItem.getStockEditReasonStr());
                                            List<SyncDiscardReason> discardReasons = TableDiscardReason.getInstance().searchDatas(null, null);
                                            dialogBatchStockEdit.getReasonGv().setAdapter(new CommonAdapter<SyncDiscardReason>(this_, discardReasons, R.layout.item_reason) {
                                                @Override
                                                public void convert(ViewHolder helper, final SyncDiscardReason discardReasonItem) {
                                                    helper.setText(R.id.name_tv, discardReasonItem.getDetail());
                                                    helper.setViewOnClickListener(R.id.name_tv, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialogBatchStockEdit.getReasonEt().setText(discardReasonItem.getDetail());
                                                        }
                                                    });
                                                }
                                            });
                                            dialogBatchStockEdit.setReasonConfirmOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    productBatchItem.setStockEditReasonStr(dialogBatchStockEdit.getReasonEt().getText().toString());
                                                    dialogBatchStockEdit.toBatchLv();
                                                    batchStockEditAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                }
                            };
                            dialogBatchStockEdit.getBatchLv().setAdapter(batchStockEditAdapter);
                            dialogBatchStockEdit.setConfirmOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // One stock-taking item per listed batch, changed or not, with
                                    // the batch uid for both ids, the edited stock and the
                                    // product's base unit uid.
                                    List<ProductBatchStockTakingItem> productBatchStockTakingItems = new ArrayList<>();
                                    for (ProductBatch productItemBatchStockEdit : productItemBatchesStockEdit) {
                                        ProductBatchStockTakingItem productBatchStockTakingItem = new ProductBatchStockTakingItem(productItemBatchStockEdit.getUid(), productItemBatchStockEdit.getUid(), productItemBatchStockEdit.getStockEdit(), getProductUnitIsBaseByProductUid(productItemBatchStockEdit.getProductUid()).getUid(), productItemBatchStockEdit.getStockEditReasonStr());
                                        productBatchStockTakingItems.add(productBatchStockTakingItem);
                                    }
                                    ProductBatchStockTaking productBatchStockTaking = new ProductBatchStockTaking(NumUtil.createUID(), new Date(), RamStatic.loginProducer.getUid(), Constants.StockTakingOperateType.SHOW_STOCK, productBatchStockTakingItems);
                                    D.out(GsonUtil.getInstance().toJson(productBatchStockTaking, ProductBatchStockTaking.class));
                                    // Role CANG and the distribution panel edit product batches;
                                    // the production view of other roles lists received batches,
                                    // so the receive-batch endpoint is used there.
                                    if(RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_CANG || receiveInfoLl.getVisibility() == View.VISIBLE) {
                                        productBatchStockTaking(productBatchStockTaking, Constants.StockTakingType.BATCH_STOCK);
                                    } else {
                                        productBatchStockTaking(productBatchStockTaking, Constants.StockTakingType.RECEIVE_BATCH_STOCK);
                                    }
                                    dialogBatchStockEdit.dismiss();
                                }
                            });
                        }
                    });
                    // getProductUnitByProductUnitUid never returns null; an unknown uid yields the
                    // default unit with uid 0 and an empty name, and setProductUnit then stores
                    // that 0 on the row. A row with unit 0 hides the label.
                    if (item.getProductUnit() != 0) {
                        SyncProductUnit productUnit = getProductUnitByProductUnitUid(item.getProductUnit());
                        if (productUnit != null) {
                            helper.setText(R.id.product_unit_tv, productUnit.getName());
                            item.setProductUnit(productUnit.getUid());
                            helper.setVisible(R.id.product_unit_tv, View.VISIBLE);
                        }
                    } else {
                        helper.setVisible(R.id.product_unit_tv, View.GONE);
                    }
                    helper.setViewOnClickListener(R.id.product_unit_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker updates this row's unit and its stock label; the quantity
                            // view only anchors the popup.
                            operateProductSelectProductUnit(item, helper.getUIView(R.id.qty_tv), (TextView) helper.getUIView(R.id.product_unit_tv), (TextView) helper.getUIView(R.id.stock_tv));
                        }
                    });
                    helper.setViewOnClickListener(R.id.qty_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyboardPop keyboardPop = KeyboardPop.getInstance(this_, (TextView) helper.getUIView(R.id.qty_tv));
                            keyboardPop.showPopupWindow(helper.getUIView(R.id.qty_tv));
                        }
                    });
                    // A null quantity shows as an empty field.
                    if (item.getQuantity() != null) {
                        helper.setText(R.id.qty_tv, item.getQuantity() + "");
                    } else {
                        helper.setText(R.id.qty_tv, "");
                    }
                    // Keeps the row in step with its field: the text is parsed as the new
                    // quantity, and an empty field sets zero, which judgeProductBatchStock then
                    // rejects.
                    helper.setTextChange(R.id.qty_tv, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (!TextUtils.isEmpty(editable)) {
                                BigDecimal currentQty = new BigDecimal(editable.toString());
                                item.setQuantity(currentQty);
                            } else {
                                item.setQuantity(BigDecimal.ZERO);
                            }
                        }
                    });
                    multipleBatches(item, helper);
                }
            }
        };
        operateProductLv.setAdapter(adapterOperateProductBatchInfo);
    }

    /**
     * Sets a row's plus or minus control and its batch picker. A first row gets plus only when its
     * product has more than one batch and fewer rows than batches; a row added by plus gets minus,
     * which removes it.
     */
    private void multipleBatches(final ProductBatchInfo item, final ViewHolder helper) {
        if (!item.isMultipleBatches()) {
            int count = 0;
            for (ProductBatch productBatch : productBatchList) {
                if (productBatch.getProductUid() == item.getProductUid()) {
                    count++;
                }
            }
            // Example: with 3 batches of the product and 3 rows, plus is disabled; with 2 rows it
            // is enabled. With a single batch it is always disabled.
            if (count > 1) {
                int multipleBatchesCount = 0;
                for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                    if (productBatchInfo.getProductUid() == item.getProductUid()) {
                        multipleBatchesCount++;
                    }
                }
                if (multipleBatchesCount == count) {
                    helper.setImageResource(R.id.plus_or_sub_iv, R.drawable.plus_unable);
                    helper.setViewOnClickListener(R.id.plus_or_sub_iv, null);
                } else {
                    helper.setImageResource(R.id.plus_or_sub_iv, R.drawable.plus_normal);
                    helper.setViewOnClickListener(R.id.plus_or_sub_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The new row copies this one and takes the first batch of the product
                            // that no row holds yet.
                            ProductBatchInfo productBatchInfo = ProductBatchInfo.copyProductBatchInfo(item);
                            productBatchInfo.setMultipleBatches(true);
                            for (ProductBatch productBatch : productBatchList) {
                                if (productBatch.getProductUid() == item.getProductUid()) {
                                    boolean isUsed = false;
                                    for (ProductBatchInfo productBatchInfoTemp : productBatchInfoList) {
                                        if (productBatchInfoTemp.getBatchUid() == productBatch.getUid()) {
                                            isUsed = true;
                                            break;
                                        }
                                    }
                                    if (!isUsed) {
                                        productBatchInfo.setFromReceiveInfoUid(productBatch.getFromReceiveInfoUid());
                                        productBatchInfo.setBatchUid(productBatch.getUid());
                                        productBatchInfo.setReceiveInfoUid(productBatch.getUid());
                                        productBatchInfo.setBatchNo(productBatch.getBatchNo());
                                        productBatchInfo.setBatchQuantity(productBatch.getCurrentStock());
                                        // Without a quantity on this row nothing is added; the
                                        // copy is dropped.
                                        if (item.getQuantity() == null) {
                                            T.showToast(this_, "请填写分配量");
                                            return;
                                        }
                                        BigDecimal unitChangeToBaseQuantity;
                                        ProductUnitExchange productUnitExchange = TableProductUnitExchange.getInstance().getProductUnitByProductUidAndProductUnitUid(item.getProductUid(), item.getProductUnit());
                                        if (productUnitExchange != null) {
                                            unitChangeToBaseQuantity = item.getQuantity().multiply(productUnitExchange.getExchangeQuantity());
                                        } else {
                                            unitChangeToBaseQuantity = item.getQuantity();
                                        }
                                        D.out("unitChangeToBaseQuantity:" + unitChangeToBaseQuantity);
                                        // When this row's quantity in base units is more than its
                                        // batch holds, it is cut to what the batch holds and the
                                        // rest moves to the new row; otherwise the new row starts
                                        // at zero. The copy's recipe quantity gets the same value,
                                        // so a later portion change scales it from there.
                                        if (unitChangeToBaseQuantity.compareTo(item.getBatchQuantity()) > 0) {
                                            BigDecimal exchangeQuantity = BigDecimal.ONE;
                                            if (productUnitExchange != null) {
                                                exchangeQuantity = productUnitExchange.getExchangeQuantity();
                                            }
                                            // Four places, rounded down, so the capped row never
                                            // exceeds its batch's stock. Example: a quantity
                                            // of 5 boxes at 12 pieces per box against a batch
                                            // stock of 36 pieces. 60 > 36, so this row becomes 36
                                            // / 12 = 3 boxes and the copy gets 5 - 3 = 2 boxes.
                                            BigDecimal countToBatchQuantity = item.getBatchQuantity().divide(exchangeQuantity, 4, BigDecimal.ROUND_DOWN);
                                            BigDecimal diffValue = item.getQuantity().subtract(countToBatchQuantity);
                                            productBatchInfo.setQuantity(diffValue);
                                            productBatchInfo.setRecipeQuantity(diffValue);
                                            item.setQuantity(countToBatchQuantity);
                                        } else {
                                            productBatchInfo.setQuantity(BigDecimal.ZERO);
                                            productBatchInfo.setRecipeQuantity(BigDecimal.ZERO);
                                        }
                                        break;
                                    }
                                }
                            }
                            // Inserts after the product's rows: the row's position plus the number
                            // of rows of that product. Example: the first row at 2 and one copy at
                            // 3 give 2 + 2 = 4, right after the copy.
                            int offSet = 0;
                            for (ProductBatchInfo productBatchInfoTemp : productBatchInfoList) {
                                if (productBatchInfoTemp.getProductUid() == item.getProductUid()) {
                                    offSet++;
                                }
                            }
                            productBatchInfoList.add(helper.getPosition() + offSet, productBatchInfo);
                            adapterOperateProductBatchInfo.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                helper.setImageResource(R.id.plus_or_sub_iv, R.drawable.plus_unable);
                helper.setViewOnClickListener(R.id.plus_or_sub_iv, null);
            }
        } else {
            helper.setImageResource(R.id.plus_or_sub_iv, R.drawable.sub_normal);
            helper.setViewOnClickListener(R.id.plus_or_sub_iv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes this row by list position; its batch becomes free for other rows
                    // again.
                    productBatchInfoList.remove(helper.getPosition());
                    adapterOperateProductBatchInfo.notifyDataSetChanged();
                }
            });
        }
        // Batch picker for this row, listing the product's batches from productBatchList.
        helper.setViewOnClickListener(R.id.batch_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DialogBatch dialogBatch = DialogBatch.getInstance(this_);
                dialogBatch.show();
                // Recorded each time the dialog opens, so Cancel restores the batch the row held
                // before any pick.
                selectProductBatchNo = item.getBatchNo();
                selectProductBatchUid = item.getBatchUid();
                final List<ProductBatch> productItemBatches = new ArrayList<>();
                for (ProductBatch productBatch : productBatchList) {
                    if (productBatch.getProductUid() == item.getProductUid()) {
                        productItemBatches.add(productBatch);
                    }
                }
                adapterProductBatch = new CommonAdapter<ProductBatch>(this_, productItemBatches, R.layout.item_batch) {
                    @Override
                    public void convert(ViewHolder helper, ProductBatch productBatchItem) {
                        String stockStr = productBatchItem.getCurrentStock() + " " + getProductUnitIsBaseByProductUid(productBatchItem.getProductUid()).getName();
                        helper.setText(R.id.batch_tv, productBatchItem.getBatchNo(), getResources().getColor(R.color.colorTextBlack));
                        helper.setText(R.id.remain_qty_tv, stockStr, getResources().getColor(R.color.colorTextBlack));
                        helper.setImageResource(R.id.select_iv, R.drawable.unchecked);
                        // Batches held by any row of this product are greyed and marked taken; the
                        // row's own batch is then drawn as selected.
                        for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                            if (productBatchInfo.getProductUid() == item.getProductUid() && productBatchInfo.getBatchUid() == productBatchItem.getUid()) {
                                helper.setText(R.id.batch_tv, productBatchItem.getBatchNo(), getResources().getColor(R.color.colorTextBlackDisable));
                                helper.setText(R.id.remain_qty_tv, stockStr, getResources().getColor(R.color.colorTextBlackDisable));
                                helper.setImageResource(R.id.select_iv, R.drawable.checked_disabled);
                                break;
                            }
                        }
                        if (item.getBatchUid() == productBatchItem.getUid()) {
                            helper.setText(R.id.batch_tv, productBatchItem.getBatchNo(), getResources().getColor(R.color.colorTextBlack));
                            helper.setText(R.id.remain_qty_tv, stockStr, getResources().getColor(R.color.colorTextBlack));
                            helper.setImageResource(R.id.select_iv, R.drawable.checked);
                        }
                    }
                };
                dialogBatch.getBatchLv().setAdapter(adapterProductBatch);
                dialogBatch.getBatchLv().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A tap on a batch held by any row of this product, this row included, is
                        // ignored. Otherwise the pick is stored on the row at once, before
                        // confirm.
                        for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                            if (productBatchInfo.getProductUid() == item.getProductUid() && productBatchInfo.getBatchUid() == productItemBatches.get(i).getUid()) {
                                return;
                            }
                        }
                        item.setBatchUid(productItemBatches.get(i).getUid());
                        item.setBatchNo(productItemBatches.get(i).getBatchNo());
                        adapterProductBatch.notifyDataSetChanged();
                    }
                });
                dialogBatch.setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores only when the row had a batch number; a row that had none keeps
                        // whatever was tapped.
                        if (!TextUtils.isEmpty(selectProductBatchNo)) {
                            item.setBatchUid(selectProductBatchUid);
                            item.setBatchNo(selectProductBatchNo);
                        }
                        dialogBatch.dismiss();
                    }
                });
                dialogBatch.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm copies the number, production date, stock and origin receive
                        // record of the picked batch from productBatchList. The receive-info uid
                        // is set to the batch uid. In the production view batches are built from
                        // receive infos, so there the two are the same value.
                        for (ProductBatch productBatch : productBatchList) {
                            if (productBatch.getProductUid() == item.getProductUid()) {
                                if (item.getBatchUid() == productBatch.getUid()) {
                                    item.setFromReceiveInfoUid(productBatch.getFromReceiveInfoUid());
                                    item.setBatchUid(productBatch.getUid());
                                    item.setReceiveInfoUid(productBatch.getUid());
                                    item.setBatchNo(productBatch.getBatchNo());
                                    item.setProduceDate(productBatch.getProductionDate());
                                    item.setBatchQuantity(productBatch.getCurrentStock());
                                    break;
                                }
                            }
                        }
                        dialogBatch.dismiss();
                        adapterOperateProductBatchInfo.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Checks one row before it is sent, in this order: a batch chosen, a quantity above zero, and
     * the quantity in base units no more than the batch holds. Each failure warns with the product
     * name and returns false. Example: 4 boxes at 12 per box is 48 against a stock of 40, so it
     * fails; 3 boxes is 36 and passes.
     */
    private boolean judgeProductBatchStock(ProductBatchInfo productBatchInfo) {
        if (productBatchInfo.getBatchUid() == 0) {
            T.showToast(this_, "（" + productBatchInfo.getProductName() + "）" + "未选择批次");
        } else {
            if (productBatchInfo.getQuantity() == null || productBatchInfo.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
                T.showToast(this_, "（" + productBatchInfo.getProductName() + "）" + "请输入配料数量");
            } else {
                BigDecimal unitChangeToBaseQuantity;
                ProductUnitExchange productUnitExchange = TableProductUnitExchange.getInstance().getProductUnitByProductUidAndProductUnitUid(productBatchInfo.getProductUid(), productBatchInfo.getProductUnit());
                if (productUnitExchange != null) {
                    unitChangeToBaseQuantity = productBatchInfo.getQuantity().multiply(productUnitExchange.getExchangeQuantity());
                } else {
                    unitChangeToBaseQuantity = productBatchInfo.getQuantity();
                }
                if (unitChangeToBaseQuantity.compareTo(productBatchInfo.getBatchQuantity()) > 0) {
                    T.showToast(this_, "（" + productBatchInfo.getProductName() + "）" + "选择的批次库存不足");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unit popup for an operate row, listing every exchange unit of the product; with none the tap
     * does nothing. A pick stores the unit on the row and shows the batch stock in that unit,
     * divided by the exchange quantity to two places, half up. Example: 40 base units in a unit of
     * 12 shows 3.33.
     */
    private void operateProductSelectProductUnit(final ProductBatchInfo productBatchInfo, View showView, final TextView productUnitNameTv, final TextView stockTv) {
        List<ProductUnitExchange> productUnitExchanges = TableProductUnitExchange.getInstance().getProductUnitByProductUid(productBatchInfo.getProductUid());
        if (ListUtil.listIsNotNull(productUnitExchanges)) {
            D.out("productBatchInfo.getBatchQuantity():" + productBatchInfo.getBatchQuantity());
            final View contentView = LayoutInflater.from(this_).inflate(R.layout.pop_product_unit_list, null, false);
            final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_corners_gray_stroke_bg));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            ListView productUnitLv = (ListView) contentView.findViewById(R.id.product_unit_lv);
            productUnitLv.setAdapter(new CommonAdapter<ProductUnitExchange>(this_, productUnitExchanges, R.layout.item_pop_product_unit) {
                @Override
                public void convert(ViewHolder helper, ProductUnitExchange item) {
                    helper.setText(R.id.name_tv, item.getProductUnit().getName());
                }
            });
            productUnitLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ProductUnitExchange productUnitExchange = productUnitExchanges.get(i);
                    productUnitNameTv.setText(productUnitExchange.getProductUnit().getName());
                    productBatchInfo.setProductUnit(productUnitExchange.getProductUnitUid());
                    stockTv.setText(productBatchInfo.getBatchQuantity().divide(productUnitExchange.getExchangeQuantity(), 2, BigDecimal.ROUND_HALF_UP) + productUnitExchange.getProductUnit().getName());
                    window.dismiss();
                }
            });
            window.showAsDropDown(showView, 0, 10);
        }
    }

    /**
     * Unit popup for the finished product; finishedProductType decides whether the pick sets
     * parentProduct's good or defective unit, and only the tapped label changes.
     */
    private void makeProductSelectProductUnit(final SdkProduct parentProduct, final View showView, final TextView productUnitNameTv, final int finishedProductType) {
        List<ProductUnitExchange> productUnitExchanges = TableProductUnitExchange.getInstance().getProductUnitByProductUid(parentProduct.getUid());
        if (ListUtil.listIsNotNull(productUnitExchanges)) {
            final View contentView = LayoutInflater.from(this_).inflate(R.layout.pop_product_unit_gridview, null, false);
            final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_corners_gray_stroke_bg));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            GridView productUnitGv = (GridView) contentView.findViewById(R.id.product_unit_gv);
            productUnitGv.setAdapter(new CommonAdapter<ProductUnitExchange>(this_, productUnitExchanges, R.layout.item_pop_make_product_unit) {
                @Override
                public void convert(ViewHolder helper, ProductUnitExchange item) {
                    helper.setText(R.id.name_tv, item.getProductUnit().getName());
                }
            });
            productUnitGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ProductUnitExchange productUnitExchange = productUnitExchanges.get(i);
                    productUnitNameTv.setText(productUnitExchange.getProductUnit().getName());
                    switch (finishedProductType) {
                        case Constants.FinishedProductType.GOOD_PRODUCT:
                            parentProduct.setProductUnitUid(productUnitExchange.getProductUnit().getUid());
                            break;
                        case Constants.FinishedProductType.NO_GOOD_PRODUCT:
                            parentProduct.setDefectiveQuantityProductUnitUid(productUnitExchange.getProductUnit().getUid());
                            break;
                    }
                    window.dismiss();
                }
            });
            window.showAsDropDown(showView, 0, 50);
        }
    }

    /**
     * Popup of possible receivers for the login role: CANG may send to ZHI or PEI producers, ZHI
     * to other ZHI producers but not itself, PEI to ZHI producers. Any other role gets an empty
     * list.
     */
    private void selectReceiveGuider() {
        final View contentView = LayoutInflater.from(this_).inflate(R.layout.pop_producer, null, false);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_corners_gray_stroke_bg));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        GridView producerGv = (GridView) contentView.findViewById(R.id.producer_gv);
        List<SdkProducer> sdkProducersAll = TableProducer.getInstance().searchDatas(null, null);
        final List<SdkProducer> sdkProducerList = new ArrayList<>();
        for (SdkProducer sdkProducer : sdkProducersAll) {
            switch (RamStatic.loginProducer.getRole()) {
                case Constants.GUIDER_ROLE_TYPE_CANG:
                    if(sdkProducer.getRole() == Constants.GUIDER_ROLE_TYPE_ZHI || sdkProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                        sdkProducerList.add(sdkProducer);
                    }
                    break;
                case Constants.GUIDER_ROLE_TYPE_ZHI:
                    if(sdkProducer.getRole() == Constants.GUIDER_ROLE_TYPE_ZHI) {
                        if (sdkProducer.getUid() != RamStatic.loginProducer.getUid()) {
                            sdkProducerList.add(sdkProducer);
                        }
                    }
                    break;
                case Constants.GUIDER_ROLE_TYPE_PEI:
                    if(sdkProducer.getRole() == Constants.GUIDER_ROLE_TYPE_ZHI) {
                        sdkProducerList.add(sdkProducer);
                    }
                    break;
            }

        }
        producerGv.setAdapter(new CommonAdapter<SdkProducer>(this_, sdkProducerList, R.layout.item_pop_producer) {
            @Override
            public void convert(ViewHolder helper, SdkProducer item) {
                helper.setText(R.id.name_tv, item.getName());
            }
        });
        producerGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pick is only held in memory here; it is saved as the last receiver after a
                // successful issue.
                selectReceiveProducer = sdkProducerList.get(i);
                receiveGuiderTv.setText(selectReceiveProducer.getName());
                window.dismiss();
            }
        });
        window.showAsDropDown(receiveGuiderTv, 0, 50);
    }

    /**
     * Base unit of a product, or the default unit with uid 0 when the product has none.
     */
    private SyncProductUnit getProductUnitIsBaseByProductUid(long productUid) {
        return getProductUnit(productUid, true, 0);
    }

    private SyncProductUnit getProductUnitByProductUnitUid(long productUnitUid) {
        return getProductUnit(0, false, productUnitUid);
    }

    /**
     * Never returns null: it starts from a unit with uid 0 and an empty name and replaces it only
     * when the lookup finds one. isBase looks up the product's base unit; otherwise the unit uid
     * is looked up, and uid 0 skips the lookup.
     */
    private SyncProductUnit getProductUnit(long productUid, boolean isBase, long productUnitUid) {
        SyncProductUnit productUnit = new SyncProductUnit();
        productUnit.setUserId(0);
        productUnit.setUid(0);
        productUnit.setName("");
        if (isBase) {
            ProductUnitExchange productUnitExchangeIsBase = TableProductUnitExchange.getInstance().getProductUnitIsBaseByProductUid(productUid);
            if (productUnitExchangeIsBase != null) {
                productUnit = productUnitExchangeIsBase.getProductUnit();
            }
        } else {
            if (productUnitUid != 0) {
                SyncProductUnit syncProductUnit = TableProductUnit.getInstance().getProductUnitByUid(productUnitUid);
                if (syncProductUnit != null) {
                    productUnit = syncProductUnit;
                }
            }
        }
        return productUnit;
    }

    /**
     * Refreshes batches for the operate rows, only while the operate panel shows. In the
     * production view of roles other than CANG the rows use received items, so the STATUS_RECEIVED
     * query runs; role CANG and the distribution panel use the product batch query for
     * productsUids.
     */
    private void getProductOrReceiveInfoBatch() {
        if (operateLl.getVisibility() == View.VISIBLE) {
            if (RamStatic.loginProducer.getRole() != Constants.GUIDER_ROLE_TYPE_CANG && receiveInfoLl.getVisibility() != View.VISIBLE) {
                getProductBatchReceiveInfoByProducerUid(RamStatic.loginProducer.getUid(), ProductBatchReceiveInfo.STATUS_RECEIVED);
            } else {
                getProductBatch(productsUids);
            }
        }
    }

    /**
     * Gives rows their batch once a batch list has arrived. A row without a batch takes the first
     * batch of its product and all its fields; in the distribution panel an empty quantity is set
     * to that batch's full stock. A row whose batch is still listed only gets its stock refreshed.
     */
    private void updateProductBatchInfo() {
        for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
            boolean isExit = false;
            for (ProductBatch productBatch : productBatchList) {
                if (productBatchInfo.getProductUid() == productBatch.getProductUid()) {
                    if (productBatchInfo.getBatchUid() == 0) {
                        isExit = true;
                        productBatchInfo.setFromReceiveInfoUid(productBatch.getFromReceiveInfoUid());
                        productBatchInfo.setReceiveInfoUid(productBatch.getUid());
                        productBatchInfo.setBatchUid(productBatch.getUid());
                        productBatchInfo.setBatchNo(productBatch.getBatchNo());
                        productBatchInfo.setProduceDate(productBatch.getProductionDate());
                        productBatchInfo.setBatchQuantity(productBatch.getCurrentStock());
                        if(receiveInfoLl.getVisibility() == View.VISIBLE) {
                            if (productBatchInfo.getQuantity() == null) {
                                productBatchInfo.setQuantity(productBatch.getCurrentStock());
                            }
                        }
                        break;
                    } else if (productBatchInfo.getBatchUid() == productBatch.getUid()) {
                        isExit = true;
                        productBatchInfo.setBatchQuantity(productBatch.getCurrentStock());
                        break;
                    }
                }
            }
            // A row whose batch is no longer listed loses it and a new query starts; its reply
            // assigns the product's first batch.
            if (!isExit && !TextUtils.isEmpty(productBatchInfo.getBatchNo())) {
                productBatchInfo.setBatchNo("");
                productBatchInfo.setBatchUid(0);
                getProductOrReceiveInfoBatch();
            }
        }
    }

    //获取产品批次
    private void getProductBatch(List<Long> productUids) {
        // Asks the server for the batches of these products. On success productBatchList is
        // replaced by the reply and rows get batches; an empty reply clears every row's batch. A
        // failed request leaves the rows as they were.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productUids", new JSONArray(GsonUtil.getInstance().toJson(productUids)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_QUERY_PRODUCT_BATCH), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    productBatchList.clear();
                    productBatchList = GsonUtil.getInstance().fromJson(jsonData.getDataJsonString(), new TypeToken<List<ProductBatch>>() {
                    }.getType());
                    if (!productBatchList.isEmpty()) {
                        updateProductBatchInfo();
                    } else {
                        for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                            productBatchInfo.setBatchNo("");
                            productBatchInfo.setBatchUid(0);
                        }
                    }
                    adapterOperateProductBatchInfo.notifyDataSetChanged();
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    //添加发料
    private void addProductBatchReceiveInfo(AddProductBatchDto addProductBatchDto, final SdkProducer toProducer) {
        // Sends the issue record. On success a push command carrying the sender uid goes to the
        // receiver from a worker thread, the receiver is saved so resetReceiveMsg restores it next
        // time, and the rows' batches are fetched again.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addProductBatchDto", new JSONObject(GsonUtil.getInstance().toJson(addProductBatchDto, AddProductBatchDto.class)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_ADD_PRODUCT_BATCH), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GetuiCmd getuiCmd = new GetuiCmd(GetuiCmd.CMD_BATCH_RECEIVE, RamStatic.loginProducer.getUid() + "");
                            PushHelper.pushToAlias(toProducer.getUid() + "", GsonUtil.getInstance().toJson(getuiCmd));
                        }
                    }).start();
                    T.showToast(this_, "提交成功，等待对方接收");
                    ManagerData.saveLastSelectReceiveProducerUid(toProducer.getUid());
                    getProductOrReceiveInfoBatch();
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    /**
     * Posts dispatch items and, on success, pushes the same receive command to toProducer from a
     * worker thread and fetches the rows' batches again.
     */
    private void dispatchReceiveProduct(List<DispatchReceiveProductItem> dispatchReceiveProductItemList, final SdkProducer toProducer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dispatchItems", new JSONArray(GsonUtil.getInstance().toJson(dispatchReceiveProductItemList, new TypeToken<List<DispatchReceiveProductItem>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_DISPATCH_RECEIVE_PRODUCT), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GetuiCmd getuiCmd = new GetuiCmd(GetuiCmd.CMD_BATCH_RECEIVE, RamStatic.loginProducer.getUid() + "");
                            PushHelper.pushToAlias(toProducer.getUid() + "", GsonUtil.getInstance().toJson(getuiCmd));
                        }
                    }).start();
                    T.showToast(this_, "提交成功");
                    getProductOrReceiveInfoBatch();
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    //生产产品批次
    private void produceProductBatch(ProduceProductBatchDto produceProductBatchDto) {
        // Sends the production record. On success the inputs are reset and the received items are
        // fetched again, so rows show the stock the server now reports.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("produceProductBatchDto", new JSONObject(GsonUtil.getInstance().toJson(produceProductBatchDto, ProduceProductBatchDto.class)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_PRODUCT_BATCH), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    if (RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_PEI) {
                        T.showToast(this_, "配料完成，待分配");
                    } else {
                        T.showToast(this_, "生产完成，待分配");
                    }
                    resetReceiveMsg();
                    getProductBatchReceiveInfoByProducerUid(RamStatic.loginProducer.getUid(), ProductBatchReceiveInfo.STATUS_RECEIVED);
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    //根据生产者获得产品 批发信息
    private void getProductBatchReceiveInfoByProducerUid(long producerUid, final int status) {
        // Fetches receive infos of a producer in one status, and the status decides what the reply
        // does: STATUS_NEW opens the accept or reject dialog, STATUS_RECEIVED rebuilds the batch
        // list of the production view.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("producerUid", producerUid);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_PRODUCT_BATCH_RECEIVE_INFO_BY_PRODUCER_UID), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    productBatchReceiveInfoList.clear();
                    productBatchReceiveInfoList = GsonUtil.getInstance().fromJson(jsonData.getDataJsonString(), new TypeToken<List<ProductBatchReceiveInfo>>() {
                    }.getType());
                    setProductName(productBatchReceiveInfoList);
                    if (!productBatchReceiveInfoList.isEmpty()) {
                        switch (status) {
                            // Status 1: the pending items are shown in a receive dialog, where
                            // they are all accepted or all rejected together. The dialog keeps
                            // its own list, so a later reply does not change what it acts on.
                            case ProductBatchReceiveInfo.STATUS_NEW:
                                final List<ProductBatchReceiveInfo> pendingReceiveInfoList = new ArrayList<>(productBatchReceiveInfoList);
                                final DialogBatchReceive dialogBatchReceive = DialogBatchReceive.getInstance(this_);
                                dialogBatchReceive.show();
                                dialogBatchReceive.setOperate();
                                dialogBatchReceive.getReceiveBatchLv().setAdapter(new CommonAdapter<ProductBatchReceiveInfo>(this_, pendingReceiveInfoList, R.layout.item_batch_receive) {
                                    @Override
                                    public void convert(ViewHolder helper, ProductBatchReceiveInfo item) {
                                        helper.setText(R.id.name_tv, item.getProductName() + "");
                                        helper.setText(R.id.batch_tv, item.getBatchNo());
                                        helper.setText(R.id.qty_tv, item.getQuantity() + " " + getProductUnitByProductUnitUid(item.getProductUnitUid()).getName());
                                    }
                                });
                                dialogBatchReceive.setReceiveOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogBatchReceive.dismiss();
                                        List<GuiderReceiveProduct> guiderReceiveProductList = new ArrayList<>();
                                        for (ProductBatchReceiveInfo productBatchReceiveInfo : pendingReceiveInfoList) {
                                            GuiderReceiveProduct guiderReceiveProduct = new GuiderReceiveProduct(productBatchReceiveInfo.getUid(), productBatchReceiveInfo.getQuantity(), DatetimeUtil.getDateTimeStr());
                                            guiderReceiveProductList.add(guiderReceiveProduct);
                                        }
                                        receiveFromProductBatchReceiveInfo(guiderReceiveProductList);
                                    }
                                });
                                dialogBatchReceive.setRejectOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogBatchReceive.dismiss();
                                        List<GuiderRejectProduct> guiderRejectProductList = new ArrayList<>();
                                        for (ProductBatchReceiveInfo productBatchReceiveInfo : pendingReceiveInfoList) {
                                            guiderRejectProductList.add(new GuiderRejectProduct(productBatchReceiveInfo.getUid(), DatetimeUtil.getDateTimeStr()));
                                        }
                                        rejectProductBatchReceiveInfo(guiderRejectProductList);
                                    }
                                });
                                break;
                            // Each received item with stock above zero becomes a batch whose uid
                            // fields carry the item's uid, with its current quantity as stock;
                            // used-up items are left out.
                            case ProductBatchReceiveInfo.STATUS_RECEIVED:
                                productBatchList.clear();
                                for (ProductBatchReceiveInfo productBatchReceiveInfo : productBatchReceiveInfoList) {
                                    if (productBatchReceiveInfo.getCurrentQuantity().compareTo(BigDecimal.ZERO) > 0) {
                                        productBatchList.add(new ProductBatch(productBatchReceiveInfo.getUid(), productBatchReceiveInfo.getProductUid(), productBatchReceiveInfo.getUid(), productBatchReceiveInfo.getBatchNo(), productBatchReceiveInfo.getCurrentQuantity(), productBatchReceiveInfo.getUid()));
                                    }
                                }
                                updateProductBatchInfo();
                                break;
                        }
                    } else {
                        // An empty STATUS_NEW reply changes nothing; an empty STATUS_RECEIVED
                        // reply clears every row's batch.
                        if (status == ProductBatchReceiveInfo.STATUS_RECEIVED) {
                            for (ProductBatchInfo productBatchInfo : productBatchInfoList) {
                                productBatchInfo.setBatchNo("");
                                productBatchInfo.setBatchUid(0);
                            }
                        }
                    }
                    adapterOperateProductBatchInfo.notifyDataSetChanged();
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    //接收信息列表中 拒绝
    private void rejectProductBatchReceiveInfo(List<GuiderRejectProduct> guiderRejectProductList) {
        // Rejects the listed items; no refresh follows the reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guiderRejectProducts", new JSONArray(GsonUtil.getInstance().toJson(guiderRejectProductList, new TypeToken<List<GuiderRejectProduct>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_REJECT_PRODUCT_BATCH), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    T.showToast(this_, "已拒绝");
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    //接收列表中的商品
    private void receiveFromProductBatchReceiveInfo(List<GuiderReceiveProduct> guiderReceiveProductList) {
        // Accepts the listed items, then fetches the operate rows' batches again.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guiderReceiveProducts", new JSONArray(GsonUtil.getInstance().toJson(guiderReceiveProductList, new TypeToken<List<GuiderReceiveProduct>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOR_PRODUCT_RECEIVE_FROM_PRODUCT_BATCH), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    T.showToast(this_, "已接收");
                    getProductOrReceiveInfoBatch();
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }
    /**
     * 添加产品批次盘点信息
     */
    private void productBatchStockTaking(ProductBatchStockTaking stockTaking, final int stockTakingType) {
        // The type picks the endpoint: BATCH_STOCK for product batches, RECEIVE_BATCH_STOCK for
        // received batches. On success the rows' batches are fetched again.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stockTaking", new JSONObject(GsonUtil.getInstance().toJson(stockTaking, ProductBatchStockTaking.class)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = null;
        switch (stockTakingType) {
            case Constants.StockTakingType.BATCH_STOCK:
                url = APIHelper.METHOD_PRODUCT_BATCH_STOCK_TAKING;
                break;
            case Constants.StockTakingType.RECEIVE_BATCH_STOCK:
                url = APIHelper.METHOD_PRODUCT_RECEIVE_BATCH_STOCK_TAKING;
                break;
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, url), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    getProductOrReceiveInfoBatch();
                    T.showToast(this_, "库存变更成功");
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }

    /**
     * mainSwitch recolours this label together with the plan icon.
     */
    @Bind(R.id.plan_str_tv)
    TextView planStrTv;
    //按日期获取生产计划
    private void getProductionPlan(String productionDate) {
        // Asks for the plans of one day, from its first to its last second, with a fixed status
        // value of 2. On success the first plan is selected; with none the plan panel shows its
        // empty state.
        JSONObject jsonObject = new JSONObject();
        try {
            D.out(productionDate);
            jsonObject.put("startTime", productionDate + " 00:00:00");
            jsonObject.put("endTime", productionDate + " 23:59:59");
            jsonObject.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsync.postJson(APIHelper.getUrl(APIHelper.API_URL2, APIHelper.METHOD_GET_PRODUCE_PLAN), jsonObject, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showNetError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                D.out("responseString:" + responseString);
                JsonData jsonData = new JsonData(responseString);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    D.out("state success");
                    D.out(jsonData.getDataJsonString());
                    producePlanList.clear();
                    producePlanList = GsonUtil.getInstance().fromJson(jsonData.getDataJsonString(), new TypeToken<List<ProducePlan>>() {
                    }.getType());
                    selectDateTv.setText(productionDate);
                    selectWeekTv.setText(DatetimeUtil.getWeekOfDate(productionDate));
                    productionPlanDescEmptyDateTv.setText(productionDate);
                    if (!producePlanList.isEmpty()) {
                        selectProductionPlan(producePlanList.get(0));
                        productionPlanDescEmptyLl.setVisibility(View.GONE);
                        productionPlanDescLl.setVisibility(View.VISIBLE);
                    } else {
                        productionPlanItemOperaTv.setVisibility(View.GONE);
                        productionPlanMaterialGroupTitleRl.setVisibility(View.GONE);
                        productionGroupLl.setVisibility(View.VISIBLE);
                        productionPlanSelectLl.setVisibility(View.VISIBLE);
                        productionGroupLl.setVisibility(View.GONE);
                        productionPlanDescEmptyLl.setVisibility(View.VISIBLE);
                        productionPlanDescLl.setVisibility(View.GONE);
                        conversionBtn.setVisibility(View.GONE);
                        selectPlanTv.setText("");
                    }
                } else {
                    D.out("responseString:" + responseString);
                    T.showToast(this_, jsonData.getMsg());
                }
            }
        });
    }
    /**
     * Name of the production group tab last clicked; the materials title shows it.
     */
    private String selectProductionGroup = "";
    /**
     * Shows one plan: header fields, the conversion button for role CANG only, and a row of
     * production group tabs from the local tags with "all" first. Each tab refills
     * producePlanItemList from the plan's items, all of them or only products mapped to that tag,
     * and the first tab is clicked at the end.
     */
    private void selectProductionPlan(final ProducePlan producePlan) {
        selectPlanTv.setText(producePlan.getPlanName());
        planCrateDateStrTv.setText(DatetimeUtil.dateToString(producePlan.getCreateDateTime()));

        planRemarkStrTv.setText(producePlan.getRemarks());

        productionPlanItemOperaTv.setVisibility(View.GONE);
        if(RamStatic.loginProducer.getRole() == Constants.GUIDER_ROLE_TYPE_CANG) {
            conversionBtn.setVisibility(View.VISIBLE);
        } else {
            conversionBtn.setVisibility(View.GONE);
        }
        productionPlanMaterialGroupTitleRl.setVisibility(View.GONE);
        productionGroupLl.setVisibility(View.VISIBLE);
        productionPlanSelectLl.setVisibility(View.VISIBLE);

        producePlanItemCommonAdapter = new CommonAdapter<ProducePlanItem>(this_, producePlanItemList, R.layout.item_production_plan) {
            @Override
            public void convert(final ViewHolder helper, final ProducePlanItem item) {
                int colorId;
                if (NumUtil.isOdd(helper.getPosition())) {
                    colorId = Color.WHITE;
                } else {
                    colorId = getResources().getColor(R.color.plan_gray_line);
                }
                helper.setTextAndBackGround(R.id.product_name_tv, item.getProductName(), colorId);
                helper.setTextAndBackGround(R.id.product_qty_tv, item.getProduceQuantity() + "", colorId);
                helper.setTextAndBackGround(R.id.product_unit_tv, item.getProductUnitName(), colorId);
                // Plain plan items have no operate action; only material rows from the conversion
                // get one.
                helper.setVisible(R.id.operate_ll,View.GONE);
            }
        };
        planDescLv.setAdapter(producePlanItemCommonAdapter);
        // Old tabs are removed so a later call does not add them twice.
        productionGroupLl.removeAllViews();
        List<SdkProductTag> sdkProductTags = TableProductTag.getInstance().getProductionGroupSdkProductTag();
        //34231231 为"全部"生产组的标识
        sdkProductTags.add(0, new SdkProductTag(Constants.PRODUCT_TAG_GROUP_ALL_UID, "全部"));
        for (final SdkProductTag sdkProductTag : sdkProductTags) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this_).inflate(R.layout.item_production_group, null);
            final TextView productionGroupNameTv = (TextView) linearLayout.findViewById(R.id.production_group_name_tv);
            productionGroupNameTv.setText(sdkProductTag.getName());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tab is greyed, then the clicked one is highlighted.
                    for (int i = 0; i < productionGroupLl.getChildCount(); i++) {
                        TextView productionGroupNameTv = (TextView) productionGroupLl.getChildAt(i).findViewById(R.id.production_group_name_tv);
                        productionGroupNameTv.setTextColor(getResources().getColor(R.color.colorLightGrayText));
                    }
                    productionGroupNameTv.setTextColor(getResources().getColor(R.color.mainColorOrange));
                    selectProductionGroup = productionGroupNameTv.getText().toString();
                    List<ProducePlanItem> productionPlanItemsAll = producePlan.getItems();
                    producePlanItemList.clear();
                    if(sdkProductTag.getUid() == Constants.PRODUCT_TAG_GROUP_ALL_UID) {
                        producePlanItemList.addAll(productionPlanItemsAll);
                        producePlanItemCommonAdapter.notifyDataSetChanged();
                    } else {
                        TableProductTagMapping tableProductTagMapping = TableProductTagMapping.getInstance();
                        List<SdkProductTagMapping> productTagMappingList = tableProductTagMapping.getSdkProductTagMappingByProductTagUid(sdkProductTag.getUid());
                        if (ListUtil.listIsNotNull(productTagMappingList)) {
                            // Order follows the tag mappings; each mapping adds at most the first
                            // plan item of its product, and a tag with no mappings leaves the list
                            // empty.
                            for (SdkProductTagMapping productTagMapping : productTagMappingList) {
                                for (ProducePlanItem productionPlanItem : productionPlanItemsAll) {
                                    if (productTagMapping.getProductUid() == productionPlanItem.getProductUid()) {
                                        producePlanItemList.add(productionPlanItem);
                                        break;
                                    }
                                }
                            }
                        }
                        producePlanItemCommonAdapter.notifyDataSetChanged();
                    }
                }
            });
            productionGroupLl.addView(linearLayout);
        }

        // Child 0 is the "all" tab inserted above, so the full plan shows first.
        productionGroupLl.getChildAt(0).performClick();
    }
}
