/*
 * One endpoint of a route filter, held as province and city codes plus their names.
 */
package com.garneno.transport.model;

/**
 * 找货筛选的线路端点: 选中的省和市 (市可以为空)。
 */
public class DriverLinePoint {

    public String selectProvinceCode;  //省编码
    public String selectCityCode;  //市编码
    public String province;  //省名称
    public String city;  //市名称

    /**
     * Resets all four fields to null, so showPoint then returns an empty string.
     */
    public void clear() {
        selectProvinceCode = null;
        selectCityCode = null;
        province = null;
        city = null;
    }

    /**
     * 显示文字: 省名加市名, 未选市时只有省名。
     */
    public String showPoint() {
        // The names are joined with no separator: "广东省" plus "广州市" gives "广东省广州市". A null part is
        // skipped.
        StringBuilder sb = new StringBuilder();
        if (province != null) {
            sb.append(province);
        }
        if (city != null) {
            sb.append(city);
        }
        return sb.toString();
    }
}
