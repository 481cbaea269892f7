/*
 * Binds MainActivity's view fields to views found in a layout source and sends clicks on some of
 * them to the activity's single onClick method. bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target. For 17 of the 51
 * views it also attaches a debouncing listener that passes the clicked View to target.onClick.
 * unbind sets every field that bind assigned back to null. bind must run before the target reads
 * any of these fields, and the fields read as null again after unbind.
 */
package com.fentafen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder serve MainActivity and any subclass of it. Each field is
 * written directly as target.x, so none of the 51 fields can be private.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how lookups are done and source is the object searched. The local variable view
   * is reused for every id, so each listener must be attached right after its own lookup, before
   * view is reassigned for the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string becomes part of that error. That is why the string names both the field and the
    // onClick method that depend on this view.
    view = finder.findRequiredView(source, R.id.user_setting_ll, "field 'userSettingLl' and method 'onClick'");
    // castView converts the found View to the field's declared type, which is inferred from the
    // assignment. If the layout element has an incompatible class, binding fails here instead of
    // leaving a wrongly typed field.
    target.userSettingLl = finder.castView(view, R.id.user_setting_ll, "field 'userSettingLl'");
    // DebouncingOnClickListener routes clicks through doClick and drops a click that arrives
    // before the previous one has been handled. A fast double tap therefore runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked. Every listener in bind passes it to the same onClick,
        // so the view passed in is what tells the clicks apart.
        target.onClick(p0);
      }
    });
    // categoryLv has no click binding. Its description names only the field, so no listener is
    // attached and the view is only stored.
    view = finder.findRequiredView(source, R.id.category_lv, "field 'categoryLv'");
    target.categoryLv = finder.castView(view, R.id.category_lv, "field 'categoryLv'");
    // planIv follows the same three steps as userSettingLl: look up, cast and store, then attach a
    // forwarding listener.
    view = finder.findRequiredView(source, R.id.plan_iv, "field 'planIv' and method 'onClick'");
    target.planIv = finder.castView(view, R.id.plan_iv, "field 'planIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backIv also forwards its clicks to the shared onClick. It has no handler of its own here.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next stretch, titleTv through operateProductLv, is bound as fields only, with no
    // listeners.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.product_gv, "field 'productGv'");
    target.productGv = finder.castView(view, R.id.product_gv, "field 'productGv'");
    view = finder.findRequiredView(source, R.id.title_product_name_tv, "field 'titleProductNameTv'");
    target.titleProductNameTv = finder.castView(view, R.id.title_product_name_tv, "field 'titleProductNameTv'");
    view = finder.findRequiredView(source, R.id.title_batch_tv, "field 'titleBatchTv'");
    target.titleBatchTv = finder.castView(view, R.id.title_batch_tv, "field 'titleBatchTv'");
    view = finder.findRequiredView(source, R.id.title_unit_tv, "field 'titleUnitTv'");
    target.titleUnitTv = finder.castView(view, R.id.title_unit_tv, "field 'titleUnitTv'");
    view = finder.findRequiredView(source, R.id.operate_product_lv, "field 'operateProductLv'");
    target.operateProductLv = finder.castView(view, R.id.operate_product_lv, "field 'operateProductLv'");
    // receiveGuiderTv is a text view that still gets a click listener. Being a TextView does not
    // stop it from reaching onClick.
    view = finder.findRequiredView(source, R.id.receive_guider_tv, "field 'receiveGuiderTv' and method 'onClick'");
    target.receiveGuiderTv = finder.castView(view, R.id.receive_guider_tv, "field 'receiveGuiderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // receiveQtyEt gets no listener in this binder. Any text handling for it is not wired here.
    view = finder.findRequiredView(source, R.id.receive_qty_et, "field 'receiveQtyEt'");
    target.receiveQtyEt = finder.castView(view, R.id.receive_qty_et, "field 'receiveQtyEt'");
    view = finder.findRequiredView(source, R.id.operate_ll, "field 'operateLl'");
    target.operateLl = finder.castView(view, R.id.operate_ll, "field 'operateLl'");
    view = finder.findRequiredView(source, R.id.guider_info_tv, "field 'guiderInfoTv'");
    target.guiderInfoTv = finder.castView(view, R.id.guider_info_tv, "field 'guiderInfoTv'");
    // activityMain is looked up by id like every other view. The layout must give an element the
    // activity_main id, or binding fails at this step.
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    // plusIv is bound as a field only. Unlike planIv and backIv, it gets no click listener from
    // this binder.
    view = finder.findRequiredView(source, R.id.plus_iv, "field 'plusIv'");
    target.plusIv = finder.castView(view, R.id.plus_iv, "field 'plusIv'");
    view = finder.findRequiredView(source, R.id.receive_qty_ll, "field 'receiveQtyLl'");
    target.receiveQtyLl = finder.castView(view, R.id.receive_qty_ll, "field 'receiveQtyLl'");
    // goodQtyTv, goodProductUnitTv, noGoodProductUnitTv and noGoodQtyTv each get their own
    // debouncing listener, and all four call the same onClick.
    view = finder.findRequiredView(source, R.id.good_qty_tv, "field 'goodQtyTv' and method 'onClick'");
    target.goodQtyTv = finder.castView(view, R.id.good_qty_tv, "field 'goodQtyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // goodProductUnitTv has its own listener, separate from the one on goodQtyTv.
    view = finder.findRequiredView(source, R.id.good_product_unit_tv, "field 'goodProductUnitTv' and method 'onClick'");
    target.goodProductUnitTv = finder.castView(view, R.id.good_product_unit_tv, "field 'goodProductUnitTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // noGoodProductUnitTv mirrors goodProductUnitTv, with its own listener to the same handler.
    view = finder.findRequiredView(source, R.id.no_good_product_unit_tv, "field 'noGoodProductUnitTv' and method 'onClick'");
    target.noGoodProductUnitTv = finder.castView(view, R.id.no_good_product_unit_tv, "field 'noGoodProductUnitTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // noGoodQtyTv mirrors goodQtyTv. Its container noGoodLl, bound next, has no listener.
    view = finder.findRequiredView(source, R.id.no_good_qty_tv, "field 'noGoodQtyTv' and method 'onClick'");
    target.noGoodQtyTv = finder.castView(view, R.id.no_good_qty_tv, "field 'noGoodQtyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_good_ll, "field 'noGoodLl'");
    target.noGoodLl = finder.castView(view, R.id.no_good_ll, "field 'noGoodLl'");
    // Two submit buttons are bound, productionSubmitBtn here and submitBtn below. Both reach the
    // same onClick, and the view passed in is what separates them.
    view = finder.findRequiredView(source, R.id.production_submit_btn, "field 'productionSubmitBtn' and method 'onClick'");
    target.productionSubmitBtn = finder.castView(view, R.id.production_submit_btn, "field 'productionSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.production_ll, "field 'productionLl'");
    target.productionLl = finder.castView(view, R.id.production_ll, "field 'productionLl'");
    // submitBtn forwards clicks exactly like productionSubmitBtn. The resource id is the only
    // difference between the two.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_info_ll, "field 'receiveInfoLl'");
    target.receiveInfoLl = finder.castView(view, R.id.receive_info_ll, "field 'receiveInfoLl'");
    view = finder.findRequiredView(source, R.id.to_distribution_tv, "field 'toDistributionTv'");
    target.toDistributionTv = finder.castView(view, R.id.to_distribution_tv, "field 'toDistributionTv'");
    // Here the listener sits on the container toDistributionLl, not on toDistributionTv bound just
    // above.
    view = finder.findRequiredView(source, R.id.to_distribution_ll, "field 'toDistributionLl' and method 'onClick'");
    target.toDistributionLl = finder.castView(view, R.id.to_distribution_ll, "field 'toDistributionLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.production_label_name_tv, "field 'productionLabelNameTv'");
    target.productionLabelNameTv = finder.castView(view, R.id.production_label_name_tv, "field 'productionLabelNameTv'");
    // labelPrintBtn forwards its clicks to onClick like the other buttons.
    view = finder.findRequiredView(source, R.id.label_print_btn, "field 'labelPrintBtn' and method 'onClick'");
    target.labelPrintBtn = finder.castView(view, R.id.label_print_btn, "field 'labelPrintBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.role_name_tv, "field 'roleNameTv'");
    target.roleNameTv = finder.castView(view, R.id.role_name_tv, "field 'roleNameTv'");
    view = finder.findRequiredView(source, R.id.production_process_ll, "field 'productionProcessLl'");
    target.productionProcessLl = finder.castView(view, R.id.production_process_ll, "field 'productionProcessLl'");
    // selectPlanTv is clickable. Its neighbours roleNameTv, productionProcessLl and
    // productionPlanRl are bound without listeners.
    view = finder.findRequiredView(source, R.id.select_plan_tv, "field 'selectPlanTv' and method 'onClick'");
    target.selectPlanTv = finder.castView(view, R.id.select_plan_tv, "field 'selectPlanTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.production_plan_rl, "field 'productionPlanRl'");
    target.productionPlanRl = finder.castView(view, R.id.production_plan_rl, "field 'productionPlanRl'");
    // selectDateTv, selectWeekTv and the container selectDateLl each forward clicks. onClick can
    // receive any one of the three.
    view = finder.findRequiredView(source, R.id.select_date_tv, "field 'selectDateTv' and method 'onClick'");
    target.selectDateTv = finder.castView(view, R.id.select_date_tv, "field 'selectDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plan_crate_date_str_tv, "field 'planCrateDateStrTv'");
    target.planCrateDateStrTv = finder.castView(view, R.id.plan_crate_date_str_tv, "field 'planCrateDateStrTv'");
    view = finder.findRequiredView(source, R.id.plan_remark_str_tv, "field 'planRemarkStrTv'");
    target.planRemarkStrTv = finder.castView(view, R.id.plan_remark_str_tv, "field 'planRemarkStrTv'");
    view = finder.findRequiredView(source, R.id.plan_desc_lv, "field 'planDescLv'");
    target.planDescLv = finder.castView(view, R.id.plan_desc_lv, "field 'planDescLv'");
    view = finder.findRequiredView(source, R.id.plan_str_tv, "field 'planStrTv'");
    target.planStrTv = finder.castView(view, R.id.plan_str_tv, "field 'planStrTv'");
    // selectWeekTv gets a separate listener from selectDateTv, even though the container
    // selectDateLl below is clickable too.
    view = finder.findRequiredView(source, R.id.select_week_tv, "field 'selectWeekTv' and method 'onClick'");
    target.selectWeekTv = finder.castView(view, R.id.select_week_tv, "field 'selectWeekTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // selectDateLl is the last container with a listener. The plan description views after it are
    // bound as fields only.
    view = finder.findRequiredView(source, R.id.select_date_ll, "field 'selectDateLl' and method 'onClick'");
    target.selectDateLl = finder.castView(view, R.id.select_date_ll, "field 'selectDateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.production_plan_desc_ll, "field 'productionPlanDescLl'");
    target.productionPlanDescLl = finder.castView(view, R.id.production_plan_desc_ll, "field 'productionPlanDescLl'");
    view = finder.findRequiredView(source, R.id.production_plan_desc_empty_date_tv, "field 'productionPlanDescEmptyDateTv'");
    target.productionPlanDescEmptyDateTv = finder.castView(view, R.id.production_plan_desc_empty_date_tv, "field 'productionPlanDescEmptyDateTv'");
    view = finder.findRequiredView(source, R.id.production_plan_desc_empty_ll, "field 'productionPlanDescEmptyLl'");
    target.productionPlanDescEmptyLl = finder.castView(view, R.id.production_plan_desc_empty_ll, "field 'productionPlanDescEmptyLl'");
    // conversionBtn is the last view in bind to get a listener. Every view bound after it is
    // field-only.
    view = finder.findRequiredView(source, R.id.conversion_btn, "field 'conversionBtn' and method 'onClick'");
    target.conversionBtn = finder.castView(view, R.id.conversion_btn, "field 'conversionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from productionGroupLl through productionPlanMaterialGroupTitleRl are stored
    // without listeners. This includes productionPlanMaterialGroupBackIv, even though it is an
    // image view.
    view = finder.findRequiredView(source, R.id.production_group_ll, "field 'productionGroupLl'");
    target.productionGroupLl = finder.castView(view, R.id.production_group_ll, "field 'productionGroupLl'");
    view = finder.findRequiredView(source, R.id.production_plan_item_opera_tv, "field 'productionPlanItemOperaTv'");
    target.productionPlanItemOperaTv = finder.castView(view, R.id.production_plan_item_opera_tv, "field 'productionPlanItemOperaTv'");
    view = finder.findRequiredView(source, R.id.production_plan_select_ll, "field 'productionPlanSelectLl'");
    target.productionPlanSelectLl = finder.castView(view, R.id.production_plan_select_ll, "field 'productionPlanSelectLl'");
    view = finder.findRequiredView(source, R.id.production_plan_material_group_back_iv, "field 'productionPlanMaterialGroupBackIv'");
    target.productionPlanMaterialGroupBackIv = finder.castView(view, R.id.production_plan_material_group_back_iv, "field 'productionPlanMaterialGroupBackIv'");
    view = finder.findRequiredView(source, R.id.production_plan_material_group_title_tv, "field 'productionPlanMaterialGroupTitleTv'");
    target.productionPlanMaterialGroupTitleTv = finder.castView(view, R.id.production_plan_material_group_title_tv, "field 'productionPlanMaterialGroupTitleTv'");
    // This is the last lookup. If an earlier required lookup threw, bind stopped there and every
    // field after that point stayed unassigned.
    view = finder.findRequiredView(source, R.id.production_plan_material_group_title_Rl, "field 'productionPlanMaterialGroupTitleRl'");
    target.productionPlanMaterialGroupTitleRl = finder.castView(view, R.id.production_plan_material_group_title_Rl, "field 'productionPlanMaterialGroupTitleRl'");
  }

  /**
   * Sets to null each field that bind assigned, in the same order, so the target stops referring
   * to these views. Calling bind again assigns them anew, and reading a field between the two
   * calls yields null.
   */
  @Override public void unbind(T target) {
    target.userSettingLl = null;
    target.categoryLv = null;
    target.planIv = null;
    target.backIv = null;
    target.titleTv = null;
    target.productGv = null;
    target.titleProductNameTv = null;
    target.titleBatchTv = null;
    target.titleUnitTv = null;
    target.operateProductLv = null;
    target.receiveGuiderTv = null;
    target.receiveQtyEt = null;
    target.operateLl = null;
    target.guiderInfoTv = null;
    target.activityMain = null;
    target.plusIv = null;
    target.receiveQtyLl = null;
    target.goodQtyTv = null;
    target.goodProductUnitTv = null;
    target.noGoodProductUnitTv = null;
    target.noGoodQtyTv = null;
    target.noGoodLl = null;
    target.productionSubmitBtn = null;
    target.productionLl = null;
    target.submitBtn = null;
    target.receiveInfoLl = null;
    target.toDistributionTv = null;
    target.toDistributionLl = null;
    target.productionLabelNameTv = null;
    target.labelPrintBtn = null;
    target.roleNameTv = null;
    target.productionProcessLl = null;
    target.selectPlanTv = null;
    target.productionPlanRl = null;
    target.selectDateTv = null;
    target.planCrateDateStrTv = null;
    target.planRemarkStrTv = null;
    target.planDescLv = null;
    target.planStrTv = null;
    target.selectWeekTv = null;
    target.selectDateLl = null;
    target.productionPlanDescLl = null;
    target.productionPlanDescEmptyDateTv = null;
    target.productionPlanDescEmptyLl = null;
    target.conversionBtn = null;
    target.productionGroupLl = null;
    target.productionPlanItemOperaTv = null;
    target.productionPlanSelectLl = null;
    target.productionPlanMaterialGroupBackIv = null;
    target.productionPlanMaterialGroupTitleTv = null;
    target.productionPlanMaterialGroupTitleRl = null;
  }
}
