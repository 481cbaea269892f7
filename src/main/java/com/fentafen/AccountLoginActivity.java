/*
 * Login screen that signs an account in and then runs the first data download before opening
 * ProducerLoginActivity. A tap checks the network, strips spaces from both fields, drops and
 * recreates all database tables on a worker thread, and then, back on the UI thread, requests the
 * area domain configuration for the account. The domain response installs and saves the dispatch
 * domains and then sends the sign-in request. A successful sign-in reads isMaster and starts
 * FirstApiSync.loadDatebase on another thread. ProgressEvents then move the progress bar, and at
 * 100 the account is saved, services start and the screen closes. Responses are matched by tag
 * through handlerTags, and isLogging blocks a second chain while one is running.
 */
package com.fentafen;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentafen.common.BaseActivity;
import com.fentafen.common.D;
import com.fentafen.common.T;
import com.fentafen.datebase.DatabaseHelper;
import com.fentafen.http.APIHelper;
import com.fentafen.http.FirstApiSync;
import com.fentafen.http.volley.ApiRequest;
import com.fentafen.http.volley.vo.ApiRespondData;
import com.fentafen.manager.ManagerApp;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.ManagerNet;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.AreaDomainConfig;
import com.fentafen.mo.PospalAccount;
import com.fentafen.otto.ProgressEvent;
import com.fentafen.util.SystemUtil;
import com.fentafen.util.jsonParserUtils.StringUtil;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录界面
 */
public class AccountLoginActivity extends BaseActivity {


    /**
     * Error codes checked in a failed sign-in response. 9004 and 9006 show the server message, and
     * 9005 shows nothing.
     */
    public static final int ERROR_CODE_HAVE_TO_UPDATE = 9004;
    public static final int ERROR_CODE_HAVE_TO_BIND = 9005;
    public static final int ERROR_CODE_WRONG_UID = 9006;

    /**
     * Suffixes added to the activity tag so onHttpRespond can tell the two requests apart with
     * contains. Neither word contains the other, so a login tag is never taken for a domain tag.
     */
    private final String TAG_DOMAIN = "domain";
    private final String TAG_LOGIN = "login";
    /**
     * JSON key of the text shown to the user when sign-in fails.
     */
    private final String LOGIN_MESSAGE = "message";

    @Bind(R.id.account_et)
    EditText accountEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.percent_tv)
    TextView percentTv;
    @Bind(R.id.loading_tv)
    TextView loadingTv;
    @Bind(R.id.progress_ll)
    LinearLayout progressLl;


    /**
     * Captured on each login tap with every space removed. The same values go into the sign-in
     * request and into the account saved at 100%.
     */
    private String account;
    private String password;

    /**
     * Read from the sign-in response and defaults to false when the key is missing. If the body
     * cannot be parsed, it keeps the value from an earlier attempt.
     */
    private boolean isMaster;

    /**
     * Set from the login tap until the first download ends or a step fails, so a second tap
     * cannot drop the tables under the running download.
     */
    private boolean isLogging;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    protected void initData() {
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(R.layout.activity_account_login);
        ButterKnife.bind(this);
        registBus();

        // The button is enabled only while both fields are non-empty. Spaces count here, so "  "
        // in each field enables it, and onClick then rejects the input after removing the spaces.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && passwordEt.length() > 0) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }


            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && accountEt.length() > 0) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }


            }
        });

        // Enter, numpad Enter or D-pad centre pressed in the account field triggers the button and
        // consumes the key down. Other keys and key-up events return false so the field handles
        // them normally.
        accountEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    switch (keyCode) {

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            loginBtn.performClick();
                            return true;
                    }
                }
                return false;
            }
        });


    }

    @Override
    protected void recycle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.login_btn)
    public void onClick() {

        // Rapid repeat taps, and taps while a login runs, are ignored so two login chains cannot
        // run at once.
        if (SystemUtil.isFastDoubleClick() || isLogging) {

        } else {

            // No tables are dropped when the network is down, so the existing data stays in place.
            if (!ManagerNet.isNetAlive()) {
                T.showToast(this_, "登录失败，请检查网络");
            } else {
                // replace removes every space, not only leading and trailing ones. For example,
                // "ab c" becomes "abc".
                account = accountEt.getText().toString().replace(" ", "");
                password = passwordEt.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    // Set before the worker starts, so taps during the table reset are already
                    // ignored.
                    isLogging = true;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            //重新初始化数据库
                            DatabaseHelper.dropAllTables();
                            // getDomain is posted to the UI thread only after the tables are
                            // rebuilt. This ensures the request chain and the later download start
                            // from empty tables.
                            DatabaseHelper.initAllTables();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDomain(account);
                                }
                            });
                        }
                    });
                    thread.start();
                } else {
                    T.showToast(this_, "用户名或密码为空");
                }
            }
        }


    }


    /**
     * The account is trimmed and URI-encoded onto the dispatch URL with an empty parameter map,
     * and the body is parsed as an AreaDomainConfig array. Registering the tag lets onHttpRespond
     * accept the reply.
     */
    private void getDomain(String account) {

        String url = APIHelper.API_DISPATCH + APIHelper.METHOR_QUERY_AREADOMAIN_CONFIG + Uri.encode(account.trim());
        String tag = this.tag + TAG_DOMAIN;
        ApiRequest<AreaDomainConfig[]> apiRequest = new ApiRequest<>(url, new HashMap<String, Object>(0), AreaDomainConfig[].class,
                tag);
        ManagerApp.getRequestQueue().add(apiRequest);
        addHandlerTag(tag);
    }


    /**
     * Sends the account, password, terminal type 200 and the device id. The null result class
     * leaves the reply to be read from its raw body in onHttpRespond.
     */
    private void checkLogin() {

        D.out("xxxx checkLogin");
        String url = APIHelper.getUrl(APIHelper.METHOR_USER_SIGNIN);
        Map<String, Object> requestData = new HashMap<>(3);
        requestData.put("account", account);
        requestData.put("password", password);
        requestData.put("terminalType", 200);
        requestData.put("clientDeviceUid", SystemUtil.getClientDeviceUid());
        String tag = this.tag + TAG_LOGIN;
        ApiRequest apiRequest = new ApiRequest<>(url, requestData, null, tag);
        ManagerApp.getRequestQueue().add(apiRequest);
        D.out("xxxx checkLogin end");

        addHandlerTag(tag);
    }

    /**
     * Replies whose tag was never registered through addHandlerTag are ignored. Login and domain
     * replies are then told apart by their suffix.
     */
    @Subscribe
    public void onHttpRespond(ApiRespondData apiRespondData) {
        String tag = apiRespondData.getTag();

        if (handlerTags.contains(tag)) {
            if (tag.contains(TAG_LOGIN)) {
                if (apiRespondData.isSuccess()) {
                    // The progress area appears only once sign-in succeeds.
                    progressLl.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jo = new JSONObject(apiRespondData.getRaw());
                        isMaster = jo.optBoolean("isMaster", false);
                        D.out("XXXX isMaster = " + isMaster);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Built after isMaster is parsed so the download uses the flag from this
                    // response.
                    final PospalAccount pospalAccount = new PospalAccount(account, password, isMaster);

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Runs off the UI thread. Its progress returns as ProgressEvents to
                            // onProgress, and -1 marks a failure.
                            FirstApiSync.loadDatebase(pospalAccount, false, null);
                        }
                    });
                    thread.start();


                    // Sign-in success sets the bar to 20%, after 10% for the domain step, before
                    // any download progress arrives.
                    ProgressEvent event = new ProgressEvent();
                    event.setProgress(20);
                    onProgress(event);


                } else {
                    // Clearing the flag lets the user tap again after a failed sign-in.
                    isLogging = false;
                    try {

                        String raw = apiRespondData.getRaw();

                        // An empty body, or a body without a message, gives the generic error.
                        // Otherwise the server message is shown, except for code 9005, which shows
                        // nothing. The null check comes first because switching on a null Integer
                        // would throw.
                        if (StringUtil.isNullOrEmpty(raw)) {
                            showToast(R.string.http_error_sync);
                        } else {

                            JSONObject jo = new JSONObject(raw);
                            if (StringUtil.isNullOrEmpty(jo.optString(LOGIN_MESSAGE))) {
                                showToast(R.string.http_error_sync);
                            } else {
                                Integer errorCode = apiRespondData.getErrorCode();
                                if (errorCode == null) {
                                    showToast(jo.optString(LOGIN_MESSAGE));
                                } else {
                                    switch (errorCode) {
                                        case ERROR_CODE_HAVE_TO_UPDATE:
                                        case ERROR_CODE_WRONG_UID:
                                            showToast(jo.optString(LOGIN_MESSAGE));
                                            break;
                                        case ERROR_CODE_HAVE_TO_BIND:

                                            break;
                                        default:
                                            showToast(jo.optString(LOGIN_MESSAGE));
                                            break;
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON also falls back to the generic error.
                        e.printStackTrace();
                        showToast(R.string.http_error_sync);
                    }
                }
            }else if(tag.contains(TAG_DOMAIN)){
                if(apiRespondData.isSuccess()){
                    // The domains are installed and saved before checkLogin builds its URL.
                    List<AreaDomainConfig> areaDomainConfigs = Arrays.asList((AreaDomainConfig[]) apiRespondData.getResult());
                    APIHelper.initDispatchAreaDomains(areaDomainConfigs);
                    ManagerData.saveDispatchConfigs(areaDomainConfigs);
                    checkLogin();
                    ProgressEvent event = new ProgressEvent();
                    event.setProgress(10);
                    onProgress(event);
                }else{
                    isLogging = false;
                    showToast(R.string.get_dispatch_error);
                }
            }

        }

    }

    /**
     * Called directly by the login steps and through the bus by the download, possibly off the UI
     * thread, so the view updates are posted with runOnUiThread. Only -1 is treated as a failure,
     * and any value below -1 is ignored.
     */
    @Subscribe
    public void onProgress(ProgressEvent progressEvent) {

        final int progress = progressEvent.getProgress();
        D.out("XXXXXX progress = " + progress);

        if (progress > -1) {
            D.out("XXXXXX 222 progress = " + progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    D.out("XXXXXX 333 progress = " + progress);
                    progressBar.setProgress(progress);
                    // Single digits get a leading zero: 5 shows "05%", 20 shows "20%" and 100
                    // shows "100%".
                    percentTv.setText((progress < 10 ? "0" : "") + progress + "%");

                    if (progress == 100) {
                        // The account is saved first and read back into RamStatic, so the crash
                        // report id and the next screen use the stored copy.
                        PospalAccount tempAccount = new PospalAccount(account, password, isMaster);
                        ManagerData.saveSyncAccount(tempAccount);
                        RamStatic.loginAccount = ManagerData.getSyncAccount();
                        CrashReport.setUserId(RamStatic.loginAccount.getAccount());
                        ManagerApp.getInstance().startAllService();
                        Intent intent = new Intent(this_, ProducerLoginActivity.class);
                        startActivity(intent);
                        AccountLoginActivity.this.finish();
                    }
                }
            });
        } else if (progress == -1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed download clears isLogging, so the next tap drops the tables and
                    // starts the whole chain again.
                    isLogging = false;
                    showToast(R.string.http_error_sync);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the toast and
        // sets exitTime; a press at 11500 ms (difference 1500) exits; a press at 12500 ms instead
        // (difference 2500) shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {

            T.showToast(this_, getString(R.string.press_the_exit_procedure_again_str));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            ManagerApp.exitApp();
        }
    }

    private void updateDatabase() {
        if (!ManagerNet.isNetAlive()) {
            T.showToast(this_, "网络连接失败");
        } else {

            // Runs the update form of loadDatebase for the logged-in account with the update
            // entity list, on a worker thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    FirstApiSync.loadDatebase(RamStatic.loginAccount, DatabaseHelper.updateEntities, true, null);
                }
            });
            thread.start();
        }
    }
}
