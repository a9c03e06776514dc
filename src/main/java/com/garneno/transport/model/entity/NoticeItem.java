/*
 * Wraps a notice with a row type that the caller sets; it is not derived from mNoticeVo.
 */
package com.garneno.transport.model.entity;

/**
 * 首页公告列表的一行: 类型 0 为表头, 类型 1 为一条公告 (mNoticeVo)。
 */
public class NoticeItem implements MultiItem {

    public NoticeVo mNoticeVo;
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
