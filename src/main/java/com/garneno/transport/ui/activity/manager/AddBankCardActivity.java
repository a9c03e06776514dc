/*
 * Adds a new bank card for the driver or edits one passed as the "driverBankCard" extra. In edit
 * mode initView fills the form and selects the dictionary bank whose code matches the stored bank
 * name. selectBank picks a bank code from the bank_code dictionary. checkAuth validates the input,
 * builds a BankVo and posts it to the add or the update endpoint. On success it returns RESULT_OK
 * and closes.
 */
package com.garneno.transport.ui.activity.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.DictContentBean;
import com.garneno.transport.model.HttpRes;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.CheckInputUtil;
import com.util.common.StringUtils;

import java.util.ArrayList;

public class AddBankCardActivity extends BaseActivity {
    private OptionsPickerView pvBankTypeOptions ;
    /**
     * Read from the TransportHelper dictionary when the activity object is created; the picker
     * indexes into this list.
     */
    private ArrayList<DictContentBean> bankTypeItems = TransportHelper.getInstance().getmDictRes().data.dict.bank_code;
    private EditText bankNoEt,bankAddrEt,bankUsernameEt,bankUserMobileEt;
    private TextView bankNameTv;
    private BankVo editBankVo;
    /**
     * The code sent as the bank name; the label shown in bankNameTv is kept separately.
     */
    private String selectBankCode;//选中的银行编码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card);
        super.onCreate(savedInstanceState);
        editBankVo = (BankVo)getIntent().getSerializableExtra("driverBankCard");
        initView();
    }

    private void initView(){
        bankNameTv = findViewById(R.id.bank_name_tv);
        bankNoEt = findViewById(R.id.bank_no_et);
        bankAddrEt = findViewById(R.id.bank_addr_et);
        bankUsernameEt = findViewById(R.id.bank_username_et);
        bankUserMobileEt = findViewById(R.id.bank_mobile_et);

        if(editBankVo != null){
            ((TextView)findViewById(R.id.title_tv)).setText(R.string.edit_bank_card);
            // The stored bank name holds a dictionary code. If no entry matches, selectBankCode
            // stays null and the label stays blank, so checkAuth blocks saving until a bank is
            // picked.
            for(DictContentBean bankItem : bankTypeItems){
                if(TextUtils.equals(bankItem.code,editBankVo.getBankName())){
                    selectBankCode = bankItem.code;
                    bankNameTv.setText(bankItem.name);
                    break;
                }
            }
            bankNoEt.setText(editBankVo.getBankId());
            bankAddrEt.setText(editBankVo.getBankAddress());
            bankUsernameEt.setText(editBankVo.getBankUser());
            bankUserMobileEt.setText(editBankVo.getBankPhone());
        }else{
            ((TextView)findViewById(R.id.title_tv)).setText(R.string.add_bank_card);
        }

    }

    /**
     * The picker is built on first use and then reused, so it reopens with the earlier position;
     * the chosen index sets both the code and the shown text.
     */
    public void selectBank(View view){
        hideInput();
        if(pvBankTypeOptions == null) {
            pvBankTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectBankCode = bankTypeItems.get(options1).code;
                    bankNameTv.setText(bankTypeItems.get(options1).getPickerViewText());
                }
            }).setTitleText("银行选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

            pvBankTypeOptions.setPicker(bankTypeItems);
        }
        pvBankTypeOptions.show();
    }

    public void checkAuth(final View v){
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            toast("请联网再试");
            return;
        }
        // Checks the label instead of selectBankCode; both are always set together by the picker
        // and by initView.
        if(StringUtils.isBlank(bankNameTv.getText().toString())){
            toast("请选择银行");
            return;
        }
        // Needs at least 10 characters, so a 9-digit number is rejected while a 16-digit one
        // passes; the content itself is not checked here.
        if(StringUtils.isBlank(bankNoEt.getText().toString()) || bankNoEt.getText().toString().length() < 10){
            toast("请输入正确的银行账号");
            return;
        }
        if(StringUtils.isBlank(bankAddrEt.getText().toString())){
            toast("请输入开户行名称");
            return;
        }
        if(StringUtils.isBlank(bankUsernameEt.getText().toString())){
            toast("请输入开户人姓名");
            return;
        }
        if(!CheckInputUtil.checkMobile(bankUserMobileEt.getText().toString())){
            toast("请输入银行预留手机号码");
            return;
        }
        // Disabled against a double submit; both callbacks enable it again.
        v.setEnabled(false);
        RequestVo requestVo = new RequestVo();
        BankVo bankVo = new BankVo();
        String url = "https://app.transport.example/app/driver/addBank.json";//添加银行
        if(editBankVo != null) {
            // The record id is copied only in edit mode, where it tells the update endpoint which
            // card to change.
            bankVo.setId(editBankVo.getId());
            url = "https://app.transport.example/app/driver/updateBank.json";//修改银行账号
        }
        // Uses the first entry of the skfs dictionary as the collection type when one exists;
        // otherwise skType is left unset.
        if(TransportHelper.getInstance().getmDictRes().data.dict.skfs != null && TransportHelper.getInstance().getmDictRes().data.dict.skfs.size() > 0) {
            bankVo.setSkType(TransportHelper.getInstance().getmDictRes().data.dict.skfs.get(0).code);//银行卡code
        }
        bankVo.setBankName(selectBankCode);//银行卡名称
        bankVo.setBankId(bankNoEt.getText().toString());//银行账号
        bankVo.setBankAddress(bankAddrEt.getText().toString());//开户行
        bankVo.setBankUser(bankUsernameEt.getText().toString());//开户人
        bankVo.setBankPhone(bankUserMobileEt.getText().toString());//银行预留手机号码

        requestVo.setData(bankVo);
        EncryptService.getInstance().postData(url, requestVo,new LoadingDialogCallback(this,"正在请求网络...") {
            @Override
            public void onSuccess(final Response<String> response) {
                super.onSuccess(response);
                // Enabled before parsing so the form can be submitted again after a server-side
                // failure.
                v.setEnabled(true);
                Logger.d("jztDriver","onSuccess is " + response.body());
                HttpRes res = FastJsonUtils.parseObject(response.body(),
                        new TypeReference<HttpRes>() {
                        });
                if(res == null){
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // Only success closes the screen; a failure shows the server's message and keeps
                // the input.
                if(res.isSuccess()){
                    setResult(RESULT_OK);
                    AddBankCardActivity.this.finish();
                }else{
                    toast(res.message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                v.setEnabled(true);
                super.onError(response);
                Logger.e("jztDriver","onError is  " + response.body());
            }
        });

    }
}
