/*
 * Vehicle record covering identity, dimensions, capacity, registration, licence photos and review
 * result. Every field is a String behind a plain getter and setter, with no validation, defaults
 * or derived values. Several attributes come as a code plus a separate name field. The two are
 * independent, so changing one leaves the other stale until it is also set. Fields start as null,
 * and a getter returns null for anything never set.
 */
package com.garneno.transport.model.entity;

import java.io.Serializable;

/**
 * 车辆信息。作为 Intent 参数 (driverSelectCar) 传递。
 */
public class CarVo implements Serializable {

    private String accountName;  //账号
    /**
     * Free review text, returned exactly as stored.
     */
    private String auditOpinion;  //审核意见
    private String carBrand;  //品牌
    /**
     * carClass and carClassName form a code and name pair that must be set separately.
     */
    private String carClass;  //车辆类型
    private String carClassName;  //车辆类型名称
    private String carColor;  //车牌颜色
    private String carColorName;  //车牌颜色名称
    /**
     * Dimensions, load and volume are strings, so units and number format are whatever the source
     * supplied. Nothing here parses or compares them.
     */
    private String carHeight;  //车高
    private String carLoad;  //载重
    /**
     * carLong holds a length value, while carLongType and carLongTypeName hold a category. The
     * class keeps no link between them.
     */
    private String carLong;  //车长
    private String carLongType;  //车长类型
    private String carLongTypeName;  //车长类型名称
    private String carName;  //车辆名称
    private String carNumber;  //车牌号
    /**
     * The four photo slots are independent strings. A slot that is never set stays null.
     */
    private String carPhoto1;  //车辆照片1
    private String carPhoto2;  //车辆照片2
    private String carPhoto3;  //车辆照片3
    private String carPhoto4;  //车辆照片4
    private String carType;  //车型
    private String carTypeName;  //车型名称
    private String carVolume;  //容积
    private String carWidth;  //车宽
    private String clsbm;  //车辆识别码
    /**
     * Dates and years here, along with fzrq and zcrq, are text with no format enforced.
     */
    private String createYear;  //出厂年份
    private String dlysjyxkz;  //道路运输经营许可证号
    private String dlysjyxkzPhoto;  //道路运输经营许可证照片
    private String drivingFbPhoto;  //行驶证副页
    private String drivingPhoto;  //行驶证正页
    private String fdjbh;  //发动机编号
    private String fzjg;  //发证机关
    private String fzrq;  //发证日期
    /**
     * A String id, unlike the Long id in BankVo, so it has to be compared with equals.
     */
    private String id;  //主键
    private String rylxdm;  //燃油类型
    private String rylxdmName;  //燃油类型名称
    private String status;  //状态
    private String syxz;  //使用性质
    private String zcrq;  //注册日期
    private String zzl;  //总质量

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarClass() {
        return carClass;
    }

    /**
     * Stores the code only. carClassName is not updated.
     */
    public void setCarClass(String carClass) {
        this.carClass = carClass;
    }

    public String getCarClassName() {
        return carClassName;
    }

    public void setCarClassName(String carClassName) {
        this.carClassName = carClassName;
    }

    public String getCarColor() {
        return carColor;
    }

    /**
     * Stores the colour code only. carColorName keeps its previous value.
     */
    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarColorName() {
        return carColorName;
    }

    public void setCarColorName(String carColorName) {
        this.carColorName = carColorName;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getCarLong() {
        return carLong;
    }

    /**
     * Does not change carLongType or carLongTypeName.
     */
    public void setCarLong(String carLong) {
        this.carLong = carLong;
    }

    public String getCarLongType() {
        return carLongType;
    }

    /**
     * Stores the category code only. carLongTypeName is not updated.
     */
    public void setCarLongType(String carLongType) {
        this.carLongType = carLongType;
    }

    public String getCarLongTypeName() {
        return carLongTypeName;
    }

    public void setCarLongTypeName(String carLongTypeName) {
        this.carLongTypeName = carLongTypeName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarPhoto1() {
        return carPhoto1;
    }

    public void setCarPhoto1(String carPhoto1) {
        this.carPhoto1 = carPhoto1;
    }

    public String getCarPhoto2() {
        return carPhoto2;
    }

    public void setCarPhoto2(String carPhoto2) {
        this.carPhoto2 = carPhoto2;
    }

    public String getCarPhoto3() {
        return carPhoto3;
    }

    public void setCarPhoto3(String carPhoto3) {
        this.carPhoto3 = carPhoto3;
    }

    public String getCarPhoto4() {
        return carPhoto4;
    }

    public void setCarPhoto4(String carPhoto4) {
        this.carPhoto4 = carPhoto4;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * Stores the type code only. carTypeName keeps its previous value.
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarVolume() {
        return carVolume;
    }

    public void setCarVolume(String carVolume) {
        this.carVolume = carVolume;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getClsbm() {
        return clsbm;
    }

    public void setClsbm(String clsbm) {
        this.clsbm = clsbm;
    }

    public String getCreateYear() {
        return createYear;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    public String getDlysjyxkz() {
        return dlysjyxkz;
    }

    /**
     * The permit number and its photo field are set independently, and neither requires the other.
     */
    public void setDlysjyxkz(String dlysjyxkz) {
        this.dlysjyxkz = dlysjyxkz;
    }

    public String getDlysjyxkzPhoto() {
        return dlysjyxkzPhoto;
    }

    public void setDlysjyxkzPhoto(String dlysjyxkzPhoto) {
        this.dlysjyxkzPhoto = dlysjyxkzPhoto;
    }

    public String getDrivingFbPhoto() {
        return drivingFbPhoto;
    }

    public void setDrivingFbPhoto(String drivingFbPhoto) {
        this.drivingFbPhoto = drivingFbPhoto;
    }

    public String getDrivingPhoto() {
        return drivingPhoto;
    }

    public void setDrivingPhoto(String drivingPhoto) {
        this.drivingPhoto = drivingPhoto;
    }

    public String getFdjbh() {
        return fdjbh;
    }

    public void setFdjbh(String fdjbh) {
        this.fdjbh = fdjbh;
    }

    public String getFzjg() {
        return fzjg;
    }

    public void setFzjg(String fzjg) {
        this.fzjg = fzjg;
    }

    public String getFzrq() {
        return fzrq;
    }

    public void setFzrq(String fzrq) {
        this.fzrq = fzrq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRylxdm() {
        return rylxdm;
    }

    /**
     * Stores the fuel code only. rylxdmName is not updated.
     */
    public void setRylxdm(String rylxdm) {
        this.rylxdm = rylxdm;
    }

    public String getRylxdmName() {
        return rylxdmName;
    }

    public void setRylxdmName(String rylxdmName) {
        this.rylxdmName = rylxdmName;
    }

    /**
     * Returned as stored. This class does not interpret status codes.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSyxz() {
        return syxz;
    }

    public void setSyxz(String syxz) {
        this.syxz = syxz;
    }

    public String getZcrq() {
        return zcrq;
    }

    public void setZcrq(String zcrq) {
        this.zcrq = zcrq;
    }

    public String getZzl() {
        return zzl;
    }

    /**
     * Stores total mass as given. No relation to carLoad is kept or checked.
     */
    public void setZzl(String zzl) {
        this.zzl = zzl;
    }
}
