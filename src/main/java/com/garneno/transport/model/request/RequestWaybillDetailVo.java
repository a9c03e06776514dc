/*
 * Mutable bean naming one waybill by its main order code and sub-order code, each a plain String
 * that is read and written through its getter and setter and is null until set.
 */
package com.garneno.transport.model.request;

public class RequestWaybillDetailVo {

    private String child_code;//子单号

    private String main_code;//主单号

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
}
