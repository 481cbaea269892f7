/*
 * Producer login screen: the user types a job number and picks a role from a popup grid, and the
 * job number is looked up in the local producer table. Login succeeds only when the stored role
 * matches the picked one, the producer is enabled and the push alias bind returns true. In that
 * case the producer is saved, MainActivity opens and this screen finishes. The picked role lives
 * in selectProducerRolePosition, which is shared between the popup's click handler and the login
 * branch.
 */
package com.fentafen;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.igexin.sdk.PushManager;
import com.fentafen.common.BaseActivity;
import com.fentafen.common.Constants;
import com.fentafen.common.D;
import com.fentafen.common.T;
import com.fentafen.datebase.TableProducer;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.sdk.SdkProducer;
import com.fentafen.view.CommonAdapter;
import com.fentafen.view.ViewHolder;

import java.util.Arrays;

public class ProducerLoginActivity extends BaseActivity {

    @Bind(R.id.producer_account_et)
    FormEditText producerAccountEt;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.login_ll)
    LinearLayout loginLl;
    @Bind(R.id.activity_account_login)
    LinearLayout activityAccountLogin;
    @Bind(R.id.producer_select_role_et)
    FormEditText producerSelectRoleEt;

    /**
     * Role value of the picked grid item, one more than its index. The value 0 means nothing has
     * been picked yet, so it matches no producer whose role is 1 or above.
     */
    private int selectProducerRolePosition = 0;

    @Override
    protected void initData() {

        setContentView(R.layout.activity_producer_login);
        ButterKnife.bind(this);

        producerAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the account field has text. Whitespace-only
                // text still enables it, and the login branch then stops on the trimmed empty
                // string.
                if (s.length() > 0) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }
        });

        producerAccountEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down is handled, so one Enter press triggers a single login instead of
                // one for down and one for up.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        // Returning true consumes the Enter key, so the field does not also act on
                        // it.
                        loginBtn.performClick();
                        return true;

                }
                return false;
            }
        });

    }

    @Override
    protected void recycle() {

    }

    @OnClick({R.id.login_btn, R.id.producer_select_role_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.producer_select_role_et:

                View contentView = LayoutInflater.from(this_).inflate(R.layout.pop_producer, null, false);


                // A new popup is built on every tap. The true flag makes it focusable, so it
                // closes on back or on an outside touch.
                final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_corners_gray_stroke_bg));
                window.setOutsideTouchable(true);
                window.setTouchable(true);

                GridView producerGv = (GridView) contentView.findViewById(R.id.producer_gv);
                final String[] roles = getResources().getStringArray(R.array.producer_role);

                producerGv.setAdapter(new CommonAdapter<String>(this_, Arrays.asList(roles), R.layout.item_pop_producer) {
                    @Override
                    public void convert(ViewHolder helper, String item) {
                        helper.setText(R.id.name_tv, item);
                    }
                });

                producerGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Example: tapping the second role (i = 1) stores 2, and login then
                        // requires producer.getRole() to equal 2.
                        selectProducerRolePosition = i + 1;

                        producerSelectRoleEt.setText(roles[i]);

                        window.dismiss();
                    }
                });

                window.showAsDropDown(producerSelectRoleEt, -60, 0);

                break;
            case R.id.login_btn:
                String jobNumbers = producerAccountEt.getText().toString().trim();
                String roleStr = producerSelectRoleEt.getText().toString();

                // An empty role or job number ends the attempt silently, with no toast.
                if (TextUtils.isEmpty(roleStr)) {
                    return;
                }

                if (TextUtils.isEmpty(jobNumbers)) {
                    return;
                }

                SdkProducer producer = TableProducer.getInstance().getProducerByJobNumber(jobNumbers);
                if (producer == null) {
                    T.showToast(this_, "工号不存在");
                    return;
                }

                if (producer.getRole().intValue() != selectProducerRolePosition) {
                    T.showToast(this_, "登录失败，该工号不是" + roleStr + "，请检查云端配置");
                    return;
                }

                if (producer.getEnable().intValue() == Constants.STATE_ENABLE) {
                    D.out("bindAlias:" + producer.getUid());
                    // The uid is bound as the push alias first. Only when that returns true is the
                    // producer saved to ManagerData and RamStatic, so a failed bind leaves no
                    // login stored.
                    boolean bindResult = PushManager.getInstance().bindAlias(this_, "" + producer.getUid());
                    if (bindResult) {
                        ManagerData.saveLoginProducer(producer);
                        RamStatic.loginProducer = producer;

                        ManagerData.clearLastSelectReceiveProducerUid();

                        startActivity(new Intent(this_, MainActivity.class));
                        // finish removes the login screen, so pressing back from MainActivity does
                        // not return here.
                        finish();
                    } else {
                        T.showToast(this_, getString(R.string.guider_login_error_str));
                    }

                } else {
                    // Reached when the producer exists and its role matches but it is not enabled.
                    T.showToast(this_, getString(R.string.jobnumber_no_exit_str));
                }

                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms exit; the first shows a hint and records the time.
        // Example: a press at 5000 ms then one at 6500 ms (1500 ms apart) calls exitApp, while one
        // at 7500 ms only shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            T.showToast(this_, getString(R.string.press_the_exit_procedure_again_str));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            ManagerApp.exitApp();
        }
    }
}
