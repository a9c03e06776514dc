/*
 * Shows why a child waybill was cancelled. onCreate requires the waybill passed as the
 * "wayBillDetail" extra and closes without it. initView fills the project, waybill, goods-owner
 * and carrier labels from that object, then loadCancelReason posts its main and child codes to the
 * server. On a successful reply initData writes the cancel time, type and reason into the
 * remaining labels; failures show a toast and leave those labels as the layout defines them.
 */
package com.garneno.transport.ui.activity.driver;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.CancelReasonVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.RequestWaybillDetailVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

public class DriverCancelReasonActivity extends BaseActivity
{

    private TextView xmNameTv;
    private TextView wayBillCodeTv;
    private TextView hzNameTv;
    private TextView cysNameTv;

    private TextView cancelTimeTv;
    private TextView cancelReasonTv;
    private TextView cancelTypeTv;
    private ChildWaybillVo wayBillDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_driver_cancel_reason);
        super.onCreate(savedInstanceState);
        // Everything below depends on this object, including the codes sent in the request, so the
        // activity finishes when it is absent.
        wayBillDetail = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");
        if (wayBillDetail == null)
        {
            finish();
            return;
        }
        initView();
    }

    private void initView()
    {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.look_cancel_reason);
        xmNameTv = findViewById(R.id.xm_name_tv);
        wayBillCodeTv = findViewById(R.id.way_bill_code_tv);
        hzNameTv = findViewById(R.id.hz_name_tv);
        cysNameTv = findViewById(R.id.cys_name_tv);

        cancelTimeTv = findViewById(R.id.cancel_time_tv);
        cancelReasonTv = findViewById(R.id.cancel_reason_tv);
        cancelTypeTv = findViewById(R.id.cancel_type_tv);

        if (wayBillDetail != null)
        {
            // Each label is a fixed caption plus the field; by string concatenation a null field
            // is printed as the text "null".
            xmNameTv.setText("项目名称：" + wayBillDetail.getXmName());
            wayBillCodeTv.setText("运单号：" + wayBillDetail.getChild_code());
            hzNameTv.setText("货主名称：" + wayBillDetail.getGroupName());
            cysNameTv.setText("承运商名称：" + wayBillDetail.getAddGroupName());
        }
        // The request is sent once per launch, after the header labels are filled from the intent
        // data.
        loadCancelReason();
    }


    private void loadCancelReason()
    {
        RequestVo<RequestWaybillDetailVo> requestVo = new RequestVo<>();
        RequestWaybillDetailVo detailVo = new RequestWaybillDetailVo();
        // The main and child codes together identify the waybill whose cancellation record is
        // requested.
        detailVo.setMain_code(wayBillDetail.getMain_code());
        detailVo.setChild_code(wayBillDetail.getChild_code());
        requestVo.setData(detailVo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/getCancel.json", requestVo, new LoadingDialogCallback(this, "正在加载中...")
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<CancelReasonVo> responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<CancelReasonVo>>()
                {
                });
                if (responseVo == null)
                {
                    toast("请求网络错误，请稍后再试");
                    return;
                }
                // A relogin response returns with no toast and with the cancel labels left
                // unfilled.
                if (responseVo.needRelogin())
                {
                    return;
                }
                if (!responseVo.isSuccess())
                {
                    toast(responseVo.getMessage());
                    return;
                }
                initData(responseVo);
            }

            @Override
            public void onError(Response<String> response)
            {
                // Network failures show the generic error toast and leave the cancel labels
                // unfilled.
                toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void initData(ResponseVo<CancelReasonVo> response)
    {
        // A reply without data leaves the three cancel labels unchanged.
        if (response == null || response.getData() == null)
        {
            return;
        }
        cancelTimeTv.setText("取消时间：" + response.getData().getAddTime());
        cancelTypeTv.setText("取消类型：" + response.getData().getCancelTypeName());
        cancelReasonTv.setText("取消原因：" + response.getData().getCancelReason());
    }
}
