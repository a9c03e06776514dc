/*
 * Shows a paged list of drivers fetched from the server and lets the user pick one, returning the
 * choice to the calling activity. loadInfoList posts the page number held in the inherited mPage.
 * Its callback either replaces the kept response on page 1 or appends later pages to both that
 * response and the adapter. A row click marks the position in the adapter and closes the screen.
 * finish() then looks up that position in driverListRes and puts the DriverVo in the result under
 * "driverSelectDriver", and closing with nothing selected sets no result.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.driver.SelectDriverAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * 派单功能中选择司机
 *
 */
public class SelectDriverActivity extends ManagerListActivity {
    /**
     * Holds the selection index that finish() reads; -1 means nothing was picked.
     */
    private SelectDriverAdapter mDataAdapter;
    /**
     * Page-1 response whose data list grows with each later page; finish() indexes it by the
     * adapter's selected position.
     */
    private ResponseVo<ArrayList<DriverVo>> driverListRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        // initView runs before loadFirst so mDataAdapter exists by the time a page arrives in
        // onSuccess.
        initView();
        loadFirst();
    }

    private void initView() {
        // INVISIBLE hides the right-hand header control but keeps its space in the layout.
        findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.select_driver);
        mDataAdapter = new SelectDriverAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection is stored before finish(), which reads it to build the result.
                mDataAdapter.setSelect(position);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // With no selection, for example on a back press, no result is set and the caller gets
        // RESULT_CANCELED.
        if(mDataAdapter.getSelectPos() != -1) {
            setResult(RESULT_OK, new Intent().putExtra("driverSelectDriver", driverListRes.getData().get(mDataAdapter.getSelectPos())));
        }
        super.finish();
    }

    @Override
    protected void loadInfoList(boolean isRefresh) {
        super.loadInfoList(isRefresh);
        // When this check fails no request is sent and none of the callbacks below run.
        if(!checkNetWorkEffect())
            return;
        RequestVo<String> request = new RequestVo<>();
        PageVo page = new PageVo();
        page.setUser(true);
        // Asks for the page number currently held in mPage.
        page.setNext(mPage);
        request.setPage(page);
        EncryptService.getInstance().postData("https://app.freight.example/app/driver/selectDriver.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only the first page ends the loading indicator at this point.
                if(mPage == 1)
                    mRecyclerView.refreshComplete(10);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<DriverVo>> resultVo = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<DriverVo>>>() {});
                if(resultVo == null || !resultVo.isSuccess()){
                    // As in onError, a failed later page keeps the rows shown and can be asked for again.
                    if(mPage == 1){
                        initNoNetView();
                    }else {
                        mPage--;
                        mRecyclerView.refreshComplete(10);
                    }
                    Logger.e("jztDriver", "getInformationType is error");
                    return;
                }
                // Hides loadBgLayout once a successful response has been parsed.
                loadBgLayout.setVisibility(View.GONE);
                if(mPage == 1){
                    // A page-1 result replaces the kept response, so a refresh drops rows from
                    // earlier loads.
                    driverListRes = resultVo;
                    if(driverListRes.getData() == null || driverListRes.getData().isEmpty()){
                        initNoDataView("暂时没有可选择司机");
                        return;
                    }else {
                        mDataAdapter.setDataList(driverListRes.getData());
                    }
                }else {
                    // Later pages only update the paging info and extend the kept list; an empty
                    // later page adds nothing and falls through to turn load-more off.
                    if(resultVo.getPage() != null)
                        driverListRes.setPage(resultVo.getPage());
                    if(resultVo.getData() != null && !resultVo.getData().isEmpty()){
                        driverListRes.getData().addAll(resultVo.getData());
                        mDataAdapter.addAll(resultVo.getData());
                    }
                }
                // check is no more
                if(resultVo.getData() != null && !resultVo.getData().isEmpty() && resultVo.getData().size() >= 10){
                    // A page of 10 or more rows keeps load-more on; a page of 6, or an empty one,
                    // is taken as the last and turns it off.
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A first-page failure replaces the list with the no-network view.
                if(mPage == 1){
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }else {
                    // It ends the loading and is asked for again on the next load-more.
                    mPage--;
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
