package com.garneno.transport.http;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

/**
 * 业务请求的回调：应答 code 为 401（会话失效）时按 needRelogin() 清除登录信息并回到登录页；
 * 调用方仍可自行调用 needRelogin()，重复调用不会再次打开登录页。出错时记录日志。
 */
public class AuthCallBack extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        HttpRes<Object> res = FastJsonUtils.parseObject(response.body(), new TypeReference<HttpRes<Object>>() {
        });
        if (res != null) {
            res.needRelogin();
        }
    }

    @Override
    public void onError(Response<String> response) {
        Logger.e("jztDriver", "request error: code " + response.code()
                + (response.getException() == null ? "" : ", " + response.getException().getMessage()));
    }
}
