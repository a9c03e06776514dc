/*
 * Lists the exception records of one waybill passed as "wayBillDetail". It uses the same overlay
 * and paging scheme as the list base class but implements them locally. onCreate closes the screen
 * if the extra is missing; otherwise initView binds the overlay and the list, fills in the header
 * codes and requests the first page. Each request carries the main and child codes plus mPage. The
 * callback then replaces or appends the adapter's rows, updates the no-more state, or shows an
 * overlay message. Photo taps in rows open PhotoActivity through photoListener.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.ExceptionVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.RequestWaybillDetailVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.adapter.driver.ExceptionAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.widgets.photoView.PhotoActivity;

import java.util.ArrayList;

/**
 * 司机查看运单异常：分页列出 "wayBillDetail" 运单的异常记录，下拉从第 1 页重新加载。
 */
public class DriverOrderExceptionListActivity extends BaseActivity {
	/**
	 * Required: every request and header line reads its codes.
	 */
	private ChildWaybillVo wayBillDetail;
	private ExceptionAdapter mDataAdapter;

	private View loadBgLayout;

	private TextView loadedNoDataLayout;

	private View loadingLayout;
	/**
	 * 1-based page number sent as PageVo "next".
	 */
	private int mPage = 1;
	private LRecyclerView mRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_delivery_exception_list);
		super.onCreate(savedInstanceState);
		wayBillDetail = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");
		// The early return stops initView from running, and initView would read fields of the null
		// record.
		if (wayBillDetail == null) {
			finish();
			return;
		}
		initView();
	}

	private void initLRecycleView() {
		mRecyclerView = findViewById(R.id.list_recycle_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setRefreshProgressStyle(23);
		mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		mRecyclerView.setLoadingMoreProgressStyle(22);

		mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				loadList(true);
			}
		});

		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPage++;
				loadList(false);
			}
		});

		mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
		mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, R.color.home_bg_color);
		mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
		// The adapter receives photoListener so that image taps in a row open the viewer;
		// LRecyclerViewAdapter wraps it to add the refresh header and the load-more footer.
		mDataAdapter = new ExceptionAdapter(this);
		mDataAdapter.setImageClickListener(photoListener);
		mRecyclerView.setAdapter(new LRecyclerViewAdapter(mDataAdapter));
	}

	private void initView() {
		// The overlay is bound before the list and before loadFirst, so the views exist by the
		// time a callback touches them.
		initLoadLayout();
		initLRecycleView();
		((TextView) findViewById(R.id.title_tv)).setText(R.string.look_exception);
		((TextView) findViewById(R.id.train_code_tv)).setText(String.format("运单号：%s", wayBillDetail.getChild_code()));
		((TextView) findViewById(R.id.main_code_tv)).setText(String.format("主单号：%s", wayBillDetail.getMain_code()));
		loadFirst();
	}

	private void initLoadLayout() {
		loadBgLayout = findViewById(R.id.loadbg_layout);
		loadingLayout = findViewById(R.id.loading_layout);
		loadedNoDataLayout = findViewById(R.id.no_data_layout);
		// A tap only retries while a no-data or no-network message is showing.
		loadBgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
					loadFirst();
				}
			}
		});
	}

	private void initNoNetView() {
		loadBgLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		loadedNoDataLayout.setVisibility(View.VISIBLE);
		loadedNoDataLayout.setText(R.string.no_data_reload_hint);
	}

	private void initNoDataView(String msg) {
		loadBgLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		loadedNoDataLayout.setVisibility(View.VISIBLE);
		loadedNoDataLayout.setText(msg);
	}

	private void loadFirst() {
		// The spinner shows and the message hides until the callback picks the outcome.
		loadingLayout.setVisibility(View.VISIBLE);
		loadedNoDataLayout.setVisibility(View.GONE);
		loadList(true);
	}

	private void loadList(final boolean isRefresh) {
		// Without network only a toast appears; the overlay and any open refresh header are left
		// as they are.
		if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
			toast("网络错误，请检查后再试");
			return;
		}
		RequestVo<RequestWaybillDetailVo> request = new RequestVo<>();
		RequestWaybillDetailVo detailVo = new RequestWaybillDetailVo();
		detailVo.setMain_code(wayBillDetail.getMain_code());
		detailVo.setChild_code(wayBillDetail.getChild_code());
		request.setData(detailVo);

		PageVo pageVo = new PageVo();
		pageVo.setUser(true);
		// mPage is sent as-is, so callers set it before they call this method.
		pageVo.setNext(mPage);
		request.setPage(pageVo);
		EncryptService.getInstance().postData("https://app.transport.example/app/driver/exceptionList.json", request, new AuthCallBack() {
			@Override
			public void onSuccess(Response<String> response) {
				super.onSuccess(response);
				// Only a page 1 load can come from the refresh header, so only then is the header
				// closed.
				if (mPage == 1) {
					mRecyclerView.refreshComplete(10);
				}
				Logger.d("jztDriver", "onSuccess is " + response.body());
				ResponseVo<ArrayList<ExceptionVo>> result = FastJsonUtils.parseObject(response.body(),
						new TypeReference<ResponseVo<ArrayList<ExceptionVo>>>() {});
				// An unparsable or unsuccessful reply shows the reload message on any page, and
				// the overlay then covers rows that were already loaded.
				if (result == null || !result.isSuccess()) {
					initNoNetView();
					Logger.e("jztDriver", "getInformationType is error");
					return;
				}
				// The overlay is hidden before the rows change, so the list shows through.
				loadBgLayout.setVisibility(View.GONE);
				// Page 1 replaces the list; later pages append.
				if (mPage == 1) {
					// An empty first page shows its own message and returns before the no-more
					// state is touched.
					if (result.getData() == null || result.getData().isEmpty()) {
						initNoDataView("暂时没有异常信息");
						return;
					}
					mDataAdapter.setDataList(result.getData());
				} else {
					// An empty later page appends nothing, and the no-more check below then ends
					// paging.
					if (result.getData() != null && !result.getData().isEmpty()) {
						mDataAdapter.addAll(result.getData());
					}
				}
				// Without page info the reply is the only page; otherwise fewer than 10 rows is
				// the last page.
				if (result.getPage() == null) {
					// Load-more is also switched off, so the footer cannot request another page.
					mRecyclerView.setNoMore(true);
					mRecyclerView.setLoadMoreEnabled(false);
				} else {
					// A full page of 10 rows allows another load; 7 rows or a null list mark the
					// end.
					mRecyclerView.setNoMore(result.getData() == null || result.getData().size() < 10);
				}
			}

			@Override
			public void onError(Response<String> response) {
				// Only a page 1 failure changes the overlay and the header; on later pages this
				// method changes neither.
				if (mPage == 1) {
					initNoNetView();
					mRecyclerView.refreshComplete(10);
				}
				super.onError(response);
				Logger.e("jztDriver", "onError is  " + response.body());
			}
		});
	}

	/**
	 * The adapter has to tag each clickable image with the URL array and an Integer index, because
	 * the cast to int fails on a missing index tag.
	 */
	private final View.OnClickListener photoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(DriverOrderExceptionListActivity.this, PhotoActivity.class);
			intent.putExtra("imgUrls", (String[]) v.getTag(R.id.photo_view_img_urls));
			intent.putExtra("index", (int) v.getTag(R.id.photo_view_index_tag));
			startActivity(intent);
			// Zero animation resources make the viewer open without a transition.
			overridePendingTransition(0, 0);
		}
	};
}
