/*
 * Holds one notice's title, type name, read flag and start time as Strings, each with a plain
 * getter and setter.
 */
package com.garneno.transport.model.entity;

/**
 * 公告。
 */
public class NoticeVo {

    private String noticeTitle;  //标题
    private String noticeTypeName;  //公告类型
    /**
     * The read state is text, not a boolean, so callers compare strings. No meaning is defined
     * here for values other than 1, or for null.
     */
    private String readStatus;  //1 已读
    private String startTime;  //发布时间

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
