/*
 * Second step of password recovery. It takes an SMS code and a new password typed twice, and posts
 * them together with the user_id that ForgetPwdPreActivity stored in TransportHelper's LoginData.
 * Input checks run on the device first. The tapped button stays disabled while the request is in
 * flight and is re-enabled in both callbacks. On success a toast asks the user to log in with the
 * new password and the screen closes.
 */
package com.garneno.transport.ui.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.request.RequestUpdateVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

public class ForgetPwdActivity extends BaseActivity {

    private EditText smsCodeEt, resetPwdEt, resetAgainPwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.forget_pwd_txt);
        smsCodeEt = findViewById(R.id.txt_sms_code_et);
        resetPwdEt = findViewById(R.id.reset_pwd_et);
        resetAgainPwdEt = findViewById(R.id.reset_pwd_again_et);
    }

    public void goLogin(View v) {
        finish();
    }

    /**
     * Checks run in order: network, blank SMS code, blank password, then whether the two passwords
     * match. The first failure shows a toast and returns before the button is disabled. The repeat
     * field is only compared, never blank-checked itself; a blank repeat can only match a blank
     * password, which the earlier check already rejects.
     */
    public void resetPwd(final View v) {
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        if (StringUtils.isBlank(smsCodeEt.getText().toString())) {
            toast("请输入短信验证码");
            return;
        }
        if (StringUtils.isBlank(resetPwdEt.getText().toString())) {
            toast("请输入密码");
            return;
        }

        if (!StringUtils.equals(resetPwdEt.getText().toString(), resetAgainPwdEt.getText().toString())) {
            toast("两次密码输入不一致");
            return;
        }

        v.setEnabled(false);
        RequestVo<RequestUpdateVo> baseRequest = new RequestVo<>();
        RequestUpdateVo requestVo = new RequestUpdateVo();
        // user_id comes from the LoginData that ForgetPwdPreActivity stored after its own
        // successful request. Both password fields are sent as typed.
        requestVo.setUser_id(TransportHelper.getInstance().getmLoginData().user_id);
        requestVo.setSms_code(smsCodeEt.getText().toString());
        requestVo.setUser_password(resetPwdEt.getText().toString());
        requestVo.setUser_repassword(resetAgainPwdEt.getText().toString());
        baseRequest.setData(requestVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/forgetUpdate.json",
                baseRequest, new LoadingDialogCallback(this, "正在请求网络...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        v.setEnabled(true);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        // Parsed as a plain HttpRes, because only its status, message and relogin
                        // flag are read.
                        HttpRes httpRes = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<HttpRes>() {
                                });
                        if (httpRes == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }
                        // A response that needs a new login returns here with no toast and leaves
                        // the screen open.
                        if (httpRes.needRelogin()) {
                            return;
                        }
                        if (!httpRes.isSuccess()) {
                            toast(httpRes.message);
                            return;
                        }
                        toast("密码修改成功，请用新密码登录");
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Re-enables the button on failure as well, since it was disabled before
                        // the request was sent.
                        v.setEnabled(true);
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }
}
