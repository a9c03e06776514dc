/*
 * Shows the details of one delivery train, named by the train code passed in the launching intent,
 * in a detail screen covered by a shared loading overlay. onCreate checks the code and builds the
 * layout. initView binds the views and schedules loadDetail. loadDetail posts the request and,
 * depending on the parsed response, either fills the fields through initData or switches the
 * overlay to a message. Tapping the overlay while that message shows calls loadFirst, which shows
 * the spinner and repeats the request. goTel turns a tapped TextView's text into phone numbers and
 * passes one of them to showTelDialog.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.request.DeliveryTrainVo;
import com.garneno.transport.model.request.RequestDeliveryTrainVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.android.runnerpermissions.PermissionsManager;
import com.util.common.CheckInputUtil;
import com.util.common.StringUtils;

import java.util.List;

public class DeliveryMainActivity extends BaseActivity implements View.OnClickListener {

    TextView groupNameTv;
    TextView trainCodeTv;
    TextView driverAccountNameTv;
    TextView driverUserNameTv;
    TextView driverPhoneTv;
    TextView driverCarNumTv;
    TextView ydListTv;
    TextView ydAddTimeTv;
    TextView ydUpdateTimeTv;
    TextView ydStartTimeTv;
    TextView ydEndTimeTv;
    TextView carLoadStatusTv;
    TextView carRunStatusTv;
    TextView carLoadAmountTv;
    TextView carExceptionTv;
    TextView carHwshStatusTv;
    TextView payTypeTv;
    TextView payMoneyTv;
    TextView remarkTv;
    /*公用无数据加载*/
    protected View loadBgLayout;
    /*公用加载中数据*/
    protected View loadingLayout;
    /*公共无数据加载*/
    protected TextView loadedNoDataLayout;

    /**
     * Read once in onCreate and sent as the only request parameter, so it is non-empty whenever
     * the views exist.
     */
    private String trainCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trainCode = getIntentString("DeliveryTrainListVoTrainCode");
        // finish does not stop onCreate, so the return is what keeps an empty or missing code from
        // inflating the layout and starting a request.
        if (TextUtils.isEmpty(trainCode)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_delivery_main_detail);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.delivery_main_detail);
        initView();
    }

    private void initView() {
        initLoadLayout();
        groupNameTv = findViewById(R.id.group_name_tv);
        trainCodeTv = findViewById(R.id.train_code_tv);
        driverAccountNameTv = findViewById(R.id.driver_account_name_tv);
        driverUserNameTv = findViewById(R.id.driver_user_name_tv);
        driverPhoneTv = findViewById(R.id.driver_phone_tv);
        driverCarNumTv = findViewById(R.id.driver_car_num_tv);
        ydListTv = findViewById(R.id.yd_list_tv);
        ydAddTimeTv = findViewById(R.id.yd_add_time_tv);
        ydUpdateTimeTv = findViewById(R.id.yd_update_time_tv);
        ydStartTimeTv = findViewById(R.id.yd_start_time_tv);
        ydEndTimeTv = findViewById(R.id.yd_end_time_tv);
        carLoadStatusTv = findViewById(R.id.car_load_status_tv);
        carRunStatusTv = findViewById(R.id.car_run_status_tv);
        carLoadAmountTv = findViewById(R.id.car_load_amount_tv);
        carExceptionTv = findViewById(R.id.car_exception_tv);
        carHwshStatusTv = findViewById(R.id.car_hwsh_status_tv);
        payTypeTv = findViewById(R.id.pay_type_tv);
        payMoneyTv = findViewById(R.id.pay_money_tv);
        remarkTv = findViewById(R.id.remark_tv);
        TextView titleTv =  findViewById(R.id.title_tv);
        // Posting to the title view's queue runs loadDetail on the main thread about 200 ms later,
        // after onCreate has returned.
        titleTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDetail();
            }
        }, 200);
    }

    private void loadDetail() {
        // With no network no request is made and the overlay shows the reload hint, so a tap on it
        // can retry.
        if (!checkNetWorkEffect()) {
            initNoNetView();
            return;
        }
        RequestVo requestVo = new RequestVo();
        RequestDeliveryTrainVo trainVo = new RequestDeliveryTrainVo();
        trainVo.setTrainCode(trainCode);
        requestVo.setData(trainVo);
        // The body is a RequestVo wrapping a RequestDeliveryTrainVo that carries only trainCode.
        EncryptService.getInstance().postData("https://api.example/app/delivery/trainDetail.json", requestVo, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<DeliveryTrainVo> responeVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<DeliveryTrainVo>>() {
                });
                // A body that fails to parse is shown the same way as a missing network: the
                // reload hint.
                if (responeVo == null) {
                    initNoNetView();
                    return;
                }
                // This branch changes no views, so the overlay keeps the state it had before the
                // request.
                if (responeVo.needRelogin()) {
                    return;
                }

                // A parsed but unsuccessful reply shows a fixed message instead of the reload
                // hint; the message stays visible, so a tap still retries.
                if (!responeVo.isSuccess()) {
                    initNoDataView("获取车次详情失败，请稍后再试");
                    return;
                }
                initData(responeVo.getData());
            }

            @Override
            public void onError(Response<String> response) {
                // The user gets a toast and the reload hint before the callback's own error
                // handling runs.
                toast("请求网络错误，请稍后再试");
                initNoNetView();
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * With null data nothing changes, so the overlay keeps whatever state it had.
     */
    private void initData(DeliveryTrainVo trainDetail) {
        if (trainDetail == null) {
            return;
        }
        // Hiding the overlay is what reveals the filled fields underneath.
        loadBgLayout.setVisibility(View.GONE);
        groupNameTv.setText(trainDetail.getGroupName());
        trainCodeTv.setText(trainDetail.getTrainCode());
        driverAccountNameTv.setText(trainDetail.getAccountName());
        driverUserNameTv.setText(trainDetail.getDriverName());
        driverPhoneTv.setText(trainDetail.getUserPhoneNumber());
        driverCarNumTv.setText(trainDetail.getCarNumber());
        ydListTv.setText(trainDetail.getYdlist());
        ydAddTimeTv.setText(trainDetail.getAddTime());
        ydUpdateTimeTv.setText(trainDetail.getUpdateTime());
        ydStartTimeTv.setText(trainDetail.getStartTime());
        ydEndTimeTv.setText(trainDetail.getEndTime());
        carLoadStatusTv.setText(trainDetail.getLoadFlagName());
        // The raw run-status code is turned into a display name by TransportHelper rather than
        // shown directly.
        carRunStatusTv.setText(TransportHelper.getInstance().showDeliveryProcessName(trainDetail.getRunStatus()));
        // Weight and volume share one line: yzzl "120" and yztj "3" give "120KG/3方"; a null value
        // prints as "null".
        carLoadAmountTv.setText(String.format("%sKG/%s方",trainDetail.getYzzl(),trainDetail.getYztj()));
        // Only the exact string "0" counts as no exception; null or any other value shows 有异常.
        carExceptionTv.setText(TextUtils.equals(trainDetail.getExceFlag(),"0")?"无异常":"有异常");
        // Same rule as the line above: only "0" shows 货物正常, and anything else, null included,
        // shows 货物异常.
        carHwshStatusTv.setText(TextUtils.equals(trainDetail.getIsHwsh(),"0")?"货物正常":"货物异常");
        payTypeTv.setText(trainDetail.getPayTypeName());
        // The fee gets a currency suffix, so wlfy "45" gives "45元".
        payMoneyTv.setText(String.format("%s元",trainDetail.getWlfy()));
        remarkTv.setText(trainDetail.getRemarks());
    }


    /**
     * Must run before any other overlay method, since they all use these three views; the click
     * listener sends overlay taps to onClick.
     */
    protected void initLoadLayout() {
        loadBgLayout = findViewById(R.id.loadbg_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        loadedNoDataLayout = findViewById(R.id.no_data_layout);
        loadBgLayout.setOnClickListener(this);
    }

    protected void initNoNetView() {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(R.string.no_data_reload_hint);
    }

    /**
     * Differs from initNoNetView only in showing the caller's text instead of the reload hint.
     */
    protected void initNoDataView(String tip) {
        loadBgLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadedNoDataLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setText(tip);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.loadbg_layout == viewId) {
            // A retry starts only while the message is visible; during loading that view is
            // hidden, so repeated taps cannot start a second request.
            if (loadedNoDataLayout.getVisibility() == View.VISIBLE) {
                loadFirst();
            }
        }
    }

    /**
     * The overlay itself stays visible; only a successful initData hides it.
     */
    protected void loadFirst() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadedNoDataLayout.setVisibility(View.GONE);
        loadDetail();
    }

    /**
     * Holds the most recently built picker.
     */
    private OptionsPickerView pvSelectTelNumOptions;
    /**
     * The Activity method requestPermissions(String[], int) used below exists from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void goTel(View view) {
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textTv = (TextView) view;
        // Text equal to "****" is ignored, so no lookup or permission request is made for it.
        if (StringUtils.equals(textTv.getText().toString(), "****")) {
            return;
        }
        final String telNum = textTv.getText().toString();
        if (StringUtils.isBlank(telNum)) {
            return;
        }

        // A null or empty result from checkTelphone means no number was found, and nothing
        // happens.
        final List<String> optionsTelNumsItems = CheckInputUtil.checkTelphone(telNum);
        if (optionsTelNumsItems == null || optionsTelNumsItems.size() == 0) {
            return;
        }

        // Without CALL_PHONE the permission is requested with code 1047 and the method returns;
        // nothing in this method resumes the call, so the user taps again once it is granted.
        if (false == PermissionsManager.getInstance()
                .hasPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1047);
            return;
        }
        // A single number skips the picker.
        if (optionsTelNumsItems.size() == 1) {
            showTelDialog(optionsTelNumsItems.get(0));
            return;
        }

        // The picker is rebuilt on each call, so its listener picks from this call's numbers.
        pvSelectTelNumOptions = new OptionsPickerBuilder(DeliveryMainActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row, which is also the index into optionsTelNumsItems.
                showTelDialog(optionsTelNumsItems.get(options1));
            }
        }).setTitleText("拨打电话选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvSelectTelNumOptions.setPicker(optionsTelNumsItems);
        pvSelectTelNumOptions.show();
    }
}
