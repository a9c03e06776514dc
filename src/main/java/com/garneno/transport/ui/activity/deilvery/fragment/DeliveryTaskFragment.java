/*
 * Shows one list of city delivery tasks whose run status is 3, 4, 5, 6 or 7, in its own titled
 * layout. The first onCreateView inflates the view, attaches the adapter and loads the first page.
 * loadInfoList posts page mPage with that status filter. Its callback replaces the rows on page 1
 * or appends them on later pages, and ends load-more once a page has fewer than 10 rows.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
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

public class DeliveryTaskFragment extends AbstractDeliveryFragment {


    /**
     * Null until initFragmentView; the callbacks set or append rows through it.
     */
    private DeliveryAdapter mDataAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The cached view means later calls return it without inflating or reloading.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_delivery_task_list, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
            initFragmentView();
            loadFirst();
        }
        return mFragmentView;
    }


    private void initFragmentView() {
        initLRecycleView();
        // The title view is part of this layout, so it is set here instead of by a host pager.
        TextView title_tv = mFragmentView.findViewById(R.id.title_tv);
        title_tv.setText("城市配送-运输任务");
        mDataAdapter = new DeliveryAdapter(mActivity, this, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }


    @Override
    protected void loadInfoList(boolean isAddAll) {
        super.loadInfoList(isAddAll);
        // When the check fails no request is sent and mPage keeps its value.
        if (!checkNetWorkEffect()) {
            return;
        }
        final String url = "https://app.delivery.example/app/delivery/task.json";
        RequestVo request = new RequestVo();
        SearchDeliveryVo searchVo = new SearchDeliveryVo();
        // All five statuses go in one string of quoted ids joined by commas, sent as a single
        // field of the JSON filter.
        searchVo.setRunStatuss("'3','4','5','6','7'");
        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        // The requested page is whatever mPage holds when this runs.
        pageVo.setNext(mPage);
        pageVo.setWhere(FastJsonUtils.toJSONString(searchVo));
        request.setPage(pageVo);
        EncryptService.getInstance().postData(url, request, new AuthCallBack() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onSuccess(response);
                // The refresh ends here only for page 1; onError ends it for any page.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", url + " onSuccess is " + response.body());
                ResponseVo<ArrayList<DeliveryTrainListVo>> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<DeliveryTrainListVo>>>() {
                });
                // A parse result of null, or a response not marked successful, shows the
                // no-network view whatever the page.
                if (result != null && result.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    if (mPage == 1) {
                        // An empty first page shows the empty view and returns without calling
                        // setNoMore.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            initNoDataView("任务列表为空");
                            return;
                        }
                        mDataAdapter.setDataList(result.getData());
                    } else if (result.getData() != null && !result.getData().isEmpty()) {
                        mDataAdapter.addAll(result.getData());
                    }
                    // Page size is 10, so 10 rows keeps load-more on, while 3 rows or none turns
                    // it off.
                    if (result.getData() == null || result.getData().isEmpty() || result.getData().size() < 10) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        mRecyclerView.setNoMore(false);
                    }
                } else {
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // Only a failed first page resets the view. A failure while loading more keeps the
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
