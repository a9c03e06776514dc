/*
 * Asks for an SMS code: the phone number and the message type, both strings; the type's allowed
 * values are not defined in this class.
 */
package com.garneno.transport.model.request;

/**
 * 发送短信验证码的请求体。
 */
public class RequestSmsVo {

    private String phone;  //手机号
    private String sms_type;  //短信类型

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms_type() {
        return sms_type;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }
}
