/*
 * Lists the carrier's drivers page by page and lets the user open or deregister one. Paging state,
 * the recycler view and the empty and error views come from ManagerListActivity. loadInfoList
 * fills both driverListRes and the adapter, so a swipe or tap position indexes the same driver in
 * each. A delete swipe stores the driver in delDriver and opens a confirmation dialog under
 * request code 1033. A positive answer sends the delete request and, on success, refreshes the
 * list.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestActionDriverVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.DriverAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 *  承运商管理——司机列表
 */
public class DriverListActivity extends ManagerListActivity {

    /**
     * Accumulated response. Page 1 replaces it and later pages append their data, so its list
     * mirrors the adapter's rows.
     */
    private ResponseVo<ArrayList<DriverVo>> driverListRes;
    private DriverAdapter mDataAdapter;
    /**
     * Driver chosen by the last delete swipe. It is kept across the dialog round trip so delDriver
     * knows whom to remove.
     */
    private DriverVo delDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        initView();
        loadFirst();
    }

    private void initView() {
        titleTv.setText(R.string.manager_driver);
        findViewById(R.id.layout_right).setVisibility(View.GONE);
        mDataAdapter = new DriverAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mDataAdapter.setOnDelListener(new DriverAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The position comes from the adapter and is used directly on driverListRes, which
                // relies on both lists holding the same rows in the same order.
                delDriver = driverListRes.getData().get(pos);
                if (delDriver == null) {
                    return;
                }
                startActivityForResult(new Intent(DriverListActivity.this, AlertDialog.class)
                        .putExtra("msg", "确认要注销司机"+delDriver.getDriverName() +"?")
                        .putExtra("titleIsCancel", true).putExtra("cancel", true), 1033);
            }
            @Override
            public void onItemClick(int position) {
                if (driverListRes.getData().get(position) == null) {
                    return;
                }
                // The same AddDriverActivity that rightClick opens empty receives the selected
                // driver here under the "driverSelectDriver" key.
                open(AddDriverActivity.class, "driverSelectDriver", driverListRes.getData().get(position));
            }
        });
    }

    /**
     * Fetches page mPage. Without network it stops after the base class's handling and leaves the
     * list unchanged.
     */
    @Override
    protected void loadInfoList(final boolean refresh) {
        super.loadInfoList(refresh);
        if (!checkNetWorkEffect()) {
            return;
        }
        RequestVo<PageVo> requestVo = new RequestVo<PageVo>();
        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        pageVo.setNext(mPage);
        requestVo.setPage(pageVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/driverList.json", requestVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The refresh indicator is ended only for page 1 responses.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<DriverVo>> listResponseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<DriverVo>>>() {
                });
                // Unparsable or unsuccessful replies show the no-network view on any page, even
                // when earlier pages are on screen.
                if (listResponseVo == null || !listResponseVo.isSuccess()) {
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                    return;
                }
                loadBgLayout.setVisibility(View.GONE);
                // Page 1 replaces the stored response and the adapter list. An empty first page
                // shows the no-driver view and returns before the load-more settings below.
                if (mPage == 1) {
                    driverListRes = listResponseVo;
                    if (driverListRes.getData() == null || driverListRes.getData().isEmpty()) {
                        initNoDataView("暂时没有司机");
                        return;
                    }
                    mDataAdapter.setDataList(driverListRes.getData());
                } else {
                    // Later pages keep the original response object, updating only its page info
                    // and appending rows to both it and the adapter.
                    if (listResponseVo.getPage() != null) {
                        driverListRes.setPage(listResponseVo.getPage());
                    }
                    if (listResponseVo.getData() != null && !listResponseVo.getData().isEmpty()) {
                        driverListRes.getData().addAll(listResponseVo.getData());
                        mDataAdapter.addAll(listResponseVo.getData());
                    }
                }
                // Page size is 10, and a short or empty page ends paging. For example, a page of 7
                // drivers disables load-more, while exactly 10 keeps it on, so one more request is
                // needed to find an empty page.
                if (listResponseVo.getData() == null || listResponseVo.getData().isEmpty() || listResponseVo.getData().size() < 10) {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadMoreEnabled(false);
                }else{
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors on page 1 swap in the no-network view and end the refresh indicator. On
                // later pages the loaded rows stay.
                if (mPage == 1) {
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    public void rightClick(View view) {
        open(AddDriverActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the delete dialog's OK result under 1033 sends the request.
        if(requestCode == 1033 && resultCode == RESULT_OK){
            delDriver();
        }
    }

    /**
     * Sends the driver's id, plus the account name as user_id. On success it toasts the server
     * message and triggers the recycler view's refresh instead of removing the row locally.
     */
    private void delDriver() {
        if (delDriver == null) {
            return;
        }
        RequestVo<RequestActionDriverVo> requestVo = new RequestVo<RequestActionDriverVo>();
        RequestActionDriverVo driverVo = new RequestActionDriverVo();
        driverVo.setId(delDriver.getId());
        driverVo.setUser_id(delDriver.getAccountName());
        requestVo.setData(driverVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/delDriver.json", requestVo, new LoadingDialogCallback(DriverListActivity.this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (result == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    toast(result.getMessage());
                    return;
                }
                toast(result.getMessage());
                mRecyclerView.refresh();
            }

            @Override
            public void onError(Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
