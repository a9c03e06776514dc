/*
 * Binds each delivery train record to a card. The card shows header texts, a status label worked
 * out from the agree flag, run status and start time, a nested list of its waybills with
 * unfinished ones first, and action buttons chosen by run status. Every tap forwards the record to
 * the DeliveryActionListener. A fresh DeliveryWaybillAdapter is built for each bind and given the
 * fragment.
 */
package com.garneno.transport.ui.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.request.DeliveryTrainListVo;
import com.garneno.transport.model.request.DeliveryWaybillListVo;
import com.garneno.transport.ui.activity.deilvery.fragment.AbstractDeliveryFragment;
import com.garneno.transport.ui.activity.deilvery.listener.DeliveryActionListener;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.util.common.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Description: 运力发货适配器
 */
public class DeliveryAdapter extends ListBaseAdapter<DeliveryTrainListVo> {

    private DeliveryActionListener mDeliveryActionListener;
    /**
     * Handed to each nested DeliveryWaybillAdapter built during binding.
     */
    AbstractDeliveryFragment mAbstractDeliveryFragment;

    public DeliveryAdapter(Context context, DeliveryActionListener deliveryActionListener, AbstractDeliveryFragment abstractDeliveryFragment) {
        super(context);
        this.mDeliveryActionListener = deliveryActionListener;
        this.mAbstractDeliveryFragment = abstractDeliveryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_delivery_order;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, int position) {
        TextView mainNameTv = holder.getView(R.id.delivery_main_name_tv);
        TextView contactorTv = holder.getView(R.id.fh_contactor_tv);
        TextView deliveryCarNumTv = holder.getView(R.id.delivery_car_num_tv);
        TextView deliveryTimeTv = holder.getView(R.id.delivery_time_tv);
        TextView deliveryMainStatueTv = holder.getView(R.id.delivery_main_status_tv);
        TextView deliveryMemoTv = holder.getView(R.id.delivery_memo_tv);
        TextView deliveryAmountTv = holder.getView(R.id.delivery_amount_tv);
        TextView deliveryMoneyAmountTv = holder.getView(R.id.delivery_money_amount_tv);
        RecyclerView deliveryWayRv = holder.getView(R.id.delivery_way_rv);

        View deliveryMainView = holder.getView(R.id.delivery_main_view);
        View deliveryMainActionView = holder.getView(R.id.delivery_main_action_view);
        View aggreTv = holder.getView(R.id.aggre_tv);
        View rejectTv = holder.getView(R.id.reject_tv);
        View arriveTv = holder.getView(R.id.arrive_tv);
        View pickSuccessTv = holder.getView(R.id.pick_success_tv);
        final DeliveryTrainListVo deliveryTrainListVo = getDataList().get(position);
        // A null entry returns before any text, list or listener is set for the row.
        if (deliveryTrainListVo == null) {
            return;
        }
        initMainStatusTv(deliveryTrainListVo, deliveryMainStatueTv);
        mainNameTv.setText(deliveryTrainListVo.getGroupName());
        contactorTv.setText(deliveryTrainListVo.getContactPerson());
        deliveryCarNumTv.setText(String.format("车次编号：%s", deliveryTrainListVo.getTrainCode()));
        // An empty start time still shows the label, with nothing after it.
        deliveryTimeTv.setText(String.format("提货时间：%s", TextUtils.isEmpty(deliveryTrainListVo.getStartTime()) ? "" : deliveryTrainListVo.getStartTime()));
        deliveryMemoTv.setText(String.format("备注：%s", TextUtils.isEmpty(deliveryTrainListVo.getRemarks()) ? "" : deliveryTrainListVo.getRemarks()));
        deliveryAmountTv.setText(String.format("货物信息：%sKG  %s方", deliveryTrainListVo.getYzzl(), deliveryTrainListVo.getYztj()));
        deliveryMoneyAmountTv.setText(String.format("%s元", deliveryTrainListVo.getWlfy()));
        // A new layout manager and waybill adapter are made on every bind, so a recycled card
        // never keeps the previous train's waybills.
        deliveryWayRv.setLayoutManager(new LinearLayoutManager(mContext));
        DeliveryWaybillAdapter deliveryWaybillAdapter = new DeliveryWaybillAdapter(mContext, mAbstractDeliveryFragment);
        if (deliveryTrainListVo.getWaybill() != null && !deliveryTrainListVo.getWaybill().isEmpty()) {
            // Sorts in place so that waybills whose process is below 8 come first, each group
            // keeping its order. Every process must parse as an integer, or binding throws
            // NumberFormatException.
            Collections.sort(deliveryTrainListVo.getWaybill(), new Comparator<DeliveryWaybillListVo>() {
                @Override
                public int compare(DeliveryWaybillListVo lhs, DeliveryWaybillListVo rhs) {
                    int leftProcess = Integer.parseInt(lhs.getProcess());
                    int rightProcess = Integer.parseInt(rhs.getProcess());
                    int base = 8;
                    // Boolean.compare returns 0 within each group, so processes "9","3","8","5"
                    // become "3","5","9","8".
                    return Boolean.compare(leftProcess >= base, rightProcess >= base);
                }
            });
            deliveryWaybillAdapter.setDataList(deliveryTrainListVo.getWaybill());
        }
        deliveryWayRv.setAdapter(deliveryWaybillAdapter);
        // Every action view is hidden first, and the runStatus checks below turn back on only the
        // ones that apply. Without this, a recycled card could keep buttons from its last item.
        deliveryMainActionView.setVisibility(View.GONE);
        aggreTv.setVisibility(View.GONE);
        rejectTv.setVisibility(View.GONE);
        arriveTv.setVisibility(View.GONE);
        pickSuccessTv.setVisibility(View.GONE);

        // Each listener captures this bind's record, so a tap reports the item the card shows now.
        contactorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeliveryActionListener.tel(deliveryTrainListVo);
            }
        });
        deliveryMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeliveryActionListener.openItem(deliveryTrainListVo);
            }
        });

        aggreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeliveryActionListener.agree(deliveryTrainListVo);
            }
        });

        rejectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeliveryActionListener.reject(deliveryTrainListVo);
            }
        });

        arriveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeliveryActionListener.arriveShip(deliveryTrainListVo);
            }
        });

        pickSuccessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeliveryActionListener.load(deliveryTrainListVo);
            }
        });

        // Run status "3" shows agree and reject only while agree is neither "0" nor "1". "4" shows
        // arrive, "5" shows loaded, and any other value leaves every action hidden.
        if (TextUtils.equals("3", deliveryTrainListVo.getRunStatus())) {
            //显示按钮
            if (!TextUtils.equals("0", deliveryTrainListVo.getAgree()) && !TextUtils.equals("1", deliveryTrainListVo.getAgree())) {
                deliveryMainActionView.setVisibility(View.VISIBLE);
                aggreTv.setVisibility(View.VISIBLE);
                rejectTv.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("4", deliveryTrainListVo.getRunStatus())) {
            deliveryMainActionView.setVisibility(View.VISIBLE);
            arriveTv.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("5", deliveryTrainListVo.getRunStatus())) {
            deliveryMainActionView.setVisibility(View.VISIBLE);
            pickSuccessTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks are made in order: an agree flag of "1" always shows rejected, then any run status
     * greater than "3" shows accepted, and otherwise the start time decides between blank, overdue
     * and time left. Run status is compared as a string, so "4" or "5" count as accepted.
     */
    private void initMainStatusTv(DeliveryTrainListVo trainListVo, TextView mainStatus) {
        if (trainListVo == null) {
            return;
        }
        if (TextUtils.equals(trainListVo.getAgree(), "1")) {
            //拒绝
            mainStatus.setText("已拒绝");
        } else if (!TextUtils.isEmpty(trainListVo.getRunStatus()) && trainListVo.getRunStatus().compareTo("3") > 0) {
            //接单
            mainStatus.setText("已接单");
        } else {
            //显示时间
            if (TextUtils.isEmpty(trainListVo.getStartTime())) {
                mainStatus.setText("");
            } else {
                // The current time is formatted with the same DateUtil.simpleDateFormat and
                // compared to startTime as a string. That ordering matches time order only when
                // startTime uses the same fixed-width pattern.
                String nowDate = DateUtil.simpleDateFormat.format(Calendar.getInstance().getTime());
                if (nowDate.compareTo(trainListVo.getStartTime()) > 0) {
                    mainStatus.setText("已超时");
                } else {
                    //剩余时间
                    try {
                        // If startTime cannot be parsed with that format, the ParseException
                        // clears the label.
                        mainStatus.setText(String.format("剩余%s", showSurplusTime(DateUtil.simpleDateFormat.parse(trainListVo.getStartTime()))));
                    } catch (ParseException e) {
                        mainStatus.setText("");
                    }
                }
            }
        }
    }

    /**
     * Splits the seconds left into days, hours and minutes, drops the leftover seconds, and skips
     * any unit that is zero at the top. For example, 90061 seconds gives 1天 (86400), then 1小时
     * (3600), then 1分. Under 60 seconds the result is empty.
     */
    private String showSurplusTime(Date end) {
        Date now = Calendar.getInstance().getTime();
        long millis = end.getTime() - now.getTime();
        long sec = millis / 1000;
        StringBuilder stringBuilder = new StringBuilder();
        if (sec >= (60 * 60 * 24)) {
            stringBuilder.append(sec / (60 * 60 * 24));
            stringBuilder.append("天");
            sec %= (60 * 60 * 24);
        }
        if (sec >= (60 * 60)) {
            stringBuilder.append(sec / (60 * 60));
            stringBuilder.append("小时");
            sec %= (60 * 60);
        }
        if (sec >= 60) {
            stringBuilder.append(sec / 60);
            stringBuilder.append("分");
        }
        return stringBuilder.toString();
    }
}
