/*
 * Describes one delivery train as listed, with its company, contact, status, departure time and
 * totals, and its waybills nested as a list. It is Serializable so it can be passed between
 * screens. Java serialization also writes the nested objects, so each DeliveryWaybillListVo in the
 * list must itself be serializable.
 */
package com.garneno.transport.model.request;

import java.util.List;
import java.io.Serializable;

/**
 * 配送车次列表项, 含车次下的运单。作为 Intent 参数传递。
 */
public class DeliveryTrainListVo implements Serializable {

    /**
     * Acceptance is a String, so callers compare text. No fixed set of values is defined here.
     */
    private String agree;  //是否接受
    private String contactPerson;  //联系人
    private String contactPhone;  //联系电话
    private String groupName;  //企业名称
    private String remarks;  //备注
    private String runStatus;  //车次运行状态
    private String startTime;  //发车时间
    private String trainCode;  //车次编码
    /**
     * The getter returns the stored list itself, so changes a caller makes to it show up in this
     * object. It is null if never set.
     */
    private List<DeliveryWaybillListVo> waybill;  //车次下的运单
    /**
     * Cost, volume and weight are text. Parse them before summing or comparing, since string order
     * differs from numeric order.
     */
    private String wlfy;  //物流费用
    private String yztj;  //总体积
    private String yzzl;  //总重量

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(String runStatus) {
        this.runStatus = runStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public List<DeliveryWaybillListVo> getWaybill() {
        return waybill;
    }

    public void setWaybill(List<DeliveryWaybillListVo> waybill) {
        this.waybill = waybill;
    }

    public String getWlfy() {
        return wlfy;
    }

    public void setWlfy(String wlfy) {
        this.wlfy = wlfy;
    }

    public String getYztj() {
        return yztj;
    }

    public void setYztj(String yztj) {
        this.yztj = yztj;
    }

    public String getYzzl() {
        return yzzl;
    }

    public void setYzzl(String yzzl) {
        this.yzzl = yzzl;
    }
}
