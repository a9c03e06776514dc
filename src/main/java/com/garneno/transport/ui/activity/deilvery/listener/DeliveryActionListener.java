/*
 * Callback contract for actions taken on a delivery train row; every method returns nothing and
 * receives the DeliveryTrainListVo that the action concerns.
 */
package com.garneno.transport.ui.activity.deilvery.listener;

import com.garneno.transport.model.request.DeliveryTrainListVo;

public interface DeliveryActionListener
{
    void tel(DeliveryTrainListVo value);

    void openItem(DeliveryTrainListVo value);
    // 同意
    void agree(DeliveryTrainListVo value);
    // 拒绝
    void reject(DeliveryTrainListVo value);
    // 开始装车
    void load(DeliveryTrainListVo value);

    void arriveShip(DeliveryTrainListVo value);
}
