/*
 * Carries a child account's data with a password and its repeat as public fields, read and written
 * directly with no accessors.
 */
package com.garneno.transport.model.request;

import com.garneno.transport.model.entity.ChildAccountVo;

/**
 * 添加和修改子账号的请求体。
 */
public class RequestEditChildVo {

    public ChildAccountVo ChildAccount;  //子账号信息
    public String user_password;  //密码
    public String user_repassword;  //确认密码
}
