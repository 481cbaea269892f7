/*
 * A stock-edit dialog with two stacked panels: a batch list with cancel and confirm, and a reason
 * entry with an EditText, a GridView of reasons and its own cancel and confirm. getInstance shares
 * one instance per calling screen. onCreate binds the widgets, so the setters, getters and panel
 * switches work only after the dialog has been shown or created once. Callers fill the list and
 * grid through the getters, move to the reason panel with toReason, and attach confirm listeners.
 * Back and reason cancel return to the list and clear the typed reason.
 */
package com.fentafen.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentafen.R;

public class DialogBatchStockEdit extends Dialog {

    /**
     * Holds the shared instance, which is rebuilt whenever another Context asks for it.
     */
    private static DialogBatchStockEdit dialogBatchStockEdit;
    private Context context;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.batch_lv)
    ListView batchLv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    @Bind(R.id.stock_edit_ll)
    LinearLayout stockEditLl;
    @Bind(R.id.reason_et)
    EditText reasonEt;
    @Bind(R.id.reason_gv)
    GridView reasonGv;
    @Bind(R.id.reason_cancel_tv)
    TextView reasonCancelTv;
    @Bind(R.id.reason_confirm_tv)
    TextView reasonConfirmTv;
    @Bind(R.id.reason_edit_ll)
    LinearLayout reasonEditLl;

    /**
     * Created on the first call, and again when called from another screen than the one it was
     * made for.
     */
    public static DialogBatchStockEdit getInstance(Context context) {
        // Contexts are compared by reference, so the same screen gets back the dialog with
        // whichever panel and reason text it last had.
        if (null == dialogBatchStockEdit || dialogBatchStockEdit.context != context) {
            dialogBatchStockEdit = new DialogBatchStockEdit(context);
        }
        return dialogBatchStockEdit;
    }

    /**
     * Cancelable stays at the Dialog default here, so the back key closes the dialog.
     */
    public DialogBatchStockEdit(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_stock_edit);
        // Binding must come after setContentView, since the lookups search the freshly inflated
        // view tree.
        ButterKnife.bind(this);
    }

    public void setTitleTv(String name){
        titleTv.setText(name);
    }


    public void setConfirmOnClickListener(View.OnClickListener onClickListener){
        confirmTv.setOnClickListener(onClickListener);
    }

    public void setCancelOnClickListener(View.OnClickListener onClickListener){
        cancelTv.setOnClickListener(onClickListener);
    }

    /**
     * This replaces the binder's forwarding listener, so reason_confirm_tv stops reaching onClick
     * and does not switch panels by itself.
     */
    public void setReasonConfirmOnClickListener(View.OnClickListener onClickListener){
        reasonConfirmTv.setOnClickListener(onClickListener);
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv, R.id.back_tv, R.id.reason_cancel_tv, R.id.reason_confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // cancel_tv dismisses only until setCancelOnClickListener replaces its listener.
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                break;
            // Clearing reasonEt means that a later toReason starts with an empty field.
            case R.id.back_tv:
            case R.id.reason_cancel_tv:
                reasonEditLl.setVisibility(View.GONE);
                stockEditLl.setVisibility(View.VISIBLE);
                reasonEt.setText("");
                break;
            case R.id.reason_confirm_tv:
                break;
        }
    }

    public ListView getBatchLv(){
        return batchLv;
    }


    public GridView getReasonGv() {
        return reasonGv;
    }

    public EditText getReasonEt(){
       return reasonEt;
    }

    /**
     * Unlike the back path, this leaves any earlier text in reasonEt.
     */
    public void toReason(){
        reasonEditLl.setVisibility(View.VISIBLE);
        stockEditLl.setVisibility(View.GONE);
    }

    public void toBatchLv(){
        reasonEditLl.setVisibility(View.GONE);
        stockEditLl.setVisibility(View.VISIBLE);
    }
}
