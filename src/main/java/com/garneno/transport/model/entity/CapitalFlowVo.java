/*
 * One account transaction row: amount, balance, time, counterparty, two identifiers and category
 * names. Each is held as a string behind a plain getter and setter.
 */
package com.garneno.transport.model.entity;

/**
 * 资金流水记录。
 */
public class CapitalFlowVo {

    /**
     * Balance and amount are text, so this class does no arithmetic, rounding or sign handling.
     */
    private String accountBalance;  //账户余额
    /**
     * jybh and jylsh are two separate identifier strings. Nothing here links or checks them.
     */
    private String jybh;  //交易编号
    private String jybz;  //交易备注
    private String jydx;  //交易对象
    private String jylsh;  //交易流水号
    /**
     * The *Name fields hold display names only. This class has no matching code fields.
     */
    private String payClassName;  //交易类别
    private String payMoney;  //金额
    private String payTime;  //交易时间
    private String payTypeName;  //结算方式
    private String yslxName;  //款项类型

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getJybh() {
        return jybh;
    }

    public void setJybh(String jybh) {
        this.jybh = jybh;
    }

    public String getJybz() {
        return jybz;
    }

    public void setJybz(String jybz) {
        this.jybz = jybz;
    }

    public String getJydx() {
        return jydx;
    }

    public void setJydx(String jydx) {
        this.jydx = jydx;
    }

    public String getJylsh() {
        return jylsh;
    }

    public void setJylsh(String jylsh) {
        this.jylsh = jylsh;
    }

    public String getPayClassName() {
        return payClassName;
    }

    public void setPayClassName(String payClassName) {
        this.payClassName = payClassName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getYslxName() {
        return yslxName;
    }

    public void setYslxName(String yslxName) {
        this.yslxName = yslxName;
    }
}
