/*
 * Shows the delivery tasks for one status as a paged list that can be pulled to refresh and grows
 * as the user loads more. The first onCreateView rebuilds the info type from the fragment
 * arguments, builds the list and loads the first page. loadInfoList posts a paged request for page
 * mPage, filtered by that type. Its callback replaces the rows on page 1 or appends them on later
 * pages. It also tells the list whether more pages remain, with 10 rows as the page size.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.model.request.DeliveryTrainListVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.model.request.SearchDeliveryVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.adapter.delivery.DeliveryAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * Lint's non-default-constructor check is suppressed for the constructor below. The info type it
 * takes is kept in the fragment arguments, so a fragment the system rebuilds through the no-arg
 * constructor lists the same status.
 */
@SuppressLint("ValidFragment")
public class DeliveryStatusTaskContentFragment extends AbstractDeliveryFragment {


    /**
     * Created in initFragmentView and filled only by the request callbacks; it stays null until
     * the first onCreateView.
     */
    private DeliveryAdapter mDataAdapter = null;

    /**
     * Sets no arguments, so onCreateView needs a Bundle holding infoTypeId and infoTypeName to be
     * in place before it runs.
     */
    public DeliveryStatusTaskContentFragment() {
    }

    /**
     * The InfoType is not kept as a field here; only its id and name strings reach onCreateView,
     * through the arguments.
     */
    public DeliveryStatusTaskContentFragment(InfoType infoType) {
        super();
        Bundle arguments = new Bundle();
        arguments.putString("infoTypeId", infoType.infoTypeId);
        arguments.putString("infoTypeName", infoType.infoTypeName);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The inflated view is cached in mFragmentView, so a later onCreateView for the same
        // instance returns it without inflating or loading again.
        if (mFragmentView == null) {
            // Both getArguments() reads need the arguments Bundle to exist; an instance without it
            // fails here.
            mInfoType = new InfoType(getArguments().getString("infoTypeId"), getArguments().getString("infoTypeName"));
            mFragmentView = inflater.inflate(R.layout.fragment_content_list, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
            initFragmentView();
            // Runs last, after the adapter is attached, so the first results have a list to go
            // into.
            loadFirst();
        }
        return mFragmentView;
    }


    private void initFragmentView() {
        initLRecycleView();
        // Rows go into mDataAdapter, and the list shows them through the LRecyclerViewAdapter that
        // wraps it.
        mDataAdapter = new DeliveryAdapter(mActivity, this, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }


    @Override
    protected void loadInfoList(boolean isAddAll) {
        super.loadInfoList(isAddAll);
        // Without a network nothing is posted, and mPage keeps the value it had on entry.
        if (!checkNetWorkEffect()) {
            return;
        }
        final String url = "https://app.delivery.example/app/delivery/task.json";
        RequestVo request = new RequestVo();
        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        // The server picks the page from mPage; onError below lowers it again when a later page
        // fails.
        pageVo.setNext(mPage);
        SearchDeliveryVo searchVo = new SearchDeliveryVo();
        // status id "0" lists the exception tasks instead of a run status
        if (TextUtils.equals("0", mInfoType.infoTypeId))
            searchVo.setExceptionFlag("0");
        else
            searchVo.setRunStatus(mInfoType.infoTypeId);
        // The filter is sent as a JSON string inside the page object, not as fields of the request
        // itself.
        pageVo.setWhere(FastJsonUtils.toJSONString(searchVo));
        request.setPage(pageVo);
        EncryptService.getInstance().postData(url, request, new AuthCallBack() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onSuccess(response);
                // On success only page 1 ends the refresh here; onError ends it on every page.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", url + " onSuccess is " + response.body());
                ResponseVo<ArrayList<DeliveryTrainListVo>> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<DeliveryTrainListVo>>>() {
                });
                // A body that parses to null, or a response not marked successful, takes the else
                // branch on any page.
                if (result != null && result.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    if (mPage == 1) {
                        // An empty first page shows the empty-data view and returns before
                        // setNoMore runs.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            initNoDataView("任务列表为空");
                            return;
                        }
                        mDataAdapter.setDataList(result.getData());
                    } else if (result.getData() != null && !result.getData().isEmpty()) {
                        mDataAdapter.addAll(result.getData());
                    }
                    // A full page of 10 rows keeps load-more on, while 7 rows, an empty list or no
                    // data ends it. So a later page returning 10 rows still allows one more
                    // request.
                    if (result.getData() == null || result.getData().isEmpty() || result.getData().size() < 10) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        mRecyclerView.setNoMore(false);
                    }
                } else {
                    initNoNetView();
                    Logger.e("jztDriver", "loadInfoList is error");
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // Only a failed first page swaps in the error view. A failed later page leaves the
                // rows already shown and steps the page back, so the next load-more asks again.
                if (mPage == 1) {
                    initNoNetView();
                } else {
                    mPage--;
                }
                mRecyclerView.refreshComplete(10);
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

}
