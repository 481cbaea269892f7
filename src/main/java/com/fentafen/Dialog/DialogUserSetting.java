/*
 * Shows a settings dialog whose three panels (employee info, account, label printer IP) are
 * swapped by visibility, and runs the logout, sync and printer actions behind its buttons.
 * getInstance keeps one static dialog per context. onCreate inflates the layout, binds the views
 * and fills them from the logged-in account and producer in RamStatic, so those must be set before
 * the dialog is first shown. Every bound button reaches onClick, which switches panels, asks
 * DialogConfirm before either logout, limits sync requests to one per five minutes, and saves or
 * tests the label IP.
 */
package com.fentafen.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentafen.R;
import com.fentafen.Service.SystemService;
import com.fentafen.common.T;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.printer.PrintLabelByNet;
import com.fentafen.util.DatetimeUtil;
import com.fentafen.util.NumUtil;
import com.fentafen.util.SystemUtil;

/**
 * Description :  用户设置
 */

public class DialogUserSetting extends Dialog {

    /**
     * Kept so getInstance can tell whether a different screen is asking; also used for strings,
     * toasts and the confirm dialogs.
     */
    private Context context;
    /**
     * Static, so the last dialog and the context it holds stay reachable after that screen is
     * gone.
     */
    private static DialogUserSetting dialogUserSetting;
    @Bind(R.id.employee_msg)
    TextView employeeMsg;//员工信息
    @Bind(R.id.to_account_tv)
    TextView toAccountTv;//账户设置
    @Bind(R.id.employee_ll)
    LinearLayout employeeLl;

    @Bind(R.id.account_tv)
    TextView accountTv;
    @Bind(R.id.account_logout_tv)
    TextView accountLogoutTv;
    @Bind(R.id.account_sync_tv)
    TextView accountSyncTv;
    @Bind(R.id.account_ll)
    LinearLayout accountLl;

    @Bind(R.id.guider_logout_tv)
    TextView guiderLogoutTv;//退出当前账户
    @Bind(R.id.version_tv)
    TextView versionTv;

    @Bind(R.id.back_iv)
    ImageView backIv;

    @Bind(R.id.to_set_lab_tv)
    TextView toSetLabTv;
    @Bind(R.id.label_print_back_iv)
    ImageView labelPrintBackIv;
    @Bind(R.id.test_tv)
    TextView testTv;
    @Bind(R.id.set_label_ip_ll)
    LinearLayout setLabelIpLl;
    @Bind(R.id.label_ip_et)
    EditText labelIpEt;

    @Bind(R.id.version2_tv)
    TextView versionTv2;


    public DialogUserSetting(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
    }

    /**
     * Returns one shared dialog for the screen that asks. It is built again when another screen
     * asks, so confirm dialogs and toasts use the screen that shows it.
     */
    public static DialogUserSetting getInstance(Context context) {
        // Identity comparison: only the exact same Context object reuses the instance, and any
        // other context replaces it with a new dialog.
        if (dialogUserSetting == null || dialogUserSetting.context != context)
            dialogUserSetting = new DialogUserSetting(context);
        return dialogUserSetting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_setting);
        // Binding must follow setContentView so the binder can find the layout's ids, and the text
        // set below uses the bound fields.
        ButterKnife.bind(this);


        // loginAccount and loginProducer are read without null checks, so a missing login makes
        // creating the dialog throw.
        accountTv.setText(RamStatic.loginAccount.getAccount());
        employeeMsg.setText(RamStatic.loginProducer.getName() + "\n" + RamStatic.loginProducer.getNumber());
        versionTv.setText("当前版本：V " + SystemUtil.getVerCode());
        versionTv2.setText("当前版本：V " + SystemUtil.getVerCode());


        if (!TextUtils.isEmpty(ManagerData.getLabelIp()))
            labelIpEt.setText(ManagerData.getLabelIp());

    }

    @OnClick({R.id.back_iv, R.id.to_set_lab_tv, R.id.guider_logout_tv,
            R.id.label_print_back_iv, R.id.test_tv, R.id.to_account_tv, R.id.account_logout_tv, R.id.account_sync_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // back_iv, to_account_tv and to_set_lab_tv each show exactly one of the three panels
            // and hide the other two.
            case R.id.back_iv:
                employeeLl.setVisibility(View.VISIBLE);
                setLabelIpLl.setVisibility(View.GONE);
                accountLl.setVisibility(View.GONE);
                break;
            case R.id.to_account_tv:
                employeeLl.setVisibility(View.GONE);
                setLabelIpLl.setVisibility(View.GONE);
                accountLl.setVisibility(View.VISIBLE);
                break;
            case R.id.to_set_lab_tv:
                employeeLl.setVisibility(View.GONE);
                setLabelIpLl.setVisibility(View.VISIBLE);
                accountLl.setVisibility(View.GONE);
                break;
            case R.id.guider_logout_tv:
                // Producer logout: after confirmation the dialog closes, the producer is cleared
                // in memory and in storage, all activities close, and the app restarts and exits.
                // Unlike account_logout_tv, this leaves the sync account, the dispatch configs and
                // the tables untouched.
                DialogConfirm dialogConfirm = DialogConfirm.getInstance(context);
                dialogConfirm.show();
                dialogConfirm.setMsg(context.getString(R.string.if_exit_current_employee_account_str));
                dialogConfirm.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        RamStatic.loginProducer = null;
                        //清空登录的生产者
                        ManagerData.saveLoginProducer(RamStatic.loginProducer);
                        //重启
                        ManagerApp.exitAllActivitives();
                        ManagerApp.reStart();
                        ManagerApp.exitApp();
                    }
                });
                break;

            case R.id.account_logout_tv://注销
                // Account cancellation clears the producer like the producer logout but does not
                // close activities first. It also clears the sync account and dispatch configs,
                // stores a fixed push time, and drops the tables before closing the database and
                // restarting.
                DialogConfirm dialogConfirmAccountLogout = DialogConfirm.getInstance(context);
                dialogConfirmAccountLogout.show();
                dialogConfirmAccountLogout.setMsg(context.getString(R.string.confirm_cancellation_account_str));
                dialogConfirmAccountLogout.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        RamStatic.loginProducer = null;
                        //清空登录的生产者
                        ManagerData.saveLoginProducer(RamStatic.loginProducer);
                        ManagerData.clearSyncAccount();
                        ManagerData.saveLastPushTime("3099-01-01 00:00:00");
                        ManagerData.clearDispatchConfigs();
                        DatabaseHelper.dropAllTables();
                        DatabaseHelper.closeDatabase();
                        ManagerApp.reStart();
                        ManagerApp.exitApp();
                    }
                });
                break;

            case R.id.account_sync_tv:
                // Nothing happens, not even a toast, while SystemService.getInstance() returns
                // null.
                if (SystemService.getInstance() != null) {
                    //每隔五分钟查询一次
                    long lastQuerySec = DatetimeUtil.stringToSecond(ManagerData.getQuerySyncDateTime());
                    // Seconds since the stored query time. At 299 seconds the request is refused
                    // with a toast. At 300 or more, querySync runs and the current time is saved
                    // as the new start of the window.
                    if ((System.currentTimeMillis() / 1000 - lastQuerySec) >= 5 * 60) {
                        SystemService.getInstance().querySync();
                        ManagerData.saveQuerySyncDateTime(DatetimeUtil.getDateTimeStr());
                        T.showToast(context, R.string.start_sync);
                    } else {
                        T.showToast(context, R.string.query_sync_time_less);
                    }
                }
                break;
            // Same panel switch as back_iv, plus saving the typed IP. An empty field keeps the
            // stored IP, and an invalid one shows a toast while the panel still closes.
            case R.id.label_print_back_iv:
                employeeLl.setVisibility(View.VISIBLE);
                setLabelIpLl.setVisibility(View.GONE);
                accountLl.setVisibility(View.GONE);
                //保存ip
                String labelIp = labelIpEt.getText().toString().trim();
                if (!TextUtils.isEmpty(labelIp)) {
                    if (NumUtil.isIp(labelIp))
                        ManagerData.saveLabelIp(labelIp);
                    else
                        T.showToast(context, "请正确填写标签IP");
                }
                break;
            case R.id.test_tv:
                // Tests the typed IP rather than the saved one, so an address can be checked
                // before it is stored; PrintLabelByNet is fetched for that IP and tested with it.
                String ip = labelIpEt.getText().toString().trim();
                if (NumUtil.isIp(ip)) {
                    PrintLabelByNet printLabelByNet = PrintLabelByNet.getInstance(ip);
                    printLabelByNet.testIp(ip);
                } else
                    T.showToast(context, "请正确填写标签IP");
                break;
        }
    }
}
