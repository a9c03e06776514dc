/*
 * Models one listed waybill with shipper and consignee contacts, origin and destination, dates,
 * goods totals, and status, process and exception fields. Origin and destination are each given as
 * region codes plus a free-text address. Besides plain getters and setters it offers two display
 * helpers that turn the stored province, city and county codes into names by walking the region
 * dictionary held by the TransportHelper singleton, then append the free-text address. Those
 * helpers need that dictionary loaded before they are called. The class implements Serializable
 * with only String fields, so instances can pass whole through Java serialization.
 */
package com.garneno.transport.model.request;

import android.text.TextUtils;

import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.AreaProvince;
import com.garneno.transport.model.DictArrayContentBean;
import com.garneno.transport.model.DictContentBean;

import java.io.Serializable;

public class DeliveryWaybillListVo implements Serializable {
    private String id;
    private String clientName;  //货主名称
    private String clientCode;  //货主编码
    private String mainCode;  //运单号
    private String fhdw; //发货单位
    private String fhLxr;  //联系人
    private String fhLxdh;  //联系电话
    /**
     * Province, city and county fields hold codes, not names. showFhAddrDetail looks each one up
     * in the dictionary to print it, and fhAddress is appended as plain text.
     */
    private String fhProvince;  //始发地 省
    private String fhCity;  //始发地 市
    private String fhCounty;  //始发地 区县
    private String fhAddress;  //始发地 详细地址
    private String fhTime;  //发货日期
    private String shdw;  //收货单位
    private String shLxr;  //联系人
    private String shLxdh;  //联系电话
    /**
     * Destination codes follow the same rule and are resolved by showShAddrDetail.
     */
    private String shProvince;  // 目的地 省
    private String shCity;  // 目的地 市
    private String shCounty;  // 目的地 区县
    private String shAddress;  // 目的地 详细地址
    private String shTime;  // 收货日期
    /**
     * Totals are stored as received strings, and nothing here adds up DeliveryWaybillGoodsVo
     * entries to produce them.
     */
    private String hwZhz;  // 总货值
    private String hwNum;  // 总件数
    private String hwWeight;  // 总重量
    private String hwVolume;  // 总体积

    private String trainCode;   //客户车次编码

    private String status;  //运单状态
    private String process;           //工单过程状态
    private String isHwsh;  // 是否需要审核

    /**
     * agree, exceptionFlag and exceDriverNum are carried as plain strings with no checks or
     * defaults in this class.
     */
    private String agree;
    private String exceptionFlag;
    private String exceDriverNum;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTrainCode() {
        return trainCode;
    }
    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }
    public String getMainCode() {
        return mainCode;
    }
    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }
    public String getProcess() {
        return process;
    }
    public void setProcess(String process) {
        this.process = process;
    }
    public String getAgree() {
        return agree;
    }
    public void setAgree(String agree) {
        this.agree = agree;
    }
    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getFhdw() {
        return fhdw;
    }

    public void setFhdw(String fhdw) {
        this.fhdw = fhdw;
    }

    public String getFhLxr() {
        return fhLxr;
    }

    public void setFhLxr(String fhLxr) {
        this.fhLxr = fhLxr;
    }

    public String getFhLxdh() {
        return fhLxdh;
    }

    public void setFhLxdh(String fhLxdh) {
        this.fhLxdh = fhLxdh;
    }

    public String getFhProvince() {
        return fhProvince;
    }

    public void setFhProvince(String fhProvince) {
        this.fhProvince = fhProvince;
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

    public String getFhAddress() {
        return fhAddress;
    }

    public void setFhAddress(String fhAddress) {
        this.fhAddress = fhAddress;
    }

    public String getFhTime() {
        return fhTime;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getShdw() {
        return shdw;
    }

    public void setShdw(String shdw) {
        this.shdw = shdw;
    }

    public String getShLxr() {
        return shLxr;
    }

    public void setShLxr(String shLxr) {
        this.shLxr = shLxr;
    }

    public String getShLxdh() {
        return shLxdh;
    }

    public void setShLxdh(String shLxdh) {
        this.shLxdh = shLxdh;
    }

    public String getShProvince() {
        return shProvince;
    }

    public void setShProvince(String shProvince) {
        this.shProvince = shProvince;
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

    public String getShAddress() {
        return shAddress;
    }

    public void setShAddress(String shAddress) {
        this.shAddress = shAddress;
    }

    public String getShTime() {
        return shTime;
    }

    public void setShTime(String shTime) {
        this.shTime = shTime;
    }

    public String getHwZhz() {
        return hwZhz;
    }

    public void setHwZhz(String hwZhz) {
        this.hwZhz = hwZhz;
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

    public String getExceptionFlag() {
        return exceptionFlag;
    }

    public void setExceptionFlag(String exceptionFlag) {
        this.exceptionFlag = exceptionFlag;
    }

    public String getIsHwsh() {
        return isHwsh;
    }

    public void setIsHwsh(String isHwsh) {
        this.isHwsh = isHwsh;
    }

    public String getExceDriverNum() {
        return exceDriverNum;
    }

    public void setExceDriverNum(String exceDriverNum) {
        this.exceDriverNum = exceDriverNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds the origin text as province name, city name, county name and detail address joined
     * with no separator. It scans the dictionary's provinces for the first whose code equals
     * fhProvince, then only that province's cities for fhCity, then only that city's counties for
     * fhCounty. A level that finds no match ends the lookup there. With names A, B, C and address
     * D, a full match gives "ABCD", an unknown city code gives "AD" and an unknown province gives
     * just "D".
     */
    public String showFhAddrDetail() {
        StringBuilder sb = new StringBuilder();
        // Reads the dictionary through a chain of fields. If the dictionary response, its data,
        // its dict or a child list is null, this throws NullPointerException, so call it only
        // after the dictionary is loaded.
        for (AreaProvince area : TransportHelper.getInstance().getmDictRes().data.dict.area){
            // TextUtils.equals treats two nulls as equal, so a null fhProvince matches a
            // dictionary entry whose code is also null.
            if (TextUtils.equals(area.code, this.fhProvince)){
                sb.append(area.name);
                for (DictArrayContentBean city : area.child){
                    if (TextUtils.equals(city.code, this.fhCity)){
                        sb.append(city.name);
                        for (DictContentBean county : city.child){
                            if (TextUtils.equals(county.code, this.fhCounty)){
                                sb.append(county.name);
                                // Each break ends the scan at its own level once a match is
                                // appended, so duplicate codes in the dictionary never add a
                                // second name.
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The address is appended whether or not any code resolved, and StringBuilder appends a
        // null String as the four letters "null".
        sb.append(this.fhAddress);
        return sb.toString();
    }

    /**
     * Same walk as showFhAddrDetail, but over shProvince, shCity, shCounty and shAddress. A change
     * to one lookup rule must be copied to the other to keep the two consistent.
     */
    public String showShAddrDetail() {
        StringBuilder sb = new StringBuilder();
        for (AreaProvince area : TransportHelper.getInstance().getmDictRes().data.dict.area){
            if (TextUtils.equals(area.code, this.shProvince)){
                sb.append(area.name);
                for (DictArrayContentBean city : area.child){
                    if (TextUtils.equals(city.code, this.shCity)){
                        sb.append(city.name);
                        for (DictContentBean county : city.child){
                            if (TextUtils.equals(county.code, this.shCounty)){
                                sb.append(county.name);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // As on the origin side, a null shAddress is appended as the text "null".
        sb.append(this.shAddress);
        return sb.toString();
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }
}
