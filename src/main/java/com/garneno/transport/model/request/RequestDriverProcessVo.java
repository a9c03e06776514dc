/*
 * Mutable bean carrying one driver progress report for a sub-order: order and bid codes, a
 * free-text remark, a GPS fix with its metadata, exception type and details, and a list of payees.
 * Every field is private and reached only through a plain getter and setter, with no validation,
 * defaults or derived values. The accessors are named get/set plus the exact field name, so
 * JavaBeans introspection exposes properties with the same snake_case names as the fields.
 * Renaming an accessor therefore changes the property name that any bean-based mapper sees.
 */
package com.garneno.transport.model.request;

import java.util.List;

public class RequestDriverProcessVo {

    private String child_code;//子单号

    private String main_code;//主单号

    private String bid_code;//竞价编号


    private String remark;

    /**
     * Coordinates, speed, direction, accuracy and fix time are all kept as raw strings. Nothing
     * here parses them or checks range or format, so malformed text passes through unchanged to
     * whatever reads the bean.
     */
    private String gps_lng;//经度
    private String gps_lat;//纬度
    private String gps_add;//地址名称
    private String gps_type;//gps坐标系类型	1百度 2 高德 3腾讯
    private String ycyy;//延迟原因 yclx为延迟时必填
    private String yclx;//异常类型 1 延迟(默认值) 2 装货 3 卸货
    private String gps_speed;//速度
    private String gps_direction;//方向
    private String ycHwqk;//货物情况 1损伤   2丢失  3灭失 	4变质 yclx为卸货异常时必填。其它类型都传0
    private String gps_accuracy; //精度
    private String gps_time; //定位时间
    /**
     * This is a primitive long, so it reads 0 until setId is called and, unlike the String fields,
     * it can never be null.
     */
    private long id;
    private List<DriverPayeeVo> payee; //收款人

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGps_lng() {
        return gps_lng;
    }

    public void setGps_lng(String gps_lng) {
        this.gps_lng = gps_lng;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getGps_add() {
        return gps_add;
    }

    public void setGps_add(String gps_add) {
        this.gps_add = gps_add;
    }

    public String getGps_type() {
        return gps_type;
    }

    public void setGps_type(String gps_type) {
        this.gps_type = gps_type;
    }

    public String getYclx() {
        return yclx;
    }

    public void setYclx(String yclx) {
        this.yclx = yclx;
    }

    public String getYcyy() {
        return ycyy;
    }

    public void setYcyy(String ycyy) {
        this.ycyy = ycyy;
    }

    public String getGps_speed() {
        return gps_speed;
    }

    public void setGps_speed(String gps_speed) {
        this.gps_speed = gps_speed;
    }

    public String getGps_direction() {
        return gps_direction;
    }

    public void setGps_direction(String gps_direction) {
        this.gps_direction = gps_direction;
    }

    public String getYcHwqk() {
        return ycHwqk;
    }

    public void setYcHwqk(String ycHwqk) {
        this.ycHwqk = ycHwqk;
    }

    public String getGps_accuracy() {
        return gps_accuracy;
    }

    public void setGps_accuracy(String gps_accuracy) {
        this.gps_accuracy = gps_accuracy;
    }

    public String getGps_time() {
        return gps_time;
    }

    public void setGps_time(String gps_time) {
        this.gps_time = gps_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<DriverPayeeVo> getPayee() {
        return payee;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPayee; a null list is accepted as is.
     */
    public void setPayee(List<DriverPayeeVo> payee) {
        this.payee = payee;
    }
}
