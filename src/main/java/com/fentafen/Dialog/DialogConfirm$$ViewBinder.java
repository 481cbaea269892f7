/*
 * Wires DialogConfirm's six widgets from the dialog_confirm layout when ButterKnife.bind(this)
 * runs in the dialog's onCreate. bind casts each view into the dialog's package-visible field and
 * gives cancel_tv and confirm_tv a debouncing listener that forwards to the dialog's onClick.
 * unbind clears all six fields.
 */
package com.fentafen.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fentafen.R;

public class DialogConfirm$$ViewBinder<T extends DialogConfirm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and castView throws if the view is
    // not a TextView, so both show up at bind time.
    view = finder.findRequiredView(source, R.id.receive_name_tv, "field 'receiveNameTv'");
    target.receiveNameTv = finder.castView(view, R.id.receive_name_tv, "field 'receiveNameTv'");
    view = finder.findRequiredView(source, R.id.receive_qty_tv, "field 'receiveQtyTv'");
    target.receiveQtyTv = finder.castView(view, R.id.receive_qty_tv, "field 'receiveQtyTv'");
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
    // msgTv is the field that setMsg writes to. The other text fields are reachable only from
    // classes in this package.
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'msgTv'");
    target.msgTv = finder.castView(view, R.id.msg_tv, "field 'msgTv'");
    view = finder.findRequiredView(source, R.id.multiline_msg_ll, "field 'multilineMsgLl'");
    target.multilineMsgLl = finder.castView(view, R.id.multiline_msg_ll, "field 'multilineMsgLl'");
  }

  /**
   * After this, setMsg and setConfirmOnClickListener throw NullPointerException until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.receiveNameTv = null;
    target.receiveQtyTv = null;
    target.cancelTv = null;
    target.confirmTv = null;
    target.msgTv = null;
    target.multilineMsgLl = null;
  }
}
