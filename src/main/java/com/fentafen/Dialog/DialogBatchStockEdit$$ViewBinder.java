/*
 * Wires DialogBatchStockEdit's widgets from the dialog_batch_stock_edit layout when
 * ButterKnife.bind(this) runs in the dialog's onCreate. bind fills ten package-visible fields,
 * covering the batch-list panel and the reason-entry panel with their buttons, and gives six
 * buttons a debouncing listener that forwards to the dialog's onClick. unbind clears those ten
 * fields.
 */
package com.fentafen.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentafen.R;

public class DialogBatchStockEdit$$ViewBinder<T extends DialogBatchStockEdit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.batch_lv, "field 'batchLv'");
    target.batchLv = finder.castView(view, R.id.batch_lv, "field 'batchLv'");
    // Each lookup throws if the id is missing or has another widget type, so the layout must hold
    // every id below.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    // A double tap reaches onClick once, because this listener ignores a click that comes before
    // the previous click's re-enable has run.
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
    // stockEditLl and reasonEditLl are the two panels that the dialog's onClick, toReason and
    // toBatchLv swap between.
    view = finder.findRequiredView(source, R.id.stock_edit_ll, "field 'stockEditLl'");
    target.stockEditLl = finder.castView(view, R.id.stock_edit_ll, "field 'stockEditLl'");
    view = finder.findRequiredView(source, R.id.reason_et, "field 'reasonEt'");
    target.reasonEt = finder.castView(view, R.id.reason_et, "field 'reasonEt'");
    view = finder.findRequiredView(source, R.id.reason_gv, "field 'reasonGv'");
    target.reasonGv = finder.castView(view, R.id.reason_gv, "field 'reasonGv'");
    // reason_cancel_tv keeps this listener, since no setter replaces it, so it always returns to
    // the batch panel through onClick.
    view = finder.findRequiredView(source, R.id.reason_cancel_tv, "field 'reasonCancelTv' and method 'onClick'");
    target.reasonCancelTv = finder.castView(view, R.id.reason_cancel_tv, "field 'reasonCancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reason_confirm_tv, "field 'reasonConfirmTv' and method 'onClick'");
    target.reasonConfirmTv = finder.castView(view, R.id.reason_confirm_tv, "field 'reasonConfirmTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reason_edit_ll, "field 'reasonEditLl'");
    target.reasonEditLl = finder.castView(view, R.id.reason_edit_ll, "field 'reasonEditLl'");
    // back_tv is bound for its click only, with no field, so unbind has nothing to clear for it
    // and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.back_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners are not removed here, and after this the dialog's getters return null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.batchLv = null;
    target.cancelTv = null;
    target.confirmTv = null;
    target.stockEditLl = null;
    target.reasonEt = null;
    target.reasonGv = null;
    target.reasonCancelTv = null;
    target.reasonConfirmTv = null;
    target.reasonEditLl = null;
  }
}
