/*
 * Shows the account's three role buttons (owner, proxy, driver), each labelled with that role's
 * auth status, and routes taps by that status. The statuses are strings in the LoginData held by
 * the TransportHelper singleton: "0" verified, "1" under review, "2" rejected, "3" or "9" invalid,
 * and anything else pending. Tapping a pending or rejected role opens that role's auth form for a
 * result. A RESULT_OK from a form, or a tap on a role under review, makes loadAccount fetch the
 * user again. loadAccount stores the new LoginData, keeping the current token and user_id, and
 * relabels the buttons through initAuthRole. A verified driver goes straight to IndexActivity.
 */
package com.garneno.transport.ui.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.LoginData;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuthRoleActivity extends BaseActivity {
    private Button authOwnerBtn, authProxyBtn, authDriverBtn;

    /**
     * Request codes handed to open(...) when starting the auth forms and matched again in
     * onActivityResult.
     */
    private static final int SELECT_OWNER_REQ_CODE = 1010;
    private static final int SELECT_PROXY_REQ_CODE = 1011;
    private static final int SELECT_DRIVER_REQ_CODE = 1012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_select);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.role_auth_txt);
        authOwnerBtn = findViewById(R.id.auth_owner_btn);
        authProxyBtn = findViewById(R.id.auth_proxy_btn);
        authDriverBtn = findViewById(R.id.auth_driver_btn);
        initAuthRole();
    }

    /**
     * With no stored login data the method returns at once, so the buttons keep their layout text.
     * Otherwise each button is labelled from its own status field.
     */
    private void initAuthRole() {
        if (TransportHelper.getInstance().getmLoginData() == null)
            return;
        initRole(authOwnerBtn, TransportHelper.getInstance().getmLoginData().hzAuth, "货主");
        initRole(authProxyBtn, TransportHelper.getInstance().getmLoginData().cysAuth, "承运商");
        initRole(authDriverBtn, TransportHelper.getInstance().getmLoginData().driverAuth, "司机");
    }

    /**
     * Turns one status string into a label suffix after the role name. Any value other than "0",
     * "1", "2", "3" or "9" falls to the last branch and gets the pending label. For example, a
     * cysAuth of "2" gives the proxy button the rejected label, which invites the user to tap and
     * edit.
     */
    private void initRole(Button roleBtn, String roleStatus, String roleText) {
        if (StringUtils.equals(roleStatus, "0"))//认证成功
            roleBtn.setText(roleText + "(已认证)");
        else if (StringUtils.equals(roleStatus, "1"))//审核中
            roleBtn.setText(roleText + "(审核中)");
        else if (StringUtils.equals(roleStatus, "3") || StringUtils.equals(roleStatus, "9"))//无效
            roleBtn.setText(roleText + "(无效)");
        else if (StringUtils.equals(roleStatus, "2"))//审核失败
            roleBtn.setText(roleText + "(审核未通过，点击修改)");
        else//待认证
            roleBtn.setText(roleText + "(待认证)");
    }

    public void goLogin(View v) {
        open(LoginActivity.class, true);
    }

    /**
     * Uses the same status branching as initRole, but to choose an action. Verified only shows a
     * toast. Under review shows a toast and refreshes the account. Invalid shows an error toast.
     * Pending or rejected opens AuthOwnerActivity and forwards this activity's driverUserRegMobile
     * extra.
     */
    public void selectRoleOwner(View v) {
        String selectRoleStatus = TransportHelper.getInstance().getmLoginData().hzAuth;
        if (StringUtils.equals(selectRoleStatus, "0"))
            toast("敬请期待");
        else if (StringUtils.equals(selectRoleStatus, "1")) {
            toast("资料正在审核中");
            // false means the refresh goes through AuthCallBack, so no loading dialog appears.
            loadAccount(false);
        } else if (StringUtils.equals(selectRoleStatus, "3") || StringUtils.equals(selectRoleStatus, "9"))
            toast("当前账号该角色异常");
        else
            open(AuthOwnerActivity.class, SELECT_OWNER_REQ_CODE, "driverUserRegMobile",
                    getIntentString("driverUserRegMobile"));
    }

    /**
     * Mirrors selectRoleOwner, but reads cysAuth and opens AuthProxyActivity.
     */
    public void selectRoleProxy(View v) {
        String selectRoleStatus = TransportHelper.getInstance().getmLoginData().cysAuth;
        if (StringUtils.equals(selectRoleStatus, "0"))
            toast("敬请期待");
        else if (StringUtils.equals(selectRoleStatus, "1")) {
            toast("资料正在审核中");
            loadAccount(false);
        } else if (StringUtils.equals(selectRoleStatus, "3") || StringUtils.equals(selectRoleStatus, "9"))
            toast("当前账号该角色异常");
        else
            open(AuthProxyActivity.class, SELECT_PROXY_REQ_CODE, "driverUserRegMobile",
                    getIntentString("driverUserRegMobile"));
    }


    /**
     * Differs from the other two roles in two places: a verified driver opens IndexActivity with
     * selectRole 3 instead of a toast, and a driver under review also gets a check for a
     * registered car.
     */
    public void selectRoleDriver(View v) {
        String selectRoleStatus = TransportHelper.getInstance().getmLoginData().driverAuth;
        if (StringUtils.equals(selectRoleStatus, "0")) {
            //司机端
            Map<String, Object> params = new HashMap<>();
            params.put("selectRole", 3);
            open(IndexActivity.class, params, true);

        } else if (StringUtils.equals(selectRoleStatus, "1")) {
            toast("资料正在审核中");
            loadAccount(false);
            // Besides the account refresh, this checks whether the driver has any car on file and,
            // if not, sends them to register one.
            loadAccountRegisterCar();
        } else if (StringUtils.equals(selectRoleStatus, "3") || StringUtils.equals(selectRoleStatus, "9"))
            toast("当前账号该角色异常");
        else {
            // A builtInFlag of "1" selects the child-account driver form, which is opened without
            // the phone extra. Any other value opens the regular driver form with
            // driverUserRegMobile.
            if (StringUtils.equals(TransportHelper.getInstance().getmLoginData().builtInFlag, "1")) {
                open(AuthChildAccountDriverActivity.class, SELECT_PROXY_REQ_CODE);
            } else {
                Logger.i("jztDriver", "regMobile is " + getIntentString("driverUserRegMobile"));
                open(AuthDriverActivity.class, SELECT_PROXY_REQ_CODE, "driverUserRegMobile",
                        getIntentString("driverUserRegMobile"));
            }
        }
    }

    /**
     * Without network, this shows the AlertDialog activity with a message and sends nothing. With
     * network, it requests the user's car list. If the response succeeds and the list is null or
     * empty, it opens AuthDriverCarActivity. A non-empty list does nothing, and an unparseable or
     * unsuccessful response is only logged.
     */
    private void loadAccountRegisterCar() {
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "请先进行连网认证!"));
            return;
        }
        RequestVo baseRequest = new RequestVo();
        PageVo pageVo = new PageVo();
        // Asks for page 1 of the current user's cars. One page is enough here, because the only
        // thing checked later is whether the list is empty.
        pageVo.setUser(true);
        pageVo.setNext(1);
        baseRequest.setPage(pageVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/carList.json",
                baseRequest, new AuthCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo<ArrayList<CarVo>> httpRes = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo<ArrayList<CarVo>>>() {
                                });
                        if (httpRes == null || !httpRes.isSuccess()) {
                            Logger.e("jztDriver", "getRegCar is error");
                            return;
                        }

                        // no registered car yet: go register one
                        if (httpRes.getData() == null || httpRes.getData().isEmpty()) {
                            open(AuthDriverCarActivity.class, SELECT_PROXY_REQ_CODE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_OWNER_REQ_CODE:
                    Map<String, Object> ownerParams = new HashMap<>();
                    ownerParams.put("selectRole", 1);
                    break;
                case SELECT_PROXY_REQ_CODE:
                    Map<String, Object> proxyParams = new HashMap<>();
                    proxyParams.put("selectRole",2);
                    break;
                case SELECT_DRIVER_REQ_CODE:
                    Map<String, Object> driverParams = new HashMap<>();
                    driverParams.put("selectRole", 3);
                    break;
            }
            // Every RESULT_OK ends here whatever the request code, so the user sees the waiting
            // toast. The button labels are then refreshed behind a loading dialog.
            toast("请等待认证结果");
            loadAccount(true);
        }
    }

    /**
     * Fetches the current user and replaces the stored LoginData. Both branches parse and store in
     * the same way and differ only in the callback: LoadingDialogCallback shows a progress dialog,
     * while the AuthCallBack branch shows none and its onSuccess skips the super call. A null or
     * unsuccessful response, missing data, or login_status false sends the user to LoginActivity
     * with the true flag.
     */
    private void loadAccount(boolean showDialog) {
        RequestVo baseRequest = new RequestVo();
        if (showDialog) {
            EncryptService.getInstance().postData("https://app.transport.example/app/getUser.json",
                    baseRequest, new LoadingDialogCallback(this, "正在加载中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            HttpRes<LoginData> httpRes = FastJsonUtils.parseObject(response.body(),
                                    new TypeReference<HttpRes<LoginData>>() {
                                    });
                            if (httpRes == null || httpRes.data == null || !httpRes.isSuccess()) {
                                open(LoginActivity.class, true);
                            } else {
                                if (!httpRes.data.login_status) {
                                    open(LoginActivity.class, true);
                                    return;
                                }
                                // Token and user_id are copied from the LoginData already stored
                                // onto the fetched object before it replaces the stored one, so
                                // these two values carry over unchanged.
                                httpRes.data.token = TransportHelper.getInstance().getmLoginData().token;
                                httpRes.data.user_id = TransportHelper.getInstance().getmLoginData().user_id;
                                TransportHelper.getInstance().setmLoginData(httpRes.data);
                                // Relabels the three buttons from the freshly fetched statuses.
                                initAuthRole();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Logger.e("jztDriver", "onError is  " + response.body());
                        }
                    });
        } else {
            EncryptService.getInstance().postData("https://app.transport.example/app/getUser.json",
                    baseRequest, new AuthCallBack() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Logger.d("jztDriver", "onSuccess is " + response.body());
                            HttpRes<LoginData> httpRes = FastJsonUtils.parseObject(response.body(),
                                    new TypeReference<HttpRes<LoginData>>() {
                                    });
                            if (httpRes == null || httpRes.data == null || !httpRes.isSuccess())
                                open(LoginActivity.class, true);
                            else {
                                if (!httpRes.data.login_status) {
                                    open(LoginActivity.class, true);
                                    return;
                                }
                                // Same carry-over of token and user_id as in the dialog branch.
                                httpRes.data.token = TransportHelper.getInstance().getmLoginData().token;
                                httpRes.data.user_id = TransportHelper.getInstance().getmLoginData().user_id;
                                TransportHelper.getInstance().setmLoginData(httpRes.data);
                                initAuthRole();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Logger.e("jztDriver", "onError is  " + response.body());
                        }
                    });
        }
    }
}
