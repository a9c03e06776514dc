/*
 * Callback contract for the actions offered on one delivery waybill row. Each method returns
 * nothing and receives the DeliveryWaybillListVo it concerns, so any outcome reaches the screen
 * only through the implementer's own state or views.
 */
package com.garneno.transport.ui.activity.deilvery.listener;

import com.garneno.transport.model.request.DeliveryWaybillListVo;

public interface DeliveryWaybillActionListener
{
    // 添加异常
    void addEx(DeliveryWaybillListVo deliveryWaybillListVo);
    // 查看异常
    void showEx(DeliveryWaybillListVo deliveryWaybillListVo);
    // 查看评论
    void showComment(DeliveryWaybillListVo deliveryWaybillListVo);
    // 签收
    void sign(DeliveryWaybillListVo deliveryWaybillListVo);

    void tail(DeliveryWaybillListVo deliveryWaybillListVo);
    // 进入轨迹
    void track(DeliveryWaybillListVo deliveryWaybillListVo);

    // 开始装货
    void loadWaybill(DeliveryWaybillListVo deliveryWaybillListVo);

    // 进入gps
    void gps(DeliveryWaybillListVo deliveryWaybillListVo);

    // 到达回执
    void arriveRecipt(DeliveryWaybillListVo deliveryWaybillListVo);

    // 同意 or 拒绝
    void agreeWaybill(DeliveryWaybillListVo deliveryWaybillListVo);
}
