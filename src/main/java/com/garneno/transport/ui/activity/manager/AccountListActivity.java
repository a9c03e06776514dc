/*
 * Lists child accounts page by page and lets the user delete, enable, disable, edit or add them.
 * Each swipe action stores the tapped account in actionAccount and opens AlertDialog for
 * confirmation with its own request code. onActivityResult maps an OK result to the matching
 * endpoint, and accountAction posts that account's name to it. Editing and adding open
 * AddAccountActivity, and an OK result from either refreshes the list. Paging follows the
 * inherited mPage: page 1 replaces childAccountListRes, and later pages are appended to it and to
 * the adapter.
 */
package com.garneno.transport.ui.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildAccountVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestAccountVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.AccountAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * 老板端子账号管理列表界面
 *
 */
public class AccountListActivity extends ManagerListActivity {
    /**
     * Adapter whose swipe listener reports positions that are used as indexes into
     * childAccountListRes.
     */
    private AccountAdapter mDataAdapter;
    private ResponseVo<ArrayList<ChildAccountVo>> childAccountListRes;
    /**
     * Account awaiting confirmation. onDel, disable and enable set it, and accountAction reads it
     * after the dialog returns, so it always holds the last account tapped.
     */
    private ChildAccountVo actionAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        initView();
        loadFirst();
    }

    private void initView() {
        titleTv.setText(R.string.manager_account);
        mDataAdapter = new AccountAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Positions index childAccountListRes's data, which holds page 1 plus every appended later
        // page.
        mDataAdapter.setOnDelListener(new AccountAdapter.OnSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The account is remembered here because the delete runs only after AlertDialog
                // returns RESULT_OK for request code 1034.
                actionAccount = childAccountListRes.getData().get(pos);
                if(actionAccount == null)
                    return;
                startActivityForResult(new Intent(AccountListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认要删除子账号：" + actionAccount.getAccountName() + "?")
                        .putExtra("titleIsCancel", true).putExtra("cancel", true), 1034);
            }

            @Override
            public void onItemClick(int pos) {
                if(childAccountListRes.getData().get(pos) == null)
                    return;
                // Request code 1038 makes an OK result from the edit screen refresh the list.
                open(AddAccountActivity.class, 1038, "selectChildAccount", childAccountListRes.getData().get(pos));
            }

            @Override
            public void disable(int pos) {
                actionAccount = childAccountListRes.getData().get(pos);
                if(actionAccount == null)
                    return;
                // Request code 1037 maps to the disable endpoint in onActivityResult.
                startActivityForResult(new Intent(AccountListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认要禁用子账号：" + actionAccount.getAccountName() + "?")
                        .putExtra("titleIsCancel", true).putExtra("cancel", true), 1037);
            }

            @Override
            public void enable(int pos) {
                actionAccount = childAccountListRes.getData().get(pos);
                if(actionAccount == null)
                    return;
                // Request code 1036 maps to the enable endpoint in onActivityResult.
                startActivityForResult(new Intent(AccountListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认要启用子账号：" + actionAccount.getAccountName() + "?")
                        .putExtra("titleIsCancel", true).putExtra("cancel", true), 1036);
            }
        });
    }

    @Override
    protected void loadInfoList(boolean isRefresh) {
        super.loadInfoList(isRefresh);
        // No request is sent when this check fails.
        if(!checkNetWorkEffect())
            return;
        RequestVo<String> request = new RequestVo<>();
        PageVo page = new PageVo();
        page.setUser(true);
        page.setNext(mPage);
        request.setPage(page);
        EncryptService.getInstance().postData("https://app.freight.example/app/manage/childList.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if(mPage == 1)
                    mRecyclerView.refreshComplete(10);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<ChildAccountVo>> resultVo = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<ChildAccountVo>>>() {});
                // Here any failed parse or unsuccessful result shows the no-network view whatever
                // the page, and mPage is not changed.
                if(resultVo == null || !resultVo.isSuccess()){
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                    return;
                }
                loadBgLayout.setVisibility(View.GONE);
                if(mPage == 1){
                    // Page 1 replaces the kept response, so a refresh after an action drops the
                    // old rows.
                    childAccountListRes = resultVo;
                    if(childAccountListRes.getData() == null || childAccountListRes.getData().isEmpty()){
                        initNoDataView("暂时没有子账号");
                        return;
                    }else {
                        mDataAdapter.setDataList(childAccountListRes.getData());
                    }
                }else {
                    // Later pages update the paging info when the server sends it, and append
                    // their rows to both the kept list and the adapter, so the kept list covers
                    // every row loaded.
                    if(resultVo.getPage() != null)
                        childAccountListRes.setPage(resultVo.getPage());
                    if(resultVo.getData() != null && !resultVo.getData().isEmpty()){
                        childAccountListRes.getData().addAll(resultVo.getData());
                        mDataAdapter.addAll(resultVo.getData());
                    }
                }
                // check is no more
                if(resultVo.getData() != null && !resultVo.getData().isEmpty() && resultVo.getData().size() >= 10){
                    // A page of 10 or more rows keeps load-more on; a shorter or empty page ends
                    // paging.
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a first-page failure shows the no-network view; for a later page only the
                // base handler and the log run.
                if(mPage == 1){
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }


    public void rightClick(View v) {
        // Request code 1035 makes an OK result from the add screen refresh the list.
        open(AddAccountActivity.class, 1035);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled confirmation, match no branch and
        // change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1034 && resultCode == Activity.RESULT_OK) {
            accountAction("https://app.freight.example/app/manage/delChild.json");
        }else if (requestCode == 1036 && resultCode == Activity.RESULT_OK) {
            accountAction("https://app.freight.example/app/manage/enableChild.json");
        }else if (requestCode == 1037 && resultCode == Activity.RESULT_OK) {
            accountAction("https://app.freight.example/app/manage/disableChild.json");
        }else if (requestCode == 1035 && resultCode == Activity.RESULT_OK) {
            mRecyclerView.refresh();
        }else if (requestCode == 1038 && resultCode == Activity.RESULT_OK) {
            mRecyclerView.refresh();
        }
    }

    private void accountAction(String url) {
        // Returns when no account has been tapped yet.
        if(actionAccount == null)
            return;
        RequestVo<RequestAccountVo> request = new RequestVo<>();
        RequestAccountVo account = new RequestAccountVo();
        // Only the account name is sent; the endpoint URL alone decides which action is taken.
        account.setAccount_name(actionAccount.getAccountName());
        request.setData(account);
        EncryptService.getInstance().postData(url, request, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo resultVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {});
                // An unparseable body is reported to the user as a network error.
                if (resultVo == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A re-login response returns with no toast and no refresh.
                if(resultVo.needRelogin())
                    return;
                if(!resultVo.isSuccess()) {
                    toast(resultVo.getMessage());
                    return;
                }
                // On success the server message is shown and the list is reloaded to show the
                // account's new state.
                toast(resultVo.getMessage());
                mRecyclerView.refresh();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows a generic error toast and leaves the list unchanged.
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
