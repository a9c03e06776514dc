/*
 * Registration bean holding the account, password, phone with its SMS code, and the terms answer,
 * all strings with plain accessors and no checks.
 */
package com.garneno.transport.model.request;

/**
 * 注册的请求体。
 */
public class RequestRegisterVo {

    /**
     * Kept as the literal text yes or no, not a boolean.
     */
    private String agree;  //同意 yes / 拒绝 no
    private String phone;  //手机号
    private String sms_code;  //短信验证码
    private String user_id;  //当前登录用户ID
    /**
     * Only one password here, unlike the reset request, which also carries a repeat.
     */
    private String user_password;  //密码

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

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }
}
