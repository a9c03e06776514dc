/*
 * Truck navigation settings for one plate number: size class, axle count, dimensions, weights and
 * routing flags. All are strings with plain accessors.
 */
package com.garneno.transport.model.entity;

/**
 * 货车导航参数 (车型, 轴数, 尺寸和重量), 按车牌号读取和保存。
 */
public class CarNaviSetVo {

    /**
     * Numbers are kept as text, so this class does no parsing, unit conversion or range check. An
     * empty or non-numeric value passes through unchanged.
     */
    private String carAxisNums;  //轴数
    private String carHeight;  //高(米)
    private String carLength;  //长(米)
    private String carLoad;  //核定载重(吨)
    /**
     * The settings are keyed by this plate string. Its format is not checked here.
     */
    private String carNumber;  //车牌号
    private String carSize;  //货车大小 (字典 navisetcartype)
    private String carWeight;  //总重(吨)
    private String carWidth;  //宽(米)
    /**
     * The three flags are string codes rather than booleans, so callers must compare exact text
     * such as "0" or "1". Any other value is stored as given.
     */
    private String carLoadIgnore;  //是否忽略载重 0 否
    private String carType;  //车辆类型 1 货车
    private String etaRestriction;  //是否躲避限行 1 是

    public String getCarAxisNums() {
        return carAxisNums;
    }

    public void setCarAxisNums(String carAxisNums) {
        this.carAxisNums = carAxisNums;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarLoadIgnore() {
        return carLoadIgnore;
    }

    public void setCarLoadIgnore(String carLoadIgnore) {
        this.carLoadIgnore = carLoadIgnore;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getEtaRestriction() {
        return etaRestriction;
    }

    public void setEtaRestriction(String etaRestriction) {
        this.etaRestriction = etaRestriction;
    }
}
