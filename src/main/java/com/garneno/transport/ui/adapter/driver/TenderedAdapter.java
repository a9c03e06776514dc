/*
 * Binds each ChildBiddingVo bid record into a card with the order code, a bid status whose text
 * and colour come from the status and zbFlag codes, the contract number, issuing company, driver,
 * car, bid time and amount. Only bids still awaiting selection get a visible cancel button. That
 * button carries the bid under the bidding_item tag and routes clicks to the listener passed in.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.ChildBiddingVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.StringUtils;

public class TenderedAdapter extends ListBaseAdapter<ChildBiddingVo> {

    /**
     * Receives clicks from the cancel button only, and is attached only while that button is
     * shown.
     */
    private View.OnClickListener mClickListener;

    public TenderedAdapter(Context context,View.OnClickListener clickListener) {
        super(context);
        this.mClickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_tender_order;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView wayBillCodeTv = holder.getView(R.id.way_bill_code_tv);
        TextView bidStatusTv = holder.getView(R.id.bid_status_tv);
        TextView bidCodeTv = holder.getView(R.id.bid_code_tv);
        TextView bdCompTv = holder.getView(R.id.bd_comp_tv);
        TextView bdDriverTv = holder.getView(R.id.bd_driver_tv);
        TextView bdCarNoTv = holder.getView(R.id.bd_car_no_tv);
        TextView tbTimeTv = holder.getView(R.id.tb_time_tv);
        TextView bdMoneyTv = holder.getView(R.id.bd_money_tv);
        View cancelBidTv = holder.getView(R.id.cancel_bid_tv);

        ChildBiddingVo item = getDataList().get(position);
        if(item == null)  return;
        wayBillCodeTv.setText("订单号："+item.getChild_code());
        // With status "0" the text comes from zbFlag: "8" is 已中标 (won), "0" is 待选标 (awaiting
        // selection) and "1" is 投标结束未中标 (closed, not won). Status "1" and "9" use fixed labels in
        // the description colour. Other combinations set neither text nor colour here, so the view
        // keeps what it last showed.
        if(StringUtils.equals(item.getStatus(),"0")){
            bidCodeTv.setText(item.getBid_code());
            if(StringUtils.equals("8",item.getZbFlag())){
                bidStatusTv.setText("已中标");
                bidStatusTv.setTextColor(mContext.getResources().getColor(R.color.driver_order_tendered_color));
            }else if(StringUtils.equals("0",item.getZbFlag())){
                bidStatusTv.setText("待选标");
                bidStatusTv.setTextColor(mContext.getResources().getColor(R.color.driver_order_untender_color));
            }else if(StringUtils.equals("1",item.getZbFlag())){
                bidStatusTv.setText("投标结束未中标");
                bidStatusTv.setTextColor(mContext.getResources().getColor(R.color.driver_order_untender_color));
            }
        }else if(StringUtils.equals(item.getStatus(),"1")){
            bidStatusTv.setText("已撤标");
            bidStatusTv.setTextColor(mContext.getResources().getColor(R.color.content_desc_color));
        }else if(StringUtils.equals(item.getStatus(),"9")){
            bidStatusTv.setText("已删除");
            bidStatusTv.setTextColor(mContext.getResources().getColor(R.color.content_desc_color));
        }
        // Always rewrites the bid code view with the 合同编号 (contract number) prefix, replacing the
        // raw code set for status "0" above.
        bidCodeTv.setText("合同编号："+item.getBid_code());
        bdCompTv.setText("发标企业："+item.getFbGroupName());
        bdDriverTv.setText("司机："+item.getDriverName());
        bdCarNoTv.setText("车辆："+item.getCarNumber());
        tbTimeTv.setText("投标时间："+item.getAddTime());
        // The bid amount is shown as returned, with 元 appended.
        bdMoneyTv.setText(item.getTbzje()+"元");
        // Cancel is offered only when zbFlag and status are both "0"; for example, a won bid
        // (zbFlag "8") or a withdrawn one (status "1") hides it.
        if(StringUtils.equals("0",item.getZbFlag()) && StringUtils.equals("0",item.getStatus())){
            cancelBidTv.setVisibility(View.VISIBLE);
            cancelBidTv.setTag(R.id.bidding_item,item);
            cancelBidTv.setOnClickListener(mClickListener);
        }else{
            cancelBidTv.setVisibility(View.GONE);
            cancelBidTv.setTag(R.id.bidding_item,item);
            cancelBidTv.setOnClickListener(null);
        }
    }

}
