package com.garneno.transport.model;

/**
 * 登录信息（/app/login.json、/app/getUser.json 的 data）。
 * 各认证状态："0" 已通过，"1" 审核中，"2" 未通过（可修改），其它为未申请。
 */
public class LoginData {
    public String user_id;
    public String token;
    public String user_name;
    public String headIcon;
    /** 账号状态，"0" 为已审核 */
    public String status;
    /** 司机认证状态 */
    public String driverAuth;
    /** 货主认证状态 */
    public String hzAuth;
    /** 承运商认证状态 */
    public String cysAuth;
    /** "1" 为主账号 */
    public String builtInFlag;
    /** 服务端字典版本 */
    public String dictVersion;
    /** false 表示账号或密码错误 */
    public boolean login_status;
}
