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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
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

public class DriverTaskListFragment extends RefreshRecycleFragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * The adapter holds the rows that are shown; it is fed the same items that are stored in
     * mDataListResult.
     */
    private MyWaybillListAdapter mDataAdapter = null;

    /**
     * Holds the first page's response, and later pages are appended to its data list; a row click
     * position is used as an index into this list.
     */
    private ResponseVo<ArrayList<ChildWaybillVo>> mDataListResult;

    private ChildWaybillVo childWayBill;
    /**
     * Kept apart from childWayBill so that the cancel target is not overwritten by another row tap
     * while the cancel dialog is open.
     */
    private ChildWaybillVo rejectChildWayBill;
    // 导航面板
    private OptionsPickerView pvMapOptions;
    /**
     * The destination picker is rebuilt on every selectAddr call with several matches, because its
     * options and listener depend on that call's address list.
     */
    private OptionsPickerView addrPvOptions;
    // 导航面板选择列表
    private ArrayList<String> optionsMapItems = new ArrayList<>();

    /**
     * Truck parameters returned by SetTruckParamsActivity under request code 11110; they stay null
     * until that result arrives and are attached to the route request.
     */
    private AMapCarInfo carInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The inflated view is cached, so the layout is built and the first load started only
        // once, not each time the view is recreated.
        if (null == mFragmentView) {
            mFragmentView = inflater.inflate(R.layout.fragment_driver_current_waybill, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
            initFragmentView();
            loadFirst();
        }

        return mFragmentView;
    }

    private void initFragmentView() {
        initLRecycleView();
        ((TextView) mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_my_contact);
        // The adapter is handed this fragment as well as the activity.
        mDataAdapter = new MyWaybillListAdapter(mActivity, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps that arrive before the first successful page or after a page with
                // no data list.
                if (mDataListResult == null || mDataListResult.getData() == null) {
                    return;
                }

                // The click position is used directly as the index, so the stored list must stay
                // in the same order as the adapter's rows.
                ChildWaybillVo item = mDataListResult.getData().get(position);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("wayBillMainCode", item.getMain_code());
                map.put("wayBillChildCode", item.getChild_code());
                // The bid code is sent only when it is not blank, so the detail screen receives it
                // only for waybills that have one.
                if (StringUtils.isNotBlank(item.getBid_code())) {
                    map.put("wayBillBidCode", item.getBid_code());
                }
                // Request code 1023 is not matched in onActivityResult, so an OK result from the
                // detail screen falls through to a list refresh.
                open(DriverOrderDetailActivity.class, 1023, map);
            }
        });
    }

    @Override
    protected void loadInfoList(boolean isRefresh) {
        super.loadInfoList(isRefresh);
        // Without a network no request is sent and the list is left as it is.
        if (!checkNetWorkEffect()) {
            return;
        }

        RequestVo<Void> request = new RequestVo<Void>();
        PageVo page = new PageVo();
        page.setUser(true);
        // Asks the server for page number mPage.
        page.setNext(mPage);
        request.setPage(page);

        EncryptService.getInstance().postData("https://mobile.waybill.example/app/driver/taskList.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a first-page load ends the pull-to-refresh indicator; load-more responses
                // leave it alone.
                if (mPage == 1) {
                    mRecyclerView.refreshComplete(10);
                }

                Logger.d("jztDriver", "https://mobile.waybill.example/app/driver/taskList.json onSuccess is " + response.body());
                ResponseVo<ArrayList<ChildWaybillVo>> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ArrayList<ChildWaybillVo>>>() {
                });
                if (result != null && result.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    // Page 1 replaces the whole stored result, and any later page appends to it.
                    if (mPage == 1) {
                        mDataListResult = result;
                        // An empty first page shows the empty-list view and returns before the
                        // load-more flags are set.
                        if (mDataListResult.getData() == null || mDataListResult.getData().isEmpty()) {
                            initNoDataView("任务列表为空");
                            return;
                        }
                        mDataAdapter.setDataList(mDataListResult.getData());
                    } else {
                        // Keeps the paging info from the newest response while keeping the rows
                        // that are already stored.
                        if (result.getPage() != null) {
                            mDataListResult.setPage(result.getPage());
                        }

                        if (result.getData() != null && !result.getData().isEmpty()) {
                            mDataListResult.getData().addAll(result.getData());
                            mDataAdapter.addAll(result.getData());
                        }
                    }

                    // 不足一页时视为没有更多数据
                    if (result.getData() == null || result.getData().isEmpty() || result.getData().size() < 10) {
                        // Uses the same count of 10 as the page size: a page of 7 rows stops
                        // load-more, while exactly 10 rows keep it on, so the next request may
                        // come back empty and only then turn it off.
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // A parse failure or a non-success result shows the no-network view, on later
                    // pages as well as the first.
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a failed first page replaces the list with the error view; a failed
                // load-more keeps the rows already shown.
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
    public void onClick(View view) {
        super.onClick(view);

        // Each action button carries its waybill under the tag key child_way_bill_item; a button
        // without that tag ends the handler with no effect.
        switch (view.getId()) {
            //同意,不同意
            case R.id.aggre_tv:
                aggre(view);
                break;
            //取消合约(不同意)
            case R.id.reject_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                // Stored before the dialog opens because the entered reason comes back in
                // onActivityResult under 1021, where reject reads this field.
                rejectChildWayBill = (ChildWaybillVo) view.getTag(R.id.child_way_bill_item);
                // The dialog activity is asked to show an editable text field; onActivityResult
                // reads the typed text back from its "edittext" extra.
                startActivityForResult(new Intent(mActivity, AlertDialog.class)
                        .putExtra("title", "取消合约")
                        .putExtra("editTextShow", true)
                        .putExtra("cancel", true), 1021);
                break;
            // 选择车辆
            case R.id.update_car_num_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }
                // Stored for the 11111 result, which compares the chosen car against this
                // waybill's current plate.
                childWayBill = (ChildWaybillVo) view.getTag(R.id.child_way_bill_item);
                open(SelectCarActivity.class, 11111);
                break;
            //取到货物
            case R.id.pick_success_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                // Pick-up and arrival both use request code 1025; neither is matched in
                // onActivityResult, so an OK result refreshes the list.
                open(DriverProcessConfirmActivity.class, 1025, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
                break;
            case R.id.arrival_reception_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                open(DriverProcessConfirmActivity.class, 1054, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
                break;
            case R.id.arrive_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                open(DriverProcessConfirmActivity.class, 1025, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
                break;
            case R.id.upload_sign_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }
                open(DriverProcessConfirmActivity.class, 1027, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
                break;
            // 查看取消原因
            case R.id.look_cancel_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                open(DriverCancelReasonActivity.class, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
                break;
            case R.id.upload_exception_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                // Kept in childWayBill as well as passed to the exception upload screen.
                childWayBill = (ChildWaybillVo) view.getTag(R.id.child_way_bill_item);
                // 上传异常
                open(DriverProcessUploadExceptionActivity.class, 1026, "wayBillDetail", childWayBill);
                break;
            case R.id.look_exception_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                childWayBill = (ChildWaybillVo) view.getTag(R.id.child_way_bill_item);
                // 查看异常
                open(DriverOrderExceptionListActivity.class, 1051, "wayBillDetail", childWayBill);
                break;
            case R.id.navi_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                childWayBill = (ChildWaybillVo) view.getTag(R.id.child_way_bill_item);

                // Only the account recorded as the waybill's selected driver may navigate; the
                // check compares it with the logged-in user id.
                if (!StringUtils.equals(childWayBill.getSelectDriverAccount(), TransportHelper.getInstance().getmLoginData().user_id)) {
                    mActivity.toast("请登录接单司机账户再进行导航操作！");
                    return;
                }

                // Passes the waybill's car number to the truck parameter screen; its result under
                // 11110 starts the geocoding for navigation.
                open(SetTruckParamsActivity.class, 11110, "CAR_NAVI_SET_INFO", childWayBill.getSelectCarNumber());
                break;

            case R.id.check_fee_tv:

                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                // Stored before the account check, so the field changes even when the check then
                // refuses the action.
                childWayBill = (ChildWaybillVo) view.getTag(R.id.child_way_bill_item);
                // 如果当前账号和费用确认账号不是同一个，则不允许操作
                if (!StringUtils.equals(childWayBill.getCheckFeeAccount(), TransportHelper.getInstance().getmLoginData().user_id)) {
                    mActivity.toast("非接单账号无权限操作");
                    return;
                }

                open(DriverFeeConfirmActivity.class, 1030, "wayBillDetail", childWayBill);
                break;

            // Both the write-comment and view-comment buttons open the same evaluation screen.
            case R.id.comment_tv:
            case R.id.look_comment_tv:
                if (view.getTag(R.id.child_way_bill_item) == null) {
                    return;
                }

                open(DriverProcessEvaluateActivity.class, 1032, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
                break;

            default:
                break;
        }
    }

    /**
     * Opens the agreement confirmation for the tapped waybill with request code 1020; a missing
     * tag does nothing.
     */
    private void aggre(View view) {
        if (view.getTag(R.id.child_way_bill_item) == null) {
            return;
        }
        open(DriverTreatyConfirmActivity.class, 1020, "wayBillDetail", (ChildWaybillVo) view.getTag(R.id.child_way_bill_item));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed child screens are ignored and do not trigger a refresh.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The car picker returned a car; choosing the plate the waybill already has only shows a
        // toast and sends no update.
        if (requestCode == 11111) {
            CarVo car = (CarVo) intent.getSerializableExtra("driverSelectCar");
            if (TextUtils.equals(car.getCarNumber(), childWayBill.getSelectCarNumber())) {
                mActivity.toast("两次车牌号一致");
                return;
            }

            updateCarNum(car.getCarNumber());
            return;
        }

        if (requestCode == 11110) {
            carInfo = intent.getParcelableExtra("AMAP_NAVI_SET_INFO");
            todoNavi();
            return;
        }

        if (requestCode == 1021) {
            // The typed reason may be blank, in which case reject leaves the remark out of the
            // request.
            reject(intent.getStringExtra("edittext"));
            return;
        }

        // Every other OK result, such as from the confirm, exception or fee screens, reloads the
        // list through the recycler view's refresh.
        mRecyclerView.refresh();
    }

    /**
     * Reloads the list with the refresh flag set.
     */
    public void refresh() {
        loadInfoList(true);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // A non-success geocode code or an empty match list shows a toast and stops, so navigation
        // never starts.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            mActivity.toast("地址错误");
            return;
        }

        if (geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
            mActivity.toast("地址解析错误");
            return;
        }

        selectAddr(geocodeResult.getGeocodeAddressList());
    }

    private void selectAddr(final List<GeocodeAddress> selectAddrs) {
        if (selectAddrs == null) {
            return;
        }

        // A single match starts navigation at once; several matches let the driver pick one.
        if (selectAddrs.size() == 1) {
            gotoNaviByAmap(selectAddrs.get(0));
            return;
        }

        // 每次按当前地址列表重建选择器
        addrPvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes into selectAddrs, the same list the picker was filled with, so
                // the chosen row maps to that address.
                gotoNaviByAmap(selectAddrs.get(options1));
            }
        }).setTitleText("导航目的地选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        addrPvOptions.setPicker(selectAddrs);
        addrPvOptions.show();
    }
    private  void gotoNaviByAmap(GeocodeAddress geocodeAddress) {
        // The search result's point type is converted to the maps LatLng type that Poi needs.
        LatLng latLng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
        Poi end = new Poi(geocodeAddress.getFormatAddress(), latLng, "");
        // 构造导航参数
        AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);

        params.setUseInnerVoice(true);
        params.setCarInfo(carInfo);
        // 启动导航诱导页面
        AmapNaviPage.getInstance().showRouteActivity(TransportApp.INSTANCE, params, null);
    }

    /**
     * Shows a picker of two external map apps, where index 0 opens AMap and index 1 opens Baidu
     * Map for the given address.
     */
    private void selectMap(final GeocodeAddress selAddr) {
        if (optionsMapItems == null) {
            optionsMapItems = new ArrayList<>();
        }

        // The option list is filled only when empty, so repeated calls do not add duplicate
        // entries.
        if (optionsMapItems.isEmpty()) {
            optionsMapItems.add("高德地图");
            optionsMapItems.add("百度地图");
        }

        // The picker is built and filled on the first call and then reused for every later call.
        if (pvMapOptions == null) {
            pvMapOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    switch (options1) {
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
            }).setTitleText("导航选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();

            pvMapOptions.setPicker(optionsMapItems);
        }

        pvMapOptions.show();
    }

    /**
     * Sends the new plate for childWayBill's main and child codes; on success or failure the
     * server's message is shown.
     */
    private void updateCarNum(String carNumber) {
        RequestVo<RequestDriverConfirmVo> request = new RequestVo<RequestDriverConfirmVo>();
        RequestDriverConfirmVo vo = new RequestDriverConfirmVo();
        vo.setMain_code(childWayBill.getMain_code());
        vo.setChild_code(childWayBill.getChild_code());
        vo.setCar_number(carNumber);

        request.setData(vo);
        EncryptService.getInstance().postData("https://mobile.waybill.example/app/driver/updateRunCar.json", request, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<Void> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<Void>>() {
                });

                if (result == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }

                // When re-login is required no toast is shown.
                if (result.needRelogin()) {
                    return;
                }

                if (result.isSuccess() == false) {
                    mActivity.toast(result.getMessage());
                } else {
                    mActivity.toast(result.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                mActivity.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Sends a rejection with agree set to "no" for rejectChildWayBill, adding the remark only when
     * it is not blank, and reloads the list on success.
     */
    private void reject(String remark) {
        // 取消
        RequestVo<RequestDriverConfirmVo> request = new RequestVo<RequestDriverConfirmVo>();
        RequestDriverConfirmVo vo = new RequestDriverConfirmVo();
        vo.setMain_code(rejectChildWayBill.getMain_code());
        vo.setChild_code(rejectChildWayBill.getChild_code());
        vo.setAgree("no");
        if (StringUtils.isNotBlank(remark)) {
            vo.setRemark(remark);
        }

        request.setData(vo);
        EncryptService.getInstance().postData("https://mobile.waybill.example/app/driver/confirm.json", request, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<Void> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<Void>>() {
                });

                if (result == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }

                if (result.needRelogin()) {
                    return;
                }

                if (result.isSuccess() == false) {
                    mActivity.toast(result.getMessage());
                } else {
                    mActivity.toast(result.getMessage());
                    // The list is reloaded so the rejected waybill's row shows its new state.
                    mRecyclerView.refresh();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mActivity.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });

    }

    /**
     * Looks up coordinates for the waybill's delivery address within its city; the answer arrives
     * later in onGeocodeSearched, and if the search object cannot be created, nothing happens.
     */
    private void todoNavi() {
        GeocodeSearch geocoderSearch;
        try {
            geocoderSearch = new GeocodeSearch(TransportApp.INSTANCE);
        } catch (AMapException e) {
            return;
        }
        // Registers this fragment so that onGeocodeSearched receives the result.
        geocoderSearch.setOnGeocodeSearchListener(DriverTaskListFragment.this);

        GeocodeQuery query = new GeocodeQuery(childWayBill.getShAddress(), childWayBill.getShCity());// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
    }
}
