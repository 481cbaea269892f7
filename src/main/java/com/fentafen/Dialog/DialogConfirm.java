/*
 * A confirmation dialog with a message, name and quantity fields, and cancel and confirm buttons.
 * getInstance keeps one instance per calling screen. onCreate binds the widgets, so setMsg and
 * setConfirmOnClickListener work only after the dialog has been shown or created once. Cancel
 * dismisses, and confirm acts only through a listener set by the caller.
 */
package com.fentafen.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentafen.R;

public class DialogConfirm extends Dialog {

    /**
     * Holds the shared instance, which is replaced whenever another Context asks for it.
     */
    private static DialogConfirm dialogConfirm;
    private Context context;
    @Bind(R.id.msg_tv)
    TextView msgTv;
    @Bind(R.id.receive_name_tv)
    TextView receiveNameTv;
    @Bind(R.id.receive_qty_tv)
    TextView receiveQtyTv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    @Bind(R.id.multiline_msg_ll)
    LinearLayout multilineMsgLl;

    /**
     * Created on the first call, and again when called from another screen than the one it was
     * made for.
     */
    public static DialogConfirm getInstance(Context context) {
        // Contexts are compared by reference, so the same screen keeps getting the dialog with its
        // last message and listener.
        if (null == dialogConfirm || dialogConfirm.context != context) {
            dialogConfirm = new DialogConfirm(context);
        }
        return dialogConfirm;
    }

    public DialogConfirm(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismiss hides the dialog but keeps the instance for the next getInstance call.
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                break;
        }
    }

    /**
     * This replaces the forwarding listener, so the caller's listener must dismiss the dialog
     * itself if it should close.
     */
    public void setConfirmOnClickListener(View.OnClickListener onClickListener){
        confirmTv.setOnClickListener(onClickListener);
    }

    /**
     * The message stays on the shared instance until it is set again.
     */
    public void setMsg(String msg) {
        msgTv.setText(msg);
    }
}
