/*
 * Lets a driver bid on one child waybill passed in the starting intent. The screen shows the
 * waybill, fills in a default car and driver from the server, and lets the user replace them, pick
 * a payee account and enter a price. Pickers and confirmation dialogs are started with request
 * codes, and onActivityResult routes each code back into the shared selection fields. tenderOrder
 * checks those fields, and every path past its checks opens a confirmation dialog; only a
 * confirmed dialog reaches commitTender, which builds and posts the bidding request. A successful
 * response sets RESULT_OK and closes the screen.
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
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.model.entity.CarVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.request.DriverPayeeVo;
import com.garneno.transport.model.request.PageVo;
import com.garneno.transport.model.request.RequestDriverBiddingVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.manager.CardListActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机端 投标 页面
 */
public class DriverTbActivity extends BaseActivity {

    /**
     * Read from the "wayBillDetail" intent extra; onCreate closes the activity when it is absent,
     * so every later method can dereference it.
     */
    private ChildWaybillVo wayBillDetail;
    private TextView xmNameTv, wayBillCodeTv, wayBillMoneyTv, selectCarTv, selectDriverTv,
            selectBankTv;
    private EditText driverToubiaoPriceEt;
    /**
     * The car, driver and bank account currently chosen. They start null and are filled either by
     * the default loaders or by the values returned from the picker screens.
     */
    private CarVo selectCar;
    private DriverVo selectDriver;
    private BankVo selectBank;
    /**
     * Holds at most one payee, rebuilt each time a bank account is picked. It stays empty if no
     * account has been chosen, and then commitTender sends no payee.
     */
    private ArrayList<DriverPayeeVo> driverPayeeVos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_toubiao);
        super.onCreate(savedInstanceState);

        // The extra must be a ChildWaybillVo under this exact key, or the cast fails.
        wayBillDetail = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");
        if (wayBillDetail == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.driver_toubiao);
        xmNameTv = findViewById(R.id.xm_name_tv);
        wayBillCodeTv = findViewById(R.id.way_bill_code_tv);
        wayBillMoneyTv = findViewById(R.id.way_bill_money_tv);
        driverToubiaoPriceEt = findViewById(R.id.driver_toubiao_price_et);
        selectCarTv = findViewById(R.id.select_car_tv);
        selectDriverTv = findViewById(R.id.select_driver_tv);
        selectBankTv = findViewById(R.id.select_bank_tv);
        if (wayBillDetail != null) {
            xmNameTv.setText("项目名称：" + wayBillDetail.getXmName());
            wayBillCodeTv.setText("运单号：" + wayBillDetail.getChild_code());
            wayBillMoneyTv.setText("¥ " + wayBillDetail.getCarMoney() + "元");
            // The waybill's car money is shown as the hint, so an empty field displays the
            // reference price without submitting it.
            driverToubiaoPriceEt.setHint(wayBillDetail.getCarMoney());

        }

        // Posting to the view queue defers both default-selection requests until after onCreate
        // has returned and the views are set up.
        xmNameTv.post(new Runnable() {
            @Override
            public void run() {
                loadDefaultSelectDriver();
                loadDefaultSelectCar();
            }
        });

        // Pay types "1" and "2" show the account picker, and tenderOrder requires an account for
        // these same two types; any other type hides the picker.
        if (TextUtils.equals(wayBillDetail.getPayType(), "1")) {
            findViewById(R.id.select_bank_v).setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(wayBillDetail.getPayType(), "2")) {
            findViewById(R.id.select_bank_v).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.select_bank_v).setVisibility(View.GONE);
        }

    }

    /**
     * The current car is passed under "driverSelectCar", and onActivityResult reads the result
     * back under the same key when the code is 1019.
     */
    public void selectCar(View v) {
        open(SelectCarActivity.class, 1019, "driverSelectCar",
                selectCar);
    }

    /**
     * Mirrors selectCar for drivers, using request code 1018 and the "driverSelectDriver" key.
     */
    public void selectDriver(View v) {
        open(SelectDriverActivity.class, 1018,
                "driverSelectDriver", selectDriver);
    }


    public void selectBank(View v) {
        // A price is required before an account is picked; the payee amount is computed from the
        // price that is sent.
        if (TextUtils.isEmpty(driverToubiaoPriceEt.getText().toString())) {
            toast("请先输入竞标价格");
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        // "isSelectMode" is sent together with the current account so the card list can be used
        // for choosing an account; the choice is read back under "driverSelectBank" with code
        // 11018.
        extras.put("driverSelectBank", selectBank);
        extras.put("isSelectMode", true);
        open(CardListActivity.class, 11018, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous choice, and a cancelled confirmation dialog (code
        // 1024) means nothing is submitted.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1019) {
            selectCar = (CarVo) data.getSerializableExtra("driverSelectCar");
            if (selectCar != null) {
                selectCarTv.setText(selectCar.getCarNumber());
            }
        } else if (requestCode == 1018) {
            selectDriver = (DriverVo) data.getSerializableExtra("driverSelectDriver");
            if (selectDriver != null) {
                selectDriverTv.setText(selectDriver.getDriverName());
            }
        }else if(requestCode==1024){
            // Code 1024 is shared by all three confirmation dialogs opened in tenderOrder, so any
            // confirmed dialog submits the bid. The null view means no button is disabled during
            // the request.
            commitTender(null);//点击投标
        } else if(requestCode==11018){
            selectBank = (BankVo) data
                    .getSerializableExtra("driverSelectBank");
            if(selectBank!=null){
                selectBankTv.setText(selectBank.getCodeBankName()+"----"+selectBank.getBankId());

                // Clearing first keeps a single payee: picking a second account replaces the first
                // rather than adding to it.
                driverPayeeVos.clear();
                DriverPayeeVo payeeVo=new DriverPayeeVo();
                payeeVo.setId(selectBank.getId());
                // The whole payee portion (100) goes to this one account; its amount is filled in
                // later by commitTender.
                payeeVo.setPayeePortion(100);
                driverPayeeVos.add(payeeVo);
           }
        }
    }


    //投标
    public void tenderOrder(View v) {
        //点击投标
        if (selectCar == null) {
            toast("请选择车辆");
            return;
        }
        if (selectDriver == null) {
            toast("请选择司机");
            return;
        }
        String toubiaoPrice = driverToubiaoPriceEt.getText().toString();
        if(StringUtils.isBlank(toubiaoPrice)){
            toast("请输入竞标价格");
            return;
        }
        // Both pay types that show the account picker need a payee before the bid can go on.
        if (TextUtils.equals(wayBillDetail.getPayType(), "1")) {
            if(driverPayeeVos==null||driverPayeeVos.isEmpty()){
                toast("请选择收款账号");
                return;
            }
        } else if (TextUtils.equals(wayBillDetail.getPayType(), "2")) {
            if(driverPayeeVos==null||driverPayeeVos.isEmpty()){
                toast("请选择收款账号");
                return;
            }
        }

        // The 20% range check runs only when the waybill has a car money. If either value fails to
        // parse, the exception is dropped and the plain confirmation below is shown instead.
        if (StringUtils.isNotBlank(wayBillDetail.getCarMoney())) {
            try {
                double toubiaoPriceDouble = Double.parseDouble(toubiaoPrice);
                double carMoneyDouble = Double.parseDouble(wayBillDetail.getCarMoney());
                // With a car money of 1000, a bid under 800 or over 1200 gets a warning dialog.
                // For example, a bid of 750 is below 800 and warns about being under the range,
                // while 1000 passes both checks.
                if (toubiaoPriceDouble < carMoneyDouble * 0.8) {
                    startActivityForResult(new Intent(this, AlertDialog.class)
                            .putExtra("msg", "确认以低于20%报价提交?").putExtra("titleIsCancel", true)
                            .putExtra("cancel", true), 1024);
                    return;
                }
                if (toubiaoPriceDouble > carMoneyDouble * 1.2) {
                    startActivityForResult(new Intent(this, AlertDialog.class)
                            .putExtra("msg", "确认以高于20%报价提交?").putExtra("titleIsCancel", true)
                            .putExtra("cancel", true), 1024);
                    return;
                }
            } catch (Exception ignore) {

            }
        }

        // Bids inside the range, or ones that could not be compared, still need an explicit
        // confirmation that shows the entered price.
        Intent intent=new Intent(this, AlertDialog.class)
                .putExtra("msg", "确认以'" + toubiaoPrice + "'报价提交?").putExtra("titleIsCancel", true)
                .putExtra("cancel", true);
        startActivityForResult(intent, 1024);//点击投标
    }

    private void commitTender(final View v) {
        // The connection is checked before any state changes, so a failed check leaves the form as
        // it is.
        if (!checkNetWorkEffect()) {
            toast("没有网络");
            return;
        }

        if(v!=null){
            v.setEnabled(false);
        }
        // The request combines the waybill codes, the chosen car and driver, and the raw price
        // text. tenderOrder has already made sure the car, driver and price are present.
        RequestVo<RequestDriverBiddingVo> requestVo = new RequestVo<>();
        RequestDriverBiddingVo requestDriverBiddingVo=new RequestDriverBiddingVo();
        requestDriverBiddingVo.setMain_code(wayBillDetail.getMain_code());
        requestDriverBiddingVo.setChild_code(wayBillDetail.getChild_code());
        requestDriverBiddingVo.setCar_number(selectCar.getCarNumber());
        requestDriverBiddingVo.setDriver_account(selectDriver.getAccountName());
        requestDriverBiddingVo.setDriver_name(selectDriver.getDriverName());
        requestDriverBiddingVo.setMoney(driverToubiaoPriceEt.getText().toString());
        // The payee list is filled only after an account was picked, so pay types without the
        // account picker send the request without a payee.
        if(!driverPayeeVos.isEmpty()){
            // The payee amount is the bid price times the waybill's cash ratio, taken as a
            // percentage and rounded to cents: a bid of 1000 with a ratio of "30" gives 300.
            BigDecimal payXjbl=new BigDecimal(wayBillDetail.getPayXjbl()).movePointLeft(2);
            driverPayeeVos.get(0).setPayeeMoney(new BigDecimal(driverToubiaoPriceEt.getText().toString()).multiply(payXjbl).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            requestDriverBiddingVo.setPayee(driverPayeeVos);
        }
        requestVo.setData(requestDriverBiddingVo);
        LoadingDialogCallback apiCallback = new LoadingDialogCallback(DriverTbActivity.this,
                "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // When a view was passed in, it is re-enabled on both success and error so the
                // user can try again.
                if(v!=null){
                    v.setEnabled(true);
                }
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo responseVo = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<ResponseVo>() {
                        });
                // A body that fails to parse is treated the same as a network error.
                if (responseVo == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A relogin response returns with no toast and leaves the screen open.
                if (responseVo.needRelogin()) {
                    return;
                }

                if (responseVo.isSuccess()) {
                    toast(responseVo.getMessage());
                    // RESULT_OK tells the starting screen that the bid was accepted before this
                    // one closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(responseVo.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(v!=null){
                    v.setEnabled(true);
                }
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        };
        EncryptService.getInstance().postData("https://app.freight.example/app/driver/bidding.json", requestVo,
                apiCallback);
    }


    /**
     * Fetches the user's first page of cars and uses the first one as the default when none is
     * chosen yet. Without a connection it returns quietly, and failures are only logged, so the
     * user can still pick a car by hand.
     */
    private void loadDefaultSelectCar() {
        if (!checkNetWorkEffect()) {
            return;
        }
        RequestVo<PageVo> requestVo = new RequestVo<>();
        PageVo pageVo = new PageVo();
        // The page is marked as the user's own and set to page 1; only this one page is requested.
        pageVo.setUser(true);
        pageVo.setNext(1);
        requestVo.setPage(pageVo);

        EncryptService.getInstance().postData("https://app.freight.example/app/driver/selectCar.json", requestVo,
                new AuthCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo<ArrayList<CarVo>> responseVo = FastJsonUtils.parseObject(
                                response.body(),
                                new TypeReference<ResponseVo<ArrayList<CarVo>>>() {
                                });

                        // An empty or failed list leaves selectCar unchanged, so tenderOrder will
                        // still ask for a car.
                        if (responseVo == null || !responseVo.isSuccess()
                                || responseVo.getData() == null || responseVo.getData().isEmpty()) {
                            Logger.e("jztDriver", "getCarList is error");
                            return;
                        }

                        // Only the first page is requested, and its first car becomes the default
                        // choice unless a car was already picked.
                        if (selectCar == null) {
                            selectCar = responseVo.getData().get(0);
                        }
                        // This also refreshes the label when a car was picked before the response
                        // arrived, so the label keeps showing the chosen car.
                        if (selectCar != null) {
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
     * Same flow as loadDefaultSelectCar, but for drivers; it fills selectDriver and its label from
     * the first page of the user's drivers.
     */
    private void loadDefaultSelectDriver() {
        if (!checkNetWorkEffect()) {
            return;
        }
        RequestVo<PageVo> requestVo = new RequestVo<>();
        PageVo pageVo = new PageVo();
        pageVo.setUser(true);
        pageVo.setNext(1);
        requestVo.setPage(pageVo);

        EncryptService.getInstance().postData("https://app.freight.example/app/driver/selectDriver.json", requestVo,
                new AuthCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo<ArrayList<DriverVo>> responseVo = FastJsonUtils.parseObject(
                                response.body(),
                                new TypeReference<ResponseVo<ArrayList<DriverVo>>>() {
                                });

                        // A failed or empty driver list leaves the field unset, so tenderOrder
                        // will still require a manual choice.
                        if (responseVo == null || !responseVo.isSuccess()
                                || responseVo.getData() == null || responseVo.getData().isEmpty()) {
                            Logger.e("jztDriver", "getDriverList is error");
                            return;
                        }

                        // The first driver on the first page becomes the default choice unless a
                        // driver was already picked.
                        if (selectDriver == null) {
                            selectDriver = responseVo.getData().get(0);
                        }
                        if (selectDriver != null) {
                            selectDriverTv.setText(selectDriver.getDriverName());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only go to the log; the screen stays usable and the driver can
                        // still be picked by hand.
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }
                });

    }

}
