// Stand-in for OkGo (com.lzy.okgo.callback.Callback): request lifecycle callbacks, run on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 回调顺序：onStart -> onSuccess 或 onError -> onFinish，都在主线程。
 * convertResponse 在后台线程把 OkHttp 的响应转成 T。
 */
public abstract class Callback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        Log.w("OkGo", "request failed, code " + response.code(), e);
    }

    public void onFinish() {
    }

    /** 后台线程执行 */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
