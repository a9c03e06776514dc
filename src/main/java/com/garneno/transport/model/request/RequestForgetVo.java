/*
 * Holds the account together with the captcha answer and the key of the image it was read from,
 * all as strings with plain getters and setters and no checks between them.
 */
package com.garneno.transport.model.request;

/**
 * 忘记密码第一步: 账号和图形验证码。
 */
public class RequestForgetVo {

    private String key;  //验证码图片的 key
    private String user_id;  //当前登录用户ID
    private String verify_code;  //图形验证码

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
