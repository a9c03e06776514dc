/*
 * Shows one tab's order list. The view is inflated once, the recycler and its wrapping adapter are
 * set up through the base class, and the first load starts at once. Every load, whether first,
 * pull-to-refresh or load-more, goes through loadInfoList, which after a two-second delay fills
 * showDatas and hands it to the adapter.
 */
package com.garneno.transport.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.adapter.OwnerAdapter;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/***
 * 货运端订单列表
 */
@SuppressLint("ValidFragment")
public class InfoContentFragment extends RefreshRecycleFragment  {

	private OwnerAdapter mDataAdapter = null;

	private ArrayList<Object> showDatas = new ArrayList<>();

	public InfoContentFragment() {}

	@SuppressLint("ValidFragment")
	public InfoContentFragment(InfoType mInfoType) {
		super(mInfoType);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Logger.d("jztDriver", "-->onCreateView");
		mActivity = (BaseActivity) getActivity();
		// The inflated view is cached in mFragmentView, so when the pager recreates this
		// fragment's view the same view comes back and no second load starts.
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_content_list, container, false);
			mRecyclerView= mFragmentView.findViewById(R.id.list_recycle_view);
			initFragmentView();
			loadFirst();
		}
		return mFragmentView;
	}

	private void initFragmentView() {
		initLRecycleView();
		mDataAdapter = new OwnerAdapter(mActivity);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
		mRecyclerView.setAdapter(mLRecyclerViewAdapter);
		// Every row opens the order detail screen, and the clicked position is not passed on.
		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				open(DriverOrderDetailActivity.class);
			}
		});
	}
	
	protected void loadInfoList(final boolean isRefresh){
		super.loadInfoList(isRefresh);
		// In this case the base call has already shown the no-network view, and returning here
		// skips the delayed fill.
		if(!checkNetWorkEffect()){
			return ;
		}
		mFragmentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mPage == 1){
					mRecyclerView.refreshComplete(10);
				}
				initData();
			}
		}, 2*1000);
	}

	/**
	 * Rebuilds showDatas on each call with 13 entries, "order0" to "order12", so a refresh
	 * replaces the list rather than adding to it.
	 */
	private void initData(){
		showDatas.clear();
		for (int i = 0; i < 13; i++) {
			showDatas.add("order"+i);
		}
		if(showDatas == null || showDatas.isEmpty()){
			initNoDataView("暂时没有订单");
			return ;
		}
		// With data present the overlay is hidden and load-more is turned off, so the list stays
		// at this single page.
		loadBgLayout.setVisibility(View.GONE);
		mDataAdapter.setDataList(showDatas);
		mRecyclerView.setLoadMoreEnabled(false);
	}
	
}
