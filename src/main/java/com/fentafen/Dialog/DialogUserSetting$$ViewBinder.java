/*
 * Binds the settings dialog's layout views to its fields, wires its click listeners, and clears
 * those fields again on unbind. bind looks up each view by id in the given source, casts it to the
 * field's type and stores it on the target. All eight clickable views forward to the single
 * target.onClick, which tells them apart by view id. unbind only nulls the sixteen field
 * references that bind set.
 */
package com.fentafen.Dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentafen.R;

public class DialogUserSetting$$ViewBinder<T extends com.fentafen.Dialog.DialogUserSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is set right after its own lookup,
    // so it lands on the view that was just assigned.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.employee_msg, "field 'employeeMsg'");
    target.employeeMsg = finder.castView(view, R.id.employee_msg, "field 'employeeMsg'");
    view = finder.findRequiredView(source, R.id.to_account_tv, "field 'toAccountTv' and method 'onClick'");
    target.toAccountTv = finder.castView(view, R.id.to_account_tv, "field 'toAccountTv'");
    // DebouncingOnClickListener passes a click to doClick only while clicks are enabled, and turns
    // them off until the main thread runs a posted re-enable step. A quick second tap is dropped,
    // so one double tap does not open a confirm dialog or send a sync request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every handler forwards the clicked view, and onClick picks the action from that view's
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employee_ll, "field 'employeeLl'");
    target.employeeLl = finder.castView(view, R.id.employee_ll, "field 'employeeLl'");
    view = finder.findRequiredView(source, R.id.account_tv, "field 'accountTv'");
    target.accountTv = finder.castView(view, R.id.account_tv, "field 'accountTv'");
    view = finder.findRequiredView(source, R.id.account_logout_tv, "field 'accountLogoutTv' and method 'onClick'");
    target.accountLogoutTv = finder.castView(view, R.id.account_logout_tv, "field 'accountLogoutTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_sync_tv, "field 'accountSyncTv' and method 'onClick'");
    target.accountSyncTv = finder.castView(view, R.id.account_sync_tv, "field 'accountSyncTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_ll, "field 'accountLl'");
    target.accountLl = finder.castView(view, R.id.account_ll, "field 'accountLl'");
    view = finder.findRequiredView(source, R.id.guider_logout_tv, "field 'guiderLogoutTv' and method 'onClick'");
    target.guiderLogoutTv = finder.castView(view, R.id.guider_logout_tv, "field 'guiderLogoutTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.version_tv, "field 'versionTv'");
    // The field name and the id differ here (versionTv2 against version2_tv); the quoted text uses
    // the field name.
    view = finder.findRequiredView(source, R.id.version2_tv, "field 'versionTv2'");
    target.versionTv2 = finder.castView(view, R.id.version2_tv, "field 'versionTv2'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_set_lab_tv, "field 'toSetLabTv' and method 'onClick'");
    target.toSetLabTv = finder.castView(view, R.id.to_set_lab_tv, "field 'toSetLabTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_print_back_iv, "field 'labelPrintBackIv' and method 'onClick'");
    target.labelPrintBackIv = finder.castView(view, R.id.label_print_back_iv, "field 'labelPrintBackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.test_tv, "field 'testTv' and method 'onClick'");
    target.testTv = finder.castView(view, R.id.test_tv, "field 'testTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_label_ip_ll, "field 'setLabelIpLl'");
    target.setLabelIpLl = finder.castView(view, R.id.set_label_ip_ll, "field 'setLabelIpLl'");
    view = finder.findRequiredView(source, R.id.label_ip_et, "field 'labelIpEt'");
    target.labelIpEt = finder.castView(view, R.id.label_ip_et, "field 'labelIpEt'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still point at target.
   */
  @Override
  public void unbind(T target) {
    target.employeeMsg = null;
    target.toAccountTv = null;
    target.employeeLl = null;
    target.accountTv = null;
    target.accountLogoutTv = null;
    target.accountSyncTv = null;
    target.accountLl = null;
    target.guiderLogoutTv = null;
    target.versionTv = null;
    target.versionTv2 = null;
    target.backIv = null;
    target.toSetLabTv = null;
    target.labelPrintBackIv = null;
    target.testTv = null;
    target.setLabelIpLl = null;
    target.labelIpEt = null;
  }
}
