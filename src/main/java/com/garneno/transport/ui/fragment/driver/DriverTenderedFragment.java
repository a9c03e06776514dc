/*
 * Lists the driver's bids page by page and lets the driver open a bid's order detail or cancel a
 * bid. Every page's rows are kept both in mDataListResult and in the adapter, and row clicks index
 * into mDataListResult, so the two must receive the same pages in the same order. Cancelling spans
 * three calls. onClick stores the tapped bid and opens a confirm dialog with request code 1022.
 * onActivityResult then calls cancelBid on RESULT_OK for that code, and a successful cancel
 * refreshes the list. Any other OK result also refreshes.
 */
package com.garneno.transport.ui.fragment.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.garneno.transport.model.InfoType;
import com.garneno.transport.model.entity.ChildBiddingVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestDriverBidVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.adapter.driver.TenderedAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已投标：司机的投标列表，待选标的投标可以撤销。
 */
@SuppressLint("ValidFragment")
public class DriverTenderedFragment extends RefreshRecycleFragment {

    private TenderedAdapter mDataAdapter = null;
    /**
     * Parsed reply of the first page, with every later page's rows appended. It is null until the
     * first successful reply, and the click handler returns early while it is null.
     */
    private ResponseVo<ArrayList<ChildBiddingVo>> mDataListResult;
    /**
     * The bid whose cancel button was tapped; the request is sent when the confirm dialog returns.
     */
    private ChildBiddingVo cancelBidding;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; the
     * InfoType variant below passes its argument to the base class.
     */
    public DriverTenderedFragment() {
    }

    @SuppressLint("ValidFragment")
    public DriverTenderedFragment(InfoType infoType) {
        super(infoType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        // mActivity is refreshed on each call. The view is built and the first load started only
        // when no view is kept yet, and later calls return that same view without reloading.
        mActivity = (BaseActivity) getActivity();
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_content_list, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);

            initFragmentView();
            loadFirst();
        }
        return mFragmentView;
    }

    private void initFragmentView() {
        initLRecycleView();
        // The fragment itself goes to the adapter. onClick below expects the cancel view to carry
        // its bid as the R.id.bidding_item tag.
        mDataAdapter = new TenderedAdapter(mActivity, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Before a successful first page there is nothing to index, so clicks are ignored.
                if (mDataListResult == null || mDataListResult.getData() == null) {
                    return;
                }
                // position indexes the kept result, which stays in step with the adapter because
                // each page is appended to both.
                final ChildBiddingVo data = mDataListResult.getData().get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("wayBillMainCode", data.getMain_code());
                params.put("wayBillChildCode", data.getChild_code());
                // The bid code goes along only when non-blank, so a row without one opens the
                // detail with just the waybill codes.
                if (StringUtils.isNotBlank(data.getBid_code())) {
                    params.put("wayBillBidCode", data.getBid_code());
                }
                // Request code 1023 brings the result back to onActivityResult here, where
                // RESULT_OK refreshes the list.
                open(DriverOrderDetailActivity.class, 1023, params);
            }
        });
    }

    @Override
    protected void loadInfoList(final boolean isRefresh) {
        super.loadInfoList(isRefresh);
        if (!checkNetWorkEffect()) {
            return;
        }
        // No data body is set; the request carries only the page object with mPage as the next
        // page.
        RequestVo reqVo = new RequestVo();
        PageVo page = new PageVo();
        page.setUser(true);
        page.setNext(mPage);
        reqVo.setPage(page);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/tenderedList.json", reqVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (mPage == 1) {
                    // Only a page-1 load ends the pull-to-refresh indicator.
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", "tenderedList onSuccess is " + response.body());
                ResponseVo<ArrayList<ChildBiddingVo>> resultObj = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<ChildBiddingVo>>>() {
                });
                if (resultObj != null && resultObj.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    // Page 1 replaces the list; later pages append to both the kept result and
                    // the adapter, so click positions keep matching.
                    if (mPage == 1) {
                        // The kept result is replaced before the empty check, so it always
                        // describes the latest first page.
                        mDataListResult = resultObj;
                        if (mDataListResult.getData() == null || mDataListResult.getData().isEmpty()) {
                            initNoDataView("暂时没有" + mInfoType.infoTypeName + "订单");
                            return;
                        }
                        mDataAdapter.setDataList(mDataListResult.getData());
                    } else {
                        // The newest page object replaces the kept one only when the reply has
                        // one.
                        if (resultObj.getPage() != null) {
                            mDataListResult.setPage(resultObj.getPage());
                        }
                        if (resultObj.getData() != null && !resultObj.getData().isEmpty()) {
                            // Appended to the kept list in place. The adapter appends its own
                            // copy, since setDataList copied page 1 rather than keeping this list.
                            mDataListResult.getData().addAll(resultObj.getData());
                            mDataAdapter.addAll(resultObj.getData());
                        }
                    }
                    // Fewer than 10 rows is the last page.
                    if (resultObj.getData() == null || resultObj.getData().size() < 10) {
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // A null parse or a failed reply, on any page, swaps in the no-network view.
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a failed first page shows the no-network view and stops the refresh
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_bid_tv:
                // A cancel view without its bid tag is ignored.
                if (v.getTag(R.id.bidding_item) == null) {
                    return;
                }
                // The bid is kept in a field because the dialog's result arrives later in
                // onActivityResult without it.
                cancelBidding = (ChildBiddingVo) v.getTag(R.id.bidding_item);
                // Started from the fragment, so request code 1022 returns to this fragment's
                // onActivityResult.
                startActivityForResult(new Intent(mActivity, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "是否确认取消投标?").putExtra("cancel", true), 1022);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A dialog or detail screen that returns any other result code changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1022) {
                // Request code 1022 is the cancel confirmation; cancelBid reads the bid stored by
                // onClick.
                cancelBid();
            } else {
                // Every other OK result, such as 1023 from the order detail, reloads the list.
                mRecyclerView.refresh();
            }
        }
    }

    private void cancelBid() {
        // The cancel request carries the main, child and bid codes of the stored bid.
        RequestVo reqVo = new RequestVo();
        RequestDriverBidVo request = new RequestDriverBidVo();
        request.setMain_code(cancelBidding.getMain_code());
        request.setChild_code(cancelBidding.getChild_code());
        request.setBid_code(cancelBidding.getBid_code());
        reqVo.setData(request);

        // The loading dialog shows while this request runs and closes on success, error or finish.
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/cancelBid.json", reqVo, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                // A null parse means the body could not be read, and it is reported like a network
                // failure.
                if (result == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                // A reply that needs a new login ends here without a toast.
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    mActivity.toast(result.getMessage());
                    return;
                }
                // The server's message is shown on success as well as on failure.
                mActivity.toast(result.getMessage());
                // The cancelled bid now shows as withdrawn.
                mRecyclerView.refresh();
            }

            @Override
            public void onError(Response<String> response) {
                mActivity.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
