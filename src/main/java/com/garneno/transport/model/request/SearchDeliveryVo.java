/*
 * List filter bean with an exception flag and the run status given two ways, singly and as a
 * comma-separated string, all plain strings.
 */
package com.garneno.transport.model.request;

/**
 * 配送车次列表的查询条件 (放在 PageVo.where)。
 */
public class SearchDeliveryVo {

    private String exceptionFlag;  //异常标志
    /**
     * Differs from runStatus only by the trailing s; this one takes several statuses in one
     * string, that one a single status.
     */
    private String runStatuss;  //多个运行状态, 逗号分隔
    private String runStatus;  //车次运行状态

    public String getExceptionFlag() {
        return exceptionFlag;
    }

    public void setExceptionFlag(String exceptionFlag) {
        this.exceptionFlag = exceptionFlag;
    }

    public String getRunStatuss() {
        return runStatuss;
    }

    public void setRunStatuss(String runStatuss) {
        this.runStatuss = runStatuss;
    }

    public String getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(String runStatus) {
        this.runStatus = runStatus;
    }
}
