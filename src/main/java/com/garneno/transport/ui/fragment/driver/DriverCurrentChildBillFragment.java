/*
 * Shows the logged-in driver's current child waybill and its process records in one refreshable
 * list, and sends each action button on that list to a screen or a request. loadInfoList posts to
 * the current-waybill endpoint and stores the parsed response in currentWaybillRes. initData turns
 * that response into list items and, when the checks pass, registers the waybill for location
 * upload. Screens are opened with request codes, and onActivityResult then either continues
 * navigation (geocode the delivery address, pick a match, start AMap route planning with the
 * chosen truck settings), sends a car number change, or reloads the list. The navigation and
 * car-number result paths read currentWaybillRes directly, so it must already hold a loaded
 * waybill.
 */
package com.garneno.transport.ui.fragment.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildProcessVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.CurrentChildWaybillItem;
import com.garneno.transport.model.request.RequestDriverConfirmVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.model.request.ResponseWaybillDetailVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.MainActivity;
import com.garneno.transport.ui.activity.amapnavi.SetTruckParamsActivity;
import com.garneno.transport.ui.activity.driver.DriverCancelReasonActivity;
import com.garneno.transport.ui.activity.driver.DriverFeeConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderExceptionListActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessEvaluateActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessUploadExceptionActivity;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.adapter.driver.CurrentChildBillwayAdapter;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 当前运单
 */
public class DriverCurrentChildBillFragment extends RefreshRecycleFragment implements View.OnClickListener,
    CurrentChildBillwayAdapter.StatusClickListener, GeocodeSearch.OnGeocodeSearchListener
{

    /**
     * Adapter fed by initData; it calls back into this fragment through StatusClickListener for
     * every button on a list row.
     */
    private CurrentChildBillwayAdapter mDataAdapter;
    private ResponseVo<ResponseWaybillDetailVo> currentWaybillRes;

    /**
     * Truck settings returned by SetTruckParamsActivity under request code 11110, kept until the
     * asynchronous geocode finishes so gotoNaviByAmap can pass them to route planning.
     */
    private AMapCarInfo carInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mFragmentView, so initFragmentView runs only on the first
        // inflate; later calls reuse the same view, adapter and listener, and only mActivity is
        // reassigned.
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_driver_current_waybill, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
            initFragmentView();
        }
        return mFragmentView;
    }

    /**
     * 开始上报信息到服务端
     * 只有运行中的单子才回上报当前的位置信息
     * 当前单子不是分配给当前用户时，不能进行位置上报
     */
    private void startLocationUpload() {
        //如果不是当前登录账户接单的，则不予上报信息
        if (!StringUtils.equals(
            currentWaybillRes.getData().getChildWaybill().getSelectDriverAccount(),
            TransportHelper.getInstance().getmLoginData().user_id)) {
            // Both checks read currentWaybillRes without null checks; initData only calls this
            // after confirming that the data and child waybill exist.
            Logger.i("jztDriver", "loadCurrentWaybill result is not select account ");
            return;
        }
        //如果不是运行中的状态，则不上报位置
        if (!StringUtils.equals(currentWaybillRes.getData().getChildWaybill().getChildProcess(), "6")) {
            Logger.i("jztDriver", "loadCurrentWaybill result is not running status ");
            return;
        }
        // Only a waybill that passes both the account check and the process check reaches here,
        // and only then is it stored in TransportHelper and the upload service started.
        Logger.i("jztDriver", "loadCurrentWaybill result start location ");
        TransportHelper.getInstance().setCurrentChildWaybillVo(currentWaybillRes.getData().getChildWaybill());
        TransportHelper.getInstance().startUpLocService();
    }

    private void initData() {
        //先清除当前上报的运单
        TransportHelper.getInstance().setCurrentChildWaybillVo(null);
        if (currentWaybillRes == null || currentWaybillRes.getData() == null
            || currentWaybillRes.getData().getChildWaybill() == null) {
            // onClick compares the no-data text with this exact string to decide between switching
            // tabs and reloading, so both literals must stay identical.
            initNoDataView("当前没有运单，赶紧去投标中心看看");
            return;
        }

        startLocationUpload();

        loadBgLayout.setVisibility(View.GONE);

        // Item type 0 is the waybill header and type 1 is one process record. For example, a
        // waybill with three process records gives four items, with the header first.
        ArrayList<CurrentChildWaybillItem> dataList = new ArrayList<>();
        if (currentWaybillRes.getData().getChildWaybill() != null) {
            CurrentChildWaybillItem currentChildWaybillItem = new CurrentChildWaybillItem();
            currentChildWaybillItem.setItemType(0);
            currentChildWaybillItem.childWaybill = currentWaybillRes.getData().getChildWaybill();
            dataList.add(currentChildWaybillItem);
        }
        if (currentWaybillRes.getData().getChildProcess() != null) {
            for (ChildProcessVo childProcessVo : currentWaybillRes.getData().getChildProcess()) {
                CurrentChildWaybillItem currentChildWaybillItem = new CurrentChildWaybillItem();
                currentChildWaybillItem.setItemType(1);
                currentChildWaybillItem.childProcessVo = childProcessVo;
                dataList.add(currentChildWaybillItem);
            }
        }

        mDataAdapter.setDataList(dataList);
    }

    /**
     * 重新获取一遍数据
     */
    public void refresh() {
        // Same path as a pull-to-refresh: loadInfoList(true) re-requests the waybill and rebuilds
        // the list through initData.
        loadInfoList(true);
    }

    /**
     * 初始化其视图
     */
    @SuppressWarnings("unchecked")
    private void initFragmentView() {
        // There is only ever one waybill, so paging is switched off below: no-more is set and
        // load-more disabled, and each reply replaces the whole list.
        initLRecycleView();
        TextView titleView = mFragmentView.findViewById(R.id.title_tv);
        titleView.setText(R.string.tab_current_waybill);

        mDataAdapter = new CurrentChildBillwayAdapter(mActivity);
        mDataAdapter.setStatusClickListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setNoMore(true);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.loadbg_layout:
                // A tap on the background only acts while the no-data text is showing; the text
                // itself decides whether to switch tabs or call loadFirst.
                if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
                    //无运单时跳转到投标中心，否则点击重新加载
                    if (StringUtils.equals("当前没有运单，赶紧去投标中心看看",
                        loadedNoDataLayout.getText().toString())) {
                        ((MainActivity) mActivity).switchIndex(0);
                    } else {
                        loadFirst();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载当前分页的数据
     *
     * @param isRefresh 是否是刷新动作
     */
    @Override
    protected void loadInfoList(boolean isRefresh) {
        // The superclass call runs before the network check, so its refresh bookkeeping happens
        // even when no request is sent.
        super.loadInfoList(isRefresh);
        if (!checkNetWorkEffect()) {
            return;
        }
        // The request carries no payload; the server identifies the driver from the request
        // itself.
        RequestVo<String> requestVo = new RequestVo<>();
        EncryptService.getInstance().postData("https://service.example/app/driver/current.json",
            requestVo, new AuthCallBack() {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    // refreshComplete is only called for the first page, which is the only page
                    // this fragment loads.
                    if (mPage == 1) {
                        mRecyclerView.refreshComplete(10);
                    }
                    Logger
                        .d("jztDriver", "https://service.example/app/driver/current.json onSuccess is "
                            + response.body());

                    // A parse failure (null) and a server-reported failure both show the
                    // no-network view rather than the no-data view; only a successful reply
                    // reaches initData.
                    currentWaybillRes = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ResponseWaybillDetailVo>>() {
                        });
                    if (currentWaybillRes == null || !currentWaybillRes.isSuccess()) {
                        initNoNetView();
                        return;
                    }
                    initData();
                }

                @Override
                public void onError(Response<String> response) {
                    // The error view is set before super.onError so the fragment's state is
                    // updated whatever the base callback does next.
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
    public void openDetail(ChildWaybillVo childWaybillVo) {
        // The main and child codes are always sent. The bid code is added only when it is not
        // blank, so the detail screen must handle a missing key.
        Map<String, Object> param = new HashMap<>();
        param.put("wayBillMainCode", childWaybillVo.getMain_code());
        param.put("wayBillChildCode", childWaybillVo.getChild_code());
        if (StringUtils.isNotBlank(childWaybillVo.getBid_code())) {
            param.put("wayBillBidCode", childWaybillVo.getBid_code());
        }
        // Like every request code not handled specially in onActivityResult, a RESULT_OK return
        // from 1023 triggers a list refresh.
        open(DriverOrderDetailActivity.class, 1023, param);
    }

    /**
     * 到达确认
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onArrive(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
        // Arrival and pick-up confirmations open the same screen with the same request code 1025;
        // the screen receives the whole waybill object under "wayBillDetail".
        open(DriverProcessConfirmActivity.class,
            1025,
            "wayBillDetail", childWaybillVo);
    }

    /**
     * 采货送货成功
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onPickSuccess(ChildWaybillVo childWaybillVo) {
        if (childWaybillVo == null) {
            return;
        }
        open(DriverProcessConfirmActivity.class,
            1025, "wayBillDetail",
            childWaybillVo);
    }

    /**
     * 到达接单成功
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onArrivalReception(ChildWaybillVo childWaybillVo) {
        if (childWaybillVo == null) {
            return;
        }
        // Uses the confirmation screen with its own request code 1054; on RESULT_OK it ends in the
        // same list refresh as the other confirmation codes.
        open(DriverProcessConfirmActivity.class,
            1054, "wayBillDetail", childWaybillVo);
    }

    /**
     * 点击异常
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onUploadException(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
        // Request code 1026 is shared with onUploadSigned, which opens a different screen; both
        // results lead to the same refresh.
        open(DriverProcessUploadExceptionActivity.class,
            1026, "wayBillDetail",
            childWaybillVo);
    }

    /**
     * 导航
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onNavi(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
        //非接单账号不许进行导航操作
        if (!StringUtils.equals(childWaybillVo.getSelectDriverAccount(),
            TransportHelper.getInstance().getmLoginData().user_id)) {
            mActivity.toast("请登录接单司机账户再进行导航操作！");
            return;
        }
        // The selected car number is passed under "CAR_NAVI_SET_INFO"; the result comes back under
        // a different key, "AMAP_NAVI_SET_INFO", in onActivityResult.
        open(SetTruckParamsActivity.class, 11110, "CAR_NAVI_SET_INFO", childWaybillVo.getSelectCarNumber());
    }

    /**
     * 签收
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onUploadSigned(ChildWaybillVo childWaybillVo) {
        if (childWaybillVo == null) {
            return;
        }
        // Signing opens the confirmation screen, not a dedicated one, and uses request code 1026.
        open(DriverProcessConfirmActivity.class, 1026,
            "wayBillDetail", childWaybillVo);
    }

    /**
     * 评论
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onComment(ChildWaybillVo childWaybillVo) {
        if (childWaybillVo == null) {
            return;
        }
        open(DriverProcessEvaluateActivity.class, 1032,
            "wayBillDetail", childWaybillVo);
    }

    /**
     * 查看异常
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onLookException(ChildWaybillVo childWaybillVo) {
        if (childWaybillVo == null) {
            return;
        }
        open(DriverOrderExceptionListActivity.class, 1051,
            "wayBillDetail", childWaybillVo);
    }

    /**
     * 查看取消原因
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onLookCancel(ChildWaybillVo childWaybillVo) {
        // Unlike the other handlers this one has no null check and uses the open overload without
        // a request code.
        open(DriverCancelReasonActivity.class, "wayBillDetail", childWaybillVo);
    }

    /**
     * 更新车牌号
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onUpdateCarNum(ChildWaybillVo childWaybillVo) {
        // The argument is not used here; the car number comparison and update use the waybill in
        // currentWaybillRes when the result returns.
        open(SelectCarActivity.class, 11111);
    }

    /**
     * 费用确认
     *
     * @param childWaybillVo 数据对象
     */
    @Override
    public void onConfirmFee(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
        //非接单账号不许进行费用确认操作
        if (!StringUtils.equals(childWaybillVo.getCheckFeeAccount(),
            TransportHelper.getInstance().getmLoginData().user_id)) {
            // The permission check here compares the fee-check account, not the selected driver
            // account used by onNavi and startLocationUpload.
            mActivity.toast("非接单账号无权限操作");
            return;
        }
        open(DriverFeeConfirmActivity.class, 1030,
            "wayBillDetail", childWaybillVo);
    }

    @Override
    public void cancelTender(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
    }

    @Override
    public void confirmTreaty(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
    }

    @Override
    public void rejectTreaty(ChildWaybillVo childWaybillVo) {

        if (childWaybillVo == null) {
            return;
        }
    }

    private void todoNavi() {
        GeocodeSearch geocodeSearch;
        try {
            // If the geocode client cannot be created, navigation stops here with no message after
            // the truck settings were already chosen.
            geocodeSearch = new GeocodeSearch(TransportApp.INSTANCE);
        } catch (AMapException e) {
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The query uses the delivery address and city from currentWaybillRes, not the waybill
        // passed to onNavi. The result arrives asynchronously in onGeocodeSearched because this
        // fragment is the listener.
        GeocodeQuery geocodeQuery = new GeocodeQuery(
            currentWaybillRes.getData().getChildWaybill().getShAddress(),
            currentWaybillRes.getData().getChildWaybill().getShCity());
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two special request codes are tested before the generic RESULT_OK branch, so
        // navigation and car selection results never trigger a list refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 11110) {
            carInfo = data.getParcelableExtra("AMAP_NAVI_SET_INFO");
            todoNavi();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 11111) {
            // The selected car comes back as a Serializable CarVo under "driverSelectCar" and is
            // compared with the number already stored on the waybill.
            CarVo car = (CarVo) data.getSerializableExtra("driverSelectCar");
            //车牌号未变化时不更新
            if (TextUtils.equals(car.getCarNumber(), currentWaybillRes.getData()
                .getChildWaybill().getSelectCarNumber())) {
                // TextUtils.equals also treats two null numbers as equal, so no request is sent in
                // that case either.
                mActivity.toast("两次车牌号一致");
                return;
            }
            updateCarNum(car.getCarNumber());
        } else if (resultCode == Activity.RESULT_OK) {
            // Every other RESULT_OK return, from the detail, confirmation, exception, evaluation
            // and fee screens, reloads the waybill through the recycler's refresh.
            mRecyclerView.refresh();
        }
    }

    /**
     * 车牌号更换
     */
    private void updateCarNum(final String carNumber) {
        // The request identifies the waybill by the main and child codes read from
        // currentWaybillRes at the moment of sending, together with the new car number.
        RequestVo<RequestDriverConfirmVo> requestVo = new RequestVo<>();
        RequestDriverConfirmVo requestDriverConfirmVo = new RequestDriverConfirmVo();
        requestDriverConfirmVo.setMain_code(currentWaybillRes.getData()
            .getChildWaybill().getMain_code());
        requestDriverConfirmVo.setChild_code(currentWaybillRes.getData()
            .getChildWaybill().getChild_code());
        requestDriverConfirmVo.setCar_number(carNumber);
        requestVo.setData(requestDriverConfirmVo);
        EncryptService.getInstance().postData("https://service.example/app/driver/updateRunCar.json", requestVo,
            new LoadingDialogCallback(mActivity, "正在加载中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    Logger.d("jztDriver", "onSuccess is " + response.body());
                    // The reply is parsed as a plain ResponseVo, because only its status and
                    // message are used.
                    ResponseVo result = FastJsonUtils
                        .parseObject(response.body(), new TypeReference<ResponseVo>() {
                        });
                    if (result == null) {
                        DriverCurrentChildBillFragment.this.mActivity.toast("请求网络错误，请稍后再试");
                        return;
                    }
                    // When a re-login is needed, the handler returns without a message or a local
                    // change.
                    if (result.needRelogin()) {
                        return;
                    }
                    if (!result.isSuccess()) {
                        DriverCurrentChildBillFragment.this.mActivity.toast(result.getMessage());
                        return;
                    }
                    // On success the list is not reloaded here; the waybill keeps the new car number.
                    currentWaybillRes.getData().getChildWaybill().setSelectCarNumber(carNumber);
                    DriverCurrentChildBillFragment.this.mActivity.toast(result.getMessage());
                }

                @Override
                public void onError(Response<String> response) {
                    // The toast is shown before super.onError, so the user sees the failure
                    // message whatever the base callback does next.
                    DriverCurrentChildBillFragment.this.mActivity.toast("请求网络错误，请稍后再试");
                    super.onError(response);
                    Logger.e("jztDriver", "onError is  " + response.body());
                }
            });
    }

    // 逆地址解析
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    // 地址解析
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // The two failure toasts tell apart a failed search (non-success code) from a successful
        // search that returned no addresses.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
                // The size check above means selectAddr never receives an empty list from this
                // path.
                selectAddr(geocodeResult.getGeocodeAddressList());
            } else {
                mActivity.toast("地址解析错误");
            }
        } else {
            mActivity.toast("地址错误");
        }
    }

    private void selectAddr(final List<GeocodeAddress> selectAddrs) {
        if (selectAddrs == null) {
            return;
        }
        // One match starts route planning at once; two or more open a picker.
        if (selectAddrs.size() == 1) {
            gotoNaviByAmap(selectAddrs.get(0));
            return;
        }
        // The picker is rebuilt for each list of matches.
            addrPvOptions = new OptionsPickerBuilder(mActivity,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes selectAddrs directly because the picker texts are added
                        // in the same order as the address list.
                        gotoNaviByAmap(selectAddrs.get(options1));
                    }
                })
                .setTitleText("导航目的地选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
            // Each entry shows the address's formatted text, so matches that share the same text
            // cannot be told apart in the picker.
            List<String> addrTexts = new ArrayList<>();
            for (GeocodeAddress addr : selectAddrs) {
                addrTexts.add(addr.getFormatAddress());
            }
            addrPvOptions.setPicker(addrTexts);
        addrPvOptions.show();
    }

    /**
     * Address picker from the last selectAddr call; it is replaced on every call and only its
     * latest instance is shown.
     */
    private OptionsPickerView addrPvOptions;

    private void gotoNaviByAmap(GeocodeAddress selAddr) {

        // The geocoded point becomes the route destination; its formatted address is used as the
        // destination name and the POI id is left empty.
        LatLng latLng = new LatLng(selAddr.getLatLonPoint().getLatitude(),
            selAddr.getLatLonPoint().getLongitude());
        Poi targetPoi = new Poi(selAddr.getFormatAddress(), latLng, "");

        // Only a destination is given: the start and waypoint arguments are null, the mode is
        // driving, and the page opens on route planning.
        AmapNaviParams params = new AmapNaviParams(null,
            null, targetPoi, AmapNaviType.DRIVER,
            AmapPageType.ROUTE);
        params.setUseInnerVoice(true);
        // carInfo comes from the last 11110 result; the geocode started only after that result, so
        // it is already set here.
        params.setCarInfo(carInfo);
        // The application instance is used as the context for opening the route page, not the
        // hosting activity.
        AmapNaviPage.getInstance().showRouteActivity(TransportApp.INSTANCE, params, null);
    }

    private ArrayList<String> optionsMapItems = new ArrayList<>();
    private OptionsPickerView pvMapOptions;

    private void selectMap(final GeocodeAddress selAddr) {
        if (optionsMapItems == null) {
            optionsMapItems = new ArrayList<>();
        }
        if (optionsMapItems.isEmpty()) {
            optionsMapItems.add("高德地图");
            optionsMapItems.add("百度地图");
        }
        // The picker is rebuilt for each address, so its listener opens the current one.
            pvMapOptions = new OptionsPickerBuilder(mActivity,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        switch (options1) {
                            case 0:
                                DriverCurrentChildBillFragment.this.mActivity.openAMap(selAddr);
                                break;
                            case 1:
                                DriverCurrentChildBillFragment.this.mActivity.openBaiduMap(selAddr);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTitleText("导航选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
            pvMapOptions.setPicker(optionsMapItems);
        pvMapOptions.show();
    }
}
