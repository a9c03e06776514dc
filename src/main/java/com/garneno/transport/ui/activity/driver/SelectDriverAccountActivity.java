/*
 * Lets the driver choose a vehicle owner from a paged list of accounts and returns that account to
 * the caller. Pages come from the selectAccount endpoint through the overridden loadInfoList,
 * using the inherited page number mPage. The first page replaces driverListRes and the adapter
 * rows, and each later page appends to both, so a position in the adapter is also a position in
 * driverListRes.getData(). A tapped row is marked selected and the activity finishes, and finish
 * then returns that DriverVo under "driverSelectDriver" with RESULT_OK.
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
 * 选择车辆所有人
 */
public class SelectDriverAccountActivity extends ManagerListActivity {
	private SelectDriverAdapter mDataAdapter;
	/**
	 * Every loaded account in the order the adapter shows them; finish picks the result from here
	 * by the selected position.
	 */
	private ResponseVo<ArrayList<DriverVo>> driverListRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_manager_list);
		super.onCreate(savedInstanceState);
		initView();
		loadFirst();
	}

	private void initView() {
		findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
		titleTv.setText("选择车辆的所有人");
		
        mDataAdapter = new SelectDriverAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            	// The selection must be set before finishing, since finish reads it to decide
            	// whether there is a result.
            	mDataAdapter.setSelect(position);
            	SelectDriverAccountActivity.this.finish();
            }
        });
	}
	
	@Override
	public void finish() {
		// A selected position of -1 means no row was tapped, so the caller gets no result extra.
		if(mDataAdapter.getSelectPos()!=-1){
	    	setResult(RESULT_OK, new Intent().putExtra("driverSelectDriver", driverListRes.getData().get(mDataAdapter.getSelectPos())));
		}
		super.finish();
	}

	@Override
	protected void loadInfoList(boolean isHeaderRefresh) {
		super.loadInfoList(isHeaderRefresh);
		if(!checkNetWorkEffect()){
			return;
		}
		RequestVo<PageVo> requestVo = new RequestVo<>();
		PageVo page=new PageVo();
		page.setUser(true);
		page.setNext(mPage);
		requestVo.setPage(page);

		EncryptService.getInstance().postData(
				"https://app.freight.example/app/driver/selectAccount.json", requestVo, new AuthCallBack() {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						if(mPage == 1)
							mRecyclerView.refreshComplete(10);
						Logger.d("jztDriver", "onSuccess is " + response.body());
						ResponseVo<ArrayList<DriverVo>> responseVo = FastJsonUtils.parseObject(
								response.body(), new TypeReference<ResponseVo<ArrayList<DriverVo>>>(){});
						if(responseVo == null || !responseVo.isSuccess()){
							initNoNetView();
							Logger.e("jztDriver", "getInformationType is error");
							return;
						}
						loadBgLayout.setVisibility(View.GONE);
						// A first page replaces the kept list so that a reload does not pile new
						// accounts on top of old ones.
						if(mPage == 1){
							driverListRes = responseVo;
							if(driverListRes.getData() == null || driverListRes.getData().isEmpty()){
								initNoDataView("暂时没有可选择司机");
								return;
							}
					        mDataAdapter.setDataList(driverListRes.getData());
						}else{
							if(responseVo.getPage() != null){
					        	driverListRes.setPage(responseVo.getPage());
					        }
							if(responseVo.getData() != null && !responseVo.getData().isEmpty()){
								// The kept list and the adapter are appended together to keep
								// their positions aligned for the lookup in finish.
								driverListRes.getData().addAll(responseVo.getData());
								mDataAdapter.addAll(responseVo.getData());
							}
						}
						// Fewer than 10 accounts ends paging: 3 accounts turn load-more off, while
						// a full 10 leave it on for one more request.
						if(responseVo.getData() == null || responseVo.getData().isEmpty() || responseVo.getData().size() < 10){
				            mRecyclerView.setNoMore(true);
				            mRecyclerView.setLoadMoreEnabled(false);
				        }else{
				        	mRecyclerView.setNoMore(false);
				        	mRecyclerView.setLoadMoreEnabled(true);
				        }
					}

					@Override
					public void onError(Response<String> response) {
						// Only a failed first page replaces the list with the no-network view and
						// ends the refresh; later failures keep the loaded accounts.
						if(mPage == 1){
							initNoNetView();
							mRecyclerView.refreshComplete(10);
						}
						super.onError(response);
						Logger.e("jztDriver", "onError is  " + response.body());
					}

				});
	}
}
