/*
 * Shows delivery waybills in a single-layout list, one row per DeliveryWaybillListVo, with code,
 * status, delivery address, goods totals, value, client order code and an exception marker.
 * Tapping a row asks the owning AbstractDeliveryFragment to open DeliveryWaybillActivity for that
 * waybill.
 */
package com.garneno.transport.ui.adapter.delivery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.request.DeliveryWaybillListVo;
import com.garneno.transport.ui.activity.deilvery.DeliveryWaybillActivity;
import com.garneno.transport.ui.activity.deilvery.fragment.AbstractDeliveryFragment;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 配送运单Adapter
 */
public class DeliveryWaybillAdapter extends ListBaseAdapter<DeliveryWaybillListVo> {
    /**
     * Used to launch the detail screen, so the activity's result comes back through this fragment.
     */
    AbstractDeliveryFragment mAbstractDeliveryFragment;

    public DeliveryWaybillAdapter(Context context, AbstractDeliveryFragment fragment) {
        super(context);
        mAbstractDeliveryFragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_delivery_waybill;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView numTv = holder.getView(R.id.delivery_waybill_num_tv);
        TextView statusTv = holder.getView(R.id.delivery_waybill_status_tv);
        TextView arriveAddrTv = holder.getView(R.id.delivery_waybill_arrive_addr_tv);
        TextView amountTv = holder.getView(R.id.delivery_waybill_amount_tv);
        TextView moneyTv = holder.getView(R.id.delivery_waybill_money_tv);
        TextView clientCodeTv = holder.getView(R.id.delivery_waybill_client_code_tv);
        ImageView exceptionTv = holder.getView(R.id.delivery_waybill_exception_tv);
        View mainView = holder.getView(R.id.delivery_main_view);

        // A null entry returns before the views are set, so the row keeps its previous content.
        final DeliveryWaybillListVo each = mDataList.get(position);
        if (each == null)
            return;

        numTv.setText(String.format("运单号：%s", each.getMainCode()));
        statusTv.setText(String.format("%s", TransportHelper.getInstance().showDeliveryProcessName(each.getProcess())));
        arriveAddrTv.setText(String.format("%s", each.showShAddrDetail()));
        // For 3 pieces, 12 kg and 0.5 cubic metres the text reads "货物信息：3件  12KG  0.5方"; each
        // value goes through %s, so a null prints as "null".
        amountTv.setText(String.format("货物信息：%s件  %sKG  %s方", each.getHwNum(), each.getHwWeight(), each.getHwVolume()));
        moneyTv.setText(String.format("¥%s", each.getHwZhz()));
        clientCodeTv.setText(String.format("客户订单：%s", TextUtils.isEmpty(each.getClientCode()) ? "无" : each.getClientCode()));

        // The exception marker is hidden when the flag is empty or "0"; any other value, such as
        // "1", shows it.
        exceptionTv.setVisibility(TextUtils.isEmpty(each.getExceptionFlag()) || TextUtils.equals(each.getExceptionFlag(), "0") ? View.GONE : View.VISIBLE);

        // The listener is set again on every bind and captures this position's waybill, so a
        // reused row opens the waybill it now shows.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("DeliveryWaybillListVoMainCode", each.getMainCode());
                map.put("DeliveryTrainListVoTrainCode", each.getTrainCode());
                // Request code 1058 and the two map keys are what the detail screen and the
                // fragment's result handling must match.
                mAbstractDeliveryFragment.open(DeliveryWaybillActivity.class, 1058, map);
            }
        });
    }

}
