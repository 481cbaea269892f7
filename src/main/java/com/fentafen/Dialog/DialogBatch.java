package com.fentafen.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentafen.R;

/**
 * Shared dialog for choosing batches. Callers fill the list through getBatchLv and supply the
 * button actions.
 */
public class DialogBatch extends Dialog {

    private static DialogBatch dialogBatch;
    private Context context;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.remain_qty_tv)
    TextView remainQtyTv;
    @Bind(R.id.batch_lv)
    ListView batchLv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;


    /**
     * Builds the instance on the first call, and again when called from another screen than the
     * one it was built for, so it never shows on a finished screen's window.
     */
    public static DialogBatch getInstance(Context context) {
        if (null == dialogBatch || dialogBatch.context != context) {
            dialogBatch = new DialogBatch(context);
        }
        return dialogBatch;
    }

    public DialogBatch(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        // The back key and outside touches do not close it: a pick is kept by confirm_tv or undone
        // by cancel_tv.
        setCancelable(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up in it.
        setContentView(R.layout.dialog_batch);
        ButterKnife.bind(this);
    }

    /**
     * Fields stay null until onCreate runs on first show, so call this afterwards. It replaces the
     * listener that routes to onClick.
     */
    public void setConfirmOnClickListener(View.OnClickListener onClickListener){
        confirmTv.setOnClickListener(onClickListener);
    }

    public void setCancelOnClickListener(View.OnClickListener onClickListener){
        cancelTv.setOnClickListener(onClickListener);
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    public void onClick(View view) {
        // Neither branch acts, so cancel does not close the dialog unless a listener is set.
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.confirm_tv:
                break;
        }
    }

    public ListView getBatchLv(){
        return batchLv;
    }
}
