/*
 * Describes one goods entry of a waybill as a mutable bean. It holds a sequence number, the main
 * code that ties it to its waybill, a set of hw-prefixed goods fields including length, width,
 * height, count, weight and volume, and up to five file values each paired with a suffix. Every
 * field is a String behind a plain getter and setter, so no field is parsed, validated or derived
 * from another, and unset fields stay null. It implements Serializable and holds only Strings, so
 * an instance can go through standard Java serialization whole.
 */
package com.garneno.transport.model.request;

import java.io.Serializable;

public class DeliveryWaybillGoodsVo implements Serializable {
    private String hsSeq;  //货物号
    /**
     * mainCode is the only link back to the owning waybill, and nothing in this class checks that
     * it matches any DeliveryWaybillListVo.
     */
    private String mainCode;
    private String hwpm;
    private String hwgg;
    /**
     * Dimensions are kept as text and are not multiplied into hwVolume, because volume is its own
     * field. An entry with length 2, width 3 and height 4 can carry any hwVolume value, not
     * necessarily 24.
     */
    private String hwLong;
    private String hwWidth;
    private String hwHeight;
    private String hwHz;
    /**
     * hwNum, hwWeight and hwVolume are values for this one entry. The waybill-level totals live in
     * DeliveryWaybillListVo as separate strings and are not summed from these.
     */
    private String hwNum;
    private String hwWeight;
    private String hwVolume;
    private String hwPackage;
    private String hwKhddh;
    /**
     * Each file slot pairs a value with a suffix field that is set separately. Setting hwFile1
     * leaves hwFile1Suffix untouched, so the caller must keep the two in step. Five slots is a
     * fixed limit with no list behind it.
     */
    private String hwFile1;
    private String hwFile1Suffix;
    private String hwFile2;
    private String hwFile2Suffix;
    private String hwFile3;
    private String hwFile3Suffix;
    private String hwFile4;
    private String hwFile4Suffix;
    private String hwFile5;
    private String hwFile5Suffix;

    public String getHsSeq() {
        return hsSeq;
    }

    public void setHsSeq(String hsSeq) {
        this.hsSeq = hsSeq;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getHwpm() {
        return hwpm;
    }

    public void setHwpm(String hwpm) {
        this.hwpm = hwpm;
    }

    public String getHwgg() {
        return hwgg;
    }

    public void setHwgg(String hwgg) {
        this.hwgg = hwgg;
    }

    public String getHwLong() {
        return hwLong;
    }

    public void setHwLong(String hwLong) {
        this.hwLong = hwLong;
    }

    public String getHwWidth() {
        return hwWidth;
    }

    public void setHwWidth(String hwWidth) {
        this.hwWidth = hwWidth;
    }

    public String getHwHeight() {
        return hwHeight;
    }

    public void setHwHeight(String hwHeight) {
        this.hwHeight = hwHeight;
    }

    public String getHwHz() {
        return hwHz;
    }

    public void setHwHz(String hwHz) {
        this.hwHz = hwHz;
    }

    public String getHwNum() {
        return hwNum;
    }

    public void setHwNum(String hwNum) {
        this.hwNum = hwNum;
    }

    public String getHwWeight() {
        return hwWeight;
    }

    public void setHwWeight(String hwWeight) {
        this.hwWeight = hwWeight;
    }

    public String getHwVolume() {
        return hwVolume;
    }

    public void setHwVolume(String hwVolume) {
        this.hwVolume = hwVolume;
    }

    public String getHwPackage() {
        return hwPackage;
    }

    public void setHwPackage(String hwPackage) {
        this.hwPackage = hwPackage;
    }

    public String getHwKhddh() {
        return hwKhddh;
    }

    public void setHwKhddh(String hwKhddh) {
        this.hwKhddh = hwKhddh;
    }

    public String getHwFile1() {
        return hwFile1;
    }

    public void setHwFile1(String hwFile1) {
        this.hwFile1 = hwFile1;
    }

    public String getHwFile1Suffix() {
        return hwFile1Suffix;
    }

    public void setHwFile1Suffix(String hwFile1Suffix) {
        this.hwFile1Suffix = hwFile1Suffix;
    }

    public String getHwFile2() {
        return hwFile2;
    }

    public void setHwFile2(String hwFile2) {
        this.hwFile2 = hwFile2;
    }

    public String getHwFile2Suffix() {
        return hwFile2Suffix;
    }

    public void setHwFile2Suffix(String hwFile2Suffix) {
        this.hwFile2Suffix = hwFile2Suffix;
    }

    public String getHwFile3() {
        return hwFile3;
    }

    public void setHwFile3(String hwFile3) {
        this.hwFile3 = hwFile3;
    }

    public String getHwFile3Suffix() {
        return hwFile3Suffix;
    }

    public void setHwFile3Suffix(String hwFile3Suffix) {
        this.hwFile3Suffix = hwFile3Suffix;
    }

    public String getHwFile4() {
        return hwFile4;
    }

    public void setHwFile4(String hwFile4) {
        this.hwFile4 = hwFile4;
    }

    public String getHwFile4Suffix() {
        return hwFile4Suffix;
    }

    public void setHwFile4Suffix(String hwFile4Suffix) {
        this.hwFile4Suffix = hwFile4Suffix;
    }

    public String getHwFile5() {
        return hwFile5;
    }

    public void setHwFile5(String hwFile5) {
        this.hwFile5 = hwFile5;
    }

    public String getHwFile5Suffix() {
        return hwFile5Suffix;
    }

    public void setHwFile5Suffix(String hwFile5Suffix) {
        this.hwFile5Suffix = hwFile5Suffix;
    }
}
