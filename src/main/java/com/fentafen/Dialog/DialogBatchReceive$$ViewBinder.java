/*
 * Wires DialogBatchReceive's thirteen widgets from the dialog_batch_receive layout when
 * ButterKnife.bind(this) runs in the dialog's onCreate. bind looks up each id, casts the view into
 * the dialog's package-visible field, and gives five of the buttons a debouncing listener that
 * forwards to the dialog's onClick. The three LinearLayouts bound here are the button bars that
 * setSubmit, setOperate and setLabelPrint switch between. unbind clears every field that bind set.
 */
package com.fentafen.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentafen.R;

public class DialogBatchReceive$$ViewBinder<T extends DialogBatchReceive> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must hold
    // all thirteen ids with matching widget classes.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.qty_tv, "field 'qtyTv'");
    target.qtyTv = finder.castView(view, R.id.qty_tv, "field 'qtyTv'");
    view = finder.findRequiredView(source, R.id.receive_batch_lv, "field 'receiveBatchLv'");
    target.receiveBatchLv = finder.castView(view, R.id.receive_batch_lv, "field 'receiveBatchLv'");
    view = finder.findRequiredView(source, R.id.reject_tv, "field 'rejectTv' and method 'onClick'");
    target.rejectTv = finder.castView(view, R.id.reject_tv, "field 'rejectTv'");
    // This listener stays only until setRejectOnClickListener is called, because a View keeps a
    // single OnClickListener and the setter replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_tv, "field 'receiveTv' and method 'onClick'");
    target.receiveTv = finder.castView(view, R.id.receive_tv, "field 'receiveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // operateLl, submitLl and labelPrintLl are the bars that the dialog's mode methods show one at
    // a time.
    view = finder.findRequiredView(source, R.id.operate_ll, "field 'operateLl'");
    target.operateLl = finder.castView(view, R.id.operate_ll, "field 'operateLl'");
    // cancel_tv has no setter in the dialog, so this forwarding listener stays and the dialog's
    // onClick dismisses it.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = finder.castView(view, R.id.confirm_tv, "field 'confirmTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_ll, "field 'submitLl'");
    target.submitLl = finder.castView(view, R.id.submit_ll, "field 'submitLl'");
    view = finder.findRequiredView(source, R.id.remain_qty_tv, "field 'remainQtyTv'");
    target.remainQtyTv = finder.castView(view, R.id.remain_qty_tv, "field 'remainQtyTv'");
    // cancel_print_tv also has no setter, so it keeps this listener and dismisses through onClick
    // like cancel_tv.
    view = finder.findRequiredView(source, R.id.cancel_print_tv, "field 'cancelPrintTv' and method 'onClick'");
    target.cancelPrintTv = finder.castView(view, R.id.cancel_print_tv, "field 'cancelPrintTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // labelPrintTv gets no listener here, because its description names no method, so its clicks
    // are handled only after setLabelPrintOnClickListener.
    view = finder.findRequiredView(source, R.id.label_print_tv, "field 'labelPrintTv'");
    target.labelPrintTv = finder.castView(view, R.id.label_print_tv, "field 'labelPrintTv'");
    view = finder.findRequiredView(source, R.id.label_print_ll, "field 'labelPrintLl'");
    target.labelPrintLl = finder.castView(view, R.id.label_print_ll, "field 'labelPrintLl'");
  }

  /**
   * Only fields are cleared. Listeners set on the views stay attached, and the setters throw
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.qtyTv = null;
    target.receiveBatchLv = null;
    target.rejectTv = null;
    target.receiveTv = null;
    target.operateLl = null;
    target.cancelTv = null;
    target.confirmTv = null;
    target.submitLl = null;
    target.remainQtyTv = null;
    target.cancelPrintTv = null;
    target.labelPrintTv = null;
    target.labelPrintLl = null;
  }
}
