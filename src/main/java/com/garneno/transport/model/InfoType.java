package com.garneno.transport.model;

/**
 * 列表页签的类型: 编号, 标题和列表的请求地址。
 */
public class InfoType {

    public String infoTypeId;  //类型编号 (状态)
    public String infoTypeName;  //页签标题
    public String requestUrl;  //列表接口地址

    public InfoType(String infoTypeId, String infoTypeName) {
        this.infoTypeId = infoTypeId;
        this.infoTypeName = infoTypeName;
    }
}
