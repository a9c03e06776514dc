/*
 * Shows a paged, pull-to-refresh list of child waybills open to a driver, which the user can
 * narrow by loading and unloading province/city, a departure time window and a vehicle length/type
 * pair. onCreateView builds the view once, fills the picker data from the dictionary held by
 * TransportHelper, builds the time picker and starts the first load. Each picker writes its choice
 * into the selection fields and sets hasSearchVal. loadInfoList reads those fields on every
 * request and turns the non-null ones into a JSON where clause. The right-hand button alternates
 * between running the filtered search and clearing all filters, and a row tap opens the detail
 * screen.
 */
package com.garneno.transport.ui.fragment.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.AreaProvince;
import com.garneno.transport.model.DictArrayContentBean;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.DriverLinePoint;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.model.request.SearchChildVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.adapter.driver.DriverFindAdapter;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.DateUtil;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机运力接单 Fragment
 */
public class DriverFindFragment extends RefreshRecycleFragment {

    /**
     * The label text of this button is its state: onClick compares it to "刷新查询" to decide between
     * running the search and clearing the filters.
     */
    private TextView rightTv;
    private DriverFindAdapter mDataAdapter;
    /**
     * Holds the page-1 response, and later pages are appended to its data list; row clicks index
     * into this list, so it has to grow in step with the adapter.
     */
    private ResponseVo<ArrayList<ChildWaybillVo>> mDataListResult;
    private ArrayList<DictContentBean> carLongOptions;
    private ArrayList<DictContentBean> carTypeOptions;

    /****************数据筛选搜索************/
    private TextView selectFromCityTv;
    private TextView selectArriveCityTv;
    private TextView selectFhTimeBeginTv;
    private TextView selectFhTimeEndTv;
    private TextView selectCarLongTypeTv;
    /**
     * 0 sends the shared address picker's result to startPoint and 1 to endPoint; onClick sets it
     * just before showing the picker.
     */
    private int selectAddrPointType;
    /**
     * 0 sends the shared time picker's result to selectStartDate and 1 to selectEndDate, set by
     * onClick before the picker shows.
     */
    private int selectDateType;
    private DriverLinePoint startPoint;
    private java.util.Date selectStartDate;
    private DriverLinePoint endPoint;
    private java.util.Date selectEndDate;
    private DictContentBean selectCarLong;
    private DictContentBean selectCarType;
    /**
     * Set by every picker selection and cleared only by the clear branch in onClick; while false,
     * the right button just refreshes.
     */
    private boolean hasSearchVal = false;

    private TimePickerView pvTime;
    private OptionsPickerView addrPvOptions, carLongTypeOptions;
    /**
     * options1Items and options2Items are index-aligned: entry n of options2Items holds the cities
     * of province n, or an empty list when it has none.
     */
    private ArrayList<AreaProvince> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<DictArrayContentBean>> options2Items = new ArrayList<>();



    /**
     * The inflated view is kept in mFragmentView, so setup and the first load run only on first
     * creation, and a later call returns the same view with its list and filters intact.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_driver_find, container, false);
            mRecyclerView = mFragmentView.findViewById(R.id.list_recycle_view);
            initFragmentView();
            initJSONData();
            initTimePicker();

            // Starts the first load only after the dictionary lists and the time picker exist, and
            // only with the one-time view setup.
            loadFirst();
        }

        return mFragmentView;
    }

    /**初始化*/
    private void initFragmentView(){
        //下拉接口回调
        initLRecycleView();

        rightTv = mFragmentView.findViewById(R.id.right_tv);
        selectFromCityTv = mFragmentView.findViewById(R.id.from_city_tv);
        selectArriveCityTv = mFragmentView.findViewById(R.id.arrive_city_tv);
        selectFhTimeBeginTv = mFragmentView.findViewById(R.id.fh_time_start_tv);
        selectCarLongTypeTv = mFragmentView.findViewById(R.id.car_long_type_tv);
        selectFhTimeEndTv = mFragmentView.findViewById(R.id.fh_time_end_tv);

        // This initial text must match the literal that onClick compares against, or the first tap
        // after choosing a filter would clear the filters instead of searching.
        rightTv.setText("刷新查询");
        rightTv.setOnClickListener(this);
        selectFromCityTv.setOnClickListener(this);
        selectArriveCityTv.setOnClickListener(this);
        selectFhTimeBeginTv.setOnClickListener(this);
        selectFhTimeEndTv.setOnClickListener(this);
        selectCarLongTypeTv.setOnClickListener(this);
        ((TextView) mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_find);
        mDataAdapter = new DriverFindAdapter(mActivity);
        // DriverFindAdapter is wrapped in LRecyclerViewAdapter, so the item click listener is
        // registered on the wrapper rather than on the inner adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Returns early when no page-1 result has been stored yet, or when the stored
                // result has no data list.
                if (mDataListResult == null) return;
                if (mDataListResult.getData() == null) return;
                ChildWaybillVo waybill = mDataListResult.getData().get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("wayBillMainCode", waybill.getMain_code());
                map.put("wayBillChildCode", waybill.getChild_code());
                // The bid code key is added only when it is not blank, so the detail screen can
                // tell bid waybills from others by whether the key is present.
                if(StringUtils.isNotBlank(waybill.getBid_code())){
                    map.put("wayBillBidCode", waybill.getBid_code());
                }
                // The detail screen is opened with request code 1023, and onActivityResult
                // refreshes the list on any OK result without checking that code.
                open(DriverOrderDetailActivity.class, 1023, map);
            }
        });

    }

    @Override
    protected void loadInfoList(boolean isRefresh) {
        super.loadInfoList(isRefresh);
        // When the network check fails, the method returns before any request is sent, though the
        // base class call above has already run.
        if(!checkNetWorkEffect()) return;
        RequestVo request = new RequestVo<>();
        PageVo page = new PageVo();
        page.setUser(true);
        // mPage comes from the base class; this file treats page 1 as a refresh that replaces the
        // list and any other page as an append.
        page.setNext(mPage);
        // A where clause is attached only when at least one filter is set. For example, with only
        // endPoint chosen, the JSON carries just to_province and to_city; with no filter at all,
        // the page carries no where clause.
        if(startPoint != null || endPoint != null || selectCarLong != null || selectCarType != null || selectStartDate != null || selectEndDate != null) {
            SearchChildVo searchVo = new SearchChildVo();
            if (startPoint != null) {
                searchVo.setFrom_province(startPoint.selectProvinceCode);
                searchVo.setFrom_city(startPoint.selectCityCode);
            }
            if (endPoint != null) {
                searchVo.setTo_province(endPoint.selectProvinceCode);
                searchVo.setTo_city(endPoint.selectCityCode);
            }
            if(selectStartDate != null){
                searchVo.setStart_time(DateUtil.datetimeToString(selectStartDate));
            }
            if(selectEndDate != null){
                searchVo.setEnd_time(DateUtil.datetimeToString(selectEndDate));
            }
            if(selectCarLong != null){
                searchVo.setCar_long(selectCarLong.code);
            }
            if(selectCarType != null){
                searchVo.setCar_type(selectCarType.code);
            }
            page.setWhere(FastJsonUtils.toJSONString(searchVo));
        }
        request.setPage(page);
        String baseUrl = "https://app.transport.example/app/driver/getTendering.json";
        // A guest session posts the same page request to the guest waybill endpoint instead of the
        // driver tendering one.
        if (TransportHelper.getInstance().isGuest()) {
            baseUrl = "https://app.transport.example/app/guest/waybill.json";
        }
        EncryptService.getInstance().postData(baseUrl, request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (mPage == 1) {
                    // Ends the pull-to-refresh animation only for page 1; the 10 matches the page
                    // size assumed by the load-more check below.
                    mRecyclerView.refreshComplete(10);
                }

                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<ChildWaybillVo>> result = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<ChildWaybillVo>>>() {
                        });

                if (result != null && result.isSuccess()) {
                    loadBgLayout.setVisibility(View.GONE);
                    if (mPage == 1) {
                        // Page 1 replaces the stored result. An empty or null list shows the
                        // no-data view and returns, which skips the load-more settings below.
                        mDataListResult = result;
                        //无数据情况处理
                        if (mDataListResult.getData() == null || mDataListResult.getData().isEmpty()) {
                            initNoDataView("暂时没有可接订单");
                            return;
                        }
                        mDataAdapter.setDataList(mDataListResult.getData());
                    } else {
                        // For later pages, the stored paging info is updated only when the
                        // response carries it, and new rows go into both mDataListResult and the
                        // adapter so click indexes stay aligned.
                        if (result.getPage() != null) {
                            mDataListResult.setPage(result.getPage());
                        }
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            mDataListResult.getData().addAll(result.getData());
                            mDataAdapter.addAll(result.getData());
                        }
                    }

                    // A full page keeps load-more enabled: 10 rows mean more may follow, while 7
                    // rows mark the list as finished and turn load-more off.
                    if (result.getData() != null && !result.getData().isEmpty() && result.getData().size() >= 10) {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    } else {
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadMoreEnabled(false);
                    }

                } else {//数据获取错误处理
                    // Both a response that did not parse and one whose isSuccess is false show the
                    // no-network view, whatever page was requested.
                    initNoNetView();
                    Logger.e("jztDriver", "getInformationType is error");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a failed page-1 request swaps the list for the no-network view and ends the
                // refresh; a failed later page leaves the rows already shown.
                if (mPage == 1) {
                    initNoNetView();
                    mRecyclerView.refreshComplete(10);
                }
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    //Activity返回的消息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a started activity reloads the list from page 1 with the current
        // filters.
        if (resultCode == Activity.RESULT_OK) {
            mRecyclerView.refresh();
        }
    }

    //OnClickListener回调方法
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_tv://按钮
                // With filters set, the first tap refreshes and relabels the button to clear. The
                // next tap resets every filter field and label, sets the button back and clears
                // hasSearchVal, then falls through to the refresh below, which loads without a
                // where clause.
                if(hasSearchVal) {//已经有筛选条件
                    //先刷新,查询
                    if(StringUtils.equals(rightTv.getText().toString(), "刷新查询")){
                        mRecyclerView.refresh();
                        rightTv.setText("清空查询");
                        return;
                    }
                    //清空搜索条件,刷新数据
                    endPoint = null;
                    startPoint = null;
                    selectStartDate = null;
                    selectEndDate = null;
                    selectCarLong = null;
                    selectCarType = null;
                    selectFromCityTv.setText("");
                    selectArriveCityTv.setText("");
                    selectFhTimeBeginTv.setText("");
                    selectFhTimeEndTv.setText("");
                    selectCarLongTypeTv.setText("");
                    rightTv.setText("刷新查询");
                    hasSearchVal = false;
                }
                //重新搜索
                mRecyclerView.refresh();
                break;
            case R.id.from_city_tv://装货地点
                // The address picker is shared by both ends, so the target end is recorded before
                // it opens.
                selectAddrPointType = 0;
                showAddrPicker();
                break;
            case R.id.arrive_city_tv://卸货地点
                selectAddrPointType = 1;
                showAddrPicker();
                break;
            case R.id.fh_time_start_tv:
                selectDateType = 0;
                // One time picker serves both the start and end fields; selectDateType decides
                // which one its result fills.
                pvTime.show(v);
                break;
            case R.id.fh_time_end_tv:
                selectDateType = 1;
                pvTime.show(v);
                break;
            case R.id.car_long_type_tv:
                showCarLongTypeOptionsPicker();
                break;
        }
    }

    private void showAddrPicker() {
        // Built once and reused on later taps, with the province and city lists that initJSONData
        // filled in before.
        if(addrPvOptions == null) {
            //条件选择器
            addrPvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    switch (selectAddrPointType){
                        case 0:
                            // The point object is reused and cleared before refilling. The city
                            // code and name are set only when the chosen province has a non-empty
                            // city list, while the province is always set.
                            if(startPoint == null){
                                startPoint = new DriverLinePoint();
                            }
                            startPoint.clear();
                            if(options2Items.get(options1) != null && !options2Items.get(options1).isEmpty()) {
                                startPoint.selectCityCode = options2Items.get(options1).get(options2).code;
                                startPoint.city = options2Items.get(options1).get(options2).name;
                            }
                            startPoint.selectProvinceCode = options1Items.get(options1).code;
                            startPoint.province = options1Items.get(options1).name;
                            // Any address choice marks a filter as present, so the right button
                            // switches to its search-and-clear cycle.
                            selectFromCityTv.setText(startPoint.showPoint());
                            hasSearchVal = true;
                            break;
                        case 1:
                            // Mirrors the start-point branch, but fills endPoint and the
                            // arrive-city label.
                            if(endPoint == null){
                                endPoint = new DriverLinePoint();
                            }
                            endPoint.clear();
                            if(options2Items.get(options1) != null && !options2Items.get(options1).isEmpty()) {
                                endPoint.selectCityCode = options2Items.get(options1).get(options2).code;
                                endPoint.city = options2Items.get(options1).get(options2).name;
                            }
                            endPoint.selectProvinceCode = options1Items.get(options1).code;
                            endPoint.province = options1Items.get(options1).name;
                            selectArriveCityTv.setText(endPoint.showPoint());
                            hasSearchVal = true;
                            break;
                    }
                }
            })
                    .setTitleText("线路选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();

            addrPvOptions.setPicker(options1Items, options2Items);
        }
        addrPvOptions.show();
    }

    private void initJSONData(){
        // Walks the dictionary areas in order and builds the province list plus a parallel list of
        // city lists. For example, province A with three cities and province B with a null child
        // list give options2Items of [[3 cities], []].
        for(AreaProvince ps : TransportHelper.getInstance().getmDictRes().data.dict.area){
            ArrayList<DictArrayContentBean> cs = new ArrayList<>();
            if(ps.child != null) {
                for (DictArrayContentBean c : ps.child) {
                    cs.add(c);
                }
            }
            options2Items.add(cs);
            options1Items.add(ps);
        }

        // The length and type lists come straight from the dictionary, and the vehicle picker
        // reads them by index.
        carLongOptions = TransportHelper.getInstance().getmDictRes().data.dict.car_long;
        carTypeOptions = TransportHelper.getInstance().getmDictRes().data.dict.jycar_type;
    }

    private void initTimePicker() {
        //Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (selectDateType){
                    case 0:
                        selectStartDate = date;
                        selectFhTimeBeginTv.setText(getTime(date));
                        hasSearchVal = true;
                        break;
                    case 1:
                        selectEndDate = date;
                        selectFhTimeEndTv.setText(getTime(date));
                        hasSearchVal = true;
                        break;
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // No handling is attached to live scrolling; only a confirmed selection
                    // updates the fields.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .build();

        // In dialog mode, the picker's container is made full width and pinned to the bottom, and
        // its window slides in from the bottom with the given animation.
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Formats the date only for display in the labels; the value sent to the server is formatted
     * separately with datetimeToString in loadInfoList.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        return DateUtil.simpleDateFormat.format(date);
    }

    private void showCarLongTypeOptionsPicker(){
        // Built once and reused on later taps.
        if(carLongTypeOptions == null) {
            carLongTypeOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes the length list and options2 the type list. A length named
                    // L with a type named T gives the label "L/T", and a null type leaves just
                    // "L".
                    hasSearchVal = true;
                    selectCarLong = carLongOptions.get(options1);
                    selectCarType = carTypeOptions.get(options2);
                    StringBuilder builder = new StringBuilder();
                    if(selectCarLong != null){
                        builder.append(selectCarLong.name);
                    }
                    if(selectCarType != null){
                        builder.append("/"+selectCarType.name);
                    }
                    selectCarLongTypeTv.setText(builder.toString());
                }
            })
                    .build();

            // setNPicker gives two independent columns, so any length can pair with any type, and
            // the null third list leaves out a third column.
            carLongTypeOptions.setNPicker(carLongOptions, carTypeOptions, null);
        }
        carLongTypeOptions.show();
    }


}
