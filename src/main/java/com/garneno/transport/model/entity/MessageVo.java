/*
 * Holds one message as nine String fields, each with a getter and setter that store and return the
 * value unchanged. Nothing is checked, so null or empty values pass through as given.
 */
package com.garneno.transport.model.entity;

/**
 * 消息。
 */
public class MessageVo {

    /**
     * The time is kept as text, not a date type, so any parsing, format or ordering is left to the
     * caller.
     */
    private String addTime;  //添加时间
    /**
     * The waybill and child numbers are set separately, and nothing checks them against each
     * other.
     */
    private String childCode;  //子单号
    private String formSource;  //来源
    private String id;  //主键
    private String mainCode;  //运单号
    private String msgContext;  //内容
    private String msgTitle;  //标题
    private String msgType;  //消息类型
    /**
     * Status is free text. No set of allowed values is enforced here.
     */
    private String status;  //状态

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getChildCode() {
        return childCode;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
