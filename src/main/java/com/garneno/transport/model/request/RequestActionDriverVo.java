/*
 * Carries a record id and the current user id as two Strings with plain accessors. Neither is
 * checked, so either may be null.
 */
package com.garneno.transport.model.request;

/**
 * 按编号操作一条记录 (删除司机, 读取/删除消息) 的请求体。
 */
public class RequestActionDriverVo {

    private String id;  //主键
    private String user_id;  //当前登录用户ID

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
