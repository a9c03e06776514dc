/*
 * Holds one goods-source main waybill as forty-four String fields with plain getters and setters.
 * The origin and destination groups mirror each other field for field: detailed address, province,
 * city, county, contact person, phone, date and unit. After them come cargo measurements, photos
 * and list files, then bid and cost terms. Every value, sizes, weights and money included, is kept
 * as text, so callers must parse before any arithmetic. Nothing is derived, and all fields start
 * null.
 */
package com.garneno.transport.model.entity;

/**
 * 货源主单。
 */
public class MainWaybillVo {

    /**
     * Vehicle fields come first: carLongName and carTypesName, both plain strings set
     * independently.
     */
    private String carLongName;
    private String carTypesName;  //车型
    private String fhAddress;  //始发地 详细地址
    private String fhCity;  //始发地 市
    private String fhCounty;  //始发地 区县
    /**
     * The contact phone is text, so leading zeros and separators survive, and no format check is
     * made.
     */
    private String fhLxdh;  //联系电话
    private String fhLxr;  //联系人
    private String fhProvince;  //始发地 省
    /**
     * fhTime and shTime are separate strings. Nothing checks that delivery is not before dispatch
     * or that either parses as a date.
     */
    private String fhTime;  //发货日期
    private String fhdw;  //发货单位
    /**
     * groupName is the company name, held apart from the sending unit fhdw.
     */
    private String groupName;  //企业名称
    /**
     * Height, length and width are text. Parsing "2", "1.5" and "1" and multiplying them gives 3,
     * but hwVolume is a separate field that is never recalculated from them.
     */
    private String hwHeight;  //高
    private String hwLong;  //长
    /**
     * The piece count is a string, so "10" sorts before "9" unless it is parsed.
     */
    private String hwNum;  //件数
    private String hwPackageName;  //包装
    /**
     * Five goods photo slots and three list photo slots are fixed fields. Unused slots stay null,
     * and adding a slot means a new field plus its accessors.
     */
    private String hwPhoto1;  //货物照片1
    private String hwPhoto2;  //货物照片2
    private String hwPhoto3;  //货物照片3
    private String hwPhoto4;  //货物照片4
    private String hwPhoto5;  //货物照片5
    private String hwVolume;  //体积
    private String hwWeight;  //重量
    private String hwWidth;  //宽
    private String hwpm;  //货物品名
    /**
     * The goods list file is held separately from the list photos, and both can be set at once.
     */
    private String hwqdDoc;  //货物清单文件
    private String hwqdPhoto1;  //货物清单照片1
    private String hwqdPhoto2;  //货物清单照片2
    private String hwqdPhoto3;  //货物清单照片3
    /**
     * The underscore name carries into getMain_code and setMain_code.
     */
    private String main_code;  //主单号
    /**
     * The receipt-form requirement and the insurance need (sfxytbName) are held only as name
     * strings, with no code field beside them, so any check on them compares display text.
     */
    private String qsdyqName;  //签收单要求
    /**
     * Free-text remarks, null when not set.
     */
    private String remarks;  //备注
    private String sfxytbName;  //是否需要投保
    private String shAddress;  //目的地 详细地址
    private String shCity;  //目的地 市
    private String shCounty;  //目的地 区县
    private String shLxdh;  //联系电话
    private String shLxr;  //联系人
    private String shProvince;  //目的地 省
    private String shTime;  //收货日期
    /**
     * fhdw and shdw hold the sending and receiving unit text, each independent of the contact
     * person and phone fields.
     */
    private String shdw;  //收货单位
    /**
     * The bid deadline is plain text, so comparing it with the current time needs parsing first.
     */
    private String tbEndTime;  //投标截止时间
    private String xmName;  //项目名称
    /**
     * The required cost is text, so parse it before summing: as strings, "1200" plus "300"
     * concatenates to "1200300", while as numbers they give 1500.
     */
    private String yqfy;  //要求费用
    /**
     * The transport mode is also stored only as a name string.
     */
    private String ysmsName;  //运输模式

    public String getCarLongName() {
        return carLongName;
    }

    public void setCarLongName(String carLongName) {
        this.carLongName = carLongName;
    }

    public String getCarTypesName() {
        return carTypesName;
    }

    public void setCarTypesName(String carTypesName) {
        this.carTypesName = carTypesName;
    }

    public String getFhAddress() {
        return fhAddress;
    }

    public void setFhAddress(String fhAddress) {
        this.fhAddress = fhAddress;
    }

    public String getFhCity() {
        return fhCity;
    }

    public void setFhCity(String fhCity) {
        this.fhCity = fhCity;
    }

    public String getFhCounty() {
        return fhCounty;
    }

    public void setFhCounty(String fhCounty) {
        this.fhCounty = fhCounty;
    }

    public String getFhLxdh() {
        return fhLxdh;
    }

    public void setFhLxdh(String fhLxdh) {
        this.fhLxdh = fhLxdh;
    }

    public String getFhLxr() {
        return fhLxr;
    }

    public void setFhLxr(String fhLxr) {
        this.fhLxr = fhLxr;
    }

    public String getFhProvince() {
        return fhProvince;
    }

    public void setFhProvince(String fhProvince) {
        this.fhProvince = fhProvince;
    }

    public String getFhTime() {
        return fhTime;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getFhdw() {
        return fhdw;
    }

    public void setFhdw(String fhdw) {
        this.fhdw = fhdw;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHwHeight() {
        return hwHeight;
    }

    public void setHwHeight(String hwHeight) {
        this.hwHeight = hwHeight;
    }

    public String getHwLong() {
        return hwLong;
    }

    public void setHwLong(String hwLong) {
        this.hwLong = hwLong;
    }

    public String getHwNum() {
        return hwNum;
    }

    public void setHwNum(String hwNum) {
        this.hwNum = hwNum;
    }

    public String getHwPackageName() {
        return hwPackageName;
    }

    public void setHwPackageName(String hwPackageName) {
        this.hwPackageName = hwPackageName;
    }

    public String getHwPhoto1() {
        return hwPhoto1;
    }

    public void setHwPhoto1(String hwPhoto1) {
        this.hwPhoto1 = hwPhoto1;
    }

    public String getHwPhoto2() {
        return hwPhoto2;
    }

    public void setHwPhoto2(String hwPhoto2) {
        this.hwPhoto2 = hwPhoto2;
    }

    public String getHwPhoto3() {
        return hwPhoto3;
    }

    public void setHwPhoto3(String hwPhoto3) {
        this.hwPhoto3 = hwPhoto3;
    }

    public String getHwPhoto4() {
        return hwPhoto4;
    }

    public void setHwPhoto4(String hwPhoto4) {
        this.hwPhoto4 = hwPhoto4;
    }

    public String getHwPhoto5() {
        return hwPhoto5;
    }

    public void setHwPhoto5(String hwPhoto5) {
        this.hwPhoto5 = hwPhoto5;
    }

    /**
     * Returns hwVolume as set; it is not derived from the three dimension fields.
     */
    public String getHwVolume() {
        return hwVolume;
    }

    public void setHwVolume(String hwVolume) {
        this.hwVolume = hwVolume;
    }

    public String getHwWeight() {
        return hwWeight;
    }

    public void setHwWeight(String hwWeight) {
        this.hwWeight = hwWeight;
    }

    public String getHwWidth() {
        return hwWidth;
    }

    public void setHwWidth(String hwWidth) {
        this.hwWidth = hwWidth;
    }

    public String getHwpm() {
        return hwpm;
    }

    public void setHwpm(String hwpm) {
        this.hwpm = hwpm;
    }

    public String getHwqdDoc() {
        return hwqdDoc;
    }

    public void setHwqdDoc(String hwqdDoc) {
        this.hwqdDoc = hwqdDoc;
    }

    public String getHwqdPhoto1() {
        return hwqdPhoto1;
    }

    public void setHwqdPhoto1(String hwqdPhoto1) {
        this.hwqdPhoto1 = hwqdPhoto1;
    }

    public String getHwqdPhoto2() {
        return hwqdPhoto2;
    }

    public void setHwqdPhoto2(String hwqdPhoto2) {
        this.hwqdPhoto2 = hwqdPhoto2;
    }

    public String getHwqdPhoto3() {
        return hwqdPhoto3;
    }

    public void setHwqdPhoto3(String hwqdPhoto3) {
        this.hwqdPhoto3 = hwqdPhoto3;
    }

    public String getMain_code() {
        return main_code;
    }

    public void setMain_code(String main_code) {
        this.main_code = main_code;
    }

    public String getQsdyqName() {
        return qsdyqName;
    }

    public void setQsdyqName(String qsdyqName) {
        this.qsdyqName = qsdyqName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSfxytbName() {
        return sfxytbName;
    }

    public void setSfxytbName(String sfxytbName) {
        this.sfxytbName = sfxytbName;
    }

    public String getShAddress() {
        return shAddress;
    }

    public void setShAddress(String shAddress) {
        this.shAddress = shAddress;
    }

    public String getShCity() {
        return shCity;
    }

    public void setShCity(String shCity) {
        this.shCity = shCity;
    }

    public String getShCounty() {
        return shCounty;
    }

    public void setShCounty(String shCounty) {
        this.shCounty = shCounty;
    }

    public String getShLxdh() {
        return shLxdh;
    }

    public void setShLxdh(String shLxdh) {
        this.shLxdh = shLxdh;
    }

    public String getShLxr() {
        return shLxr;
    }

    public void setShLxr(String shLxr) {
        this.shLxr = shLxr;
    }

    public String getShProvince() {
        return shProvince;
    }

    public void setShProvince(String shProvince) {
        this.shProvince = shProvince;
    }

    public String getShTime() {
        return shTime;
    }

    public void setShTime(String shTime) {
        this.shTime = shTime;
    }

    public String getShdw() {
        return shdw;
    }

    public void setShdw(String shdw) {
        this.shdw = shdw;
    }

    public String getTbEndTime() {
        return tbEndTime;
    }

    public void setTbEndTime(String tbEndTime) {
        this.tbEndTime = tbEndTime;
    }

    public String getXmName() {
        return xmName;
    }

    public void setXmName(String xmName) {
        this.xmName = xmName;
    }

    /**
     * Returns the cost text unchanged, so callers must parse it.
     */
    public String getYqfy() {
        return yqfy;
    }

    public void setYqfy(String yqfy) {
        this.yqfy = yqfy;
    }

    public String getYsmsName() {
        return ysmsName;
    }

    public void setYsmsName(String ysmsName) {
        this.ysmsName = ysmsName;
    }
}
