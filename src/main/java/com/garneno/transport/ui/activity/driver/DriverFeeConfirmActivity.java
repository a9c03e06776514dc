/*
 * Shows one child waybill's fee details and lets the driver confirm that the freight fee was
 * received. The waybill arrives as a serializable intent extra, and its own fields fill the header
 * text views at once. A posted request then fetches pickup, signing and payment data into
 * feeDetailRes, which initData renders. confirmPick proceeds only once that response holds money
 * data, and it opens a confirmation dialog under request code 1031. onActivityResult turns a
 * positive answer into confirmFee, which reports the confirmation and closes the screen with
 * RESULT_OK.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.RequestDriverProcessVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.RequestWaybillDetailVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.model.request.ResponseWaybillDetailVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

/**
 *  司机费用核单
 */
public class DriverFeeConfirmActivity extends BaseActivity {

    private TextView xmNameTv;
    private TextView wayBillCodeTv;
    private TextView hzNameTv;
    private TextView cysNameTv;
    private TextView fhTimeTv;
    private TextView shTimeTv;

    private TextView thTimeTv;
    private TextView signTimeTv;
    private TextView treatyFeeTv;
    private TextView realFeeTv;
    private TextView feeTypeTv;
    private TextView feeChangeTypeTv;
    private TextView feeremarkTv;

    /**
     * Waybill passed in by the caller. onCreate finishes the activity when it is missing, so the
     * methods below read it without a null check.
     */
    private ChildWaybillVo wayBillDetail;
    /**
     * Holds the last parsed fee-detail response, whatever its status. confirmPick refuses to
     * continue while it, its data or its money part is null.
     */
    private ResponseVo<ResponseWaybillDetailVo> feeDetailRes;
    private Button checkBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_fee_confirm);
        super.onCreate(savedInstanceState);
        // The key must match the one the launching screen uses. Without the extra there is nothing
        // to show, so the screen closes before any view is touched.
        wayBillDetail = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");
        if(wayBillDetail == null){
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        checkBtn = findViewById(R.id.check_btn);
        // Posting defers the request until onCreate returns, by which time the text views below
        // are bound, so initData never writes into an unassigned field.
        checkBtn.post(new Runnable() {
            @Override
            public void run() {
                loadFeeDetail();
            }
        });
        // Only when the child process equals "8" do the button and title get the check-fee text.
        // Any other value keeps the button's layout text and blanks the title.
        if (StringUtils.equals(wayBillDetail.getChildProcess(),"8")){
            checkBtn.setText(R.string.check_fee);
            ((TextView)findViewById(R.id.title_tv)).setText( R.string.check_fee);
        }else {
            ((TextView)findViewById(R.id.title_tv)).setText( "");
        }
        xmNameTv = findViewById(R.id.xm_name_tv);
        wayBillCodeTv = findViewById(R.id.way_bill_code_tv);
        hzNameTv = findViewById(R.id.hz_name_tv);
        cysNameTv = findViewById(R.id.cys_name_tv);
        fhTimeTv = findViewById(R.id.fh_time_tv);
        shTimeTv = findViewById(R.id.sh_time_tv);

        thTimeTv = findViewById(R.id.th_time_tv);
        signTimeTv = findViewById(R.id.sign_time_tv);
        treatyFeeTv = findViewById(R.id.treaty_fee_tv);
        realFeeTv = findViewById(R.id.real_fee_tv);
        feeTypeTv = findViewById(R.id.fee_type_tv);
        feeChangeTypeTv = findViewById(R.id.check_fee_change_type_tv);
        feeremarkTv = findViewById(R.id.check_fee_remark_tv);

        if(wayBillDetail != null){
            xmNameTv.setText("项目名称："+wayBillDetail.getXmName());
            wayBillCodeTv.setText("运单号："+wayBillDetail.getChild_code());
            hzNameTv.setText("货主名称："+wayBillDetail.getGroupName());
            cysNameTv.setText("承运商名称："+wayBillDetail.getAddGroupName());
            fhTimeTv.setText("发货时间："+wayBillDetail.getFhTime());
            shTimeTv.setText("收货时间："+wayBillDetail.getShTime());
            // Fblx "02" shows the selectMoney amount under the bid-fee label. Every other value
            // shows carMoney under the contract-fee label.
            if (StringUtils.equals(wayBillDetail.getFblx(), "02")){
                treatyFeeTv.setText("中标费用：¥"+wayBillDetail.getSelectMoney()+"元");
            }else{
                treatyFeeTv.setText("合约费用：¥"+wayBillDetail.getCarMoney()+"元");
            }
            // PayType "1" appends the two split percentages from getPayXjbl and getPayYkbl, e.g.
            // 60 and 40 give "(现金:60%,油卡:40%)". Other types show only the type name.
            if (StringUtils.equals(wayBillDetail.getPayType(),"1")){
                feeTypeTv.setText("支付类型："+ wayBillDetail.getPayTypeName()+"(现金:"+wayBillDetail.getPayXjbl()+"%,油卡:"+ wayBillDetail.getPayYkbl()+"%)");
            }else {
                feeTypeTv.setText("支付类型："+wayBillDetail.getPayTypeName());
            }
        }
    }

    /**
     *  获取费用详情
     */
    private void loadFeeDetail(){
        // Requests the receipt details for this main and child code pair, passing a loading
        // message to the callback while the call runs.
        RequestVo<RequestWaybillDetailVo> requestVo = new RequestVo<RequestWaybillDetailVo>();
        RequestWaybillDetailVo detailVo = new RequestWaybillDetailVo();
        detailVo.setMain_code(wayBillDetail.getMain_code());
        detailVo.setChild_code(wayBillDetail.getChild_code());
        requestVo.setData(detailVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/receipt.json", requestVo, new LoadingDialogCallback(DriverFeeConfirmActivity.this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                feeDetailRes = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ResponseWaybillDetailVo>>() {
                });
                // A body that does not parse gives null and is reported as a network error.
                if (feeDetailRes == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A relogin response returns silently, without a toast or any rendering.
                if (feeDetailRes.needRelogin()) {
                    return;
                }
                if (!feeDetailRes.isSuccess()) {
                    toast(feeDetailRes.getMessage());
                    return;
                }
                // Only a successful response reaches initData. On the earlier exits the fee fields
                // keep their layout text, though feeDetailRes has already been replaced.
                initData();
            }

            @Override
            public void onError(Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    /**
     * Renders the response in two stages. The times need only the data object, while the change
     * type, reason and paid amount also need the money object, so a response without money shows
     * the times and leaves the other fields and the button as they were.
     */
    private void  initData(){
        if(feeDetailRes == null || feeDetailRes.getData() == null){
            return;
        }
        thTimeTv.setText("提货时间："+feeDetailRes.getData().getPickupTime());
        signTimeTv.setText("签收时间："+feeDetailRes.getData().getSubmissionTime());

        if(feeDetailRes.getData().getMoney() == null){
            return;
        }
        feeChangeTypeTv.setText("变化类型："+feeDetailRes.getData().getMoney().getChangeTypeName());
        feeremarkTv.setText("变化原因："+feeDetailRes.getData().getMoney().getChangeText());
        // An empty or null pay amount shows 无 instead of an amount, while "1200" shows as ¥1200元.
        realFeeTv.setText("实际支付："+(TextUtils.isEmpty(feeDetailRes.getData().getMoney().getPayMoney()) ? "无":
                ("¥"+feeDetailRes.getData().getMoney().getPayMoney()+"元")));

        // Money is non-null on this path because of the return above, so the button ends up
        // enabled once all fee fields are filled.
        if(feeDetailRes == null || feeDetailRes.getData() == null || feeDetailRes.getData().getMoney() == null){
            checkBtn.setEnabled(false);
        }else checkBtn.setEnabled(true);
    }

    /**
     * Click handler that gates confirmation. No network stops with a toast, and a missing
     * response, data or money object is treated as the carrier not having paid yet.
     */
    public void confirmPick(View view) {
        if(!checkNetWorkEffect()){
            toast("没有网络");
            return;
        }
        if(feeDetailRes == null || feeDetailRes.getData() == null || feeDetailRes.getData().getMoney() == null){
            toast("您的承运商还没有支付");
            return;
        }
        // The dialog is an activity, so its answer comes back to onActivityResult under request
        // code 1031, where RESULT_OK starts confirmFee.
        startActivityForResult(new Intent(DriverFeeConfirmActivity.this, AlertDialog.class)
               .putExtra("msg", "已确认收到运费?")
               .putExtra("titleIsCancel",true).putExtra("cancel", true), 1031);
    }

    /**
     * Posts the main, child and bid codes to confirm receipt of the fee. A successful reply toasts
     * the server message, sets RESULT_OK for the launching screen and finishes; failures leave the
     * screen open for another try.
     */
    private void confirmFee() {
        RequestVo<RequestDriverProcessVo> requestVo = new RequestVo<RequestDriverProcessVo>();
        RequestDriverProcessVo processVo = new RequestDriverProcessVo();
        processVo.setMain_code(wayBillDetail.getMain_code());
        processVo.setChild_code(wayBillDetail.getChild_code());
        processVo.setBid_code(wayBillDetail.getBid_code());
        requestVo.setData(processVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/receiptConfirm.json", requestVo, new LoadingDialogCallback(DriverFeeConfirmActivity.this, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (result == null) {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                if (result.needRelogin()) {
                    return;
                }
                if (!result.isSuccess()) {
                    toast(result.getMessage());
                    return;
                }
                toast(result.getMessage());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirmation dialog's positive answer triggers the request. Cancelling, or any
        // other request code, does nothing here.
        if(requestCode == 1031 && resultCode == RESULT_OK){
            confirmFee();
        }
    }
}
