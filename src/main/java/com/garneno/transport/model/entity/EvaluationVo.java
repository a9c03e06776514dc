/*
 * Holds one evaluation as String fields with plain getters and setters. The same type is used to
 * show a list entry and as the body sent when submitting an evaluation, so a field added for
 * display is also present on the submitted object. Unset fields stay null.
 */
package com.garneno.transport.model.entity;

/**
 * 评价。列表项, 也作为提交评价的请求体。
 */
public class EvaluationVo {

    /**
     * Reply text, null while no reply has been set.
     */
    private String hflr;  //回复内容
    private String pjAccountName;  //评价人
    private String pjTime;  //评价时间
    private String pjlr;  //评价内容
    private String pjlxName;  //评价类型
    /**
     * The three scores are text, so parse them before averaging; for example, "4", "5" and "3"
     * give 4.0 once converted.
     */
    private String pjpf1;  //评分1
    private String pjpf2;  //评分2
    private String pjpf3;  //评分3
    /**
     * childCode and mainCode identify the waybill being rated. They are set independently, and
     * neither is checked.
     */
    private String childCode;  //子单号
    private String mainCode;  //运单号

    public String getHflr() {
        return hflr;
    }

    public void setHflr(String hflr) {
        this.hflr = hflr;
    }

    public String getPjAccountName() {
        return pjAccountName;
    }

    public void setPjAccountName(String pjAccountName) {
        this.pjAccountName = pjAccountName;
    }

    public String getPjTime() {
        return pjTime;
    }

    public void setPjTime(String pjTime) {
        this.pjTime = pjTime;
    }

    public String getPjlr() {
        return pjlr;
    }

    public void setPjlr(String pjlr) {
        this.pjlr = pjlr;
    }

    public String getPjlxName() {
        return pjlxName;
    }

    public void setPjlxName(String pjlxName) {
        this.pjlxName = pjlxName;
    }

    public String getPjpf1() {
        return pjpf1;
    }

    public void setPjpf1(String pjpf1) {
        this.pjpf1 = pjpf1;
    }

    public String getPjpf2() {
        return pjpf2;
    }

    public void setPjpf2(String pjpf2) {
        this.pjpf2 = pjpf2;
    }

    public String getPjpf3() {
        return pjpf3;
    }

    public void setPjpf3(String pjpf3) {
        this.pjpf3 = pjpf3;
    }

    public String getChildCode() {
        return childCode;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }
}
