/*
 * Lists the exception records of one delivery waybill in a paged, pull-to-refresh `LRecyclerView`.
 * The waybill comes from the "DeliveryWaybillDetail" extra, whose train and main codes are shown
 * in the header and sent with every page request. `mPage` drives paging: refresh sets it to 1,
 * load-more increments it, and a failure on a later page steps it back. Page 1 replaces the
 * adapter data or shows a message, while later pages append. An overlay (`loadBgLayout`) covers
 * the list while loading or when there is no data or network, and tapping a thumbnail opens
 * `PhotoActivity` at the image's screen position.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.request.DeliveryExceptionVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestDeliveryTrainVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.adapter.delivery.DeliveryExceptionAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.widgets.photoView.PhotoActivity;

import java.util.ArrayList;

public class DeliveryExceptionListActivity extends BaseActivity implements View.OnClickListener{
	private DeliveryWaybillVo detail;
	private TextView trainCodeTv;
	private TextView mainCodeTv;
	private DeliveryExceptionAdapter mDataAdapter;

	protected View loadBgLayout;

	protected TextView loadedNoDataLayout;

	protected View loadingLayout;
	/**
	 * This is the 1-based page number sent as the `PageVo` "next" value; page 1 means replace the
	 * list and any higher page means append to it.
	 */
	protected int mPage = 1;
	protected LRecyclerView mRecyclerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_delivery_exception_list);
		super.onCreate(savedInstanceState);
		detail = (DeliveryWaybillVo)getIntent().getSerializableExtra("DeliveryWaybillDetail");
		if (detail == null) {
			finish();
			return;
		}
		initView();
	}

	protected void initLRecycleView() {
		mRecyclerView = findViewById(R.id.list_recycle_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setRefreshProgressStyle(23);
		mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		mRecyclerView.setLoadingMoreProgressStyle(22);

		mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 before loading makes `onSuccess` replace the adapter contents
				// instead of appending.
				mPage = 1;
				loadList(true);
			}
		});

		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request; if the request fails, `onError` or the
				// no-network branch decrements it again, so the failed page is retried next time.
				mPage++;
				loadList(false);
			}
		});

		mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
		mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
		mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
		mDataAdapter = new DeliveryExceptionAdapter(this);
		// Thumbnail clicks in the adapter go to `photoListener`, which reads the index and URL
		// tags the adapter sets on each image view.
		mDataAdapter.setImageClickListener(photoListener);
		mRecyclerView.setAdapter(new LRecyclerViewAdapter(mDataAdapter));
	}

	private void initView() {
		// `initLoadLayout` and `initLRecycleView` must both run before `loadFirst`, because
		// loading touches the overlay views, `mRecyclerView` and `mDataAdapter`.
		initLoadLayout();
		initLRecycleView();
		((TextView)findViewById(R.id.title_tv)).setText(R.string.look_exception);
		trainCodeTv = findViewById(R.id.train_code_tv);
		mainCodeTv = findViewById(R.id.main_code_tv);
		if(detail != null) {
			trainCodeTv.setText(String.format("车次号：%s", detail.getTrainCode()));
			mainCodeTv.setText(String.format("运单号：%s", detail.getMainCode()));
		}
		loadFirst();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
	}
	protected void initLoadLayout() {
		loadBgLayout = findViewById(R.id.loadbg_layout);
		loadingLayout = findViewById(R.id.loading_layout);
		loadedNoDataLayout = findViewById(R.id.no_data_layout);

		loadBgLayout.setOnClickListener(this);
	}

	/**
	 * This shows the overlay with the reload hint. It is used for no network, request errors and
	 * unsuccessful or unparsable replies alike.
	 */
	protected void initNoNetView() {
		loadBgLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		loadedNoDataLayout.setVisibility(View.VISIBLE);
		loadedNoDataLayout.setText(R.string.no_data_reload_hint);
	}

	/**
	 * Same overlay as `initNoNetView`, but with a caller-supplied message, used when page 1
	 * returns no items.
	 */
	protected void initNoDataView(String msg) {
		loadBgLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		loadedNoDataLayout.setVisibility(View.VISIBLE);
		loadedNoDataLayout.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loadbg_layout:
				// A reload is only started when a message is showing, so tapping the overlay while
				// the spinner runs does not send a second request.
				if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
					loadFirst();
				}
				break;
		}
	}
	/**
	 * The spinner is shown and the message hidden before the request, so the overlay reads as
	 * loading until `onSuccess` hides it or a failure shows the message again.
	 */
	protected void loadFirst() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadedNoDataLayout.setVisibility(View.GONE);
		loadList(true);
	}

	private void loadList(final boolean isRefresh) {
		// The network check uses the application-wide context from `TransportApp.INSTANCE` rather
		// than this activity.
		if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
			toast("网络错误，请检查后再试");
			// As when a request fails: a first page shows the reload hint, a later page is asked
			// for again by the next load-more.
			if (mPage == 1) {
				initNoNetView();
			} else {
				mPage--;
			}
			// `refreshComplete` ends the pull or load-more indicator; 10 is the same page size the
			// success branch compares item counts against.
			mRecyclerView.refreshComplete(10);
			return;
		}
		RequestVo<RequestDeliveryTrainVo> request = new RequestVo<>();
		RequestDeliveryTrainVo requestTrainVo = new RequestDeliveryTrainVo();
		requestTrainVo.setTrainCode(detail.getTrainCode());
		requestTrainVo.setMainCode(detail.getMainCode());
		request.setData(requestTrainVo);

		PageVo pageVo = new PageVo();
		pageVo.setUser(true);
		// This sends the current page, which refresh or load-more has already set before calling.
		pageVo.setNext(mPage);
		request.setPage(pageVo);
		EncryptService.getInstance().postData("https://app.transport.example/app/delivery/exception.json", request, new AuthCallBack() {
			@Override
			public void onSuccess(Response<String> response) {
				super.onSuccess(response);
				// Only a first-page load ends the refresh indicator here; later pages rely on the
				// list's own load-more state, which `setNoMore` updates below.
				if (mPage == 1) {
					mRecyclerView.refreshComplete(10);
				}
				Logger.d("jztDriver", "onSuccess is "+response.body());
				ResponseVo<ArrayList<DeliveryExceptionVo>> result= FastJsonUtils.parseObject(response.body(),
						new TypeReference<ResponseVo<ArrayList<DeliveryExceptionVo>>>(){});
				// An unsuccessful or unparsable reply shows the reload overlay over the list, even
				// when it answers a later page.
				if (result == null || !result.isSuccess()) {
					initNoNetView();
					Logger.e("jztDriver", "getInformationType is error");
					return;
				}
				// Any valid reply hides the overlay first, so the list or the no-data message
				// below is what stays visible.
				loadBgLayout.setVisibility(View.GONE);
				if (mPage == 1) {
					// An empty first page shows the no-data message and skips the no-more handling
					// below.
					if (result.getData() == null || result.getData().isEmpty()) {
						initNoDataView("暂时没有异常信息");
						return;
					}
					mDataAdapter.setDataList(result.getData());
				} else {
					if (result.getData() != null && !result.getData().isEmpty()) {
						mDataAdapter.addAll(result.getData());
					}
				}
				// With no page info in the reply, load-more is switched off entirely. Otherwise a
				// short page ends paging: 7 items sets no-more, while exactly 10 leaves load-more
				// open for the next page.
				if (result.getPage() == null) {
					mRecyclerView.setNoMore(true);
					mRecyclerView.setLoadMoreEnabled(false);
				} else {
					if (result.getData() == null || result.getData().isEmpty() || result.getData().size() < 10) {
						mRecyclerView.setNoMore(true);
					} else {
						mRecyclerView.setNoMore(false);
					}
				}
			}

			@Override
			public void onError(Response<String> response) {
				// Errors on later pages leave the items already shown in place, and step the page
				// back so the next load-more asks for the failed page again.
				if (mPage == 1) {
					initNoNetView();
				} else {
					mPage--;
				}
				mRecyclerView.refreshComplete(10);
				super.onError(response);
				Logger.e("jztDriver", "onError is  "+response.body());
			}
		});
	}
	/**
	 * This flag makes `photoListener` ignore a click that arrives while one is already being
	 * handled; it is cleared once `PhotoActivity` has been started.
	 */
	private boolean preventDoubleClick = false;
	private View.OnClickListener photoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (preventDoubleClick) {
				return;
			}
			preventDoubleClick = true;
			int currPosition = (int) v.getTag(R.id.photo_view_index_tag);//position
			String[] imgUrlsTag = (String[]) v.getTag(R.id.photo_view_img_urls);//图片Urls
			ArrayList<Rect> rectArrayList = new ArrayList<>();
			// A single image passes only its own bounds. With several images, every child of the
			// clicked view's parent is measured in child order, so the rect at `index` is the
			// parent's child at that position.
			if (imgUrlsTag.length == 1) {
				Rect bounds = new Rect();
				v.getGlobalVisibleRect(bounds);
				rectArrayList.add(bounds);
			} else {
				ViewGroup viewGroup = (ViewGroup) v.getParent();
				int childCount = viewGroup.getChildCount();
				for (int i = 0; i < childCount; i++) {
					Rect bounds = new Rect();
					View childAt = viewGroup.getChildAt(i);
					childAt.getGlobalVisibleRect(bounds);
					rectArrayList.add(bounds);
				}
			}
			// `PhotoActivity` receives the URL array, the clicked index and the list of on-screen
			// bounds as extras.
			Intent intent = new Intent(DeliveryExceptionListActivity.this, PhotoActivity.class);
			intent.putExtra("imgUrls", imgUrlsTag);
			intent.putExtra("index", currPosition);
			intent.putExtra("bounds", rectArrayList);
			startActivity(intent);
			// Passing 0 and 0 turns off the window animation for this start.
			overridePendingTransition(0, 0);
			preventDoubleClick = false;
		}
	};
}
