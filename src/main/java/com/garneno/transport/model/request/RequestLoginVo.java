/*
 * Login bean holding the account id and password as plain strings; the password is kept exactly as
 * given, with no hashing or masking in this class.
 */
package com.garneno.transport.model.request;

/**
 * 登录的请求体。
 */
public class RequestLoginVo {

    private String user_id;  //当前登录用户ID
    private String user_password;  //密码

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
