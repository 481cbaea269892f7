/*
 * Shows a popup numeric keypad that builds a short decimal string and mirrors it into a caller's
 * TextView as keys are pressed. getInstance records the target TextView and creates the shared
 * input buffer in static fields. The constructor inflates and sizes the keypad and routes every
 * key to onClick, which maps the key id to a digit or a control code for setInputBuffer. Because
 * the buffer is static, it is shared by every popup, and each dismissal empties it through
 * closeKeyboardPop while the TextView keeps its last text.
 */
package com.fentafen.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentafen.R;
import com.fentafen.common.Constants;
import com.fentafen.common.D;

/**
 * 数字键盘弹出框
 */
public class KeyboardPop extends PopupWindow implements View.OnClickListener{
    private Activity mContext;

    private static KeyboardPop keyboardPop;
    /**
     * Created lazily in getInstance, so getInstance must run before any key press reaches
     * setInputBuffer.
     */
    private static StringBuffer inputBuffer;
    /**
     * Replaced on every getInstance call, so keypad output always goes to the TextView of the most
     * recent caller.
     */
    private static TextView showTextView;

    private Button num_0,num_1,num_2,num_3,num_4,num_5,num_6,num_7,num_8,num_9,num_clear;
    private Button num_ok,num_dot;
    private ImageButton num_del;


    /**
     * Updates the target view even when a stored popup is returned. A new popup is constructed
     * whenever keyboardPop is null.
     */
    public static KeyboardPop getInstance(Activity context, TextView textView){
        if(inputBuffer==null){
            inputBuffer = new StringBuffer();
        }
        showTextView = textView;
        if (null != keyboardPop){
            return keyboardPop;
        }
        return new KeyboardPop(context);
    }

    public KeyboardPop(final Activity activity) {
        mContext = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated without a parent and then measured UNSPECIFIED, so the popup
        // width and height below come from the layout's own preferred size.
        RelativeLayout keybordView = (RelativeLayout) inflater.inflate(R.layout.pop_number_keyboard , null);
        keybordView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(keybordView);
        // Focusable plus outside-touchable lets a tap outside the keypad close it through the
        // overridden dismiss, which also clears the buffer.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth( keybordView.getMeasuredWidth() );
        setHeight( keybordView.getMeasuredHeight() );
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pop_bg));

        findView(keybordView);
        num_0.setOnClickListener( this );
        num_1.setOnClickListener( this );
        num_2.setOnClickListener( this );
        num_3.setOnClickListener( this );
        num_4.setOnClickListener( this );
        num_5.setOnClickListener( this );
        num_6.setOnClickListener( this );
        num_7.setOnClickListener( this );
        num_8.setOnClickListener( this );
        num_9.setOnClickListener( this );

        num_ok.setOnClickListener( this );
        num_del.setOnClickListener( this );
        num_clear.setOnClickListener( this );
        num_dot.setOnClickListener( this );
    }

    public void showPopupWindow(View view) {
        if (!isShowing()) {
            // Shifts right by half the anchor's layout width and down 18 px. For example, an
            // anchor 200 px wide gives an x offset of 100.
            showAsDropDown(view, view.getLayoutParams().width/2, 18);
        } else {
            // A second call while the popup is showing acts as a toggle and closes it.
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        D.out("dismiss");
        // Runs on every dismissal path, including outside taps and the ok key, so the next opening
        // starts with an empty buffer.
        closeKeyboardPop();
        super.dismiss();
    }

    private void findView(View rootview){   //控制已固定按钮   可使用循环设定
        num_0 =  rootview.findViewById(R.id.num_0);
        num_1 =  rootview.findViewById(R.id.num_1);
        num_2 =  rootview.findViewById(R.id.num_2);
        num_3 =  rootview.findViewById(R.id.num_3);
        num_4 =  rootview.findViewById(R.id.num_4);
        num_5 =  rootview.findViewById(R.id.num_5);
        num_6 =  rootview.findViewById(R.id.num_6);
        num_7 =  rootview.findViewById(R.id.num_7);
        num_8 =  rootview.findViewById(R.id.num_8);
        num_9 =  rootview.findViewById(R.id.num_9);

        num_ok = rootview.findViewById(R.id.num_ok);
        num_del =  rootview.findViewById(R.id.num_del);
        num_clear = rootview.findViewById(R.id.num_clear);
        num_dot = rootview.findViewById(R.id.num_dot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId() /*to get clicked view id**/) {
            case R.id.num_1:
                setInputBuffer(1);
                break;
            case R.id.num_2:
                setInputBuffer(2);
                break;
            case R.id.num_3:
                setInputBuffer(3);
                break;
            case R.id.num_4:
                setInputBuffer(4);
                break;
            case R.id.num_5:
                setInputBuffer(5);
                break;
            case R.id.num_6:
                setInputBuffer(6);
                break;
            case R.id.num_7:
                setInputBuffer(7);
                break;
            case R.id.num_8:
                setInputBuffer(8);
                break;
            case R.id.num_9:
                setInputBuffer(9);
                break;
            case R.id.num_dot:
                setInputBuffer(Constants.num_dot);
                break;
            case R.id.num_0:
                setInputBuffer(0);
                break;
            case R.id.num_clear:
                setInputBuffer(Constants.num_clear);
                break;
            case R.id.num_del:
                setInputBuffer(Constants.num_del);
                break;
            case R.id.num_ok:
                setInputBuffer(Constants.num_ok);
                break;

            default:
                break;
        }


    }

    /**
     * 键盘显示数字
     */
    private void setInputBuffer(int num){

        // Clear does nothing when the buffer is already empty.
        if(num == Constants.num_clear  && (inputBuffer.length()>0) ){   //全部清空
            inputBuffer.delete(0,inputBuffer.length());
            showTextView.setText(inputBuffer.toString());
        }else if(num == Constants.num_dot){   //点击小数点
            // A leading dot is rejected, so a value can never start with ".".
            if(inputBuffer.length()==0){   //第一个输入的不让为小数点
                return;
            }
            // At most one dot is allowed. For example, "12" becomes "12.", and a second dot is
            // ignored.
            for (int i=0;i<inputBuffer.length();i++){  //只能有一个小数点，可修改
                if(inputBuffer.charAt(i)=='.'){
                    return;
                }
            }
            inputBuffer.append(".");
            showTextView.setText(inputBuffer.toString());
        }else if(num == Constants.num_del  && (inputBuffer.length()>0) ){   //单个删除
            inputBuffer.deleteCharAt(inputBuffer.length()-1);
            showTextView.setText(inputBuffer.toString());
        }else if(num == Constants.num_ok  && (inputBuffer.length()>0) ){   //确定
            showTextView.setText(inputBuffer.toString());
            // dismiss empties the buffer, but the TextView keeps the text set just above.
            dismiss();
        }else if(num>=0 && num<=9){   //0-9时输入框拼接
            // The limit counts every character, including the dot. "12.34" accepts no more digits,
            // yet "12345" still accepts a dot, giving "12345.".
            if(inputBuffer.length()>=5){ //输入五位以上不做拼接
                return;
            }
            inputBuffer.append(num);
            showTextView.setText(inputBuffer.toString());
        }
    }

    private void closeKeyboardPop(){
        // The buffer is null only if getInstance never ran.
        if(inputBuffer != null){
            inputBuffer.delete(0,inputBuffer.length());
        }
    }
}
