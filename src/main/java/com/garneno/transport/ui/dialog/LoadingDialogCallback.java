/*
 * Request callback that shows a ProgressDialog with the given message from onStart until the
 * request ends, then dismisses it.
 */
package com.garneno.transport.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.garneno.transport.http.AuthCallBack;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 请求期间显示带文字的加载框：请求开始时弹出，得到结果（成功或失败）或结束时关闭。
 */
public class LoadingDialogCallback extends AuthCallBack {

    private final ProgressDialog mDialog;

    /**
     * The dialog is built here at construction, so the callback must be created with a live
     * Activity before the request starts.
     */
    public LoadingDialogCallback(Activity activity, String message) {
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(message);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        mDialog.show();
    }

    @Override
    public void onSuccess(Response<String> response) {
        super.onSuccess(response);
        dismiss();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismiss();
    }

    private void dismiss() {
        // dismiss is reached from onSuccess or onError and again from onFinish, and the isShowing
        // check makes the later calls do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
