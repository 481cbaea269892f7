/*
 * A batch-receive dialog that shows a title, a quantity header, the receiveBatchLv list and one of
 * three button bars. getInstance shares one instance per calling screen. onCreate inflates
 * dialog_batch_receive and binds the widgets, so the setters, getters and mode methods work only
 * after the dialog has been shown or created once. Callers choose a bar with setSubmit, setOperate
 * or setLabelPrint and attach their own listeners for receive, reject, confirm and label print.
 * The cancel buttons keep the built-in dismiss.
 */
package com.fentafen.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentafen.R;

public class DialogBatchReceive extends Dialog {

    /**
     * Holds the one shared instance, which is replaced whenever another Context asks for it.
     */
    private static DialogBatchReceive dialogBatchReceive;
    /**
     * Kept for the identity check in getInstance and for loading strings in setOperate.
     */
    private Context context;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.qty_tv)
    TextView qtyTv;
    @Bind(R.id.receive_batch_lv)
    ListView receiveBatchLv;
    @Bind(R.id.reject_tv)
    TextView rejectTv;
    @Bind(R.id.receive_tv)
    TextView receiveTv;
    @Bind(R.id.operate_ll)
    LinearLayout operateLl;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    @Bind(R.id.submit_ll)
    LinearLayout submitLl;
    @Bind(R.id.remain_qty_tv)
    TextView remainQtyTv;
    @Bind(R.id.cancel_print_tv)
    TextView cancelPrintTv;
    @Bind(R.id.label_print_tv)
    TextView labelPrintTv;
    @Bind(R.id.label_print_ll)
    LinearLayout labelPrintLl;

    /**
     * Created on the first call, and again when called from another screen than the one it was
     * made for.
     */
    public static DialogBatchReceive getInstance(Context context) {
        // Contexts are compared by reference, so a second call with the same screen returns the
        // existing dialog with its mode, listeners and texts as left.
        if (null == dialogBatchReceive || dialogBatchReceive.context != context) {
            dialogBatchReceive = new DialogBatchReceive(context);
        }
        return dialogBatchReceive;
    }

    public DialogBatchReceive(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        // The back key and outside touches do not close the dialog. The cancel buttons' dismiss is
        // the built-in way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_receive);
        // Binding must follow setContentView, because the lookups search the view tree that
        // setContentView just inflated.
        ButterKnife.bind(this);
    }

    /**
     * This replaces the debouncing listener the binder installed, so for receive_tv the dialog's
     * own onClick no longer runs.
     */
    public void setReceiveOnClickListener(View.OnClickListener onClickListener) {
        receiveTv.setOnClickListener(onClickListener);
    }

    public void setRejectOnClickListener(View.OnClickListener onClickListener) {
        rejectTv.setOnClickListener(onClickListener);
    }

    public void setConfirmOnClickListener(View.OnClickListener onClickListener) {
        confirmTv.setOnClickListener(onClickListener);
    }

    public void setLabelPrintOnClickListener(View.OnClickListener onClickListener) {
        labelPrintTv.setOnClickListener(onClickListener);
    }

    public ListView getReceiveBatchLv() {
        return receiveBatchLv;
    }

    /**
     * Receive, reject and confirm do nothing here. Their behaviour comes from the setters, which
     * replace this forwarding.
     */
    @OnClick({R.id.cancel_tv, R.id.cancel_print_tv, R.id.reject_tv, R.id.receive_tv, R.id.confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reject_tv:
                break;
            // Both cancel buttons fall through to dismiss, which hides the dialog while keeping
            // the instance for the next getInstance call.
            case R.id.cancel_tv:
            case R.id.cancel_print_tv:
                dismiss();
                break;
            case R.id.receive_tv:
                break;
            case R.id.confirm_tv:
                break;
        }
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Each of the three mode methods makes exactly one of submitLl, operateLl and labelPrintLl
     * visible. GONE on the other two also frees their layout space.
     */
    public void setSubmit() {
        submitLl.setVisibility(View.VISIBLE);
        operateLl.setVisibility(View.GONE);
        labelPrintLl.setVisibility(View.GONE);
        qtyTv.setText(R.string.input_qty_str);
    }

    public void setOperate() {
        // Only this mode sets the title, so the other modes keep whatever title was last set,
        // including this one.
        titleTv.setText(context.getString(R.string.check_receive_product_batch_str));
        submitLl.setVisibility(View.GONE);
        operateLl.setVisibility(View.VISIBLE);
        labelPrintLl.setVisibility(View.GONE);
        qtyTv.setText(R.string.receive_qty_sty);
    }

    /**
     * Uses the same quantity header text as setSubmit, but shows the label-print bar instead of
     * the submit bar.
     */
    public void setLabelPrint() {
        submitLl.setVisibility(View.GONE);
        operateLl.setVisibility(View.GONE);
        labelPrintLl.setVisibility(View.VISIBLE);
        qtyTv.setText(R.string.input_qty_str);
    }
}
