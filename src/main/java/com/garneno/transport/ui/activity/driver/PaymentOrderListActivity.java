/*
 * Shows the driver's pending-payment orders as a paged list. onCreate sets the layout, puts a
 * DriverPaymentOrderAdapter inside the inherited LRecyclerView and calls loadFirst. Each page is
 * then fetched by the overridden loadInfoList, which posts the inherited page number mPage and
 * passes the parsed rows to the adapter. Page 1 replaces the kept response and the adapter rows,
 * and later pages append to both. A page of fewer than 10 rows turns load-more off.
 */
package com.garneno.transport.ui.activity.driver;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.CysDriverMoneyVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.manager.DriverPaymentOrderAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;

/**
 * 待付款订单列表，司机端
 */
public class PaymentOrderListActivity extends ManagerListActivity {
	private DriverPaymentOrderAdapter mDataAdapter;
	/**
	 * Response of page 1, kept so that later pages can copy their paging info into it and append
	 * their rows to its data list.
	 */
	private ResponseVo<ArrayList<CysDriverMoneyVo>> paymentListRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so it already exists when the base runs;
		// initView then uses inherited fields such as titleTv and mRecyclerView.
		setContentView(R.layout.activity_manager_list);
		super.onCreate(savedInstanceState);
		initView();
		loadFirst();
	}

	private void initView() {
		titleTv.setText(R.string.driver_payment_order);
		findViewById(R.id.layout_right).setVisibility(View.GONE);

		mDataAdapter = new DriverPaymentOrderAdapter(this);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
		mRecyclerView.setAdapter(mLRecyclerViewAdapter);
	}

	@Override
	protected void loadInfoList(boolean isHeaderRefresh) {
		super.loadInfoList(isHeaderRefresh);
		if (!checkNetWorkEffect()) {
			return;
		}
		RequestVo<PageVo> requestVo = new RequestVo<>();
		PageVo page = new PageVo();
		page.setUser(true);
		page.setNext(mPage);
		requestVo.setPage(page);

		EncryptService.getInstance().postData(
				"https://app.freight.example/app/driver/pendingPayment.json", requestVo,
				new AuthCallBack() {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						// Only a page-1 load ends the refresh state here; later pages settle the
						// list footer through setNoMore below.
						if (mPage == 1)
							mRecyclerView.refreshComplete(10);
						Logger.d("jztDriver", "onSuccess is " + response.body());
						ResponseVo<ArrayList<CysDriverMoneyVo>> responseVo = FastJsonUtils.parseObject(response.body(),
								new TypeReference<ResponseVo<ArrayList<CysDriverMoneyVo>>>() {});
						// A missing or unsuccessful response shows the no-network view and leaves
						// the rows already shown untouched.
						if (responseVo == null || !responseVo.isSuccess()) {
							initNoNetView();
							Logger.e("jztDriver", "getInformationType is error");
							return;
						}
						loadBgLayout.setVisibility(View.GONE);
						if (mPage == 1) {
							paymentListRes = responseVo;
							// An empty first page shows the empty view and returns before the
							// load-more state below is changed.
							if (paymentListRes.getData() == null || paymentListRes.getData().isEmpty()) {
								initNoDataView("暂时没有待付款");
								return;
							}
							mDataAdapter.setDataList(paymentListRes.getData());
						} else {
							if (responseVo.getPage() != null) {
								paymentListRes.setPage(responseVo.getPage());
							}
							if (responseVo.getData() != null && !responseVo.getData().isEmpty()) {
								paymentListRes.getData().addAll(responseVo.getData());
								mDataAdapter.addAll(responseVo.getData());
							}
						}
						// Fewer than 10 rows means there is nothing more: 7 rows turn load-more
						// off, while exactly 10 keep it on, and if the next request comes back
						// empty that request turns it off.
						if (responseVo.getData() == null || responseVo.getData().isEmpty()
								|| responseVo.getData().size() < 10) {
							mRecyclerView.setNoMore(true);
							mRecyclerView.setLoadMoreEnabled(false);
						} else {
							mRecyclerView.setNoMore(false);
							mRecyclerView.setLoadMoreEnabled(true);
						}
					}

					@Override
					public void onError(Response<String> response) {
						// Only a failed first page swaps in the no-network view; a failed later
						// page keeps the rows already listed.
						if (mPage == 1) {
							initNoNetView();
							mRecyclerView.refreshComplete(10);
						}
						super.onError(response);
						Logger.e("jztDriver", "onError is  " + response.body());
					}

				});
	}

}
