/*
 * Carries a train code, a phone number, a remark and the accept or refuse answer, all as Strings.
 */
package com.garneno.transport.model.request;

/**
 * 配送员接受或拒绝车次的请求体。
 */
public class RequestDeliveryConfirmVo {

    /**
     * The answer is text, so yes and no are compared as strings. No other value is rejected here.
     */
    private String agree;  //同意 yes / 拒绝 no
    private String phone;  //手机号
    private String remark;  //备注
    private String trainCode;  //车次编码

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }
}
