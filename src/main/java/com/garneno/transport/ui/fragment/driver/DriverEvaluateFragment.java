/*
 * Shows a form where a driver rates a waybill with three star bars and a remark, then posts it to
 * one of two endpoints picked by evaluateType; it can also show an existing evaluation read-only.
 * onCreate restores the waybill and type from the arguments, and onCreateView inflates the layout
 * once and has initView bind the views and fill the header labels. setEvaluationVo runs initData,
 * which reads the rating bars, so it must be called after onCreateView has bound them or it throws
 * a NullPointerException. The check button leads to commitEvaluation, which validates, sends, and
 * on success closes the host activity with RESULT_OK.
 */
package com.garneno.transport.ui.fragment.driver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.EvaluationVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.dialog.LoadingDialogCallback;
import com.garneno.transport.ui.fragment.BaseFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * The argument constructor is kept despite the lint rule. It also puts its values in the
 * arguments, from which onCreate takes them back when the system recreates this fragment with the
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class DriverEvaluateFragment extends BaseFragment implements View.OnClickListener {
    private ChildWaybillVo childWaybillVo;//子运单
    /**
     * initView branches on 0 versus any other value, while commitEvaluation branches on 1 versus
     * any other value, so only 0 and 1 give matching labels and endpoint.
     */
    private int evaluateType;//评论类型：0.表示给承运商评论，1表示给货主评论
    /**
     * Null means a new evaluation is being written; non-null switches the view to read-only
     * display through initData.
     */
    private EvaluationVo evaluationVo;//评论详情
    private TextView wayBillCodeTv;
    private TextView xmNameTv;
    private EditText remarkEt;
    private TextView remarkReplyTv;
    ScaleRatingBar ydapRB;    //运单安排评分
    ScaleRatingBar hwbzRB;    //货物包装评分
    ScaleRatingBar fwtdRB;    //服务态度评分

    public DriverEvaluateFragment() {

    }

    public DriverEvaluateFragment(ChildWaybillVo childWaybillVo, int evaluateType) {
        this.childWaybillVo = childWaybillVo;
        this.evaluateType = evaluateType;
        Bundle args = new Bundle();
        args.putSerializable("childWaybillVo", childWaybillVo);
        args.putInt("evaluateType", evaluateType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the fields on recreation, when the no-argument constructor has left them
            // unset.
            childWaybillVo = (ChildWaybillVo) getArguments().getSerializable("childWaybillVo");
            evaluateType = getArguments().getInt("evaluateType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("jztDriver","-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The inflated view is kept in mFragmentView and reused, so a later onCreateView returns
        // the same view and initView does not run again.
        if (mFragmentView == null){
            mFragmentView = inflater.inflate(R.layout.fragment_driver_evaluate,container,false);
            initView();
        }
        return mFragmentView;
    }

    private void initData() {
        // With no existing evaluation, each bar starts at 5 and stays editable.
        if (evaluationVo == null) {
            ydapRB.setRating(5);
            hwbzRB.setRating(5);
            fwtdRB.setRating(5);

            return;
        }
        // Hiding the submit button keeps an existing evaluation from being sent again.
        mFragmentView.findViewById(R.id.check_btn).setVisibility(View.INVISIBLE);
        remarkEt.setEnabled(false);
        remarkEt.setText(evaluationVo.getPjlr());
        // The reply section is shown only when the reply text is not blank; otherwise it keeps its
        // layout visibility.
        if (StringUtils.isNotBlank(evaluationVo.getHflr())){
            mFragmentView.findViewById(R.id.remark_reply_view).setVisibility(View.VISIBLE);
            remarkReplyTv.setText(evaluationVo.getHflr());
        }
        // Scores are stored as strings and parsed here, e.g. "4" gives 4.0f; a non-numeric string
        // throws NumberFormatException.
        ydapRB.setRating(Float.valueOf(evaluationVo.getPjpf1()));
        hwbzRB.setRating(Float.valueOf(evaluationVo.getPjpf2()));
        fwtdRB.setRating(Float.valueOf(evaluationVo.getPjpf3()));

        // Each bar is locked by the same four settings, then invalidated so it redraws in its
        // disabled state.
        ydapRB.setScrollable(false);
        ydapRB.setClickable(false);
        ydapRB.setEnabled(false);
        ydapRB.setClearRatingEnabled(false);
        ydapRB.invalidate();

        hwbzRB.setScrollable(false);
        hwbzRB.setClickable(false);
        hwbzRB.setEnabled(false);
        hwbzRB.setClearRatingEnabled(false);
        hwbzRB.invalidate();

        fwtdRB.setScrollable(false);
        fwtdRB.setClickable(false);
        fwtdRB.setEnabled(false);
        fwtdRB.setClearRatingEnabled(false);
        fwtdRB.invalidate();

    }

    protected void initView() {
        mFragmentView.findViewById(R.id.check_btn).setOnClickListener(this);
        wayBillCodeTv = mFragmentView.findViewById(R.id.way_bill_code_tv);
        xmNameTv = mFragmentView.findViewById(R.id.xm_name_tv);

        remarkEt = mFragmentView.findViewById(R.id.remark_et);
        remarkReplyTv = mFragmentView.findViewById(R.id.remark_reply_et);

        ydapRB = mFragmentView.findViewById(R.id.ydap_ratingbar);
        hwbzRB = mFragmentView.findViewById(R.id.hwbz_ratingbar);
        fwtdRB = mFragmentView.findViewById(R.id.fwtd_ratingbar);

        // With a null waybill the two labels keep their layout text.
        if (childWaybillVo != null) {
            if (evaluateType == 0) { //给承运商评论
                wayBillCodeTv.setText("子运单号：" + childWaybillVo.getChild_code());
                xmNameTv.setText("承运商名称：" + childWaybillVo.getAddGroupName());
            }else { //给货主评论
                wayBillCodeTv.setText("主运单号：" + childWaybillVo.getMain_code());
                xmNameTv.setText("货主名称：" + childWaybillVo.getGroupName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_btn:
                commitEvaluation(v);
                break;
        }
    }

    /**
     * 提交评论到后台，成功之后关闭当前页面
     */
    private void commitEvaluation(final View v) {
        if (!checkNetWorkEffect()) {
            mActivity.toast("没有网络");
            return;
        }
        // A blank remark is rejected before the button is disabled, so the user can retry right
        // away.
        if (StringUtils.isBlank(remarkEt.getText().toString())) {
            mActivity.toast("请输入评论内容");
            return;
        }

        // The button is disabled to block a second submit while the request runs. Each answer
        // turns it back on.
        v.setEnabled(false);
        RequestVo request = new RequestVo();
        EvaluationVo evaluationVo = new EvaluationVo();
        // Requires childWaybillVo to be non-null; both codes come from it.
        evaluationVo.setMainCode(childWaybillVo.getMain_code());
        evaluationVo.setChildCode(childWaybillVo.getChild_code());
        evaluationVo.setPjlr(remarkEt.getText().toString());
        // The cast truncates, so a rating of 4.5 is sent as "4".
        evaluationVo.setPjpf1(String.valueOf((int) ydapRB.getRating()));
        evaluationVo.setPjpf2(String.valueOf((int) hwbzRB.getRating()));
        evaluationVo.setPjpf3(String.valueOf((int) fwtdRB.getRating()));       //(int)表示将浮点数转成整数并去掉后面的小数

        request.setData(evaluationVo);

        String url;
        if (evaluateType == 1) {
           url = "https://app.transport.example/app/driver/doPjHz.json";
        } else {
            url = "https://app.transport.example/app/driver/doPjCys.json";
        }

        // The loading dialog callback takes the activity and a message; each override calls super
        // so the callback's own handling still runs.
        EncryptService.getInstance().postData(url, request, new LoadingDialogCallback(mActivity, "正在加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                v.setEnabled(true);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo responseVo = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo>() {
                });
                // A body that cannot be parsed gives null and is treated like a network error.
                if (responseVo == null) {
                    mActivity.toast("请求网络错误，请稍后再试");
                } else if (responseVo.needRelogin()) {
                    // 需要重新登录时不做处理
                } else if (!responseVo.isSuccess()) {
                    mActivity.toast(responseVo.getMessage());
                } else {
                    mActivity.toast(responseVo.getMessage());
                    // The result code lets the launching activity tell that the evaluation was
                    // saved.
                    mActivity.setResult(mActivity.RESULT_OK);           //将结果返回给启动当前页面的Activity
                     mActivity.finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The button is re-enabled before the error is reported, so the user can submit
                // again.
                v.setEnabled(true);
                mActivity.toast("请求网络错误，请稍后再试");
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    public EvaluationVo getEvaluationVo() {
        return evaluationVo;
    }

    /**
     * Setting an evaluation refreshes the views at once through initData; passing null resets the
     * bars to 5 but does not undo a read-only state set earlier.
     */
    public void setEvaluationVo(EvaluationVo evaluationVo) {
        this.evaluationVo = evaluationVo;
        initData();
    }
}
