/*
 * First step of password recovery. The user types an account and an image captcha, and both are
 * posted with a random key that also identifies the captcha image. The key is the MD5 of a
 * SecureRandom double, made in onCreate and made again on every captcha refresh, and the same
 * value goes into the captcha URL and the request. On success the returned LoginData is stored in
 * TransportHelper and the screen hands over to ForgetPwdActivity, which reads user_id from it.
 */
package com.garneno.transport.ui.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.model.request.RequestForgetVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.MD5Util;
import com.util.common.StringUtils;

import java.security.SecureRandom;
import java.util.Random;

public class ForgetPwdPreActivity extends BaseActivity {

    private EditText mobileEt, verifyCodeEt;
    private ImageView verifyCodeIv;
    /**
     * randomKey must always be the key of the captcha image now on screen. resetCode replaces the
     * key and the image together.
     */
    private Random mRandom;
    private String randomKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_pre);
        mRandom = new SecureRandom();
        // The key is made before initView because initView builds the first captcha URL from it.
        randomKey = MD5Util.getMD5String(String.valueOf(mRandom.nextDouble()));
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.forget_pwd_txt);
        mobileEt = findViewById(R.id.txt_mobile_et);
        verifyCodeEt = findViewById(R.id.txt_sms_code_et);
        verifyCodeIv = findViewById(R.id.verify_code_iv);
        Logger.d("jztDriver", String.format("https://app.transport.example/app/captcha.do?key=%s", randomKey));
        TransportHelper.getInstance().showGifImage(verifyCodeIv, String.format("https://app.transport.example/app/captcha.do?key=%s", randomKey));
    }

    /**
     * Loads a new captcha under a fresh key. The refresh button stays disabled for 4000 ms to
     * limit repeated reloads.
     */
    public void resetCode(final View v) {
        v.setEnabled(false);
        randomKey = MD5Util.getMD5String(String.valueOf(mRandom.nextDouble()));
        Logger.d("jztDriver", String.format("https://app.transport.example/app/captcha.do?key=%s", randomKey));
        TransportHelper.getInstance().showGifImage(verifyCodeIv, String.format("https://app.transport.example/app/captcha.do?key=%s", randomKey));
        // Posted on the image view, so the button is re-enabled on the UI thread after four
        // seconds.
        verifyCodeIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 4000);
    }

    public void goLogin(View v) {
        finish();
    }

    /**
     * The device only checks for network and for blank fields. Whether the captcha matches the
     * image for randomKey is decided by the server's response.
     */
    public void resetPwd(final View v) {
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        String mobile = mobileEt.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            toast("请输入登录账号");
            return;
        }
        if (StringUtils.isBlank(verifyCode)) {
            toast("请输入图片验证码");
            return;
        }
        v.setEnabled(false);
        RequestVo<RequestForgetVo> baseRequest = new RequestVo<>();
        RequestForgetVo requestVo = new RequestForgetVo();
        // The entered account is sent in the user_id field.
        requestVo.setUser_id(mobileEt.getText().toString());
        requestVo.setVerify_code(verifyCodeEt.getText().toString());
        requestVo.setKey(randomKey);
        baseRequest.setData(requestVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/forgetPwd.json",
                baseRequest, new LoadingDialogCallback(this, "正在请求网络...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        v.setEnabled(true);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        HttpRes<LoginData> httpRes = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<HttpRes<LoginData>>() {
                                });
                        if (httpRes == null) {
                            toast("请求网络错误，请稍后再试");
                            return;
                        }
                        if (httpRes.needRelogin()) {
                            return;
                        }
                        if (!httpRes.isSuccess()) {
                            // Every unsuccessful response shows the same fixed toast, not the
                            // server's message.
                            toast("请检查账号信息后再试");
                            return;
                        }
                        // Replaces the session LoginData with the response so that
                        // ForgetPwdActivity can read user_id. This screen then finishes, so going
                        // back skips it.
                        TransportHelper.getInstance().setmLoginData(httpRes.data);
                        open(ForgetPwdActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        v.setEnabled(true);
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 with RESULT_OK passes RESULT_OK on to this screen's caller and closes
        // the screen.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
