/*
 * Shows one capital-flow record per row of a transaction list, filling labelled text views from
 * CapitalFlowVo getters. The remark field is treated as optional JSON: when it parses, each entry
 * becomes its own "key:value" line, otherwise the raw text is shown unchanged. Amounts are wrapped
 * as "¥" + value + "元".
 */
package com.garneno.transport.ui.adapter.manager;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garneno.transport.R;
import com.garneno.transport.model.entity.CapitalFlowVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.garneno.transport.util.FastJsonUtils;
import com.util.common.StringUtils;

import java.util.Map;

public class TradeOrderAdapter extends ListBaseAdapter<CapitalFlowVo> {
    public TradeOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView wayBillCodeTv = holder.getView(R.id.way_bill_code_tv);
        TextView xMNameTv = holder.getView(R.id.xm_name_tv);
        TextView fromToAddrTv = holder.getView(R.id.from_to_addr_tv);
        TextView hwDetailTv = holder.getView(R.id.hw_detail_tv);
        TextView fhTimeTv = holder.getView(R.id.fh_time_tv);
        TextView shTimeTv = holder.getView(R.id.sh_time_tv);
        TextView myPriceTv = holder.getView(R.id.my_price_tv);
        TextView myBanlanceTv = holder.getView(R.id.my_banlance_tv);
        TextView tradeSrcTv = holder.getView(R.id.trade_src_tv);
        TextView bdCompTv = holder.getView(R.id.bd_comp_tv);

        CapitalFlowVo capitalFlowVo = getDataList().get(position);

        // A null entry returns before any text is set, leaving the reused row's previous content.
        if (capitalFlowVo == null) {
            return;
        }
        wayBillCodeTv.setText("交易来源编号：" + capitalFlowVo.getJybh());
        xMNameTv.setText("交易流水号：" + capitalFlowVo.getJylsh());
        bdCompTv.setText("交易类型：" + capitalFlowVo.getPayTypeName());
        fromToAddrTv.setText("交易方式：" + capitalFlowVo.getPayClassName());

        String hwDetail = capitalFlowVo.getJybz();
        JSONObject jsonObject = FastJsonUtils.parseObject(hwDetail);
        // A null parse result is taken as plain text, so the original string is displayed as it
        // is.
        if (jsonObject == null) {
            hwDetailTv.setText(hwDetail);
        } else {
            StringBuilder sb = new StringBuilder();
            // Example: {"a":1,"b":"x"} builds "a:1\nb:x\n"; line order follows the JSONObject's
            // iteration order.
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                String value = String.valueOf(entry.getValue());
                sb.append(key);
                sb.append(":");
                sb.append(value);
                sb.append("\n");
            }
            // Drops only the final newline so no blank line trails the text; "a:1\nb:x\n" becomes
            // "a:1\nb:x".
            hwDetailTv.setText(StringUtils.removeEnd(sb.toString(), "\n"));
        }
        fhTimeTv.setText("交易时间：" + capitalFlowVo.getPayTime());
        shTimeTv.setText("交易对象：" + capitalFlowVo.getJydx());
        tradeSrcTv.setText("交易来源：" + capitalFlowVo.getYslxName());
        // String concatenation prints a null amount as the text "null", e.g. "¥null元".
        myPriceTv.setText("¥" + capitalFlowVo.getPayMoney() + "元");
        myBanlanceTv.setText("¥" + capitalFlowVo.getAccountBalance() + "元");
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_driver_trade;
    }

}
