package com.garneno.transport.model.request;

import com.garneno.transport.TransportHelper;

/**
 * 服务端应答（列表带分页 page）：code "200" 成功，"401" 会话失效（需重新登录），其它为失败。
 */
public class ResponseVo<T> {
    private String code;
    private String message;
    private T data;
    private PageVo page;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PageVo getPage() {
        return page;
    }

    public void setPage(PageVo page) {
        this.page = page;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }

    /**
     * 会话失效时清除登录信息并回到登录页，返回 true；调用方随即返回，不再提示。
     */
    public boolean needRelogin() {
        if (!"401".equals(code)) {
            return false;
        }
        TransportHelper.getInstance().relogin();
        return true;
    }
}
