/*
 * Sub-waybill record with publisher, cargo, route, payment, bidding and carrier fields. Each field
 * is a String behind a plain getter and setter, with no validation or derived values. Origin and
 * destination each come in four parts (province, city, county and detailed address), under the fh
 * and sh prefixes. Several values appear as a code plus a separate display name, and the class
 * keeps no link between the two.
 */
package com.garneno.transport.model.entity;

import java.io.Serializable;

/**
 * 子运单 (司机承运的一单货)。作为 Intent 参数 (wayBillDetail) 传递。
 */
public class ChildWaybillVo implements Serializable {

    private String addGroupName;  //发布企业
    private String addUser;  //发布人
    /**
     * Uses the same field name as the bid record ChildBiddingVo.
     */
    private String bid_code;  //投标编号
    private String carLongName;  //车长
    /**
     * carMoney and selectMoney are separate amounts kept as text. Setting one never changes the
     * other.
     */
    private String carMoney;  //运费
    private String carTypeName;  //车型
    private String checkFeeAccount;  //费用确认账号
    /**
     * childProcess and status are two independent status strings, and neither is derived from the
     * other.
     */
    private String childProcess;  //子单过程状态
    private String child_code;  //子单号
    private String cysPhone;  //联系电话
    private String exceptionFlag;  //异常标志
    /**
     * Stored as text, so the leading zero matters: "01" does not equal "1".
     */
    private String fblx;  //发布类型 01 指派 02 竞价
    /**
     * The four fh* fields are independent, so a city can be set without a province.
     */
    private String fhAddress;  //始发地 详细地址
    private String fhCity;  //始发地 市
    private String fhCounty;  //始发地 区县
    private String fhProvince;  //始发地 省
    private String fhTime;  //发货日期
    private String groupName;  //企业名称
    /**
     * Cargo quantities are text, so units and number format are whatever was supplied.
     */
    private String hwNum;  //件数
    private String hwPackageName;  //包装
    private String hwVolume;  //体积
    private String hwWeight;  //重量
    private String hwpm;  //货物品名
    private String main_code;  //主单号
    /**
     * payType is the code and payTypeName its display name. Each is set separately.
     */
    private String payType;  //结算方式编码
    private String payTypeName;  //结算方式
    /**
     * Both ratios are text such as "60" and "40". Nothing here relates them or checks their sum.
     */
    private String payXjbl;  //现金比例(%)
    private String payYkbl;  //油卡比例(%)
    private String remarks;  //备注
    /**
     * The carrier's plate number and driver account are set independently of each other.
     */
    private String selectCarNumber;  //承运车牌号
    private String selectDriverAccount;  //承运司机账号
    private String selectMoney;  //中标金额
    /**
     * Destination parts, mirroring the fh* fields for the origin.
     */
    private String shAddress;  //目的地 详细地址
    private String shCity;  //目的地 市
    private String shCounty;  //目的地 区县
    private String shProvince;  //目的地 省
    private String shTime;  //收货日期
    private String status;  //状态
    /**
     * Deadline kept as text. This class does not parse or compare it.
     */
    private String tbEndTime;  //投标截止时间
    private String xmName;  //项目名称
    /**
     * The code matching the display name in addGroupName. The two are stored separately.
     */
    private String addGroupCode;  //发布企业编码

    public String getAddGroupName() {
        return addGroupName;
    }

    public void setAddGroupName(String addGroupName) {
        this.addGroupName = addGroupName;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getBid_code() {
        return bid_code;
    }

    public void setBid_code(String bid_code) {
        this.bid_code = bid_code;
    }

    public String getCarLongName() {
        return carLongName;
    }

    public void setCarLongName(String carLongName) {
        this.carLongName = carLongName;
    }

    public String getCarMoney() {
        return carMoney;
    }

    public void setCarMoney(String carMoney) {
        this.carMoney = carMoney;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCheckFeeAccount() {
        return checkFeeAccount;
    }

    public void setCheckFeeAccount(String checkFeeAccount) {
        this.checkFeeAccount = checkFeeAccount;
    }

    public String getChildProcess() {
        return childProcess;
    }

    public void setChildProcess(String childProcess) {
        this.childProcess = childProcess;
    }

    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getCysPhone() {
        return cysPhone;
    }

    public void setCysPhone(String cysPhone) {
        this.cysPhone = cysPhone;
    }

    public String getExceptionFlag() {
        return exceptionFlag;
    }

    public void setExceptionFlag(String exceptionFlag) {
        this.exceptionFlag = exceptionFlag;
    }

    public String getFblx() {
        return fblx;
    }

    /**
     * Stores the code exactly as given, so writing "1" instead of "01" would no longer match "01".
     */
    public void setFblx(String fblx) {
        this.fblx = fblx;
    }

    public String getFhAddress() {
        return fhAddress;
    }

    public void setFhAddress(String fhAddress) {
        this.fhAddress = fhAddress;
    }

    public String getFhCity() {
        return fhCity;
    }

    public void setFhCity(String fhCity) {
        this.fhCity = fhCity;
    }

    public String getFhCounty() {
        return fhCounty;
    }

    public void setFhCounty(String fhCounty) {
        this.fhCounty = fhCounty;
    }

    public String getFhProvince() {
        return fhProvince;
    }

    public void setFhProvince(String fhProvince) {
        this.fhProvince = fhProvince;
    }

    public String getFhTime() {
        return fhTime;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHwNum() {
        return hwNum;
    }

    public void setHwNum(String hwNum) {
        this.hwNum = hwNum;
    }

    public String getHwPackageName() {
        return hwPackageName;
    }

    public void setHwPackageName(String hwPackageName) {
        this.hwPackageName = hwPackageName;
    }

    public String getHwVolume() {
        return hwVolume;
    }

    public void setHwVolume(String hwVolume) {
        this.hwVolume = hwVolume;
    }

    public String getHwWeight() {
        return hwWeight;
    }

    public void setHwWeight(String hwWeight) {
        this.hwWeight = hwWeight;
    }

    public String getHwpm() {
        return hwpm;
    }

    public void setHwpm(String hwpm) {
        this.hwpm = hwpm;
    }

    public String getMain_code() {
        return main_code;
    }

    public void setMain_code(String main_code) {
        this.main_code = main_code;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayXjbl() {
        return payXjbl;
    }

    /**
     * Changing the cash ratio does not adjust the fuel-card ratio.
     */
    public void setPayXjbl(String payXjbl) {
        this.payXjbl = payXjbl;
    }

    public String getPayYkbl() {
        return payYkbl;
    }

    public void setPayYkbl(String payYkbl) {
        this.payYkbl = payYkbl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSelectCarNumber() {
        return selectCarNumber;
    }

    public void setSelectCarNumber(String selectCarNumber) {
        this.selectCarNumber = selectCarNumber;
    }

    public String getSelectDriverAccount() {
        return selectDriverAccount;
    }

    public void setSelectDriverAccount(String selectDriverAccount) {
        this.selectDriverAccount = selectDriverAccount;
    }

    public String getSelectMoney() {
        return selectMoney;
    }

    /**
     * Updates only selectMoney. carMoney keeps its value.
     */
    public void setSelectMoney(String selectMoney) {
        this.selectMoney = selectMoney;
    }

    public String getShAddress() {
        return shAddress;
    }

    public void setShAddress(String shAddress) {
        this.shAddress = shAddress;
    }

    public String getShCity() {
        return shCity;
    }

    public void setShCity(String shCity) {
        this.shCity = shCity;
    }

    public String getShCounty() {
        return shCounty;
    }

    public void setShCounty(String shCounty) {
        this.shCounty = shCounty;
    }

    public String getShProvince() {
        return shProvince;
    }

    public void setShProvince(String shProvince) {
        this.shProvince = shProvince;
    }

    public String getShTime() {
        return shTime;
    }

    public void setShTime(String shTime) {
        this.shTime = shTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returned and stored as any text. No status code is interpreted here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTbEndTime() {
        return tbEndTime;
    }

    public void setTbEndTime(String tbEndTime) {
        this.tbEndTime = tbEndTime;
    }

    public String getXmName() {
        return xmName;
    }

    public void setXmName(String xmName) {
        this.xmName = xmName;
    }

    public String getAddGroupCode() {
        return addGroupCode;
    }

    /**
     * Sets only the code. addGroupName keeps its old value.
     */
    public void setAddGroupCode(String addGroupCode) {
        this.addGroupCode = addGroupCode;
    }
}
