/*
 * Holds one waybill exception record as String fields with plain getters and setters. Flags and
 * party types are code strings whose meanings appear in the field comments, and nothing here
 * converts or checks them. Photos occupy five fixed slots, and unused ones stay null.
 */
package com.garneno.transport.model.entity;

/**
 * 运单异常记录。
 */
public class ExceptionVo {

    private String addTime;  //添加时间
    private String addUser;  //上报人
    /**
     * Only "1" is documented as read, and no meaning is defined here for other values, null
     * included.
     */
    private String driverReadFlag;  //1 司机已读
    /**
     * The codes 1 to 3 are strings, so a check such as equals("2") selects carrier reports, while
     * an int comparison would need parsing first.
     */
    private String groupType;  //上报方 1 货主 2 承运商 3 司机
    /**
     * Photos use five numbered slots rather than a list, so a sixth photo needs a new field with
     * its getter and setter.
     */
    private String upPhoto1;  //照片1
    private String upPhoto2;  //照片2
    private String upPhoto3;  //照片3
    private String upPhoto4;  //照片4
    private String upPhoto5;  //照片5
    private String ycHwqkName;  //货物情况
    private String yclxName;  //异常类型
    private String ycyy;  //异常原因
    /**
     * The waybill state is stored as a raw string, with no mapping to names here.
     */
    private String ydProcess;  //运单状态

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getDriverReadFlag() {
        return driverReadFlag;
    }

    public void setDriverReadFlag(String driverReadFlag) {
        this.driverReadFlag = driverReadFlag;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getUpPhoto1() {
        return upPhoto1;
    }

    public void setUpPhoto1(String upPhoto1) {
        this.upPhoto1 = upPhoto1;
    }

    public String getUpPhoto2() {
        return upPhoto2;
    }

    public void setUpPhoto2(String upPhoto2) {
        this.upPhoto2 = upPhoto2;
    }

    public String getUpPhoto3() {
        return upPhoto3;
    }

    public void setUpPhoto3(String upPhoto3) {
        this.upPhoto3 = upPhoto3;
    }

    public String getUpPhoto4() {
        return upPhoto4;
    }

    public void setUpPhoto4(String upPhoto4) {
        this.upPhoto4 = upPhoto4;
    }

    public String getUpPhoto5() {
        return upPhoto5;
    }

    public void setUpPhoto5(String upPhoto5) {
        this.upPhoto5 = upPhoto5;
    }

    public String getYcHwqkName() {
        return ycHwqkName;
    }

    public void setYcHwqkName(String ycHwqkName) {
        this.ycHwqkName = ycHwqkName;
    }

    public String getYclxName() {
        return yclxName;
    }

    public void setYclxName(String yclxName) {
        this.yclxName = yclxName;
    }

    public String getYcyy() {
        return ycyy;
    }

    public void setYcyy(String ycyy) {
        this.ycyy = ycyy;
    }

    public String getYdProcess() {
        return ydProcess;
    }

    public void setYdProcess(String ydProcess) {
        this.ydProcess = ydProcess;
    }
}
