/*
 * Wraps one delivery-tracking row: itemType says whether the DeliveryWaybillVo or the
 * DeliveryProcessVo field carries its data, in the same shape as CurrentChildWaybillItem.
 */
package com.garneno.transport.model.entity;

import com.garneno.transport.model.request.DeliveryProcessVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;

/**
 * 配送跟踪页的一行: 类型 0 为运单信息 (childWaybill), 类型 1 为一条过程 (childProcessVo)。
 */
public class DeliveryProcessItem implements MultiItem {

    public DeliveryWaybillVo childWaybill;
    public DeliveryProcessVo childProcessVo;
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
