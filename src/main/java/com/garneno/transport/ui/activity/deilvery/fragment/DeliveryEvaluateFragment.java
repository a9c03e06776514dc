/*
 * Shows the train number and waybill number of one waybill, together with a remark field and three
 * star ratings. With no evaluation set, each rating starts at 5 and stays editable. Once
 * setEvaluationVo supplies a stored evaluation, the remark and scores are filled in and the whole
 * form is locked read-only. The waybill travels in the fragment arguments under
 * "DeliveryWaybillDetail", which initView reads when the view is first built.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.request.DeliveryEvaluationVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.fragment.BaseFragment;
import com.util.android.logger.Logger;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * The extra constructor needs this suppression. It keeps the waybill in the fragment arguments, so
 * a fragment rebuilt through the no-arg constructor still has it for initView.
 */
@SuppressLint("ValidFragment")
public class DeliveryEvaluateFragment extends BaseFragment implements View.OnClickListener {
    private TextView wayBillCodeTv;
    private EditText remarkEt;
    private TextView xmNameTv;
    ScaleRatingBar ydapRB, hwbzRB, fwtdRB;

    private DeliveryWaybillVo mDetail;
    private DeliveryEvaluationVo evaluationVo;

    /**
     * The framework uses this constructor when it recreates the fragment; the restored arguments
     * still hold the waybill.
     */
    public DeliveryEvaluateFragment() {
    }

    public DeliveryEvaluateFragment(DeliveryWaybillVo deliveryWaybillVo) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("DeliveryWaybillDetail", deliveryWaybillVo);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        // mFragmentView is kept across view recreation, so inflation and initView run once per
        // instance and later calls return the same view.
        mActivity = (BaseActivity) getActivity();
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_driver_evaluate, container, false);
            initView();
        }
        return mFragmentView;
    }

    private void initData() {
        // With no stored evaluation, the three bars start at 5 and stay editable.
        if (evaluationVo == null) {
            ydapRB.setRating(5);
            hwbzRB.setRating(5);
            fwtdRB.setRating(5);
            return;
        }
        // With a stored evaluation, the check button is hidden while keeping its space
        // (INVISIBLE), and the remark is shown but cannot be edited.
        mFragmentView.findViewById(R.id.check_btn).setVisibility(View.INVISIBLE);
        remarkEt.setEnabled(false);
        remarkEt.setText(evaluationVo.getPjlr());
        ydapRB.setRating(Float.valueOf(evaluationVo.getPjpf1()));
        hwbzRB.setRating(Float.valueOf(evaluationVo.getPjpf2()));
        fwtdRB.setRating(Float.valueOf(evaluationVo.getPjpf3()));
        // Each bar is made unscrollable, unclickable, disabled and not clearable so the stored
        // score cannot change, then redrawn.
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
        ydapRB = mFragmentView.findViewById(R.id.ydap_ratingbar);
        hwbzRB = mFragmentView.findViewById(R.id.hwbz_ratingbar);
        fwtdRB = mFragmentView.findViewById(R.id.fwtd_ratingbar);
        // Requires the argument set by the one-argument constructor; both text lines below read
        // from it.
        mDetail = (DeliveryWaybillVo) getArguments().getSerializable("DeliveryWaybillDetail");
        xmNameTv.setText("车次号：" + mDetail.getTrainCode());
        wayBillCodeTv.setText("运单号：" + mDetail.getMainCode());
    }

    /**
     * Stores the evaluation and redraws the form at once. initData uses views found in initView,
     * so this must be called only after onCreateView has run.
     */
    public void setEvaluationVo(DeliveryEvaluationVo evaluationVo) {
        this.evaluationVo = evaluationVo;
        initData();
    }

    @Override
    public void onClick(View v) {
    }

}
