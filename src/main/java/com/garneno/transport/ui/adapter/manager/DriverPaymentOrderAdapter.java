/*
 * Binds driver freight records to read-only rows showing order code, project name, route from
 * sender to receiver province and city, payment type, ship time, delivery deadline, contract
 * amount in yuan and paying organisation. No click handling is attached.
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.CysDriverMoneyVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

/**
 * 司机运费
 */
public class DriverPaymentOrderAdapter extends ListBaseAdapter<CysDriverMoneyVo> {

    public DriverPaymentOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_payment_order;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView wayBill_code = holder.getView(R.id.way_bill_code_tv);
        TextView xmName = holder.getView(R.id.xm_name_tv);
        TextView from_to_addr = holder.getView(R.id.from_to_addr_tv);
        TextView hwDetail = holder.getView(R.id.hw_detail_tv);
        TextView fhTime = holder.getView(R.id.fh_time_tv);
        TextView shTime = holder.getView(R.id.sh_time_tv);
        TextView myPrice = holder.getView(R.id.my_price_tv);
        TextView bdComp = holder.getView(R.id.bd_comp_tv);
        CysDriverMoneyVo moneyVo = getDataList().get(position);
        if(moneyVo == null){
            return;
        }
        wayBill_code.setText("订单号："+moneyVo.getChild_code());
        xmName.setText("项目名称："+moneyVo.getXmName());
        // The route reads as sender province and city, an arrow, then receiver province and city,
        // e.g. "Hebei Baoding  ---- >  Henan Zhengzhou". A null part prints as "null".
        from_to_addr.setText(moneyVo.getFhProvince()+" "+moneyVo.getFhCity()+"  ---- >  "+moneyVo.getShProvince()+" "+moneyVo.getShCity());
        hwDetail.setText("支付类型："+moneyVo.getPayTypeName());
        fhTime.setText("发货时间："+moneyVo.getFhTime());
        shTime.setText("收货截止时间："+moneyVo.getShTime());
        // The amount is printed as given between the currency sign and the unit, with no
        // formatting.
        myPrice.setText("¥"+moneyVo.getContractMoney()+"元");
        bdComp.setText("付款方机构："+moneyVo.getPayGroupName());
    }
}
