/*
 * One cancellation record with time, reason and type name, each kept as a plain string.
 */
package com.garneno.transport.model.entity;

/**
 * 运单取消原因。
 */
public class CancelReasonVo {

    /**
     * Time kept as text in whatever format was set. Nothing here parses it.
     */
    private String addTime;  //取消时间
    private String cancelReason;  //取消原因
    private String cancelTypeName;  //取消类型

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelTypeName() {
        return cancelTypeName;
    }

    public void setCancelTypeName(String cancelTypeName) {
        this.cancelTypeName = cancelTypeName;
    }
}
