/*
 * Lets the driver pick one of their cars from a paged list and returns that car to the caller. The
 * overridden loadInfoList requests the inherited page number mPage from the selectCar endpoint.
 * Page 1 replaces carListRes and the adapter rows, and later pages append to both, so
 * carListRes.getData() stays in the same order as the adapter. Tapping a row marks it selected and
 * finishes, and the overridden finish returns the chosen CarVo under "driverSelectCar" with
 * RESULT_OK. Leaving without a tap sets no result.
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
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.driver.SelectCarAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * 选择车辆
 */
public class SelectCarActivity extends ManagerListActivity {
	private SelectCarAdapter mDataAdapter;
	/**
	 * All loaded cars in adapter order; finish reads the chosen one from here by the adapter's
	 * selected position.
	 */
	private ResponseVo<ArrayList<CarVo>> carListRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_manager_list);
		super.onCreate(savedInstanceState);
		initView();
		loadFirst();
	}

	private void initView() {
		// INVISIBLE hides the header's right area while it keeps taking up its space.
		findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
		titleTv.setText(R.string.select_car);
		
        mDataAdapter = new SelectCarAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            	// The selection is recorded before finishing because finish looks it up to build
            	// the result.
            	mDataAdapter.setSelect(position);
            	SelectCarActivity.this.finish();
            }
        });
	}
	
	@Override
	public void finish() {
		// -1 means no row was tapped, so leaving with the back key returns no car.
		if(mDataAdapter.getSelectPos()!=-1){
	    	setResult(RESULT_OK, new Intent().putExtra("driverSelectCar", carListRes.getData().get(mDataAdapter.getSelectPos())));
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
				"https://app.freight.example/app/driver/selectCar.json", requestVo, new AuthCallBack() {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						if(mPage == 1)
							mRecyclerView.refreshComplete(10);
						Logger.d("jztDriver", "onSuccess is " + response.body());
						ResponseVo<ArrayList<CarVo>> responseVo = FastJsonUtils.parseObject(
								response.body(), new TypeReference<ResponseVo<ArrayList<CarVo>>>(){});
						if(responseVo == null || !responseVo.isSuccess()){
							initNoNetView();
							Logger.e("jztDriver", "getInformationType is error");
							return;
						}
						loadBgLayout.setVisibility(View.GONE);
						// Page 1 replaces the kept list, so a refresh starts from the new rows
						// instead of adding them to the old ones.
						if(mPage == 1){
							carListRes = responseVo;
							if(carListRes.getData() == null || carListRes.getData().isEmpty()){
								initNoDataView("暂时没有可选择车辆");
								return;
							}
					        mDataAdapter.setDataList(carListRes.getData());
						}else{
							if(responseVo.getPage() != null){
					        	carListRes.setPage(responseVo.getPage());
					        }
							if(responseVo.getData() != null && !responseVo.getData().isEmpty()){
								// Rows go to the kept list and the adapter together; if only one
								// were appended, the position lookup in finish would return the
								// wrong car.
								carListRes.getData().addAll(responseVo.getData());
								mDataAdapter.addAll(responseVo.getData());
							}
						}
						// A short page, such as 6 cars where 10 is the full size, marks the end
						// and turns load-more off.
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
						// A failed first page shows the no-network view; a failed later page keeps
						// the cars already listed.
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
