package com.garneno.transport.model.request;

/**
 * 子账号操作 (查询, 删除, 启用, 停用) 的请求体。
 */
public class RequestAccountVo {

    private String account_name;  //子账号

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }
}
