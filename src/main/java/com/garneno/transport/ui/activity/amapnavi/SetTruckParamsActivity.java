/*
 * Lets a driver review and edit a truck's navigation parameters, then hands them back to the
 * navigation screen. onCreate builds the truck-type and axis option lists, binds the form, and
 * reads the car number from the intent. It then fetches saved settings from the server, which
 * initData copies into the form. Two lazily built pickers set the selected type and axis codes.
 * checkAuth validates the selections and sizes; then updateCarNaviSet builds a new record or edits
 * the fetched one, and posts it when something differs or an earlier update is unconfirmed.
 * Finally backToNavi returns an AMapCarInfo as the activity result. mCarNaviSetVo, the two
 * selected codes and the unsaved flag are the state these steps share.
 */
package com.garneno.transport.ui.activity.amapnavi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCarInfo;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.constant.ParamConst;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.entity.CarNaviSetVo;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;

import java.util.ArrayList;

public class SetTruckParamsActivity extends BaseActivity {

    private EditText carNumEt, carWeightEt, carNetWeightEt, carLengthEt, carWidthEt, carHeightEt;
    private TextView carTypeTv, carAxisTv;

    /**
     * Replaced in initDict by the dictionary's truck-type list. Picker positions index into it,
     * and its code values are what gets sent as car size.
     */
    private ArrayList<DictContentBean> optionsCarTypeItems = new ArrayList<>();
    /**
     * Filled in initDict with one entry per CAR_AXIS_NUM_ITEMS label, coded "1" upward by
     * position.
     */
    private ArrayList<DictContentBean> optionsCarAxisItems = new ArrayList<>();

    private OptionsPickerView pvCarTypeOptions, pvCarAxisOptions;

    /**
     * Set by the pickers or by initData from fetched settings; checkAuth refuses to save while
     * either code is empty.
     */
    private String selectCarTypeCode;
    private String selectCarAxisCode;
    /**
     * Null until the fetch returns data. updateCarNaviSet creates it if it is still null and
     * otherwise edits it in place, and backToNavi reads the final values from it.
     */
    private CarNaviSetVo mCarNaviSetVo;
    private String carNumber;
    // True from a sent update until it is saved, since the update already changed mCarNaviSetVo
    private boolean unsaved;


    LatLng p1 = new LatLng(39.993266, 116.473193);
    LatLng p2 = new LatLng(39.917337, 116.397056);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_navi_set);
        initDict();
        initViews();
        carNumber = getIntentString("CAR_NAVI_SET_INFO");
        carNumEt.setText(carNumber);
        // The fetch is posted to run 200 ms later, after onCreate has returned, and shows a
        // loading dialog while it runs.
        carNumEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCarNaviSet(carNumber);
            }
        }, 200);
    }

    private void initDict() {
        // The list object held in TransportHelper's dictionary response is used directly, not a
        // copy.
        optionsCarTypeItems = TransportHelper.getInstance().getmDictRes().data.dict.navisetcartype;
        for (int i = 0; i < ParamConst.CAR_AXIS_NUM_ITEMS.length; i++) {
            DictContentBean dictContentBean = new DictContentBean();
            // Codes follow position starting at 1, e.g. the third label gets code "3"; backToNavi
            // passes this code straight to setVehicleAxis.
            dictContentBean.code = String.valueOf(i + 1);
            dictContentBean.name = ParamConst.CAR_AXIS_NUM_ITEMS[i];
            optionsCarAxisItems.add(dictContentBean);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("导航信息设置");
        carNumEt = findViewById(R.id.auth_car_num_et);
        carTypeTv = findViewById(R.id.car_type_tv);
        carAxisTv = findViewById(R.id.car_axis_nums_tv);
        carNetWeightEt = findViewById(R.id.auth_car_net_weight_et);
        carWeightEt = findViewById(R.id.auth_car_weight_et);
        carLengthEt = findViewById(R.id.auth_car_length_et);
        carWidthEt = findViewById(R.id.auth_car_width_et);
        carHeightEt = findViewById(R.id.auth_car_height_et);
    }

    public void selectCarType(View view) {
        hideInput();
        // The picker is built on the first tap and kept, so later taps show the same picker again
        // with its last state.
        if (pvCarTypeOptions == null) {
            pvCarTypeOptions = new OptionsPickerBuilder(SetTruckParamsActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectCarTypeCode = optionsCarTypeItems.get(options1).code;
                    carTypeTv.setText(optionsCarTypeItems.get(options1).getPickerViewText());
                }
            }).setTitleText("货车类型选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20).build();
            pvCarTypeOptions.setPicker(optionsCarTypeItems);
        }
        pvCarTypeOptions.show();
    }

    public void selectCarAxis(View view) {
        hideInput();
        if (pvCarAxisOptions == null) {
            pvCarAxisOptions = new OptionsPickerBuilder(SetTruckParamsActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectCarAxisCode = optionsCarAxisItems.get(options1).code;
                    // Same mapping as the type picker: the position selects an entry of
                    // optionsCarAxisItems and its 1-based code.
                    carAxisTv.setText(optionsCarAxisItems.get(options1).getPickerViewText());
                }
            }).setTitleText("货车轴数选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20).build();
            pvCarAxisOptions.setPicker(optionsCarAxisItems);
        }
        pvCarAxisOptions.show();
    }

    /**
     * 获取车辆导航信息
     */
    private void getCarNaviSet(final String carNumber) {
        // The request carries only the car number taken from the launching intent.
        RequestVo<CarVo> requestVo = new RequestVo<>();
        CarVo vo = new CarVo();
        vo.setCarNumber(carNumber);
        requestVo.setData(vo);
        EncryptService.getInstance().postData("https://app.freight.example/app/driver/getNaviSet.json", requestVo, new LoadingDialogCallback(this, "正在加载中...") {

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<CarNaviSetVo> responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<CarNaviSetVo>>() {
                });
                // A body that does not parse yields null and shows the same message as a network
                // error.
                if (responseVo == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A relogin response ends handling with no message and no change to the form.
                if (responseVo.needRelogin()) {
                    // 重新登录
                    return;
                }
                if (!responseVo.isSuccess()) {
                    toast(responseVo.getMessage());
                    return;
                }
                // Kept as the baseline that updateCarNaviSet compares the form against; a null
                // data field leaves the form untouched.
                mCarNaviSetVo = responseVo.getData();
                initData(mCarNaviSetVo);
            }

            @Override
            public void onError(Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void initData(CarNaviSetVo vo) {
        if (vo == null) {
            return;
        }
        // Only non-empty fields overwrite the form, so for missing fields the number from the
        // intent or earlier input stays.
        if (!TextUtils.isEmpty(vo.getCarNumber())) {
            carNumEt.setText(vo.getCarNumber());
        }
        if (!TextUtils.isEmpty(vo.getCarSize())) {
            // The fetched code is matched against the dictionary; an unknown code sets no
            // selection, and saving stays blocked until one is picked.
            for (DictContentBean bean : optionsCarTypeItems) {
                if (TextUtils.equals(bean.code, vo.getCarSize())) {
                    selectCarTypeCode = bean.code;
                    carTypeTv.setText(bean.name);
                }
            }
        }
        if (!TextUtils.isEmpty(vo.getCarAxisNums())) {
            for (DictContentBean bean : optionsCarAxisItems) {
                if (TextUtils.equals(bean.code, String.valueOf(vo.getCarAxisNums()))) {
                    selectCarAxisCode = bean.code;
                    carAxisTv.setText(bean.name);
                }
            }
        }
        if (!TextUtils.isEmpty(vo.getCarWeight())) {
            carWeightEt.setText(vo.getCarWeight());
        }
        if (!TextUtils.isEmpty(vo.getCarLoad())) {
            carNetWeightEt.setText(vo.getCarLoad());
        }
        if (!TextUtils.isEmpty(vo.getCarLength())) {
            carLengthEt.setText(vo.getCarLength());
        }
        if (!TextUtils.isEmpty(vo.getCarWidth())) {
            carWidthEt.setText(vo.getCarWidth());
        }
        if (!TextUtils.isEmpty(vo.getCarHeight())) {
            carHeightEt.setText(vo.getCarHeight());
        }
    }

    /**
     * 校验输入并保存
     */
    public void checkAuth(View view) {
        // Checks run in this order, and the first failure shows its message and stops. The
        // inclusive ranges are length 0–25, width 0–5, height 0–10, and total weight and load
        // 0–100. Text that is not a number parses to -1 and fails, e.g. "."; "26" fails the length
        // check.
        if (TextUtils.isEmpty(selectCarTypeCode)) {
            toast("请选择货车类型");
            return;
        }
        if (TextUtils.isEmpty(selectCarAxisCode)) {
            toast("请选择货车轴数");
            return;
        }
        if (TextUtils.isEmpty(carLengthEt.getText().toString()) || parseSize(carLengthEt) > 25 || parseSize(carLengthEt) < 0) {
            toast("请填写正确的货车长度");
            return;
        }
        if (TextUtils.isEmpty(carWidthEt.getText().toString()) || parseSize(carWidthEt) > 5 || parseSize(carWidthEt) < 0) {
            toast("请填写正确的货车宽度");
            return;
        }
        if (TextUtils.isEmpty(carHeightEt.getText().toString()) || parseSize(carHeightEt) > 10 || parseSize(carHeightEt) < 0) {
            toast("请填写正确的货车高度");
            return;
        }
        if (TextUtils.isEmpty(carWeightEt.getText().toString()) || parseSize(carWeightEt) > 100 || parseSize(carWeightEt) < 0) {
            toast("请填写正确的车辆总质量");
            return;
        }

        if (TextUtils.isEmpty(carNetWeightEt.getText().toString()) || parseSize(carNetWeightEt) > 100 || parseSize(carNetWeightEt) < 0) {
            toast("请填写正确的车辆载重");
            return;
        }
        // Reachability is checked last, only after all inputs pass.
        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            toast("网络错误，请检查后再试");
            return;
        }
        updateCarNaviSet();
    }

    /** The typed number, or -1 (refused as below 0) when the text is no number, e.g. a lone "." */
    private double parseSize(EditText et) {
        try {
            return Double.parseDouble(et.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void backToNavi(){
        // Reached only after updateCarNaviSet has made mCarNaviSetVo non-null. Car type and
        // restriction are fixed for a truck, while size and axis come from the selected codes
        // rather than from the record.
        AMapCarInfo carInfo = new AMapCarInfo();
        carInfo.setCarType("1");//设置车辆类型：1-货车，0-客车
        carInfo.setRestriction(true);//是否启用货车避让限行接口
        carInfo.setCarNumber(carNumber);//设置车牌，必须设置
        carInfo.setVehicleSize(selectCarTypeCode);//设置货车大小
        // These are the record's strings: values formatted in updateCarNaviSet, or the fetched
        // text as the server sent it when a field was unchanged.
        carInfo.setVehicleLoad(String.valueOf(mCarNaviSetVo.getCarLoad()));//设置载重，单位为吨
        carInfo.setVehicleWeight(String.valueOf(mCarNaviSetVo.getCarWeight()));//设置货车总重，单位为吨
        carInfo.setVehicleWidth(String.valueOf(mCarNaviSetVo.getCarWidth()));//设置货车宽度
        carInfo.setVehicleLength(String.valueOf(mCarNaviSetVo.getCarLength()));//设置货车长度
        carInfo.setVehicleHeight(String.valueOf(mCarNaviSetVo.getCarHeight()));//设置货车高度
        carInfo.setVehicleAxis(selectCarAxisCode);//设置货车轴数
        // The caller receives the settings under the AMAP_NAVI_SET_INFO extra together with
        // RESULT_OK.
        setResult(RESULT_OK,new Intent().putExtra("AMAP_NAVI_SET_INFO",carInfo));
        finish();
    }

    /**
     * 更新车辆导航信息
     */
    private void updateCarNaviSet() {
        RequestVo<CarNaviSetVo> requestVo = new RequestVo<>();
        // With nothing fetched, a full record is built from fixed type, restriction and
        // load-ignore flags plus the form values. Each number is formatted to one decimal, e.g.
        // "12.34" becomes "12.3" and "4" becomes "4.0".
        if (mCarNaviSetVo == null) {
            mCarNaviSetVo = new CarNaviSetVo();
            mCarNaviSetVo.setCarNumber(carNumber);
            mCarNaviSetVo.setCarType("1");
            mCarNaviSetVo.setEtaRestriction("1");
            mCarNaviSetVo.setCarLoadIgnore("0");
            mCarNaviSetVo.setCarSize(selectCarTypeCode);
            mCarNaviSetVo.setCarAxisNums(selectCarAxisCode);
            mCarNaviSetVo.setCarLength(String.format("%.1f", Double.parseDouble(carLengthEt.getText().toString())));
            mCarNaviSetVo.setCarWidth(String.format("%.1f", Double.parseDouble(carWidthEt.getText().toString())));
            mCarNaviSetVo.setCarHeight(String.format("%.1f", Double.parseDouble(carHeightEt.getText().toString())));
            mCarNaviSetVo.setCarLoad(String.format("%.1f", Double.parseDouble(carNetWeightEt.getText().toString())));
            mCarNaviSetVo.setCarWeight(String.format("%.1f", Double.parseDouble(carWeightEt.getText().toString())));
        } else {
            // Each form value is compared as exact text with the stored one and copied over on any
            // difference. So a stored "4.0" against a typed "4" counts as changed and is sent as
            // "4.0".
            boolean save = false;
            if (!TextUtils.equals(mCarNaviSetVo.getCarSize(), selectCarTypeCode)) {

                mCarNaviSetVo.setCarSize(selectCarTypeCode);
                save = true;
            }
            if (!TextUtils.equals(String.valueOf(mCarNaviSetVo.getCarAxisNums()), selectCarAxisCode)) {
                save = true;
                mCarNaviSetVo.setCarAxisNums(selectCarAxisCode);
            }
            if (!TextUtils.equals(String.valueOf(mCarNaviSetVo.getCarLength()), carLengthEt.getText().toString())) {
                save = true;
                mCarNaviSetVo.setCarLength(String.format("%.1f", Double.parseDouble(carLengthEt.getText().toString())));
            }
            if (!TextUtils.equals(String.valueOf(mCarNaviSetVo.getCarWidth()), carWidthEt.getText().toString())) {
                save = true;
                mCarNaviSetVo.setCarWidth(String.format("%.1f", Double.parseDouble(carWidthEt.getText().toString())));
            }
            if (!TextUtils.equals(String.valueOf(mCarNaviSetVo.getCarHeight()), carHeightEt.getText().toString())) {
                save = true;
                mCarNaviSetVo.setCarHeight(String.format("%.1f", Double.parseDouble(carHeightEt.getText().toString())));
            }
            if (!TextUtils.equals(String.valueOf(mCarNaviSetVo.getCarLoad()), carNetWeightEt.getText().toString())) {
                save = true;
                mCarNaviSetVo.setCarLoad(String.format("%.1f", Double.parseDouble(carNetWeightEt.getText().toString())));
            }
            if (!TextUtils.equals(String.valueOf(mCarNaviSetVo.getCarWeight()), carWeightEt.getText().toString())) {
                save = true;
                mCarNaviSetVo.setCarWeight(String.format("%.1f", Double.parseDouble(carWeightEt.getText().toString())));
            }
            // With no differences and no earlier update left unconfirmed, nothing is sent and the
            // stored values go straight back to the caller.
            if(!save && !unsaved){
                backToNavi();
                return;
            }
        }
        requestVo.setData(mCarNaviSetVo);
        // Set before sending because mCarNaviSetVo has already been edited; if this request fails,
        // a later tap finds no differences yet still resends.
        unsaved = true;
        EncryptService.getInstance().postData("https://app.freight.example/app/driver/updateNaviSet.json", requestVo, new LoadingDialogCallback(this, "正在加载中...") {

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                // Only the status fields are read, so the data part is left untyped.
                ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (responseVo == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (responseVo.needRelogin()) {
                    // 重新登录
                    return;
                }
                if (!responseVo.isSuccess()) {
                    toast(responseVo.getMessage());
                    return;
                }
                // Cleared only here, on a confirmed success, just before the settings are handed
                // back.
                unsaved = false;
                backToNavi();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the screen stays open with unsaved still true, so tapping save again
                // resends the edited record.
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
