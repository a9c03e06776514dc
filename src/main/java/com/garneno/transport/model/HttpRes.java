/*
 * Generic server reply that wraps a status code, a message, typed data and paging info.
 */
package com.garneno.transport.model;

import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.request.PageVo;

/**
 * 服务端应答：code "200" 成功，"401" 会话失效（需重新登录），其它为失败，message 为提示文字。
 */
public class HttpRes<T> {
    public String code;
    public String message;
    public T data;
    public PageVo page;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public PageVo getPage() {
        return page;
    }

    public void setPage(PageVo page) {
        this.page = page;
    }

    public boolean isSuccess() {
        // Comparing from the literal makes a null code count as failure instead of throwing.
        return "200".equals(code);
    }

    /**
     * 会话失效时清除登录信息并回到登录页，返回 true；调用方随即返回，不再提示。
     */
    public boolean needRelogin() {
        // Any code other than "401", null included, returns false with no side effect. A true
        // result means relogin has already run.
        if (!"401".equals(code)) {
            return false;
        }
        TransportHelper.getInstance().relogin();
        return true;
    }
}
