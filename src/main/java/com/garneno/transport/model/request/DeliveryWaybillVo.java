/*
 * Holds one waybill as mutable, Serializable fields, almost all Strings, plus a list of
 * DeliveryWaybillGoodsVo entries. The accessors store and return values as given, with no checks
 * or conversion. The two show methods build display text for the fh and sh addresses. Each
 * resolves the stored province, city and county codes against the area dictionary exposed by
 * TransportHelper's singleton, then appends the free-text address. Both read that dictionary on
 * every call, so it must be reachable through getmDictRes() before either method is used, and
 * their output follows any reload of it.
 */
package com.garneno.transport.model.request;

import android.text.TextUtils;

import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.AreaProvince;
import com.garneno.transport.model.DictArrayContentBean;
import com.garneno.transport.model.DictContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * 运单发布类
 */
public class DeliveryWaybillVo implements Serializable {

    private String id;
    private String trainCode;
    private String mainCode;
    private String process;
    private String agree;
    private String clientCode;
    private String clientName;
    private String fhdw;
    private String fhLxr;
    private String fhLxdh;
    /**
     * A code rather than a name: showFhAddrDetail compares it with AreaProvince.code and appends
     * the matching province name, so a code missing from the dictionary simply adds nothing.
     */
    private String fhProvince;
    /**
     * Looked up only inside the child list of the province matched by fhProvince, so a valid city
     * code that sits under a different province contributes nothing.
     */
    private String fhCity;
    /**
     * Looked up only among the children of the matched city, and ignored entirely when fhProvince
     * or fhCity found no match.
     */
    private String fhCounty;
    /**
     * Appended last, with no separator after the resolved names, and returned alone when the area
     * dictionary is null.
     */
    private String fhAddress;
    private String fhTime;
    private String shdw;
    private String shLxr;
    private String shLxdh;
    /**
     * These are the sh counterparts of the fh location fields, resolved the same way by
     * showShAddrDetail: province code first, then the city within that province, then the county
     * within that city, then shAddress appended.
     */
    private String shProvince;
    private String shCity;
    private String shCounty;
    private String shAddress;
    private String shTime;
    /**
     * Like selectCarTypes/selectCarTypesName and payDriverStatus/payDriverStatusName, qsdyq and
     * qsdyqName are independent fields: no setter updates its partner, so whoever fills them keeps
     * each pair consistent.
     */
    private String qsdyq;
    private String qsdyqName;
    private String hwZhz;
    /**
     * hwNum, hwWeight and hwVolume are Strings like every other field here; nothing in this class
     * parses them, so any parsing or formatting happens outside it.
     */
    private String hwNum;
    private String hwWeight;
    private String hwVolume;
    private String remarks;
    private String zdDriverAccount;
    private String zdDriverName;
    private String zdCarNumber;
    private String selectDriverName;
    private String selectCarNumber;
    private String selectTime;
    private String selectCarTypes;
    private String selectCarTypesName;
    private String selectCarClass;
    private String selectCarLong;
    private String selectCarLoad;
    private String selectCarColor;
    private String selectCarVolume;
    private String selectJsfs;
    private String payDriverStatus;
    private String payDriverStatusName;
    private String payDriverTime;
    private String exceptionFlag;
    private String isHwsh;
    private String exceDriverNum;
    private String groupName;
    private String hzPhone;
    private String distance;
    private String gpsType;
    private String fhgps;
    private String shgps;
    private String yjrsTime;
    private String sjrsTime;
    private String zchs;
    private String xchs;

    private String status;
    private String addUser;
    private String addTime;
    /**
     * The list reference is stored and handed back as is, and stays null until setGoods is called.
     */
    private List<DeliveryWaybillGoodsVo> goods;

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

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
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

    public String getQsdyq() {
        return qsdyq;
    }

    public void setQsdyq(String qsdyq) {
        this.qsdyq = qsdyq;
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

    public String getZdDriverAccount() {
        return zdDriverAccount;
    }

    public void setZdDriverAccount(String zdDriverAccount) {
        this.zdDriverAccount = zdDriverAccount;
    }

    public String getZdDriverName() {
        return zdDriverName;
    }

    public void setZdDriverName(String zdDriverName) {
        this.zdDriverName = zdDriverName;
    }

    public String getZdCarNumber() {
        return zdCarNumber;
    }

    public void setZdCarNumber(String zdCarNumber) {
        this.zdCarNumber = zdCarNumber;
    }

    public String getSelectDriverName() {
        return selectDriverName;
    }

    public void setSelectDriverName(String selectDriverName) {
        this.selectDriverName = selectDriverName;
    }

    public String getSelectCarNumber() {
        return selectCarNumber;
    }

    public void setSelectCarNumber(String selectCarNumber) {
        this.selectCarNumber = selectCarNumber;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    public String getSelectCarTypes() {
        return selectCarTypes;
    }

    public void setSelectCarTypes(String selectCarTypes) {
        this.selectCarTypes = selectCarTypes;
    }

    public String getSelectCarTypesName() {
        return selectCarTypesName;
    }

    public void setSelectCarTypesName(String selectCarTypesName) {
        this.selectCarTypesName = selectCarTypesName;
    }

    public String getSelectCarClass() {
        return selectCarClass;
    }

    public void setSelectCarClass(String selectCarClass) {
        this.selectCarClass = selectCarClass;
    }

    public String getSelectCarLong() {
        return selectCarLong;
    }

    public void setSelectCarLong(String selectCarLong) {
        this.selectCarLong = selectCarLong;
    }

    public String getSelectCarLoad() {
        return selectCarLoad;
    }

    public void setSelectCarLoad(String selectCarLoad) {
        this.selectCarLoad = selectCarLoad;
    }

    public String getSelectCarColor() {
        return selectCarColor;
    }

    public void setSelectCarColor(String selectCarColor) {
        this.selectCarColor = selectCarColor;
    }

    public String getSelectCarVolume() {
        return selectCarVolume;
    }

    public void setSelectCarVolume(String selectCarVolume) {
        this.selectCarVolume = selectCarVolume;
    }

    public String getSelectJsfs() {
        return selectJsfs;
    }

    public void setSelectJsfs(String selectJsfs) {
        this.selectJsfs = selectJsfs;
    }

    public String getPayDriverStatus() {
        return payDriverStatus;
    }

    public void setPayDriverStatus(String payDriverStatus) {
        this.payDriverStatus = payDriverStatus;
    }

    public String getPayDriverStatusName() {
        return payDriverStatusName;
    }

    public void setPayDriverStatusName(String payDriverStatusName) {
        this.payDriverStatusName = payDriverStatusName;
    }

    public String getPayDriverTime() {
        return payDriverTime;
    }

    public void setPayDriverTime(String payDriverTime) {
        this.payDriverTime = payDriverTime;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHzPhone() {
        return hzPhone;
    }

    public void setHzPhone(String hzPhone) {
        this.hzPhone = hzPhone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public String getFhgps() {
        return fhgps;
    }

    public void setFhgps(String fhgps) {
        this.fhgps = fhgps;
    }

    public String getShgps() {
        return shgps;
    }

    public void setShgps(String shgps) {
        this.shgps = shgps;
    }

    public String getYjrsTime() {
        return yjrsTime;
    }

    public void setYjrsTime(String yjrsTime) {
        this.yjrsTime = yjrsTime;
    }

    public String getSjrsTime() {
        return sjrsTime;
    }

    public void setSjrsTime(String sjrsTime) {
        this.sjrsTime = sjrsTime;
    }

    public String getZchs() {
        return zchs;
    }

    public void setZchs(String zchs) {
        this.zchs = zchs;
    }

    public String getXchs() {
        return xchs;
    }

    public void setXchs(String xchs) {
        this.xchs = xchs;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<DeliveryWaybillGoodsVo> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list show up through getGoods.
     */
    public void setGoods(List<DeliveryWaybillGoodsVo> goods) {
        this.goods = goods;
    }

    /**
     * Returns the fh address for display. With the area dictionary loaded, it is the province
     * name, city name, county name and fhAddress joined without separators; otherwise it is just
     * fhAddress. Example: provinces [{code 1, name A}], whose child holds {code 11, name B}, whose
     * child holds {code 111, name C}. With fhProvince 1, fhCity 11, fhCounty 111 and fhAddress X,
     * the result is ABCX; with fhCounty 999 it is ABX.
     */
    public String showFhAddrDetail() {
        String addr = "";
        // With no area list there is nothing to resolve codes against, so the raw fhAddress is
        // returned unchanged, possibly null.
        if (TransportHelper.getInstance().getmDictRes().data.dict.area == null) {
            addr = fhAddress;
        } else {
            // A fresh builder is made on each call, so the result reflects the current field
            // values and dictionary every time.
            StringBuilder builder = new StringBuilder();
            List<AreaProvince> areas = TransportHelper.getInstance().getmDictRes().data.dict.area;
            // Linear scan over every province; TextUtils.equals compares null-safely, so a null
            // fhProvince matches only an entry whose code is also null.
            for (AreaProvince province : areas) {
                if (TextUtils.equals(province.code, fhProvince)) {
                    builder.append(province.name);
                    // The city search is confined to this province's children, so equal city codes
                    // under different provinces are never confused.
                    List<DictArrayContentBean> cities = province.child;
                    for (DictArrayContentBean bean : cities) {
                        if (TextUtils.equals(bean.code, fhCity)) {
                            builder.append(bean.name);
                            List<DictContentBean> counties = bean.child;
                            // Only the first matching county is used; the break keeps a duplicate
                            // code from appending a second name.
                            for (DictContentBean countyBean : counties) {
                                if (TextUtils.equals(countyBean.code, fhCounty)) {
                                    builder.append(countyBean.name);
                                    break;
                                }
                            }
                            // Leaves the city loop after the matched city whether or not a county
                            // matched, so at most one city name is added.
                            break;
                        }
                    }
                    // Stops the province scan at the first match, so duplicate province codes
                    // resolve to the earliest entry in the list.
                    break;
                }
            }
            // Runs even when no province matched, so an unknown code still yields fhAddress on its
            // own.
            builder.append(fhAddress);
            addr = builder.toString();
        }
        return addr;
    }

    /**
     * Same lookup as showFhAddrDetail, reading shProvince, shCity, shCounty and shAddress instead;
     * any change to the matching rules in one method has to be repeated in the other to keep both
     * addresses formatted alike.
     */
    public String showShAddrDetail() {
        String addr = "";
        // Without the area list, the raw shAddress is returned unchanged.
        if (TransportHelper.getInstance().getmDictRes().data.dict.area == null) {
            addr = shAddress;
        } else {
            StringBuilder builder = new StringBuilder();
            List<AreaProvince> areas = TransportHelper.getInstance().getmDictRes().data.dict.area;
            for (AreaProvince province : areas) {
                if (TextUtils.equals(province.code, shProvince)) {
                    builder.append(province.name);
                    List<DictArrayContentBean> cities = province.child;
                    for (DictArrayContentBean bean : cities) {
                        if (TextUtils.equals(bean.code, shCity)) {
                            builder.append(bean.name);
                            List<DictContentBean> counties = bean.child;
                            for (DictContentBean countyBean : counties) {
                                if (TextUtils.equals(countyBean.code, shCounty)) {
                                    builder.append(countyBean.name);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            // Appended after whatever names matched, with no separator, exactly as in the fh
            // version.
            builder.append(shAddress);
            addr = builder.toString();
        }
        return addr;
    }
}
