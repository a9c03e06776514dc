/*
 * Holds one delivery train's details as twenty String fields: who runs it, the vehicle and driver,
 * its times, status and flags, settlement, contact number, totals and waybill list. Each field has
 * a plain getter and setter that store and return the value unchanged, with no parsing or checks.
 * Every time, amount and flag therefore reaches callers as raw text.
 */
package com.garneno.transport.model.request;

/**
 * 配送车次详情。
 */
public class DeliveryTrainVo {

    private String accountName;  //配送员账号
    /**
     * The add, start, end and update times are separate Strings. Nothing keeps them in order, so
     * an end time before the start time is not caught here.
     */
    private String addTime;  //添加时间
    private String carNumber;  //车牌号
    private String driverName;  //司机姓名
    private String endTime;  //结束时间
    /**
     * This field and isHwsh are text, not booleans, so callers must compare strings. Both are null
     * when never set.
     */
    private String exceFlag;  //异常标志
    private String groupName;  //企业名称
    private String isHwsh;  //是否需要审核
    /**
     * Load state and settlement are carried only as display names, with no code fields beside
     * them.
     */
    private String loadFlagName;  //装车情况
    private String payTypeName;  //结算方式
    private String remarks;  //备注
    private String runStatus;  //车次运行状态
    private String startTime;  //发车时间
    private String trainCode;  //车次编码
    private String updateTime;  //更新时间
    private String userPhoneNumber;  //联系电话
    private String wlfy;  //物流费用
    /**
     * The waybill list arrives as one String, unlike the nested list in DeliveryTrainListVo. Any
     * parsing into items happens outside this class.
     */
    private String ydlist;  //运单列表
    /**
     * Volume, weight and cost are text. A value like 10.5 must be parsed before arithmetic, and
     * text order differs from numeric order.
     */
    private String yztj;  //总体积
    private String yzzl;  //总重量

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExceFlag() {
        return exceFlag;
    }

    public void setExceFlag(String exceFlag) {
        this.exceFlag = exceFlag;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIsHwsh() {
        return isHwsh;
    }

    public void setIsHwsh(String isHwsh) {
        this.isHwsh = isHwsh;
    }

    public String getLoadFlagName() {
        return loadFlagName;
    }

    public void setLoadFlagName(String loadFlagName) {
        this.loadFlagName = loadFlagName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getWlfy() {
        return wlfy;
    }

    public void setWlfy(String wlfy) {
        this.wlfy = wlfy;
    }

    public String getYdlist() {
        return ydlist;
    }

    public void setYdlist(String ydlist) {
        this.ydlist = ydlist;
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
