/*
 * Holds one progress report for a waybill as a mutable bean. It carries the train and main codes
 * that identify the waybill, the process step and its time, an agree value and remarks, up to five
 * photo values, and a GPS reading with its type, longitude, latitude and address. Every field is a
 * String behind a plain getter and setter pair, so nothing here parses, checks, trims or defaults
 * a value, and any field never set stays null. Callers fill it field by field and read it back the
 * same way, in any order.
 */
package com.garneno.transport.model.request;

public class DeliveryProcessVo {
    private String trainCode;
    private String mainCode;
    private String ydProcess;  //运单状态
    private String processTime;
    private String agree;
    private String remarks;
    /**
     * Five fixed photo slots rather than a list. A sixth photo has no place here, and an unused
     * slot simply stays null.
     */
    private String upPhoto1;
    private String upPhoto2;
    private String upPhoto3;
    private String upPhoto4;
    private String upPhoto5;
    /**
     * The GPS values stay as text, so no range check on longitude or latitude happens here and a
     * reading such as "abc" is stored as given. gpsType travels alongside them unchanged.
     */
    private String gpsType;
    private String gpsLng;
    private String gpsLat;
    private String gpsAdd;
    private String actionName;

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getYdProcess() {
        return ydProcess;
    }

    public void setYdProcess(String ydProcess) {
        this.ydProcess = ydProcess;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public String getGpsLng() {
        return gpsLng;
    }

    public void setGpsLng(String gpsLng) {
        this.gpsLng = gpsLng;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public String getGpsAdd() {
        return gpsAdd;
    }

    public void setGpsAdd(String gpsAdd) {
        this.gpsAdd = gpsAdd;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
