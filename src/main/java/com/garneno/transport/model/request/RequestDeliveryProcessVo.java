/*
 * Carries one delivery step report: the place name, its latitude and longitude, the coordinate
 * system code, the waybill and train codes, and a remark. All are Strings with plain accessors.
 */
package com.garneno.transport.model.request;

/**
 * 配送过程 (到达, 装车, 签收) 的请求体。
 */
public class RequestDeliveryProcessVo {

    private String gps_add;  //地址名称
    /**
     * Coordinates are text, so a value like 30.25 is sent as typed. Latitude and longitude are set
     * separately and are not checked for range or pairing.
     */
    private String gps_lat;  //纬度
    private String gps_lng;  //经度
    /**
     * The system is a String code. The numbers alone do not say which coordinate system they use,
     * so points from another system need their own code.
     */
    private String gps_type;  //gps坐标系类型 2 高德
    private String mainCode;  //运单号
    private String remark;  //备注
    private String trainCode;  //车次编码

    public String getGps_add() {
        return gps_add;
    }

    public void setGps_add(String gps_add) {
        this.gps_add = gps_add;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getGps_lng() {
        return gps_lng;
    }

    public void setGps_lng(String gps_lng) {
        this.gps_lng = gps_lng;
    }

    public String getGps_type() {
        return gps_type;
    }

    public void setGps_type(String gps_type) {
        this.gps_type = gps_type;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }
}
