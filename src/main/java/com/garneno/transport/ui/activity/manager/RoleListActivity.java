/*
 * Shows the roles returned by the role-list endpoint in a read-only list. When the starting Intent
 * carries "selectChildAccount", the list is filtered to that sub-account. onCreate reads that
 * extra before loadFirst, because every loadInfoList call reads it to decide whether to send an
 * account name. Each reply is parsed into ResponseVo<ArrayList<RoleVo>>. Page 1 replaces the
 * adapter's rows and later pages append, and the row count of the reply decides whether load-more
 * stays on.
 */
package com.garneno.transport.ui.activity.manager;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildAccountVo;
import com.garneno.transport.model.entity.RoleVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestAccountVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.RoleAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * 角色列表（只读）：子账号 "selectChildAccount" 的角色，没有传账号时列出全部角色。
 */
public class RoleListActivity extends ManagerListActivity {
    /**
     * Holds the rows shown; it is filled only through setDataList and addAll in the reply handler
     * below.
     */
    private RoleAdapter mDataAdapter;
    /**
     * Null when the activity was opened without the extra, in which case every request asks for
     * all roles.
     */
    private ChildAccountVo selectChildAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already works
        // against this content view. titleTv, mRecyclerView and the other views used below come
        // from that base class.
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        selectChildAccount = (ChildAccountVo) getIntent().getSerializableExtra("selectChildAccount");
        initView();
        loadFirst();
    }

    private void initView() {
        titleTv.setText(R.string.manager_acount_role_btn);
        // Read-only: no add button, and no row listener, so row taps and buttons do nothing.
        findViewById(R.id.layout_right).setVisibility(View.GONE);
        mDataAdapter = new RoleAdapter(this);
        mDataAdapter.setAccountRole(true);
        // mRecyclerView gets the wrapper adapter, while mDataAdapter stays the one that holds the
        // data.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    @Override
    protected void loadInfoList(boolean isRefresh) {
        super.loadInfoList(isRefresh);
        // With no network the method returns before building or sending any request.
        if (!checkNetWorkEffect())
            return;
        RequestVo<RequestAccountVo> request = new RequestVo<>();
        // Without an account no data is set, so the request carries only the page and the server
        // lists all roles.
        if (selectChildAccount != null) {
            RequestAccountVo account = new RequestAccountVo();
            account.setAccount_name(selectChildAccount.getAccountName());
            request.setData(account);
        }
        PageVo page = new PageVo();
        page.setUser(true);
        // mPage is the page being loaded; the value 1 is what the reply handler treats as
        // replacing the list.
        page.setNext(mPage);
        request.setPage(page);
        EncryptService.getInstance().postData("https://app.freight.example/app/manage/roleList.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a page-1 load ends the refresh indicator; load-more pages leave it alone.
                if (mPage == 1)
                    mRecyclerView.refreshComplete(10);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<RoleVo>> resultVo = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<RoleVo>>>() {});
                // FastJsonUtils returns null for unparseable text, so a bad body and a failed
                // reply both end in the no-network view.
                if (resultVo == null || !resultVo.isSuccess()) {
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                    return;
                }
                loadBgLayout.setVisibility(View.GONE);
                // Page 1 replaces the list; later pages append.
                if (mPage == 1) {
                    // An empty first page shows the no-data text and returns before the load-more
                    // settings below are touched.
                    if (resultVo.getData() == null || resultVo.getData().isEmpty()) {
                        initNoDataView("暂时没有角色");
                        return;
                    }
                    mDataAdapter.setDataList(resultVo.getData());
                } else {
                    // A later page that is null or empty adds nothing, but it still reaches the
                    // check below, which turns load-more off.
                    if (resultVo.getData() != null && !resultVo.getData().isEmpty()) {
                        mDataAdapter.addAll(resultVo.getData());
                    }
                }
                // 10 or more rows keeps load-more on; fewer ends it.
                if (resultVo.getData() != null && resultVo.getData().size() >= 10) {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                } else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a failed first page swaps in the no-network view and stops the refresh
                // indicator; a failed later page keeps the rows already shown.
                if (mPage == 1) {
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
