/*
 * Single-field query bean: the company code is carried as a string through one getter and setter
 * pair.
 */
package com.garneno.transport.model.request;

/**
 * 按企业编码查询承运商的请求体。
 */
public class RequestGroupVo {

    private String group_code;  //企业编码

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }
}
