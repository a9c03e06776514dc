/*
 * Carries one driver's bid: the price, the payees, the vehicle plate, the driver's account and
 * name, and the main and child codes it bids on. Every field is a String except payee, which is an
 * ArrayList of DriverPayeeVo.
 */
package com.garneno.transport.model.request;

import java.util.ArrayList;

/**
 * 司机投标的请求体。
 */
public class RequestDriverBiddingVo {

    /**
     * The price is text. Parse it before comparing or adding, since "9" sorts after "10" as a
     * string.
     */
    private String money;  //报价
    /**
     * The getter returns the stored list itself, so edits a caller makes change this request. It
     * stays null until set.
     */
    private ArrayList<DriverPayeeVo> payee;  //收款人
    private String car_number;  //车牌号
    private String child_code;  //子单号
    private String driver_account;  //司机账号
    private String driver_name;  //司机姓名
    private String main_code;  //主单号

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public ArrayList<DriverPayeeVo> getPayee() {
        return payee;
    }

    public void setPayee(ArrayList<DriverPayeeVo> payee) {
        this.payee = payee;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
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
