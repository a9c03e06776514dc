/*
 * Shows the latest waybills for the group code given to the constructor, loaded page by page
 * through an encrypted POST request, and opens a waybill's detail screen when its row is tapped.
 * onCreateView inflates the layout once, sets up the adapter and click handling in
 * initFragmentView, and then calls loadFirst. The inherited loadInfoList asks for page mPage; its
 * callback replaces the list on page 1, appends on later pages, and uses the batch size to switch
 * load-more on or off. The click handler reads from the result the callback keeps, so taps do
 * nothing until a first page has loaded.
 */
package com.garneno.transport.ui.fragment.driver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestGroupVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.adapter.driver.ProxyLatestOrderAdapter;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用途: 经纪人最新运单
 */
@SuppressLint("ValidFragment")
public class ProxyLatestOrderFragment extends RefreshRecycleFragment {
    /**
     * Inner adapter wrapped by the LRecyclerViewAdapter; it gets page 1 through setDataList and
     * later pages through addAll.
     */
    private ProxyLatestOrderAdapter mDataAdapter;
    /**
     * Result of the last successful page-1 request, with later pages appended; the click handler
     * reads rows from it by position.
     */
    private ResponseVo<ArrayList<ChildWaybillVo>> mDataListResult;

    /**
     * Code sent as group_code in every request this fragment makes.
     */
    private String cysCode;

    /**
     * The code comes only through this constructor and not through a Bundle, which is why the
     * ValidFragment lint check is suppressed on the class.
     */
    public ProxyLatestOrderFragment(String code) {
        cysCode = code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver","-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The inflated view is cached, so if the view is created again the same view is returned
        // and no second first load is started.
        if(mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_content_list, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
            initFragmentView();
            loadFirst();
        }
        return mFragmentView;
    }

    private void initFragmentView() {
        initLRecycleView();
        mDataAdapter = new ProxyLatestOrderAdapter(mActivity);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setPullRefreshEnabled(false);
        // The position is used as an index into the kept result's data list, not into the adapter.
        // Taps before the first successful page-1 response, or after a page 1 with no data, are
        // ignored.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDataListResult != null && mDataListResult.getData() != null) {
                    ChildWaybillVo orderInfoVo = mDataListResult.getData().get(position);
                    Map<String, Object> map = new HashMap<>();
                    map.put("wayBillMainCode", orderInfoVo.getMain_code());
                    map.put("wayBillChildCode", orderInfoVo.getChild_code());
                    // The bid code is put into the map only when it is not blank, so a waybill
                    // without one opens its detail screen with just the main and child codes.
                    if (StringUtils.isNotBlank(orderInfoVo.getBid_code())) {
                        map.put("wayBillBidCode", orderInfoVo.getBid_code());
                    }
                    open(DriverOrderDetailActivity.class, 1023, map);
                }
            }
        });
    }

    @Override
    protected void loadInfoList(boolean isRefresh) {
        // The base call runs first; with no usable network according to checkNetWorkEffect, no
        // request is sent.
        super.loadInfoList(isRefresh);
        if (!checkNetWorkEffect()) {
            return;
        }

        RequestVo<RequestGroupVo> requestVo = new RequestVo<>();
        RequestGroupVo requestData = new RequestGroupVo();
        requestData.setGroup_code(cysCode);
        requestVo.setData(requestData);
        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        // The page number sent is mPage, so the same method serves both the first load and
        // load-more.
        pageVo.setNext(mPage);
        requestVo.setPage(pageVo);

        EncryptService.getInstance().postData("https://app.transport.example/app/driver/getCysBidding.json",
                requestVo, new AuthCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver","https://app.transport.example/app/driver/getCysBidding.json onSuccess is " + response.body());
                        ResponseVo<ArrayList<ChildWaybillVo>> dataResult = FastJsonUtils
                                .parseObject(response.body(),
                                        new TypeReference<ResponseVo<ArrayList<ChildWaybillVo>>>() {
                                        });
                        // A body that fails to parse and a response without the success flag both
                        // lead to the no-network view, on any page.
                        if (dataResult != null && dataResult.isSuccess()) {
                            loadBgLayout.setVisibility(View.GONE);
                            // Page 1 replaces the kept result, which the click handler also reads.
                            // An empty first page shows the empty-state text and returns before
                            // the load-more switch is touched.
                            if (mPage == 1) {
                                mDataListResult = dataResult;
                                if (mDataListResult.getData() == null
                                        || mDataListResult.getData().isEmpty()) {
                                    initNoDataView("没有最新运单");
                                    return;
                                }
                                mDataAdapter.setDataList(mDataListResult.getData());
                            } else {
                                // A later page overwrites the page info only when it has some, and
                                // appends its rows to both the kept result and the adapter.
                                if (dataResult.getPage() != null) {
                                    mDataListResult.setPage(dataResult.getPage());
                                }
                                if (dataResult.getData() != null
                                        && !dataResult.getData().isEmpty()) {
                                    mDataListResult.getData().addAll(dataResult.getData());
                                    mDataAdapter.addAll(dataResult.getData());
                                }
                            }

                            // A batch of 10 or more counts as a full page, so more may follow: 10
                            // rows keep load-more on, while 4 rows or an empty later page turn it
                            // off and mark the list as finished.
                            if (dataResult.getData() != null && !dataResult.getData().isEmpty() && dataResult.getData().size() >= 10) {
                                mRecyclerView.setNoMore(false);
                                mRecyclerView.setLoadMoreEnabled(true);
                            }else{
                                mRecyclerView.setNoMore(true);
                                mRecyclerView.setLoadMoreEnabled(false);
                            }
                        } else {
                            initNoNetView();
                            Logger.e("jztDriver","getInformationType is error");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a failed first page replaces the screen with the no-network view,
                        // so when a later page fails the waybills already shown stay in place and
                        // can still be tapped.
                        if (mPage == 1) {
                            initNoNetView();
                        }

                        super.onError(response);
                        Logger.d("jztDriver","onError is  " + response.body());
                    }
                });
    }
}
