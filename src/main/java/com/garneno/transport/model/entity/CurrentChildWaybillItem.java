/*
 * Wraps one list row: itemType tells which of the two public fields, childWaybill or
 * childProcessVo, the row carries.
 */
package com.garneno.transport.model.entity;

/**
 * 当前运单页的一行: 类型 0 为运单信息 (childWaybill), 类型 1 为一条过程 (childProcessVo)。
 */
public class CurrentChildWaybillItem implements MultiItem {

    public ChildWaybillVo childWaybill;
    public ChildProcessVo childProcessVo;
    /**
     * Left unset it stays 0, the waybill row.
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
