/*
 * One bid on a sub-waybill. It holds the codes for the main order, the sub-order and the bid, plus
 * the vehicle, driver, bidding company and total amount, and the status and award fields.
 */
package com.garneno.transport.model.entity;

/**
 * 子单投标记录。
 */
public class ChildBiddingVo {

    /**
     * main_code, child_code and bid_code use the same field names as ChildWaybillVo.
     */
    private String main_code;  //主单号
    private String addTime;  //投标时间
    private String bid_code;  //投标编号
    private String carNumber;  //车牌号
    private String child_code;  //子单号
    private String driverName;  //司机姓名
    private String fbGroupName;  //发标企业
    /**
     * status, zbAction and zbFlag are separate string codes. The setters accept any text, so a
     * value outside the listed codes is kept as given.
     */
    private String status;  //状态 0 有效 1 已撤标 9 已删除
    /**
     * The total amount is text. No number parsing happens here.
     */
    private String tbzje;  //投标总金额
    private String zbAction;  //中标动作 0 未选标 1 未中标
    private String zbFlag;  //中标标志 8 已中标 0 待选标 1 投标结束未中标

    public String getMain_code() {
        return main_code;
    }

    public void setMain_code(String main_code) {
        this.main_code = main_code;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBid_code() {
        return bid_code;
    }

    public void setBid_code(String bid_code) {
        this.bid_code = bid_code;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getFbGroupName() {
        return fbGroupName;
    }

    public void setFbGroupName(String fbGroupName) {
        this.fbGroupName = fbGroupName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTbzje() {
        return tbzje;
    }

    public void setTbzje(String tbzje) {
        this.tbzje = tbzje;
    }

    public String getZbAction() {
        return zbAction;
    }

    public void setZbAction(String zbAction) {
        this.zbAction = zbAction;
    }

    public String getZbFlag() {
        return zbFlag;
    }

    /**
     * Updating the award flag leaves status and zbAction unchanged.
     */
    public void setZbFlag(String zbFlag) {
        this.zbFlag = zbFlag;
    }
}
