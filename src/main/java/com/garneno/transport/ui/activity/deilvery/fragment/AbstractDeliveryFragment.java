/*
 * Runs the shared row actions of the delivery train lists. Accept and reject post a confirmation
 * at once; the arrival and loading actions open the process confirm screen; opening a row shows
 * the main delivery screen; the phone action dials the contact. Results from started screens come
 * back through onActivityResult. That method either posts a confirmation carrying a remark and
 * phone or reloads the list. Every successful confirmation ends by refreshing mRecyclerView, which
 * comes from RefreshRecycleFragment, so the rows show the server's new state.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.TransportApp;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.request.DeliveryTrainListVo;
import com.garneno.transport.model.request.RequestDeliveryConfirmVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.deilvery.DeliveryMainActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryProcessConfirmActivity;
import com.garneno.transport.ui.activity.deilvery.listener.DeliveryActionListener;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.android.runnerpermissions.PermissionsManager;
import com.util.common.CheckInputUtil;
import com.util.common.StringUtils;

import java.util.List;

/**
 * 到/送货基类，实现到货送货基本共同的功能
 */
public class AbstractDeliveryFragment extends RefreshRecycleFragment implements DeliveryActionListener {
    /**
     * Rebuilt on each call that yields several numbers, so its listener picks from that call's
     * numbers.
     */
    private OptionsPickerView pvSelectTelNumOptions;

    /**
     * Accepts the row's train at once by posting "yes" with an empty remark and phone. It uses the
     * same request that the 1056 result path sends.
     */
    @Override
    public void agree(DeliveryTrainListVo deliveryTrainListVo) {
        dealDeliveryTrain(deliveryTrainListVo.getTrainCode(), "yes", "", "");
    }

    /**
     * Posts "no" through the same confirm request as agree, again without a remark or phone.
     */
    @Override
    public void reject(DeliveryTrainListVo deliveryTrainListVo) {
        dealDeliveryTrain(deliveryTrainListVo.getTrainCode(), "no", "", "");
    }

    /**
     * Opens the process confirm screen with the whole row under "DeliveryTrainListVo" and code
     * 1057. The load action below does exactly the same, so the two differ only in which button
     * calls them.
     */
    @Override
    public void arriveShip(DeliveryTrainListVo deliveryTrainListVo) {
        open(DeliveryProcessConfirmActivity.class, 1057, "DeliveryTrainListVo", deliveryTrainListVo);
    }

    @Override
    public void load(DeliveryTrainListVo deliveryTrainListVo) {
        open(DeliveryProcessConfirmActivity.class, 1057, "DeliveryTrainListVo", deliveryTrainListVo);
    }

    @Override
    public void openItem(DeliveryTrainListVo deliveryTrainListVo) {
        // Passes only the train code, under "DeliveryTrainListVoTrainCode", so the main screen
        // works from that code rather than from the row object.
        open(DeliveryMainActivity.class, "DeliveryTrainListVoTrainCode", deliveryTrainListVo.getTrainCode());
    }

    @Override
    public void tel(final DeliveryTrainListVo deliveryTrainListVo) {
        String telPhone = deliveryTrainListVo.getContactPhone();
        // A blank contact phone ends the action without any message.
        if (StringUtils.isBlank(telPhone)) {
            return;
        }
        // checkTelphone turns the contact field into a list of numbers. A null or empty list also
        // ends the action silently.
        final List<String> optionsTelNumsItems = CheckInputUtil.checkTelphone(telPhone);
        if (optionsTelNumsItems == null || optionsTelNumsItems.size() == 0) {
            return;
        }
        // Without CALL_PHONE, permission is requested with code 1047 and the method returns. It
        // does not resume the call itself, so the user taps again after granting.
        if (!PermissionsManager.getInstance().hasPermission(mActivity.getApplicationContext(), Manifest.permission.CALL_PHONE)) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1047);
            return;
        }
        // With exactly one number, the picker is skipped and the call dialog opens directly.
        if (optionsTelNumsItems.size() == 1) {
            mActivity.showTelDialog(optionsTelNumsItems.get(0));
            return;
        }
            //条件选择器初始化
            pvSelectTelNumOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the index in the one-level list: with two numbers and the second
                    // row chosen, get(1) is dialed.
                    mActivity.showTelDialog(optionsTelNumsItems.get(options1));
                }
            }).setTitleText("拨打电话选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        pvSelectTelNumOptions.setPicker(optionsTelNumsItems); //一级选择器
        pvSelectTelNumOptions.show(); //弹出选择器

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing. Code 1056 brings back a decision with remark, phone
        // and train code and submits it; any other successful result, such as 1057, only reloads
        // the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1056) {
            String remark = data.getStringExtra("mark");
            String phone = data.getStringExtra("phone");
            String agree = data.getStringExtra("agree");
            String trainCode = data.getStringExtra("trainCode");
            dealDeliveryTrain(trainCode, agree, remark, phone);
        } else {
            mRecyclerView.refresh();
        }
    }

    /**
     * Posts one confirmation for trainCode. agreeStr is "yes" or "no" from the buttons, or the
     * "agree" extra from the 1056 result. When offline it only shows a toast and sends nothing;
     * while the request runs, the loading dialog callback covers the screen.
     */
    private void dealDeliveryTrain(String trainCode, String agreeStr, String rem, String tel) {
        if (!NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE)) {
            mActivity.toast("网络错误，请检查后再试");
            return;
        }
        RequestVo requestVo = new RequestVo();
        RequestDeliveryConfirmVo requestDeliveryConfirmVo = new RequestDeliveryConfirmVo();
        requestDeliveryConfirmVo.setAgree(agreeStr);
        requestDeliveryConfirmVo.setTrainCode(
                trainCode
        );
        requestDeliveryConfirmVo.setRemark(rem);
        requestDeliveryConfirmVo.setPhone(tel);
        requestVo.setData(requestDeliveryConfirmVo);

        EncryptService.getInstance().postData("https://app.carrier.example/app/delivery/confirm.json", requestVo, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                // A null parse means the body could not be read. When needRelogin is true this
                // method returns silently; a failure shows the server message; a success shows it
                // too and refreshes the list.
                ResponseVo<Object> bean = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                if (bean == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                    return;
                }
                if (bean.needRelogin()) {
                    return;
                }
                if (!bean.isSuccess()) {
                    mActivity.toast(bean.getMessage());
                    return;
                }
                mActivity.toast(bean.getMessage());
                mRecyclerView.refresh();
            }

            @Override
            public void onError(Response<String> response) {
                // The toast comes before the parent handling, and the list is left unchanged on
                // error.
                mActivity.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }
}
