/*
 * Bank card record whose fields are stored and returned as given by plain getters and setters. No
 * field is validated or derived.
 */
package com.garneno.transport.model.entity;

import java.io.Serializable;

/**
 * 银行卡 (收款账户)。列表项, 也作为添加/修改/删除的请求体, 并作为 Intent 参数传递。
 */
public class BankVo implements Serializable {

    private String bankAddress;  //开户行
    private String bankId;  //卡号
    /**
     * bankName holds a dictionary code, while codeBankName holds a display name. Setting one does
     * not update the other.
     */
    private String bankName;  //银行 (字典 bank_code 的编码)
    private String bankPhone;  //预留手机号
    private String bankUser;  //户名
    private String codeBankName;  //银行名称
    /**
     * Boxed Long, so it stays null when no value was set.
     */
    private Long id;  //主键
    private String status;  //状态
    /**
     * Stored as any text. Nothing here checks it against the dictionary.
     */
    private String skType;  //收款方式 (字典 skfs)

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public String getBankUser() {
        return bankUser;
    }

    public void setBankUser(String bankUser) {
        this.bankUser = bankUser;
    }

    public String getCodeBankName() {
        return codeBankName;
    }

    public void setCodeBankName(String codeBankName) {
        this.codeBankName = codeBankName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSkType() {
        return skType;
    }

    public void setSkType(String skType) {
        this.skType = skType;
    }
}
