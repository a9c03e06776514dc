/*
 * Lets a driver accept a waybill: it shows the waybill passed in the intent, preloads a default
 * car and driver from the server, lets the user replace either or pick a payee bank card on
 * separate picker screens, and posts the confirmation. Picker results come back through
 * onActivityResult, keyed by request code, and land in the select fields. confirmOrder checks
 * those fields and copies them into the request. Picking a bank card also builds the single payee
 * entry with its share of the freight. On a successful confirm the screen returns RESULT_OK and
 * closes.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.request.DriverPayeeVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestDriverConfirmVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.manager.CardListActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DriverTreatyConfirmActivity extends BaseActivity {

    /**
     * Current car choice. It is filled by loadDefaultSelectCar or by the car picker's result, and
     * confirmOrder will not submit while it is null.
     */
    private DriverVo selectDriver;
    /**
     * Current driver choice. It is filled by loadDefaultSelectDriver or by the driver picker, and
     * confirmOrder refuses to submit while it is null.
     */
    private CarVo selectCar;
    private BankVo selectBank;
    /**
     * The waybill being confirmed. It is required: onCreate closes the screen when it is absent,
     * so later methods read it without checking.
     */
    private ChildWaybillVo wayBillDetail;

    private TextView xmNameTv;
    private TextView wayBillCodeTv;
    private EditText driverConfirmRemarkEt;
    /**
     * Payee list sent with the confirmation. It stays empty until a bank card is picked, and after
     * that it holds exactly the one entry built in onActivityResult.
     */
    private ArrayList<DriverPayeeVo> driverPayeeVos = new ArrayList<>();

    private TextView selectCarTv;
    private TextView selectDriverTv;
    private TextView selectBankTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_treaty_confirm);
        super.onCreate(savedInstanceState);

        // A missing extra ends the screen here, before initView or any request runs.
        wayBillDetail = (ChildWaybillVo) (getIntent().getSerializableExtra("wayBillDetail"));
        if(wayBillDetail == null){
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.driver_confirm);
        xmNameTv = findViewById(R.id.xm_name_tv);
        wayBillCodeTv = findViewById(R.id.way_bill_code_tv);
        driverConfirmRemarkEt = findViewById(R.id.driver_confirm_remark_et);

        selectCarTv = findViewById(R.id.select_car_tv);
        selectDriverTv = findViewById(R.id.select_driver_tv);
        selectBankTv = findViewById(R.id.select_bank_tv);

        if(wayBillDetail != null){
            xmNameTv.setText("项目名称：" + wayBillDetail.getXmName());
            wayBillCodeTv.setText("运单号：" + wayBillDetail.getChild_code());
        }

        // post runs the Runnable on the UI thread once the view is attached. Both default lookups
        // then start together, and each callback writes only its own field and label.
        xmNameTv.post(new Runnable() {
            @Override
            public void run() {
                loadDefaultSelectCar();
                loadDefaultSelectDriver();
            }
        });

        // Pay types 1 and 2 require choosing a payee bank account
        if(TextUtils.equals(wayBillDetail.getPayType(), "1") || TextUtils.equals(wayBillDetail.getPayType(), "2")){
            findViewById(R.id.select_bank_v).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.select_bank_v).setVisibility(View.GONE);
        }
    }

    public void selectCar(View view){
        // Request code 1019 and the key driverSelectCar must match the car branch of
        // onActivityResult. The current car is passed along under the same key.
        open(SelectCarActivity.class, 1019, "driverSelectCar",selectCar);
    }

    public void selectDriver(View view){
        // Request code 1018 and the key driverSelectDriver pair with the driver branch of
        // onActivityResult.
        open(SelectDriverActivity.class, 1018, "driverSelectDriver",selectDriver);
    }

    public void selectBank(View view){
        Map<String, Object> params = new HashMap<>();
        params.put("driverSelectBank", selectBank);
        params.put("isSelectMode", true);
        // 11018 pairs with the bank branch of onActivityResult. The current card and isSelectMode
        // set to true go in one parameter map.
        open(CardListActivity.class, 11018, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so the previous choice and its label stay as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1019) {
            selectCar = (CarVo) data.getSerializableExtra("driverSelectCar");
            if(selectCar != null){
                selectCarTv.setText(selectCar.getCarNumber());
            }
        }  else if (requestCode == 1018) {
            selectDriver = (DriverVo) data.getSerializableExtra("driverSelectDriver");
            if(selectDriver != null){
                selectDriverTv.setText(selectDriver.getDriverName());
            }
        }  else if (requestCode == 11018) {
            selectBank = (BankVo) data.getSerializableExtra("driverSelectBank");
            if(selectBank != null){
                selectBankTv.setText(selectBank.getCodeBankName() + "----" + selectBank.getBankId());
                // The list is cleared first, so picking another card replaces the payee rather
                // than adding a second one.
                driverPayeeVos.clear();
                DriverPayeeVo payeeVo = new DriverPayeeVo();
                // payXjbl is read as a percentage; moving the point two places left turns "30"
                // into 0.30 before it scales carMoney.
                BigDecimal bl = new BigDecimal(wayBillDetail.getPayXjbl()).movePointLeft(2);
                // The exact product rounds half-up to cents. For
                // example, carMoney "1234.5" at payXjbl "30" gives 370.35, "1000.05" at "70" 700.04.
                payeeVo.setPayeeMoney(new BigDecimal(wayBillDetail.getCarMoney()).multiply(bl).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                payeeVo.setId(selectBank.getId());
                // With a single payee, the portion is fixed at 100.
                payeeVo.setPayeePortion(100);
                driverPayeeVos.add(payeeVo);
            }
        }
    }

    /**
     * Runs the checks in a fixed order: car, driver, payee (only for pay types 1 and 2), then
     * network. The first failure shows a toast and stops, so nothing is sent and the button stays
     * enabled.
     */
    public void confirmOrder(final View view) {
        if(selectCar == null){
            toast("请选择车辆");
            return;
        }
        if(selectDriver == null){
            toast("请选择司机");
            return;
        }
        if(TextUtils.equals(wayBillDetail.getPayType(), "1") || TextUtils.equals(wayBillDetail.getPayType(), "2")){
            if(driverPayeeVos == null || driverPayeeVos.isEmpty()){
                toast("请选择收款账号");
                return;
            }
        }

        if (!checkNetWorkEffect()) {
            toast("没有网络");
            return;
        }
        // Disabled to block a second submit while the request is pending. Both callbacks enable it
        // again.
        view.setEnabled(false);

        RequestVo<RequestDriverConfirmVo> request = new RequestVo<>();
        RequestDriverConfirmVo confirmVo = new RequestDriverConfirmVo();

        confirmVo.setMain_code(wayBillDetail.getMain_code());
        confirmVo.setChild_code(wayBillDetail.getChild_code());
        confirmVo.setCar_number(selectCar.getCarNumber());

        confirmVo.setDriver_account(selectDriver.getAccountName());
        confirmVo.setDriver_name(selectDriver.getDriverName());
        confirmVo.setAgree("yes");
        confirmVo.setRemark(driverConfirmRemarkEt.getText().toString());
        // The payee is attached only once a bank card has been picked, so for other pay types the
        // field is left unset.
        if(driverPayeeVos != null && !driverPayeeVos.isEmpty()){
            confirmVo.setPayee(driverPayeeVos);
        }


        request.setData(confirmVo);

        EncryptService.getInstance().postData("https://app.transport.example/app/driver/confirm.json", request, new LoadingDialogCallback(this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                view.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<Object> result = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<Object>>() {
                        });

                // A body that fails to parse yields null and gets the same message as a network
                // error.
                if (result == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }

                // When the response asks for a new login, the method stops here without a toast or
                // any result.
                if (result.needRelogin()) {
                    return;
                }

                if (!result.isSuccess()) {
                    toast(result.getMessage());
                    return;
                }

                toast(result.getMessage());
                // RESULT_OK tells the calling screen that the confirmation went through, and then
                // this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                view.setEnabled(true);
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * With no network it returns quietly. Otherwise it asks for page 1 of the user's cars and
     * takes the first one as the default.
     */
    private void loadDefaultSelectCar(){
        if (!checkNetWorkEffect()) {
            return;
        }

        RequestVo<Object> request = new RequestVo<>();

        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        pageVo.setNext(1);
        request.setPage(pageVo);

        EncryptService.getInstance().postData("https://app.transport.example/app/driver/selectCar.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<CarVo>> result = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<CarVo>>>() {
                        });

                // Any failure or empty list leaves selectCar unchanged, so the user has to pick a
                // car by hand.
                if (result == null || !result.isSuccess() || result.getData() == null || result.getData().isEmpty()) {
                    Logger.e("jztDriver", "getCarList is error");
                    return;
                }

                // The first car returned becomes the default and replaces whatever was chosen
                // before the response arrived.
                selectCar = result.getData().get(0);
                if(selectCar != null){
                    selectCarTv.setText(selectCar.getCarNumber());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Fetches the user's drivers and picks the one whose account matches the login, falling back
     * to the first driver in the list.
     */
    private void loadDefaultSelectDriver(){
        if (!checkNetWorkEffect()) {
            return;
        }

        RequestVo<Object> request = new RequestVo<>();
        PageVo pageVo = new PageVo();
        // Up to 100 drivers on page 1 are searched. A matching driver beyond that page is not
        // found, and the fallback is used.
        pageVo.setPagesize(100);
        pageVo.setUser(true);
        pageVo.setNext(1);
        request.setPage(pageVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/selectDriver.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ArrayList<DriverVo>> result = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo<ArrayList<DriverVo>>>() {
                        });

                if (result == null || !result.isSuccess() || result.getData() == null || result.getData().isEmpty()) {
                    Logger.e("jztDriver", "getDriverList is error");
                    return;
                }

                // The first entry is kept when no driver's account name equals the logged-in
                // user_id.
                selectDriver = result.getData().get(0);

                // Prefer the driver matching the logged-in account
                for (DriverVo driverVo : result.getData()) {
                    if(TextUtils.equals(driverVo.getAccountName(), TransportHelper.getInstance().getmLoginData().user_id)){
                        selectDriver = driverVo;
                        break;
                    }
                }

                if(selectDriver != null){
                    selectDriverTv.setText(selectDriver.getDriverName());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
