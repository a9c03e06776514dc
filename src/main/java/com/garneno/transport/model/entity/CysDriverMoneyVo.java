/*
 * Carries one unpaid waybill row as eleven String fields with plain getters and setters. Nothing
 * is parsed, checked or derived here, so every value reaches callers exactly as it was set, and
 * each is null until then.
 */
package com.garneno.transport.model.entity;

/**
 * 待付款的运单 (承运商付给司机的运费)。
 */
public class CysDriverMoneyVo {

    private String child_code;  //子单号
    /**
     * The amount is kept as text, so any sum or comparison must parse it first, and a blank or
     * non-numeric value is not rejected here.
     */
    private String contractMoney;  //合同金额
    /**
     * Origin is split into province and city only, with no county field.
     */
    private String fhCity;  //始发地 市
    private String fhProvince;  //始发地 省
    /**
     * Both dates are plain strings with no enforced format, so ordering them as text works only if
     * every value shares one fixed-width format.
     */
    private String fhTime;  //发货日期
    private String payGroupName;  //付款方
    private String payTypeName;  //结算方式
    private String shCity;  //目的地 市
    private String shProvince;  //目的地 省
    private String shTime;  //收货日期
    private String xmName;  //项目名称

    /**
     * Getter and setter keep the underscore of the field name, giving getChild_code rather than
     * getChildCode.
     */
    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getFhCity() {
        return fhCity;
    }

    public void setFhCity(String fhCity) {
        this.fhCity = fhCity;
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

    public String getPayGroupName() {
        return payGroupName;
    }

    public void setPayGroupName(String payGroupName) {
        this.payGroupName = payGroupName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getShCity() {
        return shCity;
    }

    public void setShCity(String shCity) {
        this.shCity = shCity;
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

    public String getXmName() {
        return xmName;
    }

    public void setXmName(String xmName) {
        this.xmName = xmName;
    }
}
