/*
 * Wires DialogBatch's widgets once ButterKnife.bind(this) runs in the dialog's onCreate. bind
 * finds each view in the inflated dialog_batch layout, casts it into the dialog's package-visible
 * field, and gives cancel_tv and confirm_tv a listener that forwards to the dialog's onClick.
 * unbind clears the same five fields.
 */
package com.fentafen.Dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentafen.R;

public class DialogBatch$$ViewBinder<T extends DialogBatch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, with the quoted text in the
    // message, so a renamed id fails here at bind time.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.remain_qty_tv, "field 'remainQtyTv'");
    target.remainQtyTv = finder.castView(view, R.id.remain_qty_tv, "field 'remainQtyTv'");
    view = finder.findRequiredView(source, R.id.batch_lv, "field 'batchLv'");
    target.batchLv = finder.castView(view, R.id.batch_lv, "field 'batchLv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a double tap reaches onClick once.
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
  }

  /**
   * After this, any dialog method that touches these fields throws NullPointerException until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.remainQtyTv = null;
    target.batchLv = null;
    target.cancelTv = null;
    target.confirmTv = null;
  }
}
