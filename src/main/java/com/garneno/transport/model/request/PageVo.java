package com.garneno.transport.model.request;

/**
 * 分页条件: 页码 (从 1 开始), 每页条数, 查询条件 (JSON) 和是否只查当前用户的数据。
 */
public class PageVo {

    private int next;  //页码 从1开始
    private Integer pagesize;  //每页条数 为空时用服务端默认值
    private String where;  //查询条件 (JSON)
    private boolean user;  //true 只查当前用户的数据

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }
}
