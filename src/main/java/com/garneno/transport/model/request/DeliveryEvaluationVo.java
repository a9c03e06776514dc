/*
 * Holds an evaluation text and three scores, all as Strings, with plain accessors.
 */
package com.garneno.transport.model.request;

/**
 * 车次运单的评价 (内容和三项评分)。
 */
public class DeliveryEvaluationVo {

    private String pjlr;  //评价内容
    /**
     * Scores are kept as text, so any range or number format is left to the caller. Nothing here
     * parses or limits them.
     */
    private String pjpf1;  //评分1
    private String pjpf2;  //评分2
    private String pjpf3;  //评分3

    public String getPjlr() {
        return pjlr;
    }

    public void setPjlr(String pjlr) {
        this.pjlr = pjlr;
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
}
