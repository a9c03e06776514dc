// Stand-in for OkGo (com.lzy.okgo.callback.StringCallback): hands the response body over as a String.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * 把响应体读成字符串。
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
