/*
 * Plain request bean holding a driver's answer to a contract and an optional vehicle change, each
 * value kept as text and read and written only through its getter and setter pair, with no checks
 * or conversions between them.
 */
package com.garneno.transport.model.request;

import java.util.ArrayList;

/**
 * 司机确认合同 (同意或拒绝) 和更换车辆的请求体。
 */
public class RequestDriverConfirmVo {

    /**
     * Kept as text, so the answer is the literal string yes or no rather than a boolean.
     */
    private String agree;  //同意 yes / 拒绝 no
    private String car_number;  //车牌号
    /**
     * Several payees can be given in one request.
     */
    private ArrayList<DriverPayeeVo> payee;  //收款人
    private String remark;  //备注
    private String child_code;  //子单号
    private String driver_account;  //司机账号
    private String driver_name;  //司机姓名
    private String main_code;  //主单号

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this request.
     */
    public ArrayList<DriverPayeeVo> getPayee() {
        return payee;
    }

    /**
     * Keeps the caller's list rather than copying it; later changes to that list show up here.
     */
    public void setPayee(ArrayList<DriverPayeeVo> payee) {
        this.payee = payee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getDriver_account() {
        return driver_account;
    }

    public void setDriver_account(String driver_account) {
        this.driver_account = driver_account;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getMain_code() {
        return main_code;
    }

    public void setMain_code(String main_code) {
        this.main_code = main_code;
    }
}
