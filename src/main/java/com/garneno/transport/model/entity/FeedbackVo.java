/*
 * Holds one feedback entry and its reply as String fields with plain getters and setters, and
 * nothing is parsed or validated.
 */
package com.garneno.transport.model.entity;

/**
 * 意见反馈记录。
 */
public class FeedbackVo {

    /**
     * The reply text and its time (update_time) are separate fields, both null until a reply is
     * set.
     */
    private String fklr;  //回复内容
    private String fksj;  //反馈时间
    /**
     * There are three fixed image slots, and unused ones stay null. A fourth image needs a new
     * field and accessor pair.
     */
    private String sbtp1;  //图片1
    private String sbtp2;  //图片2
    private String sbtp3;  //图片3
    /**
     * status is free text with no listed values here.
     */
    private String status;  //状态
    /**
     * The underscore name carries into the accessors as getUpdate_time and setUpdate_time.
     */
    private String update_time;  //回复时间
    private String yjbt;  //标题
    private String yjlr;  //内容
    private String yjlx;  //类型

    public String getFklr() {
        return fklr;
    }

    public void setFklr(String fklr) {
        this.fklr = fklr;
    }

    public String getFksj() {
        return fksj;
    }

    public void setFksj(String fksj) {
        this.fksj = fksj;
    }

    public String getSbtp1() {
        return sbtp1;
    }

    public void setSbtp1(String sbtp1) {
        this.sbtp1 = sbtp1;
    }

    public String getSbtp2() {
        return sbtp2;
    }

    public void setSbtp2(String sbtp2) {
        this.sbtp2 = sbtp2;
    }

    public String getSbtp3() {
        return sbtp3;
    }

    public void setSbtp3(String sbtp3) {
        this.sbtp3 = sbtp3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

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
