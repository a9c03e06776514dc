/*
 * Runs the registration form and its SMS-code countdown. A watcher on the mobile field enables the
 * send button for a valid number while no countdown runs. getCode starts a 60-second countdown on
 * a java.util.Timer and requests the code; the timer thread posts each tick to the UI thread,
 * where timer, task and currentWaitSecond are read and changed. checkReg validates every field,
 * posts the registration, stores the returned LoginData and opens AuthRoleActivity with request
 * code 1001, whose RESULT_OK is passed back to the caller before this screen closes.
 */
package com.garneno.transport.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.model.request.RequestRegisterVo;
import com.garneno.transport.model.request.RequestSmsVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.WebViewActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.CheckInputUtil;
import com.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegActivity extends BaseActivity {

    private EditText regLoginNameEt;
    private EditText regLoginPwdEt;
    private EditText regLoginPwdAgainEt;
    private EditText mobileEt;
    private EditText smsCodeEt;
    private TextView aggreProtocolTv;
    /**
     * Length of the countdown in seconds; currentWaitSecond counts down from it once per second.
     */
    private final int WAIT_SECOND = 60;
    private int currentWaitSecond = WAIT_SECOND;
    /**
     * Non-null only while a countdown is scheduled; the mobile watcher relies on this to leave the
     * send button alone.
     */
    private Timer timer;
    private TextView smsCodeSendTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.register_tit);
        mobileEt = findViewById(R.id.txt_mobile_et);
        smsCodeEt = findViewById(R.id.txt_sms_code_et);
        smsCodeSendTv = findViewById(R.id.txt_code_tv);
        aggreProtocolTv = findViewById(R.id.agree_protocol_tv);
        regLoginNameEt = findViewById(R.id.reg_login_name_et);
        regLoginPwdEt = findViewById(R.id.reg_pwd_et);
        regLoginPwdAgainEt = findViewById(R.id.reg_pwd_again_et);

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                // while the countdown runs the send button stays disabled
                if (timer != null)
                    return;
                // The button follows the validity of the whole number after each edit, so a partly
                // typed number keeps it disabled.
                if (CheckInputUtil.checkMobile(mobile)) {
                    smsCodeSendTv.setEnabled(true);
                } else {
                    smsCodeSendTv.setEnabled(false);
                }
            }
        });
    }

    public void goLogin(View view) {
        finish();
    }

    /**
     * Checks run in order and the first failure toasts and stops. Unlike login, the blank checks
     * do not trim, and the two passwords must match exactly, so an empty confirmation against a
     * set password fails as a mismatch.
     */
    public void checkReg(final View v) {
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        if (StringUtils.isBlank(regLoginNameEt.getText().toString())) {
            toast("请输入账号");
            return;
        }
        if (StringUtils.isBlank(regLoginPwdEt.getText().toString())) {
            toast("请输入密码");
            return;
        }
        if (!StringUtils.equals(regLoginPwdEt.getText().toString(), regLoginPwdAgainEt.getText().toString())) {
            toast("两次密码输入不一致");
            return;
        }
        if (StringUtils.isBlank(mobileEt.getText().toString())) {
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isBlank(smsCodeEt.getText().toString())) {
            toast("请输入验证码");
            return;
        }
        // The agreement state is the selected flag that agreeProtocol toggles, which is also why
        // agree is always sent as 1.
        if (!aggreProtocolTv.isSelected()) {
            toast("未同意服务条款");
            return;
        }
        v.setEnabled(false);
        RequestVo request = new RequestVo();
        RequestRegisterVo registerVo = new RequestRegisterVo();
        registerVo.setUser_id(regLoginNameEt.getText().toString());
        registerVo.setUser_password(regLoginPwdEt.getText().toString());
        registerVo.setPhone(mobileEt.getText().toString());
        registerVo.setSms_code(smsCodeEt.getText().toString());
        registerVo.setAgree("1");
        request.setData(registerVo);
        EncryptService.getInstance().postData("https://app.freight.example/app/register.json", request, new LoadingDialogCallback(this, "正在注册...") {
            @Override
            public void onSuccess(Response<String> response) {
                v.setEnabled(true);
                // the body carries the session data, so it is not logged
                Logger.d("jztDriver", "onSuccess");
                HttpRes<LoginData> httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes<LoginData>>() {
                });
                if (httpRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (!httpRes.isSuccess()) {
                    toast(httpRes.message);

                    return;
                }
                // The returned data is stored before AuthRoleActivity opens with the mobile
                // number; its RESULT_OK comes back in onActivityResult under 1001.
                TransportHelper.getInstance().setmLoginData(httpRes.data);
                open(AuthRoleActivity.class,1001, "driverUserRegMobile", mobileEt.getText().toString());
            }

            @Override
            public void onError(Response<String> response) {
                v.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });

    }

    public void agreeProtocol(View view) {
        view.setSelected(!view.isSelected());
    }

    /**
     * Only a non-blank, valid number starts the countdown. The countdown begins before the SMS
     * request is sent and runs the full 60 seconds whatever the request returns.
     */
    public void getCode(View view) {
        String mobile = mobileEt.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            toast("请输入手机号码");
            return;
        }
        if (!CheckInputUtil.checkMobile(mobile)) {
            toast("手机号码无效");
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        // task is created at declaration, so this branch builds a fresh one only after a finished
        // countdown has set it to null; a cancelled TimerTask cannot be scheduled again.
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {

                    // Timer ticks run on the timer's own thread, so the counter and view updates
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Starting at 60, the first tick after one second shows (59) and the
                            // sixtieth counts to 0. In that same tick it cancels and clears task
                            // and timer, then restores the plain label with the button enabled.
                            if (currentWaitSecond > 0) {
                                currentWaitSecond--;
                                smsCodeSendTv.setText(getString(R.string.get_code_again) + "(" + currentWaitSecond + ")");
                            }
                            if (currentWaitSecond == 0) {
                                task.cancel();
                                task = null;
                                timer.cancel();
                                timer = null;
                                smsCodeSendTv.setEnabled(true);
                                smsCodeSendTv.setText(getString(R.string.get_code_again));
                            }
                        }
                    });

                }
            };
        }
        // The counter is reset before scheduling, with a one-second delay and period. The button
        // is disabled here because the watcher leaves it alone while timer is set.
        currentWaitSecond = WAIT_SECOND;
        timer.schedule(task, 1000, 1000);
        smsCodeSendTv.setEnabled(false);
        getSmsCode(mobile);

    }

    /**
     * The server's message is toasted on success, and an unparsable or failed reply gets a generic
     * toast. A transport error is only logged after the base callback runs.
     */
    private void getSmsCode(String phone) {
        RequestVo request = new RequestVo();
        RequestSmsVo smsVo = new RequestSmsVo();
        smsVo.setSms_type("0");
        smsVo.setPhone(phone);
        request.setData(smsVo);
        EncryptService.getInstance().postData("https://app.freight.example/app/sendSms.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d("jztDriver", "onSuccess is " + response.body());
                HttpRes httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes>() {
                });
                if (httpRes != null && httpRes.isSuccess()) {
                    toast(httpRes.message);
                } else {
                    toast("请稍后再试");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * The first countdown schedules this task. Its finishing tick null-checks before clearing, and
     * later countdowns replace it with the copy built in getCode.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentWaitSecond > 0) {
                        currentWaitSecond--;
                        smsCodeSendTv.setText(getString(R.string.get_code_again) + "(" + currentWaitSecond + ")");
                    }
                    if (currentWaitSecond == 0) {
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        smsCodeSendTv.setEnabled(true);
                        smsCodeSendTv.setText(getString(R.string.get_code_again));
                    }
                }
            });

        }
    };

    /**
     * A countdown still running is stopped with the screen, so its timer thread ends too.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration completed in AuthRoleActivity is relayed with its intent to the screen
        // that opened this one, and this screen closes; other results leave it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }

    /**
     * Opens the service agreement in WebViewActivity, passing the page address and the title 服务协议.
     */
    public void goProtocol(View view){
        Map<String, Object> params=new HashMap<>();
        params.put("openOnlineFileUrl", "https://app.freight.example/app/reg.html");
        params.put("openWebTitle", "服务协议");
        open(WebViewActivity.class, params);
    }

}
