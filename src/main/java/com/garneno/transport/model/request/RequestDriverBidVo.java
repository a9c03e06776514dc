/*
 * Holds main, child and bid codes as three Strings with plain accessors. Which ones a request
 * fills depends on the caller, and unset codes stay null.
 */
package com.garneno.transport.model.request;

/**
 * 按主单/子单 (和投标编号) 查询运单或取消投标的请求体。
 */
public class RequestDriverBidVo {

    private String child_code;  //子单号
    private String main_code;  //主单号
    private String bid_code;  //投标编号

    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getMain_code() {
        return main_code;
    }

    public void setMain_code(String main_code) {
        this.main_code = main_code;
    }

    public String getBid_code() {
        return bid_code;
    }

    public void setBid_code(String bid_code) {
        this.bid_code = bid_code;
    }
}
