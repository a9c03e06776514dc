/*
 * Shows the tracking history of one waybill passed in the launching intent. onCreate reads the
 * waybill, sets up a single-page list and calls loadFirst. loadInfoList, which overrides the base
 * list activity's loader, posts the waybill's train and main codes and passes the returned process
 * list to initData. initData puts the waybill itself as a header row ahead of one row per process
 * entry. Photo taps from the adapter go to photoListener, which opens a full-screen viewer with
 * the on-screen bounds of the images.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.DeliveryProcessItem;
import com.garneno.transport.model.request.DeliveryProcessVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.model.request.RequestDeliveryTrainVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.ManagerListActivity;
import com.garneno.transport.ui.adapter.delivery.DeliveryTrackAdapter;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.widgets.photoView.PhotoActivity;

import java.util.ArrayList;

/**
 * 运单详情-运单跟踪
 */
public class DeliveryTrackActivity extends ManagerListActivity {
    private DeliveryWaybillVo detail;//运单信息
    private DeliveryTrackAdapter mDataAdapter;
    /**
     * Set while a tap is being handled, so that a second tap arriving meanwhile returns early.
     */
    private boolean preventDoubleClick = false;

    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preventDoubleClick) {
                return;
            }
            preventDoubleClick = true;
            // Reads the tapped image's position and the full URL list from view tags, which must
            // be present on every clickable image.
            int index = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[]) v.getTag(R.id.photo_view_img_urls);
            ArrayList<Rect> bounds = new ArrayList<>();
            // With one image, the tapped view's own rect is enough. With several, every child of
            // the parent layout adds a rect in child order, so the list lines up with imgUrls when
            // the layout holds exactly those images.
            if (imgUrls.length == 1) {//只有一张图片
                Rect bound = new Rect();
                v.getGlobalVisibleRect(bound);
                bounds.add(bound);
            } else {
                ViewGroup imgLayout = (ViewGroup) v.getParent();
                int len = imgLayout.getChildCount();
                for (int i = 0; i < len; i++) {
                    Rect bound = new Rect();
                    View imgChild = imgLayout.getChildAt(i);
                    imgChild.getGlobalVisibleRect(bound);
                    bounds.add(bound);
                }
            }
            Intent intent = new Intent(DeliveryTrackActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", index);
            intent.putExtra("bounds", bounds);
            startActivity(intent);
            // Passing 0 for both animations suppresses the default window transition when the
            // viewer opens.
            overridePendingTransition(0, 0);
            preventDoubleClick = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already has the
        // content view when it runs.
        setContentView(R.layout.activity_manager_list);
        super.onCreate(savedInstanceState);
        detail = (DeliveryWaybillVo) getIntent().getSerializableExtra("DeliveryWaybillDetail");
        // Without the waybill extra there is nothing to query, so the screen closes before
        // initView and loadFirst run.
        if (detail == null) {
            finish();
            return;
        }
        initView();
        loadFirst();
    }

    private void initView() {
        titleTv.setText("运单跟踪");
        findViewById(R.id.layout_right).setVisibility(View.GONE);

        mDataAdapter = new DeliveryTrackAdapter(this);
        mDataAdapter.setImageClickListener(photoListener);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        // The request carries no page number, so load-more is switched off and the list is marked
        // as having no further pages.
        mRecyclerView.setNoMore(true);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void loadInfoList(boolean showLoading) {
        super.loadInfoList(showLoading);
        // With no network, only a toast is shown; no request is sent and the list state is left as
        // it is.
        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            toast("网络错误，请检查后再试");
            return;
        }
        RequestVo<RequestDeliveryTrainVo> requestVo = new RequestVo<>();
        RequestDeliveryTrainVo requestTrainVo = new RequestDeliveryTrainVo();
        requestTrainVo.setTrainCode(detail.getTrainCode());
        requestTrainVo.setMainCode(detail.getMainCode());
        requestVo.setData(requestTrainVo);
        String requestUrl = "https://app.transport.example/app/delivery/process.json";
        EncryptService.getInstance().postData(requestUrl, requestVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Ends the pull-to-refresh only for the first page; mPage is held by the base
                // class.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", "https://app.transport.example/app/driver/current.json onSuccess is " + response.body());
                ResponseVo<ArrayList<DeliveryProcessVo>> responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<DeliveryProcessVo>>>() {});
                // A body that parses to null and an unsuccessful response both fall back to the
                // no-network view.
                if (responseVo != null && responseVo.isSuccess()) {
                    initData(responseVo.getData());
                } else {
                    initNoNetView();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On the first page, the error view replaces the list before refreshing stops.
                if (mPage == 1) {
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void initData(ArrayList<DeliveryProcessVo> trackList) {
        // A null or empty process list shows the no-data message instead of a list holding only
        // the header.
        if (trackList == null || trackList.isEmpty()) {
            initNoDataView("当前运单没有进度");
            return;
        }
        loadBgLayout.setVisibility(View.GONE);
        ArrayList<DeliveryProcessItem> listData = new ArrayList<>();
        // Item type 0 is the waybill header and type 1 is a process row; three process entries
        // thus give a four-row list.
        if (detail != null) {
            DeliveryProcessItem firstItem = new DeliveryProcessItem();
            firstItem.setItemType(0);
            firstItem.childWaybill = detail;
            listData.add(firstItem);
        }
        for (DeliveryProcessVo trackVo : trackList) {
            DeliveryProcessItem item = new DeliveryProcessItem();
            item.setItemType(1);
            item.childProcessVo = trackVo;
            listData.add(item);
        }
        mDataAdapter.setDataList(listData);
    }

}
