/*
 * Shows the signed-in driver's paged list of child waybills for one InfoType and turns taps on
 * each row's buttons into screens opened for a result, server calls, or AMap truck navigation.
 * loadInfoList fetches a page from the InfoType's URL. Page 1 replaces mDataListResult and the
 * adapter's rows, and later pages extend both; the row-click handler indexes that list by
 * position. onClick stores the tapped row in childWayBill or rejectChildWayBill before launching a
 * screen, and onActivityResult later reads that row by request code to change the car, reject the
 * contract, start navigation or reload the list. Navigation runs in this order: button tap, truck
 * settings result, geocoding the row's address, an optional address picker, then the AMap route
 * page.
 */
package com.garneno.transport.ui.fragment.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestDriverConfirmVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.amapnavi.SetTruckParamsActivity;
import com.garneno.transport.ui.activity.driver.DriverCancelReasonActivity;
import com.garneno.transport.ui.activity.driver.DriverFeeConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderExceptionListActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessConfirmActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessEvaluateActivity;
import com.garneno.transport.ui.activity.driver.DriverProcessUploadExceptionActivity;
import com.garneno.transport.ui.activity.driver.DriverTreatyConfirmActivity;
import com.garneno.transport.ui.activity.driver.SelectCarActivity;
import com.garneno.transport.ui.adapter.driver.MyWaybillListAdapter;
import com.garneno.transport.ui.dialog.AlertDialog;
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

@SuppressLint("ValidFragment")
public class DriverWaybillListFragment extends RefreshRecycleFragment implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Row adapter built with this fragment passed in; onClick expects every row button to carry
     * its row object under the child_way_bill_item tag.
     */
    private MyWaybillListAdapter mDataAdapter = null;
    private ChildWaybillVo childWayBill;
    /**
     * Row picked for rejection, kept apart from childWayBill so the reject dialog's result
     * (request 1021) posts for that row even if another action set childWayBill meanwhile.
     */
    private ChildWaybillVo rejectChildWayBill;
    /**
     * Latest list response whose data list mirrors the adapter's rows: page 1 replaces it and
     * later pages append to it, so item clicks can look rows up by position.
     */
    private ResponseVo<ArrayList<ChildWaybillVo>> mDataListResult;
    private OptionsPickerView addrPvOptions;
    private OptionsPickerView pvMapOptions;
    private ArrayList<String> optionsMapItems = new ArrayList<>();
    /**
     * Truck settings returned by SetTruckParamsActivity for request 11110 and handed to the AMap
     * route page.
     */
    private AMapCarInfo carInfo;

    /**
     * Public no-arg constructor the framework needs to re-create the fragment; it sets no info
     * type here, and loadInfoList closes the host activity if mInfoType is still null.
     */
    public DriverWaybillListFragment() {
    }

    @SuppressLint("ValidFragment")
    public DriverWaybillListFragment(InfoType infoType) {
        super(infoType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        // The host is cast to BaseActivity on every call, since toast, open and the map launchers
        // are called on it.
        mActivity = (BaseActivity) getActivity();
        // The view is inflated and page 1 requested only once; later calls return the cached view,
        // keeping the list and its paging state.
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
        mDataAdapter = new MyWaybillListAdapter(mActivity, this);
        // Item clicks are registered on this wrapper rather than on the row adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards taps that arrive before any page 1 response has been stored.
                if (mDataListResult == null || mDataListResult.getData() == null) {
                    return;
                }
                // Position indexes mDataListResult's list, which loadInfoList keeps in the same
                // order as the adapter's rows.
                final ChildWaybillVo data = mDataListResult.getData().get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("wayBillMainCode", data.getMain_code());
                params.put("wayBillChildCode", data.getChild_code());
                // The bid code is sent only when it has non-blank text; the detail screen uses
                // request 1023, which on RESULT_OK reaches onActivityResult's default branch and
                // reloads the list.
                if (StringUtils.isNotBlank(data.getBid_code())) {
                    params.put("wayBillBidCode", data.getBid_code());
                }
                open(DriverOrderDetailActivity.class, 1023, params);
            }
        });

    }

    @Override
    protected void loadInfoList(final boolean isRefresh) {
        // The superclass step runs first; with no network the method stops before any request is
        // built.
        super.loadInfoList(isRefresh);
        if (!checkNetWorkEffect()) {
            return;
        }
        RequestVo reqVo = new RequestVo();
        PageVo page = new PageVo();
        // Requests page mPage for the signed-in user; mPage 1 means a fresh load and higher values
        // load more.
        page.setUser(true);
        page.setNext(mPage);
        reqVo.setPage(page);
        // Without a list kind there is no URL to call, so the host activity is closed.
        if (mInfoType == null) {
            getActivity().finish();
            return;
        }
        EncryptService.getInstance().postData(mInfoType.requestUrl, reqVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a page 1 load ends the refresh state; 10 is the same page size used for the
                // no-more check below.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }
                Logger.d("jztDriver", mInfoType.requestUrl + " onSuccess is " + response.body());
                ResponseVo<ArrayList<ChildWaybillVo>> resultObj = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<ChildWaybillVo>>>() {
                });
                if (resultObj != null && resultObj.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    // Page 1 replaces the whole list; an empty result shows the no-data text and
                    // returns before the paging flags below are set.
                    if (mPage == 1) { //如果是第一次刷新
                        mDataListResult = resultObj;
                        if (mDataListResult.getData() == null || mDataListResult.getData().isEmpty()) {
                            initNoDataView("暂时没有" + mInfoType.infoTypeName + "订单");
                            return;
                        }
                        mDataAdapter.setDataList(mDataListResult.getData());
                    } else { //加载更多
                        // A later page updates the page info and appends its rows to both lists in
                        // the same order, keeping click positions aligned with the adapter.
                        if (resultObj.getPage() != null) {
                            mDataListResult.setPage(resultObj.getPage());
                        }
                        if (resultObj.getData() != null && !resultObj.getData().isEmpty()) {
                            mDataListResult.getData().addAll(resultObj.getData());
                            mDataAdapter.addAll(resultObj.getData());
                        }
                    }
                    // A page with fewer than 10 rows counts as the last one. Example: 7 rows sets
                    // no-more and disables loading more; exactly 10 rows leaves loading more on,
                    // so the next request may come back empty and then switch it off.
                    if( (resultObj.getData() == null || resultObj.getData().isEmpty()) ||
                            (resultObj.getData() != null && resultObj.getData().size() < 10)) {
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // A null or unsuccessful body shows the no-network view on any page, not just
                    // the first.
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                    return;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport errors only change the view for page 1; a failed load-more is logged.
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
        // Every case below reads the row from the button's child_way_bill_item tag and does
        // nothing when the tag is missing.
        super.onClick(v);
        switch (v.getId()) {
            // Arrive and pickup share request 1025, arrival reception uses 1054 and sign upload
            // 1027; all of them fall to onActivityResult's default branch, which reloads the list
            // on RESULT_OK.
            case R.id.arrive_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                open(DriverProcessConfirmActivity.class, 1025, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
                break;
            case R.id.pick_success_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                open(DriverProcessConfirmActivity.class, 1025, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
                break;
            case R.id.arrival_reception_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                open(DriverProcessConfirmActivity.class, 1054, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
                break;
            case R.id.upload_sign_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                open(DriverProcessConfirmActivity.class, 1027, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
                break;
            case R.id.check_fee_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                childWayBill = ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item));
                // Only the account stored as the row's fee-check account may confirm fees; any
                // other signed-in user gets a toast and nothing opens.
                if (!StringUtils.equals(childWayBill.getCheckFeeAccount(), TransportHelper.getInstance().getmLoginData().user_id)) {
                    mActivity.toast("非接单账号无权限操作");
                    return;
                }
                open(DriverFeeConfirmActivity.class, 1030, "wayBillDetail", childWayBill);
                break;
            case R.id.upload_exception_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                childWayBill = ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item));
                open(DriverProcessUploadExceptionActivity.class, 1026, "wayBillDetail", childWayBill);
                break;
            case R.id.reject_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                rejectChildWayBill = ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item));
                // Opens the dialog activity with an edit box and a cancel option; its text comes
                // back under edittext for request 1021, which onActivityResult passes to reject.
                startActivityForResult(new Intent(mActivity, AlertDialog.class).putExtra("title", "取消合约").putExtra("editTextShow", true).putExtra("cancel", true), 1021);
                break;
            case R.id.aggre_tv:
                aggre(v);
                break;
            case R.id.look_exception_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                childWayBill = ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item));
                open(DriverOrderExceptionListActivity.class, 1051, "wayBillDetail", childWayBill);
                break;
            // Writing a comment and viewing one open the same evaluation screen with request 1032.
            case R.id.comment_tv:
            case R.id.look_comment_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                open(DriverProcessEvaluateActivity.class, 1032, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
                break;
            case R.id.look_cancel_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                // Uses the open overload that takes no request code.
                open(DriverCancelReasonActivity.class, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
                break;
            case R.id.navi_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                childWayBill = ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item));
                // Navigation is allowed only for the account recorded as the row's selected
                // driver; the truck settings screen receives the row's car number and returns AMap
                // car info for request 11110.
                if (!StringUtils.equals(childWayBill.getSelectDriverAccount(), TransportHelper.getInstance().getmLoginData().user_id)) {
                    mActivity.toast("请登录接单司机账户再进行导航操作！");
                    return;
                }
                open(SetTruckParamsActivity.class, 11110, "CAR_NAVI_SET_INFO", childWayBill.getSelectCarNumber());
                break;
            case R.id.update_car_num_tv:
                if (v.getTag(R.id.child_way_bill_item) == null ) {
                    return;
                }
                childWayBill = ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item));
                // The row is stored before the car picker opens so the 11111 result can compare
                // against and update it.
                open(SelectCarActivity.class, 11111);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the contract confirmation screen for the tagged row with request 1020; a RESULT_OK
     * return reloads the list.
     */
    private void aggre(View v) {
        if (v.getTag(R.id.child_way_bill_item) == null ) {
            return;
        }
        open(DriverTreatyConfirmActivity.class, 1020, "wayBillDetail", ((ChildWaybillVo)v.getTag(R.id.child_way_bill_item)));
    }

    /**
     * Geocodes the stored row's address within its city, from getShAddress and getShCity; results
     * arrive in onGeocodeSearched. If the search object cannot be created, navigation ends without
     * any message.
     */
    private void todoNavi() {
        GeocodeSearch geocodeSearch;
        try {
            // Built with the application instance rather than the activity.
            geocodeSearch = new GeocodeSearch(TransportApp.INSTANCE);
        } catch (AMapException e) {
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
        //地址编码,根据中文地址返回经纬度
        GeocodeQuery query = new GeocodeQuery(childWayBill.getShAddress(), childWayBill.getShCity());
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Posts the new car number under childWayBill's main and child codes, so that field must still
     * point at the row that opened the car picker.
     */
    private void updateCarNum(final String carNumber) {
        RequestVo reqVo = new RequestVo();
        RequestDriverConfirmVo request = new RequestDriverConfirmVo();
        request.setMain_code(childWayBill.getMain_code());
        request.setChild_code(childWayBill.getChild_code());
        request.setCar_number(carNumber);
        reqVo.setData(request);

        EncryptService.getInstance().postData("https://app.example/app/driver/updateRunCar.json", reqVo, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                // An unparsable body is reported as a network error, a relogin response returns
                // with no toast, and a failure shows the server's message.
                if (result == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    mActivity.toast(result.getMessage());
                    return;
                }
                // The list is not refreshed after a car change; the row keeps the new car number.
                childWayBill.setSelectCarNumber(carNumber);
                mActivity.toast(result.getMessage());
            }

            @Override
            public void onError(Response<String> response) {
                mActivity.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Picking the car already on the row only toasts, with no request sent. Example: a row
            // on plate A and picker result A stops here; result B calls updateCarNum with B.
            if (requestCode == 11111) {
                CarVo carVo = ((CarVo) data.getSerializableExtra("driverSelectCar") );
                if (TextUtils.equals(carVo.getCarNumber(), childWayBill.getSelectCarNumber())) {
                    mActivity.toast("两次车牌号一致");
                    return;
                }
                updateCarNum(carVo.getCarNumber());
            } else if (requestCode == 11110) {
                // Truck settings are stored before geocoding so gotoNaviByAmap can attach them
                // when the route page opens.
                carInfo = data.getParcelableExtra("AMAP_NAVI_SET_INFO");
                todoNavi();
            } else if (requestCode == 1021) {
                reject(data.getStringExtra("edittext"));
            } else {
                // Every other request code, such as detail, process, fee, exception, evaluation
                // and contract screens, reloads the list through the recycler's refresh.
                mRecyclerView.refresh();
            }
        }
    }

    /**
     * Sends the driver's refusal, with agree set to no, for rejectChildWayBill; a blank remark is
     * left out of the request. On success the server's message is shown and the list reloaded so
     * the row's new state appears.
     */
    private void reject(final String remark) {
        RequestVo reqVo = new RequestVo();
        RequestDriverConfirmVo request = new RequestDriverConfirmVo();
        request.setMain_code(rejectChildWayBill.getMain_code());
        request.setChild_code(rejectChildWayBill.getChild_code());
        request.setAgree("no");
        if (StringUtils.isNotBlank(remark)) {
            request.setRemark(remark);
        }
        reqVo.setData(request);

        EncryptService.getInstance().postData("https://app.example/app/driver/confirm.json", reqVo, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (result == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    mActivity.toast(result.getMessage());
                    return;
                }
                mActivity.toast(result.getMessage());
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

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Any non-success code from AMap ends with an address error toast and no navigation.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            mActivity.toast("地址错误");
            return;
        }
        if (geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
            mActivity.toast("地址解析错误");
            return;
        }
        Logger.d("jztDriver", "geocodeResult is " + geocodeResult.getGeocodeAddressList().size());
        // A non-empty match list goes on to selectAddr.
        selectAddr(geocodeResult.getGeocodeAddressList());
    }

    /**
     * One match starts navigation at once; several show a picker of their formatted addresses in
     * the same order. Example: with three matches, choosing the second gives options1 1 and
     * navigates to selectAddrs.get(1).
     */
    private void selectAddr(final List<GeocodeAddress> selectAddrs) {
        if (selectAddrs == null) {
            return;
        }
        if (selectAddrs.size() == 1) {
            gotoNaviByAmap(selectAddrs.get(0));
            return;
        }
            // A new picker is built on every call so its listener captures this call's match list.
            addrPvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    gotoNaviByAmap(selectAddrs.get(options1));
                }
            }).setTitleText("导航目的地选择")//标题
                    .setDividerColor(Color.BLACK)//设置分割线的颜色
                    .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                    .setContentTextSize(20).build();//设置选项的文字大小
            List<String> addrTexts = new ArrayList<>();
            for (GeocodeAddress addr : selectAddrs) {
                addrTexts.add(addr.getFormatAddress());
            }
            addrPvOptions.setPicker(addrTexts);//添加数据源
        addrPvOptions.show();
    }

    private void gotoNaviByAmap(GeocodeAddress address) {
        // Destination point from the geocoded latitude and longitude, labelled with the formatted
        // address and given an empty POI id.
        LatLng end = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
        Poi endPoi = new Poi(address.getFormatAddress(), end, "");

        // No start point or waypoints are passed; the route page opens in driving mode with
        // built-in voice and the truck info from request 11110, which stays null if that result
        // carried none.
        AmapNaviParams params = new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        params.setUseInnerVoice(true);
        params.setCarInfo(carInfo);

        AmapNaviPage.getInstance().showRouteActivity(TransportApp.INSTANCE, params, null);
    }

    /**
     * Offers two map apps for one address; the name list is created if null and filled only when
     * empty, so repeated calls add no duplicates.
     */
    private void selectMap(final GeocodeAddress selAddr) {
        if (optionsMapItems == null) {
            optionsMapItems = new ArrayList<>();
        }
        if (optionsMapItems.isEmpty()) {
            optionsMapItems.add("高德地图");
            optionsMapItems.add("百度地图");
        }
        // The picker is rebuilt for each address, so its listener opens the current one.
            pvMapOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    switch (options1) {
                        // Indexes 0 and 1 follow the order the names were added above; any other
                        // index does nothing.
                        case 0:
                            mActivity.openAMap(selAddr);
                            break;
                        case 1:
                            mActivity.openBaiduMap(selAddr);
                            break;
                        default:
                            break;
                    }
                }
            }).setTitleText("导航选择")//标题
                    .setDividerColor(Color.BLACK)//设置分割线的颜色
                    .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                    .setContentTextSize(20).build();//设置选项的文字大小
            pvMapOptions.setPicker(optionsMapItems);//添加数据源
        pvMapOptions.show();

    }
}
