/*
 * Shows the driver's capital-flow entries as a paged, read-only list. loadInfoList posts the page
 * number in the inherited mPage. A successful page 1 replaces the kept response and the adapter
 * data, while later pages are appended to both. A failed request shows the no-network view on page
 * 1 and steps mPage back on later pages. Load-more stays enabled only while pages keep arriving
 * with at least 10 entries.
 */
package com.garneno.transport.ui.activity.driver;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.CapitalFlowVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.TradeOrderAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * 司机端交易流水列表
 *
 */
public class TradeListActivity extends ManagerListActivity {
    /**
     * Adapter for the rows; no click listener is set on it, so the list is view-only.
     */
    private TradeOrderAdapter mDataAdapter;
    /**
     * Response from page 1, whose data list is extended by each later page.
     */
    private ResponseVo<ArrayList<CapitalFlowVo>> tradeListRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView so mDataAdapter is set before onSuccess uses it.
        loadFirst();
    }

    private void initView() {
        titleTv.setText(R.string.driver_trade);
        // GONE removes the right-hand header control together with its space.
        findViewById(R.id.layout_right).setVisibility(View.GONE);
        mDataAdapter = new TradeOrderAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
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
        // Requests the page held in mPage.
        page.setNext(mPage);
        request.setPage(page);
        EncryptService.getInstance().postData("https://app.freight.example/app/driver/capitalFlow.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only page 1 ends the loading indicator at this point.
                if(mPage == 1)
                    mRecyclerView.refreshComplete(10);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<CapitalFlowVo>> resultVo = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<CapitalFlowVo>>>() {});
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
                loadBgLayout.setVisibility(View.GONE);
                if(mPage == 1){
                    // Page 1 replaces the kept response, dropping rows from any earlier load.
                    tradeListRes = resultVo;
                    // A null or empty first page shows the empty view and returns before the
                    // load-more rule below, so this method leaves the load-more state as it was.
                    if(tradeListRes.getData() == null || tradeListRes.getData().isEmpty()){
                        initNoDataView("暂时没有交易数据");
                        return;
                    }else {
                        mDataAdapter.setDataList(tradeListRes.getData());
                    }
                }else {
                    // Page info is updated only when the server sends it; an empty later page adds
                    // no rows.
                    if(resultVo.getPage() != null)
                        tradeListRes.setPage(resultVo.getPage());
                    if(resultVo.getData() != null && !resultVo.getData().isEmpty()){
                        tradeListRes.getData().addAll(resultVo.getData());
                        mDataAdapter.addAll(resultVo.getData());
                    }
                }
                // check is no more
                if(resultVo.getData() != null && !resultVo.getData().isEmpty() && resultVo.getData().size() >= 10){
                    // For example, a page of 10 entries leaves load-more on, while a page of 3
                    // marks the end and turns it off.
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A page-1 failure replaces the list with the no-network view.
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
