package com.garneno.transport.http;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

/**
 * 业务请求的回调。会话失效由应答的 needRelogin() 处理，这里只记录出错。
 */
public class AuthCallBack extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
    }

    @Override
    public void onError(Response<String> response) {
        Logger.e("jztDriver", "request error: code " + response.code()
                + (response.getException() == null ? "" : ", " + response.getException().getMessage()));
    }
}
