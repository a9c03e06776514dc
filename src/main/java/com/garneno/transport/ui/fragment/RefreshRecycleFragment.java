/*
 * Base for paged pull-to-refresh lists. It wires an LRecyclerView's refresh and load-more gestures
 * to loadInfoList, tracks the page in mPage, and switches an overlay between loading, no-data and
 * no-network states. A subclass inflates a layout holding the recycler and the overlay views, then
 * calls initLRecycleView and then loadFirst. It overrides loadInfoList, calling super first, to
 * fetch and show its data.
 */
package com.garneno.transport.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.ui.activity.BaseActivity;

/**
 * 動態列表
 */
public class RefreshRecycleFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set only by the one-argument constructor; the no-argument one leaves it null.
     */
    protected InfoType mInfoType;

    /**
     * One-based page number, reset to 1 on refresh and incremented before each load-more.
     */
    protected int mPage = 1;

    protected LRecyclerView mRecyclerView = null;
    protected LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    protected View loadingLayout;
    protected TextView loadedNoDataLayout;
    protected View loadBgLayout;

    public RefreshRecycleFragment() {
    }

    @SuppressLint("ValidFragment")
    public RefreshRecycleFragment(InfoType mInfoType) {
        this.mInfoType = mInfoType;
    }

    protected void initLoadLayout() {
        loadBgLayout= mFragmentView.findViewById(R.id.loadbg_layout);
        loadingLayout= mFragmentView.findViewById(R.id.loading_layout);
        loadedNoDataLayout=mFragmentView.findViewById(R.id.no_data_layout);
        loadBgLayout.setOnClickListener(this);
    }


    /**
     * Same overlay state as the no-data view but with the reload hint text, so a tap on the
     * background can retry through onClick.
     */
    protected void initNoNetView() {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(R.string.no_data_reload_hint);
    }

    protected void initNoDataView(String noDataStr) {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(noDataStr);
    }

    protected void initLRecycleView(){
        // Needs mFragmentView already inflated. The overlay views are looked up first, so loads
        // started by the listeners below can toggle them.
        initLoadLayout();
        mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置头部刷新样式
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadInfoList(true);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                loadInfoList(false);
            }
        });
        // 设置头部和底部颜色及底部提示
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
        mRecyclerView.setFooterViewHint("\u62fc\u547d\u52a0\u8f7d\u4e2d", "\u5df2\u7ecf\u5168\u90e8\u4e3a\u4f60\u5448\u73b0\u4e86", "\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a\uff0c\u70b9\u51fb\u518d\u8bd5\u4e00\u6b21\u5427");
    }

    /**
     * Passes false so the offline path does not end a refresh that was never started. mPage is
     * left as it is.
     */
    protected void loadFirst(){
        loadingLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setVisibility(View.GONE);
        loadInfoList(false);
    }

    /**
     * Handles only the offline case; with a network it does nothing. Because nothing is returned,
     * a subclass must check the network again after calling super and do the loading itself.
     */
    protected void loadInfoList(final boolean isRefresh) {
        if(!checkNetWorkEffect()){
            if (isRefresh) {
                mRecyclerView.refreshComplete(TransportHelper.getInstance().getPageSize());
            }
            if(mActivity == null){
                mActivity = (BaseActivity) getActivity();
            }
            initNoNetView();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Retrying works only while the no-data or no-network message is visible, so taps on the
        // background while the loading indicator shows are ignored.
        if(R.id.loadbg_layout == view.getId()
                && loadedNoDataLayout.getVisibility() == View.VISIBLE){
            loadFirst();
        }
    }
}
