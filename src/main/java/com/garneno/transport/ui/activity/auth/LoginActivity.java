/*
 * Runs the login screen: on creation it shows a privacy dialog until consent is stored, asks for
 * the manifest's runtime permissions and checks for an app update. goLogin validates the form,
 * posts the credentials through EncryptService and parses the reply as HttpRes<LoginData>. On a
 * good login the data is stored in TransportHelper, loadAccount fetches the full account and
 * merges it in, and driverAuth picks the next screen. onActivityResult turns a confirmed privacy
 * dialog into stored consent and carries a finished registration on to AuthRoleActivity.
 */
package com.garneno.transport.ui.activity.auth;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.model.request.RequestLoginVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.dialog.ShowPrivacyDialog;
import com.garneno.transport.util.AppUtil;
import com.garneno.transport.util.FastJsonUtils;
import com.garneno.transport.util.ShareStoreManager;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.android.runnerpermissions.PermissionsManager;
import com.util.android.runnerpermissions.PermissionsResultAction;
import com.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private EditText loginNameEt;
    private EditText loginPwdEt;
    private TextView versionTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // The consent flag lives in the app share store. While it is unset, the dialog opens with
        // request code 1003 on every creation, and only a RESULT_OK from it reaches
        // TransportApp.agreePrivacy in onActivityResult.
        if (!ShareStoreManager.getInstance(this).getAppShareStore().getBoolean(TransportApp.PRIVACY_AGREED_KEY)) {
            open(ShowPrivacyDialog.class, 1003, "cancel", true);
        }
        // Permissions are requested whether or not consent has been given yet.
        requestPermissions();
        TransportHelper.getInstance().checkUpdate(true);
    }

    @TargetApi(23)
    private void requestPermissions()
    {
        // Both outcomes are only logged, so a denied permission does not stop the user from
        // logging in.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Logger.d("jztDriver","All permissions have been granted");
            }

            @Override
            public void onDenied(String permission) {
                Logger.e("jztDriver","Permission " + permission + " has been denied");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system's answer is handed to PermissionsManager, which reports it to the action
        // registered in requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        Logger.d("jztDriver","onRequestPermissionsResult ");
    }

    private void initView() {
        loginNameEt = findViewById(R.id.login_name_et);
        loginPwdEt = findViewById(R.id.login_pwd_et);
        versionTxt = findViewById(R.id.version_tv);
        String pkg = TransportApp.INSTANCE.getPackageName();
        int  versionCode = AppUtil.getAppVersionCode(TransportApp.INSTANCE, pkg);
        String versionName = AppUtil.getAppVersionName(TransportApp.INSTANCE, pkg);
        // For versionName 1.2.0 and versionCode 12 the label reads 版本 V 1.2.0-12.
        versionTxt.setText("版本 V "+versionName +"-"+versionCode);
    }

    public void goReg(View view) {
        // Registration and the privacy consent are the request codes that onActivityResult acts on.
        open(RegActivity.class, 1001);
    }

    public void forgetPwd(View view) {
        open(ForgetPwdPreActivity.class, 1002);

    }

    /**
     * Checks run in order (network, name, password), and the first failure toasts and stops. The
     * blank checks use trimmed text but the untrimmed text is sent, so a name of " abc " passes
     * and goes out with its spaces.
     */
    public void goLogin(final View v) {
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            toast("请联网再试");
            return;
        }
        if (StringUtils.isBlank(loginNameEt.getText().toString().trim())) {
            toast("请输入用户名");
            return;
        }
        if (StringUtils.isBlank(loginPwdEt.getText().toString().trim())) {
            toast("请输入密码");
            return;
        }
        // The button stays disabled until the request ends, which blocks repeated submits; both
        // onSuccess and onError enable it again.
        v.setEnabled(false);
        RequestVo request=new RequestVo();
        RequestLoginVo  loginVo = new RequestLoginVo();
        loginVo.setUser_id(loginNameEt.getText().toString());
        loginVo.setUser_password(loginPwdEt.getText().toString());
        request.setData(loginVo);
        EncryptService.getInstance().postData("https://app.freight.example/app/login.json", request, new LoadingDialogCallback(this, "正在登录..."){
            @Override
            public void onSuccess(Response<String> response) {
                v.setEnabled(true);
                // the body carries the session token, so it is not logged
                Logger.d("jztDriver","onSuccess");
                HttpRes<LoginData> httpRes = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes<LoginData>>() {
                });
                if (httpRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // When needRelogin() is true the handler returns here without a toast.
                if(httpRes.needRelogin()){
                    return;
                }
                if (!httpRes.isSuccess()) {
                    toast(httpRes.message);

                    return;
                }
                // A successful call can still report login_status false, which is treated as
                // rejected credentials.
                if(!httpRes.data.login_status){
                    toast("账号或密码错误，请确认后再试");
                    return;
                }
                // The login data must be stored before loadAccount, whose callback copies token
                // and user_id from it into the account data.
                TransportHelper.getInstance().setmLoginData(httpRes.data);
                loadAccount();
                // driverAuth "0" sets RESULT_OK and opens IndexActivity with selectRole 3. "1"
                // first toasts that the account is not yet approved, and "2" or any other value
                // goes straight to AuthRoleActivity. AuthRoleActivity opens with request code
                // 11001, a code onActivityResult here does not act on.
                if(StringUtils.equals(httpRes.data.driverAuth,"0")){
                    setResult(RESULT_OK);
                    Map<String,Object> data = new HashMap<String, Object>();
                    data.put("selectRole", 3);
                    open(IndexActivity.class,data,true);
                }else if(StringUtils.equals(httpRes.data.driverAuth,"1")){
                    toastLong("当前账号还未审核通过");
                    open(AuthRoleActivity.class, 11001);
                }else if(StringUtils.equals(httpRes.data.driverAuth,"2")){
                    open(AuthRoleActivity.class, 11001);
                }else {
                    open(AuthRoleActivity.class, 11001);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The button is enabled again before the base callback handles the error, so a
                // failed request can be retried.
                v.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver","onError is  "+response.body());
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This handles the privacy consent (1003) and a finished registration (1001, data assumed
        // non-null), both with RESULT_OK.
        if(resultCode==RESULT_OK){
            if (requestCode==1003) {
                TransportApp.agreePrivacy(this);
            }
            if (requestCode==1001) {
                // The extra is read from the intent that RegActivity passes back, which is the one
                // AuthRoleActivity returned to it.
                open(AuthRoleActivity.class, "driverUserRegMobile", data.getStringExtra("driverUserRegMobile"), true);
            }
        }
    }

    /**
     * The call is not awaited: goLogin opens the next screen right after starting it, so the
     * merged account data may arrive after navigation.
     */
    private void loadAccount(){
        RequestVo request=new RequestVo();
        EncryptService.getInstance().postData("https://app.freight.example/app/getUser.json", request, new AuthCallBack(){
            @Override
            public void onSuccess(Response<String> response) {
             Logger.d("jztDriver","onSuccess is "+response.body());
                HttpRes<LoginData> httpRes= FastJsonUtils.parseObject(response.body(),new TypeReference<HttpRes<LoginData>>() {});
                // An unparsable reply, a missing data block, a failed call or login_status false
                // all leave the stored login data as it was.
                if(httpRes==null || httpRes.data==null){
                    return;
                }
                if (httpRes.isSuccess()) {
                    if(!httpRes.data.login_status){
                        return;
                    }
                    // keep the credentials from the login response
                    httpRes.data.token = TransportHelper.getInstance().getmLoginData().token;
                    httpRes.data.user_id = TransportHelper.getInstance().getmLoginData().user_id;
                    // The dictionary version from the account is checked before the merged data
                    // replaces the stored login data.
                    TransportHelper.getInstance().checkUpdateDict(httpRes.data.dictVersion);
                    TransportHelper.getInstance().setmLoginData(httpRes.data);
               }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver","onError is  "+response.body());
            }
        });

    }



}
