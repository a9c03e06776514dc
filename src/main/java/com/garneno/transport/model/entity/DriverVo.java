/*
 * Holds one driver's profile and licence data as String fields with plain getters and setters. It
 * implements Serializable so the whole object can be put into an Intent extra. Region codes are
 * paired with name fields that are set separately. Dates, age and status stay as unparsed text,
 * and nothing here validates or trims input.
 */
package com.garneno.transport.model.entity;

import java.io.Serializable;

/**
 * 司机信息。作为 Intent 参数 (driverSelectDriver) 传递。
 */
public class DriverVo implements Serializable {

    /**
     * Every field must stay serializable for the Intent extra to work. String fields satisfy this,
     * but a new field of a non-serializable type would make serialization fail at runtime.
     */
    private String accountName;  //账号
    private String address;  //地址
    private String auditOpinion;  //审核意见
    /**
     * city, county and province each come with a separate name field. Each setter touches only its
     * own field, so keep code and name in step.
     */
    private String city;  //市
    private String cityName;  //市名称
    private String county;  //区县
    private String countyName;  //区县名称
    private String cyzgzPhoto;  //从业资格证照片
    /**
     * Qualification number and photo are separate fields, and neither is checked against the
     * other.
     */
    private String cyzgzh;  //从业资格证号
    /**
     * Driving age is text, so it must be parsed before comparing; as strings, "9" sorts above
     * "12".
     */
    private String driverAge;  //驾龄
    /**
     * Licence validity start and end are independent strings, and nothing here checks that start
     * precedes end or that either parses as a date.
     */
    private String driverEnd;  //驾驶证有效期止
    private String driverFzjg;  //驾驶证发证机关
    private String driverLevel;  //驾照等级
    private String driverName;  //司机姓名
    private String driverNum;  //驾驶证号
    private String driverPhoto;  //驾驶证照片
    private String driverStart;  //驾驶证有效期起
    private String firstCertDate;  //初次领证日期
    /**
     * id is the only field marked as a primary key. This class defines no equals or hashCode, so
     * two DriverVo objects are equal only if they are the same reference.
     */
    private String id;  //主键
    private String phoneNum;  //手机号
    private String province;  //省
    private String provinceName;  //省名称
    /**
     * status is free text, and its values are neither listed nor checked here.
     */
    private String status;  //状态
    private String userPaperworkObversePhoto;  //身份证反面照
    private String userPaperworkPositivePhoto;  //身份证正面照

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCyzgzPhoto() {
        return cyzgzPhoto;
    }

    public void setCyzgzPhoto(String cyzgzPhoto) {
        this.cyzgzPhoto = cyzgzPhoto;
    }

    public String getCyzgzh() {
        return cyzgzh;
    }

    public void setCyzgzh(String cyzgzh) {
        this.cyzgzh = cyzgzh;
    }

    public String getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(String driverAge) {
        this.driverAge = driverAge;
    }

    public String getDriverEnd() {
        return driverEnd;
    }

    public void setDriverEnd(String driverEnd) {
        this.driverEnd = driverEnd;
    }

    public String getDriverFzjg() {
        return driverFzjg;
    }

    public void setDriverFzjg(String driverFzjg) {
        this.driverFzjg = driverFzjg;
    }

    public String getDriverLevel() {
        return driverLevel;
    }

    public void setDriverLevel(String driverLevel) {
        this.driverLevel = driverLevel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getDriverStart() {
        return driverStart;
    }

    public void setDriverStart(String driverStart) {
        this.driverStart = driverStart;
    }

    public String getFirstCertDate() {
        return firstCertDate;
    }

    public void setFirstCertDate(String firstCertDate) {
        this.firstCertDate = firstCertDate;
    }

    /**
     * Returns the id as given, which is null until setId is called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserPaperworkObversePhoto() {
        return userPaperworkObversePhoto;
    }

    public void setUserPaperworkObversePhoto(String userPaperworkObversePhoto) {
        this.userPaperworkObversePhoto = userPaperworkObversePhoto;
    }

    public String getUserPaperworkPositivePhoto() {
        return userPaperworkPositivePhoto;
    }

    public void setUserPaperworkPositivePhoto(String userPaperworkPositivePhoto) {
        this.userPaperworkPositivePhoto = userPaperworkPositivePhoto;
    }
}
