/*
 * Binds each child waybill into a compact read-only card showing ship time, route, weight, volume,
 * piece count and package name; it registers no click handling and shows no buttons.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

public class ProxyLatestOrderAdapter extends ListBaseAdapter<ChildWaybillVo> {
    public ProxyLatestOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_proxy_latest_order;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView fhtimeTv = holder.getView(R.id.fhtime_tv);
        TextView fromToAddrTv = holder.getView(R.id.from_to_addr_tv);
        TextView hwWeightTv = holder.getView(R.id.hw_weight_tv);
        TextView hwTijiTv = holder.getView(R.id.hw_tiji_tv);
        TextView hwCountTv = holder.getView(R.id.hw_count_tv);
        TextView hwBzTv = holder.getView(R.id.hw_bz_tv);

        // Position must be within the data list; a null entry skips binding.
        ChildWaybillVo item = getDataList().get(position);
        if(item == null)  return;

        fhtimeTv.setText("发货时间："+item.getFhTime());
        fromToAddrTv.setText(item.getFhProvince()+" "+item.getFhCity()+"  ---- >  "+item.getShProvince() +" "+item.getShCity());
        // The cargo figures are split across three views, with the units KG, 方 and 件 appended to
        // whatever the getters return.
        hwWeightTv.setText(item.getHwWeight()+"KG");
        hwTijiTv.setText(item.getHwVolume()+"方");
        hwCountTv.setText(item.getHwNum()+"件");
        hwBzTv.setText(item.getHwPackageName());
    }

}
