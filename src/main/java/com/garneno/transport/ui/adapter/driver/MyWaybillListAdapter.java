/*
 * Binds each child waybill into a driver order card. It fills in the order code, process label,
 * project name, route, cargo figures, times, issuing company, and a price whose title and source
 * depend on the fblx code, then decides which action buttons to show. All fourteen action views
 * share the one click listener passed to the constructor, and each carries the row's
 * ChildWaybillVo as a tag so the listener can tell which waybill was clicked. Button visibility
 * follows the exception flag, the status code and the childProcess code.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

public class MyWaybillListAdapter extends ListBaseAdapter<ChildWaybillVo> {

    /**
     * Shared by every action button of every row and only stored here; a null listener leaves the
     * buttons with no click handler.
     */
    private View.OnClickListener mClickListener;

    public MyWaybillListAdapter(Context context ,View.OnClickListener clickListener) {
        super(context);
        this.mClickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_treaty_order;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView wayBillCodeTv = holder.getView(R.id.way_bill_code_tv);
        TextView wayBillStatusTv = holder.getView(R.id.way_bill_status_tv);
        TextView xmNameTv = holder.getView(R.id.xm_name_tv);
        TextView fromToAddrTv = holder.getView(R.id.from_to_addr_tv);
        TextView hwDetailTv = holder.getView(R.id.hw_detail_tv);
        TextView fhTimeTv = holder.getView(R.id.fh_time_tv);
        TextView shTimeTv = holder.getView(R.id.sh_time_tv);
        TextView myPriceTv = holder.getView(R.id.my_price_tv);
        TextView priceTitTv = holder.getView(R.id.price_tit_tv);
        TextView bdCompTv = holder.getView(R.id.bd_comp_tv);

        //接单
        View aggreTv = holder.getView(R.id.aggre_tv);
        //拒绝
        View rejectTv = holder.getView(R.id.reject_tv);
        //到达
        View arriveTv = holder.getView(R.id.arrive_tv);
        //提货成功
        View pickSuccessTv = holder.getView(R.id.pick_success_tv);
        //导航
        View naviTv = holder.getView(R.id.navi_tv);
        //上报异常
        View uploadExceptionTv = holder.getView(R.id.upload_exception_tv);
        //到达收货
        View arrivalReceptionTv = holder.getView(R.id.arrival_reception_tv);
        //修改车牌
        View updateCarNumTv = holder.getView(R.id.update_car_num_tv);
        //上传签收单
        View uploadSignTv = holder.getView(R.id.upload_sign_tv);
        //查看异常信息
        View lookExceptionTv = holder.getView(R.id.look_exception_tv);
        //查看取消
        View lookCancelTv = holder.getView(R.id.look_cancel_tv);
        //审核费用
        View checkFeeTv = holder.getView(R.id.check_fee_tv);
        //评论
        View commentTv = holder.getView(R.id.comment_tv);
        //查看评论
        View lookCommentTv = holder.getView(R.id.look_comment_tv);


        // Indexes the data list directly, so position must lie within it; a null entry skips the
        // rest of binding.
        ChildWaybillVo waybillItem = getDataList().get(position);
        if (waybillItem == null) return;
        wayBillCodeTv.setText("订单号："+waybillItem.getChild_code());
        // The status label comes from the helper, which is given the raw childProcess code.
        wayBillStatusTv.setText(TransportHelper.getInstance().showProcessStr(waybillItem.getChildProcess()));
        xmNameTv.setText(waybillItem.getXmName());
        // The route reads as sender province and city, an arrow, then receiver province and city;
        // a null part prints as "null" through string concatenation.
        fromToAddrTv.setText(waybillItem.getFhProvince()+" "+waybillItem.getFhCity()+"  ---- >  "+waybillItem.getShProvince() +" "+waybillItem.getShCity());
        hwDetailTv.setText("货物详细："+waybillItem.getHwWeight()+"KG / "+waybillItem.getHwVolume()+"方 / "+waybillItem.getHwNum()+"件");
        fhTimeTv.setText("发货时间："+waybillItem.getFhTime());
        shTimeTv.setText("收货截止时间："+waybillItem.getShTime());
        bdCompTv.setText("发标企业："+waybillItem.getAddGroupName());
        // With fblx "01" the card shows the car money under 预期费用 (expected cost); any other value
        // shows the selected money under 中标费用 (winning-bid cost).
        if(StringUtils.equals(waybillItem.getFblx(),"01")){
            priceTitTv.setText("预期费用：");
            myPriceTv.setText(waybillItem.getCarMoney()+"元");
        }else{
            priceTitTv.setText("中标费用：");
            myPriceTv.setText(waybillItem.getSelectMoney()+"元");
        }

        // Every button is hidden first and only those allowed by the checks below are shown again;
        // without this reset, a reused holder would keep buttons visible from the row it showed
        // before.
        aggreTv.setVisibility(View.GONE);
        rejectTv.setVisibility(View.GONE);
        arriveTv.setVisibility(View.GONE);
        pickSuccessTv.setVisibility(View.GONE);
        naviTv.setVisibility(View.GONE);
        arrivalReceptionTv.setVisibility(View.GONE);
        updateCarNumTv.setVisibility(View.GONE);
        uploadSignTv.setVisibility(View.GONE);
        uploadExceptionTv.setVisibility(View.GONE);
        lookExceptionTv.setVisibility(View.GONE);
        lookCancelTv.setVisibility(View.GONE);
        checkFeeTv.setVisibility(View.GONE);
        commentTv.setVisibility(View.GONE);
        lookCommentTv.setVisibility(View.GONE);

        // Each button carries this row's item under the child_way_bill_item key, which is how the
        // shared listener learns which waybill a click belongs to; the tag is rewritten on every
        // bind because holders are reused.
        aggreTv.setTag(R.id.child_way_bill_item, waybillItem);
        rejectTv.setTag(R.id.child_way_bill_item, waybillItem);
        arriveTv.setTag(R.id.child_way_bill_item, waybillItem);
        pickSuccessTv.setTag(R.id.child_way_bill_item,waybillItem);
        naviTv.setTag(R.id.child_way_bill_item,waybillItem);
        uploadExceptionTv.setTag(R.id.child_way_bill_item,waybillItem);
        arrivalReceptionTv.setTag(R.id.child_way_bill_item,waybillItem);
        updateCarNumTv.setTag(R.id.child_way_bill_item,waybillItem);
        uploadSignTv.setTag(R.id.child_way_bill_item,waybillItem);
        checkFeeTv.setTag(R.id.child_way_bill_item,waybillItem);
        commentTv.setTag(R.id.child_way_bill_item,waybillItem);
        lookCancelTv.setTag(R.id.child_way_bill_item,waybillItem);
        lookExceptionTv.setTag(R.id.child_way_bill_item,waybillItem);
        lookCommentTv.setTag(R.id.child_way_bill_item,waybillItem);

        // The listener is attached on every bind, including to buttons that stay hidden.
        aggreTv.setOnClickListener(mClickListener);
        rejectTv.setOnClickListener(mClickListener);
        arriveTv.setOnClickListener(mClickListener);
        pickSuccessTv.setOnClickListener(mClickListener);
        naviTv.setOnClickListener(mClickListener);
        uploadExceptionTv.setOnClickListener(mClickListener);
        arrivalReceptionTv.setOnClickListener(mClickListener);
        updateCarNumTv.setOnClickListener(mClickListener);
        uploadSignTv.setOnClickListener(mClickListener);
        checkFeeTv.setOnClickListener(mClickListener);
        commentTv.setOnClickListener(mClickListener);
        lookCancelTv.setOnClickListener(mClickListener);
        lookExceptionTv.setOnClickListener(mClickListener);
        lookCommentTv.setOnClickListener(mClickListener);

        //根据运单进度控制按钮显示
        int process = 0;
        try {
            process = Integer.parseInt(waybillItem.getChildProcess());
        }catch (Exception e){}

        // Exception info appears when the flag differs from "0" and the parsed process is 4 or
        // more; this compares numbers, so "04" passes here although it matches none of the string
        // branches below.
        if (!StringUtils.equals(waybillItem.getExceptionFlag(),"0") && process >= 4){
            lookExceptionTv.setVisibility(View.VISIBLE);
        }
        // Status "1" adds the view-cancellation button on top of whatever the process branch
        // shows.
        if(StringUtils.equals(waybillItem.getStatus(),"1")){
            lookCancelTv.setVisibility(View.VISIBLE);
        }

        // At most one branch runs. Accept and reject appear only for process "3" when fblx is
        // "01"; process "3" with any other fblx falls through every branch and shows no process
        // buttons.
        if(StringUtils.equals(waybillItem.getFblx(),"01") && StringUtils.equals(waybillItem.getChildProcess(),"3")){
            aggreTv.setVisibility(View.VISIBLE);
            rejectTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(waybillItem.getChildProcess(),"4")) {
            uploadExceptionTv.setVisibility(View.VISIBLE);
            arriveTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(waybillItem.getChildProcess(),"5")){
            uploadExceptionTv.setVisibility(View.VISIBLE);
            pickSuccessTv.setVisibility(View.VISIBLE);
            updateCarNumTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(waybillItem.getChildProcess(),"6")){
            naviTv.setVisibility(View.VISIBLE);
            uploadExceptionTv.setVisibility(View.VISIBLE);
            arrivalReceptionTv.setVisibility(View.VISIBLE);
            updateCarNumTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(waybillItem.getChildProcess(),"7")){
            uploadExceptionTv.setVisibility(View.VISIBLE);
            uploadSignTv.setVisibility(View.VISIBLE);
            updateCarNumTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals(waybillItem.getChildProcess(),"8")){
            checkFeeTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals("9",waybillItem.getChildProcess())){
            commentTv.setVisibility(View.VISIBLE);
        }else if(StringUtils.equals("10",waybillItem.getChildProcess())){
            lookCommentTv.setVisibility(View.VISIBLE);
        }
    }

}
