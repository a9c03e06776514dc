/*
 * Holds a feedback form as three strings with plain getters and setters; nothing here checks them,
 * so an empty title or content passes through as given.
 */
package com.garneno.transport.model.request;

/**
 * 意见反馈的请求体。
 */
public class RequestFeedbackVo {

    private String yjbt;  //标题
    private String yjlr;  //内容
    private String yjlx;  //类型 (字典 feedback_type)

    public String getYjbt() {
        return yjbt;
    }

    public void setYjbt(String yjbt) {
        this.yjbt = yjbt;
    }

    public String getYjlr() {
        return yjlr;
    }

    public void setYjlr(String yjlr) {
        this.yjlr = yjlr;
    }

    public String getYjlx() {
        return yjlx;
    }

    public void setYjlx(String yjlx) {
        this.yjlx = yjlx;
    }
}
